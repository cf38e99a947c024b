/*
 * Captures speech in English, Hindi or Gujarati with the platform SpeechRecognizer and appends
 * each final result to a text view. When the done menu item is tapped, it hands the collected text
 * back to the calling activity under the extra "result_key". onCreate asks for audio permissions,
 * creates the recognizer and starts Gujarati recognition at once. startRecognition builds the
 * shared recognizerIntent and listener; the listener's end-of-speech and some error callbacks call
 * restartListening, which reuses that intent after 500 ms, so listening keeps looping. Language
 * buttons cancel and restart with a new locale, and onDestroy drops pending restarts before
 * destroying the recognizer.
 */
package patrolling;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import app.sellelor.ActivityHelper;
import app.dradevex.PermissionHelper;
import toast.ToastHelper;

import java.util.List;

public class SpeechToTextActivity extends AppCompatActivity {
    /**
     * Request code checked in onActivityResult; results arriving there under any other code are
     * ignored.
     */
    public static final int SPEECH_REQUEST_CODE = 100;
    public SpeechRecognizer speechRecognizer;
    public TextView resultText;
    public Button recordButton;
    public RadioButton englishButton;
    public RadioButton hindiButton;
    public RadioButton gujaratiButton;
    public TextView clearButton;
    /**
     * Locale tag passed to the recognizer, one of en-IN, hi-IN or gu-IN once onCreate has run; the
     * record button and a permission grant restart with whatever it holds.
     */
    public String language = "";
    /**
     * Rebuilt by every startRecognition call and reused by restartListening, so a restart keeps
     * the language chosen last.
     */
    public Intent recognizerIntent;
    public boolean isRecording = false;
    public String lastText = "";
    /**
     * Runs the delayed stop and restart tasks on the thread that created it; onDestroy clears its
     * queue.
     */
    public Handler handler = new Handler();
    public AudioManager audioManager;
    public static final int PERMISSION_REQUEST_CODE = 10;
    /**
     * Maps a permission request code to the string resource shown if that request is denied.
     */
    public SparseIntArray permissionMessages;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Pending restart or stop runnables are removed first so none runs against the recognizer
        // after it is destroyed.
        handler.removeCallbacksAndMessages(null);
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        setContentView(R.layout.activity_speech_to_text);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.speech_to_text));

        permissionMessages = new SparseIntArray();
        // Recognition is started below without waiting for this request; if audio permission is
        // still missing, that start can fail through onError, and a later grant restarts it in
        // onRequestPermissionsResult.
        requestPermissionsWithRationale(new String[]{Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS}, R.string.error_location_permission_granted,PERMISSION_REQUEST_CODE);

        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);

        bindViews();
        setClickListeners();

        // Replaces the field's handler before any task is posted, so onDestroy clears the same
        // instance the listeners use.
        handler = new Handler();
        // Gujarati is the default: its radio button is checked and recognition starts in gu-IN
        // without a tap.
        englishButton.setChecked(false);
        hindiButton.setChecked(false);
        gujaratiButton.setChecked(true);
        language = "gu-IN";
        startRecognition("gu-IN");
    }

    private void bindViews() {
        clearButton = findViewById(R.id.clearButton);
        englishButton = findViewById(R.id.englishButton);
        hindiButton = findViewById(R.id.hindiButton);
        gujaratiButton = findViewById(R.id.gujaratiButton);
        resultText = findViewById(R.id.resultText);
        recordButton = findViewById(R.id.recordButton);
    }

    private void setClickListeners() {
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultText.setText("");
            }
        });
        englishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                englishButton.setChecked(true);
                hindiButton.setChecked(false);
                gujaratiButton.setChecked(false);
                language = "en-IN";
                // The running session is stopped and cancelled before startRecognition, so the
                // recognizer listens with the new intent built for the new locale; the Hindi and
                // Gujarati buttons follow the same order.
                speechRecognizer.stopListening();
                speechRecognizer.cancel();
                startRecognition(language);
            }
        });
        hindiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hindiButton.setChecked(true);
                englishButton.setChecked(false);
                gujaratiButton.setChecked(false);
                language = "hi-IN";
                speechRecognizer.stopListening();
                speechRecognizer.cancel();
                startRecognition(language);
            }
        });
        gujaratiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gujaratiButton.setChecked(true);
                hindiButton.setChecked(false);
                englishButton.setChecked(false);
                language = "gu-IN";
                speechRecognizer.stopListening();
                speechRecognizer.cancel();
                startRecognition(language);
            }
        });
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The button's own label holds the recording state: "Stop Recording" means a
                // session is running, so this tap stops it; any other label starts one.
                if (recordButton.getText().toString().equals("Stop Recording")) {
                    recordButton.setText("Start Recording");
                    // The stop is posted with a 500 ms delay, so the recognizer keeps listening
                    // for half a second after the tap.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            speechRecognizer.stopListening();
                            speechRecognizer.cancel();
                        }
                    }, 500);
                } else {
                    recordButton.setText("Stop Recording");
                    startRecognition(language);
                }
            }
        });
    }
    /**
     * Stores message under requestCode for onRequestPermissionsResult, then asks only if something
     * is missing. checkSelfPermission returns 0 for granted and a negative value for denied, so a
     * nonzero sum means at least one permission is missing; for example, audio granted (0) and
     * settings denied (-1) sum to -1. If any permission needs a rationale, the request waits
     * behind an indefinite snackbar's GRANT action; otherwise it goes out directly.
     */
    public void requestPermissionsWithRationale(final String[] permissions, int message, final int requestCode) {
        permissionMessages.put(requestCode, message);
        boolean shouldProvideRational = false;
        int permissionSum = 0;
        for (String permission : permissions) {
            permissionSum += ContextCompat.checkSelfPermission(this, permission);
            shouldProvideRational = shouldProvideRational || PermissionHelper.shouldShowRationale(this, permission);
        }
        if (permissionSum != 0) {
            if (!shouldProvideRational) {
                PermissionHelper.requestPermissions(this, permissions, requestCode);
            } else {
                Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_INDEFINITE)
                        .setAction("GRANT", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PermissionHelper.requestPermissions(SpeechToTextActivity.this, permissions, requestCode);
                            }
                        }).show();
            }
        }
    }

    /**
     * Sets a fresh intent and listener on the single recognizer at each call, so only the latest
     * listener receives callbacks. Only results in the given language are requested, and partial
     * results are enabled, though onPartialResults only logs them.
     */
    public final void startRecognition(String language) {
        getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, language);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_ONLY_RETURN_LANGUAGE_PREFERENCE, true);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        speechRecognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle params) {
                Log.e("TAG", "onReadyForSpeech: ");
            }

            @Override
            public void onBeginningOfSpeech() {
                Log.e("TAG", "onReadyForSpeech: onBeginningOfSpeech ");
            }

            @Override
            public void onRmsChanged(float rmsdB) {

            }

            @Override
            public void onBufferReceived(byte[] buffer) {
                Log.e("TAG", "onReadyForSpeech: onBufferReceived ");
            }

            @Override
            public void onEndOfSpeech() {
                Log.e("TAG", "onReadyForSpeech: onEndOfSpeech ");
                // Each end of speech schedules a new session, which is what keeps capture
                // continuous.
                restartListening();
            }

            @Override
            public void onError(int error) {

                Log.e("TAG", "onReadyForSpeech: onError " + error);
                // Only timeout, no-match and busy errors restart listening. Any other error, such
                // as missing permission or network failure, ends the loop until a language or
                // record button, or a permission grant, starts it again.
                if (error == SpeechRecognizer.ERROR_SPEECH_TIMEOUT || error == SpeechRecognizer.ERROR_NO_MATCH || error == SpeechRecognizer.ERROR_RECOGNIZER_BUSY) {
                    restartListening();
                }

            }

            @Override
            public void onResults(Bundle results) {
                // Only the first, highest-ranked match is kept, followed by a space, so successive
                // utterances "hello" and "world" build "hello world ".
                List<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                if (matches != null && !matches.isEmpty()) {
                    Log.e("TAG", "onResults: " + matches.get(0) + " " + SpeechToTextActivity.this.language);
                    resultText.append(matches.get(0) + " ");
                }
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
                Log.e("TAG", "onReadyForSpeech: onPartialResults ");

            }

            @Override
            public void onEvent(int eventType, Bundle params) {
                Log.e("TAG", "onReadyForSpeech: onEvent ");

            }
        });
        speechRecognizer.startListening(recognizerIntent);
    }


    /**
     * Waits 500 ms on the handler, then reuses recognizerIntent, so the restarted session keeps
     * the last chosen language and the same listener.
     */
    public final void restartListening() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                speechRecognizer.startListening(recognizerIntent);
            }
        }, 500);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs the top result returned under SPEECH_REQUEST_CODE; the text view is not
        // changed here.
        if (requestCode == SPEECH_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            List<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

            if (result != null && !result.isEmpty()) {
                Log.e("TAG", "onActivityResult: " + result.get(0));
            }

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the done item is tinted white; if the inflated item has no icon, it is left as is.
        getMenuInflater().inflate(R.menu.menu_paymentdetail, menu);

        MenuItem item = menu.findItem(R.id.action_done);
        Drawable drawable = item.getIcon();

        if (drawable != null) {
            // Set the color tint
            int color = ContextCompat.getColor(this, R.color.white);
            drawable.setTint(color);
            item.setIcon(drawable);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_done:


                // An empty text view blocks the done action with an error toast and keeps the
                // screen open.
                if (TextUtils.isEmpty(resultText.getText().toString())) {
                    ToastHelper.show(this, "Please Start Speaking First to convert into Text.", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                    return true;
                }else {

                    // The recognizer is stopped, cancelled and destroyed before finishing so no
                    // session keeps capturing audio after the result is set.
                    if(speechRecognizer != null) {
                        speechRecognizer.stopListening();
                        speechRecognizer.cancel();
                        speechRecognizer.destroy();
                    }
                    String resultString = resultText.getText().toString();

                    Intent resultIntent = new Intent();
                    // The caller reads the recognized text from the "result_key" extra of the
                    // RESULT_OK intent.
                    resultIntent.putExtra("result_key", resultString);
                    setResult(RESULT_OK, resultIntent);
                    finish();

                }


                if(speechRecognizer != null) {
                    speechRecognizer.stopListening();
                    speechRecognizer.cancel();
                    speechRecognizer.destroy();
                }


                if(resultText.getText().toString().isEmpty()){
                    ToastHelper.show(this, "Please start recording and speak your work.", Toast.LENGTH_SHORT, ToastHelper.TYPE_ERROR);
                }else {
                    String resultString = resultText.getText().toString();

                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("result_key", resultString);
                    setResult(RESULT_OK, resultIntent);
                    finish();

                }
                // Returning true marks the done item as handled here, so the superclass never sees
                // it.
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, as when the request is interrupted, counts as denied; otherwise
        // every entry must be PERMISSION_GRANTED.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted = granted && result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            // Only the audio request code restarts recognition, using the language currently
            // selected.
            if (requestCode == PERMISSION_REQUEST_CODE) {
                startRecognition(language);
            }
            return;
        }
        // A denial shows the message stored for that request code by
        // requestPermissionsWithRationale; its ENABLE action opens this app's system settings page
        // so permissions can be granted by hand.
        Snackbar.make(findViewById(android.R.id.content), permissionMessages.get(requestCode), Snackbar.LENGTH_INDEFINITE)
                .setAction("ENABLE", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setAction(
                                android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        // NEW_TASK, NO_HISTORY and EXCLUDE_FROM_RECENTS open the settings page in
                        // its own task, drop it from the back stack once left, and keep it out of
                        // recents.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        startActivity(intent);
                    }
                }).show();
    }
}
