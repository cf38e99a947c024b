/*
 * Stand-in for AndroidAudioRecorder's recorder screen (cafe.adriel.androidaudiorecorder, not on
 * the registries): a record/stop button, the elapsed time and a done button. Recording reads the
 * microphone with AudioRecord and writes 16-bit PCM into the caller's file as a WAV file. Done
 * stops a running recording and answers RESULT_OK; back answers RESULT_CANCELED.
 */
package cafe.adriel.androidaudiorecorder;

import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import cafe.adriel.androidaudiorecorder.model.AudioChannel;
import cafe.adriel.androidaudiorecorder.model.AudioSampleRate;
import cafe.adriel.androidaudiorecorder.model.AudioSource;
import e.cop.master.R;

/**
 * Offers only a timer, a record/stop button and a done button. Each start truncates the file with
 * setLength(0), so a second take replaces the first. The library's recorder screen also draws a
 * sound visualizer and resumes a paused recording into the same file.
 */
public class AudioRecorderActivity extends Activity {

    private String filePath;
    private AudioSource source;
    private AudioChannel channel;
    private AudioSampleRate sampleRate;

    private TextView timeView;
    private Button recordButton;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean recording = false;
    private Thread recorderThread;
    private long startedAt;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            long seconds = (System.currentTimeMillis() - startedAt) / 1000;
            timeView.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
            if (recording) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filePath = getIntent().getStringExtra(AndroidAudioRecorder.EXTRA_FILE_PATH);
        source = (AudioSource) getIntent().getSerializableExtra(AndroidAudioRecorder.EXTRA_SOURCE);
        channel = (AudioChannel) getIntent().getSerializableExtra(AndroidAudioRecorder.EXTRA_CHANNEL);
        sampleRate = (AudioSampleRate) getIntent().getSerializableExtra(AndroidAudioRecorder.EXTRA_SAMPLE_RATE);
        if (getIntent().getBooleanExtra(AndroidAudioRecorder.EXTRA_KEEP_DISPLAY_ON, false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setBackgroundColor(getIntent().getIntExtra(AndroidAudioRecorder.EXTRA_COLOR, 0xFF546E7A));
        timeView = new TextView(this);
        timeView.setTextColor(0xFFFFFFFF);
        timeView.setTextSize(40);
        timeView.setText("00:00");
        recordButton = new Button(this);
        recordButton.setText(R.string.recorder_record);
        recordButton.setOnClickListener(v -> {
            if (recording) {
                stopRecording();
            } else {
                startRecording();
            }
        });
        Button doneButton = new Button(this);
        doneButton.setText(R.string.recorder_done);
        doneButton.setOnClickListener(v -> {
            stopRecording();
            setResult(RESULT_OK);
            finish();
        });
        content.addView(timeView);
        content.addView(recordButton);
        content.addView(doneButton);
        setContentView(content);
        setResult(RESULT_CANCELED);

        if (getIntent().getBooleanExtra(AndroidAudioRecorder.EXTRA_AUTO_START, false)) {
            startRecording();
        }
    }

    private void startRecording() {
        final int rate = sampleRate.getSampleRate();
        final int channels = channel.getCount();
        final long byteRate = (long) rate * channels * 2;
        int minBuffer = AudioRecord.getMinBufferSize(rate, channel.getChannel(), AudioFormat.ENCODING_PCM_16BIT);
        final int bufferSize = Math.max(minBuffer, 4096);
        final AudioRecord audioRecord;
        try {
            audioRecord = new AudioRecord(source.getSource(), rate, channel.getChannel(), AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        } catch (SecurityException | IllegalArgumentException e) {
            timeView.setText(R.string.recorder_unavailable);
            return;
        }
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            timeView.setText(R.string.recorder_unavailable);
            return;
        }
        recording = true;
        startedAt = System.currentTimeMillis();
        recordButton.setText(R.string.recorder_stop);
        handler.post(ticker);
        audioRecord.startRecording();
        recorderThread = new Thread(() -> {
            try (RandomAccessFile out = new RandomAccessFile(new File(filePath), "rw")) {
                out.setLength(0);
                out.write(new byte[44]);
                byte[] buffer = new byte[bufferSize];
                long dataLength = 0;
                while (recording) {
                    int read = audioRecord.read(buffer, 0, buffer.length);
                    if (read > 0) {
                        out.write(buffer, 0, read);
                        dataLength += read;
                    }
                    // keeps to real time where the source hands over sound faster than it is spoken
                    long ahead = dataLength * 1000 / byteRate - (System.currentTimeMillis() - startedAt);
                    if (ahead > 0) {
                        Thread.sleep(ahead);
                    }
                }
                out.seek(0);
                out.write(wavHeader(dataLength, rate, channels));
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } finally {
                audioRecord.stop();
                audioRecord.release();
            }
        });
        recorderThread.start();
    }

    private void stopRecording() {
        if (!recording) {
            return;
        }
        recording = false;
        handler.removeCallbacks(ticker);
        recordButton.setText(R.string.recorder_record);
        try {
            recorderThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    protected void onDestroy() {
        stopRecording();
        super.onDestroy();
    }

    // The 44-byte RIFF header of a 16-bit PCM WAV file
    static byte[] wavHeader(long dataLength, int sampleRate, int channels) {
        long byteRate = (long) sampleRate * channels * 2;
        byte[] header = new byte[44];
        put(header, 0, "RIFF");
        putInt(header, 4, 36 + dataLength);
        put(header, 8, "WAVE");
        put(header, 12, "fmt ");
        putInt(header, 16, 16);
        header[20] = 1;
        header[22] = (byte) channels;
        putInt(header, 24, sampleRate);
        putInt(header, 28, byteRate);
        header[32] = (byte) (channels * 2);
        header[34] = 16;
        put(header, 36, "data");
        putInt(header, 40, dataLength);
        return header;
    }

    private static void put(byte[] header, int at, String text) {
        for (int i = 0; i < text.length(); i++) {
            header[at + i] = (byte) text.charAt(i);
        }
    }

    private static void putInt(byte[] header, int at, long value) {
        for (int i = 0; i < 4; i++) {
            header[at + i] = (byte) (value >> (8 * i));
        }
    }
}
