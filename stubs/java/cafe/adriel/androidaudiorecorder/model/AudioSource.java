/*
 * Stand-in for AndroidAudioRecorder's model.AudioSource (cafe.adriel.androidaudiorecorder, not on
 * the registries): where the recorder takes its sound from.
 */
package cafe.adriel.androidaudiorecorder.model;

import android.media.MediaRecorder;

public enum AudioSource {
    MIC(MediaRecorder.AudioSource.MIC);

    private final int source;

    AudioSource(int source) {
        this.source = source;
    }

    public int getSource() {
        return source;
    }
}
