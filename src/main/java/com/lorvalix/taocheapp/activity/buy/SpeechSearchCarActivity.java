/*
 * Runs one round of speech recognition per listen call and turns what is heard into a keyword
 * search. Each result chunk is parsed and appended to mHeard, which listen clears. On the last
 * chunk, non-empty text goes to SearchCarActivity.search and the screen closes; empty text or an
 * error instead shows the again button, which starts a new round. The recognizer is created and
 * configured once in onCreate and destroyed with the screen.
 */
package com.lorvalix.taocheapp.activity.buy;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.BaseActivity;
import com.lorvalix.taocheapp.util.IatResultParser;

/**
 * Speech search: listens at once (iFlytek recognizer, iat results in JSON), turns the results into
 * text with IatResultParser and, on the last one, searches that text as SearchCarActivity does.
 * An error shows its message and a button to listen again.
 */
public class SpeechSearchCarActivity extends BaseActivity {

    private SpeechRecognizer mRecognizer;
    private TextView mStatusText;
    private TextView mResultText;
    private View mAgainButton;
    /**
     * Text heard in the current round; each partial result is appended to it.
     */
    private final StringBuilder mHeard = new StringBuilder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.speech_search_car_activity);
        addLeftBtn(TITLE_LEFT_BACK, "");
        addCenter(TITLE_CENTER_TITLE, getString(R.string.list_speech_title));
        mStatusText = (TextView) findViewById(R.id.speech_search_status);
        mResultText = (TextView) findViewById(R.id.speech_search_result);
        mAgainButton = findViewById(R.id.speech_search_again);
        mAgainButton.setOnClickListener(this);

        // Parameters are set once, before the first listen: Mandarin dictation with JSON results,
        // which is the form IatResultParser reads.
        mRecognizer = SpeechRecognizer.createRecognizer(this, null);
        mRecognizer.setParameter(SpeechConstant.DOMAIN, "iat");
        mRecognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        mRecognizer.setParameter(SpeechConstant.ACCENT, "mandarin");
        mRecognizer.setParameter(SpeechConstant.RESULT_TYPE, "json");
        // Listening starts as soon as the screen opens; mRecognizerListener is already set,
        // because field initializers run before onCreate.
        listen();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.speech_search_again) {
            listen();
        }
    }

    private void listen() {
        // Cleared so a new round does not append to the previous round's text.
        mHeard.setLength(0);
        mResultText.setText("");
        mAgainButton.setVisibility(View.GONE);
        mStatusText.setText(R.string.list_speech_prompt);
        mRecognizer.startListening(mRecognizerListener);
    }

    private final RecognizerListener mRecognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }

        @Override
        public void onBeginOfSpeech() {
            mStatusText.setText(R.string.list_speech_listening);
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onResult(RecognizerResult result, boolean isLast) {
            mHeard.append(IatResultParser.parseIatResult(result.getResultString()));
            mResultText.setText(mHeard);
            // Only the last chunk decides what happens; earlier chunks just update the shown text.
            if (isLast) {
                String keyword = mHeard.toString().trim();
                if (keyword.length() > 0) {
                    SearchCarActivity.search(SpeechSearchCarActivity.this, keyword);
                    finish();
                } else {
                    // Silence or blanks only: nothing is searched and the user can try again.
                    mAgainButton.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onError(SpeechError error) {
            mStatusText.setText(error.getPlainDescription(true));
            mAgainButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    @Override
    protected void onDestroy() {
        // cancel stops any session still running before the recognizer is released.
        mRecognizer.cancel();
        mRecognizer.destroy();
        super.onDestroy();
    }
}
