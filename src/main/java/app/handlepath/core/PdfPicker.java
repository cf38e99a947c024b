package app.handlepath.core;

import android.app.Activity;
import android.net.Uri;

import app.handlepath.result.PathResult;

import java.io.File;

import storage.FileUtils;

/**
 * Copies a picked document (content or file uri) into the app's Temp folder and hands the copy's
 * path to the callback; a failed copy hands the uri with its error.
 */
public class PdfPicker {
    public final Activity activity;
    public final HandlePathCallbacks.ErrorCallback callback;

    public PdfPicker(Activity activity, HandlePathCallbacks.ErrorCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void processUri(Uri uri) {
        try {
            String path = FileUtils.INSTANCE.getTempFilePath(activity, uri);
            File file = new File(path);
            file.getParentFile().mkdirs();
            FileUtils.INSTANCE.copyUriToFile(activity.getContentResolver(), file, uri, null);
            callback.onError(new PathResult(path), null);
        } catch (Exception e) {
            callback.onError(new PathResult(String.valueOf(uri.getPath())), e);
        }
    }
}
