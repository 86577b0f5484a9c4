// Stand-in for the iFlytek speech SDK (not served by any registry): the recognizer hears the text
// set for the run with setRunText. startListening reports, on the main thread, the beginning of
// speech, the end of speech and one last result whose JSON has the iat form ({"ws":[{"cw":[{"w":..}]}]},
// one word per character); with no text set it reports error 10118 (no speech) instead.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeechRecognizer {
    private static String runText;

    private boolean listening;

    private SpeechRecognizer() {
    }

    public static void setRunText(String text) {
        runText = text;
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return new SpeechRecognizer();
    }

    /**
     * Every key and value is ignored and true is returned, while the real recognizer keeps each
     * parameter for its next session.
     */
    public boolean setParameter(String key, String value) {
        return true;
    }

    /**
     * The real recognizer records from the microphone; this one takes the run text as it stands at
     * this call.
     */
    public int startListening(final RecognizerListener listener) {
        listening = true;
        final String text = runText;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!listening) {
                    return;
                }
                listening = false;
                listener.onBeginOfSpeech();
                listener.onEndOfSpeech();
                if (text == null || text.length() == 0) {
                    listener.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA, "您好像没有说话哦"));
                } else {
                    listener.onResult(new RecognizerResult(iatJson(text)), true);
                }
            }
        });
        return ErrorCode.SUCCESS;
    }

    public void cancel() {
        listening = false;
    }

    public boolean destroy() {
        listening = false;
        return true;
    }

    private static String iatJson(String text) {
        try {
            JSONArray ws = new JSONArray();
            for (int i = 0; i < text.length(); ) {
                int end = text.offsetByCodePoints(i, 1);
                JSONArray cw = new JSONArray().put(new JSONObject().put("sc", 0).put("w", text.substring(i, end)));
                ws.put(new JSONObject().put("bg", 0).put("cw", cw));
                i = end;
            }
            return new JSONObject().put("sn", 1).put("ls", true).put("bg", 0).put("ed", 0).put("ws", ws).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
