/*
 * Stand-in for AndroidAudioRecorder's model.AudioSampleRate (cafe.adriel.androidaudiorecorder, not
 * on the registries): the sample rate of the recording.
 */
package cafe.adriel.androidaudiorecorder.model;

public enum AudioSampleRate {
    HZ_48000(48000);

    private final int sampleRate;

    AudioSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getSampleRate() {
        return sampleRate;
    }
}
