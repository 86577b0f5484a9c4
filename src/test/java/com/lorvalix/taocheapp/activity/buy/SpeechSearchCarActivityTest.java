/*
 * Runs SpeechSearchCarActivity with SpeechRecognizer.setRunText deciding what is heard. With
 * nothing set, the screen ends in its retry state. With text set, a retry opens
 * SearchCarResultActivity with that text as key_word and finishes.
 */
package com.lorvalix.taocheapp.activity.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.iflytek.cloud.SpeechRecognizer;
import com.lorvalix.taocheapp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpeechSearchCarActivityTest {

    @After
    public void clearSpeech() {
        // The run text is static, so it is cleared after each test for the next one.
        SpeechRecognizer.setRunText(null);
    }

    /** Nothing heard shows the error and the retry; what is heard next is searched as typed text would be. */
    @Test
    public void heardTextIsSearched() {
        SpeechSearchCarActivity activity = Robolectric.buildActivity(SpeechSearchCarActivity.class).setup().get();
        // Idling runs the recognition begun on start; with no text it ends showing the retry.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.speech_search_again).getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Set before the click, because the retry starts a new recognition that reads it.
        SpeechRecognizer.setRunText("大众 朗逸");
        activity.findViewById(R.id.speech_search_again).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent results = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchCarResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("大众 朗逸", results.getStringExtra("key_word"));
        // The speech screen finishes after handing the text on.
        assertTrue(activity.isFinishing());
    }
}
