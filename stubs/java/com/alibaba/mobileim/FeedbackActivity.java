// Stand-in for the Alibaba IM SDK (not served by any registry): its feedback screen. A plain screen
// with the title given at set-up and a text box; there is no feedback service to send to.
package com.alibaba.mobileim;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FeedbackActivity extends Activity {

    static final String EXTRA_TITLE = "feedback_title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra(EXTRA_TITLE));
        root.addView(title);
        root.addView(new EditText(this));
        setContentView(root);
    }
}
