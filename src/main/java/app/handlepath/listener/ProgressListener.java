/*
 * Receives progress updates as the current file's name and an integer progress value.
 */
package app.handlepath.listener;

public interface ProgressListener {
  void onUpdate(String currentFile, int progress);
}
