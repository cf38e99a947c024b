/*
 * Stand-in for AndroidAudioRecorder's model.AudioChannel (cafe.adriel.androidaudiorecorder, not on
 * the registries): the channel layout of the recording.
 */
package cafe.adriel.androidaudiorecorder.model;

import android.media.AudioFormat;

public enum AudioChannel {
    STEREO(AudioFormat.CHANNEL_IN_STEREO, 2);

    private final int channel;
    private final int count;

    AudioChannel(int channel, int count) {
        this.channel = channel;
        this.count = count;
    }

    public int getChannel() {
        return channel;
    }

    public int getCount() {
        return count;
    }
}
