/*
 * Shows one master brand's introduction from bundled asset data. onCreate sets the title bar from
 * NAME and loads the CarTextBundle list for MASTERID through AssetDataLoader. It then picks the
 * entry whose tertiary field equals the id. That entry's primary, secondary, quaternary and
 * quinary fields fill the name, the cover image URL, the content and the logo text. With no id, no
 * list or no matching entry, the scroll view is hidden and the error layout is shown in its place.
 */
package com.lorvalix.taocheapp.common.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.BaseActivity;
import com.lorvalix.taocheapp.common.model.CarTextBundle;
import com.lorvalix.taocheapp.util.AssetDataLoader;
import com.lorvalix.taocheapp.util.DisplayOptionsFactory;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The introduction of a master brand (extra MASTERID, its id as a string; NAME, the title),
 * read from the asset serialintro/MASTERID: name, cover picture, introduction and the meaning of
 * the logo. A brand without an introduction shows the error view.
 */
public class SerialIntroActivity extends BaseActivity {
    public static final String MASTERID = "MASTERID";
    public static final String NAME = "NAME";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.serial_intro);
        addLeftBtn(TITLE_LEFT_BACK, null);
        addCenter(TITLE_CENTER_TITLE, getIntent().getStringExtra(NAME));
        addRightBtn(TITLE_NONE, null);

        String masterId = getIntent().getStringExtra(MASTERID);
        CarTextBundle intro = null;
        // A missing id skips loading, so list stays null and the page falls through to the error
        // view.
        List<CarTextBundle> list = masterId == null ? null : AssetDataLoader.loadSerialIntro(this, masterId);
        if (list != null) {
            // The loop does not stop at a match, so if several entries carry the same id, the last
            // one wins.
            for (CarTextBundle bundle : list) {
                if (masterId.equals(bundle.getTertiary())) {
                    intro = bundle;
                }
            }
        }
        if (intro == null) {
            getView(R.id.serial_intro_scroll).setVisibility(View.GONE);
            showErrorLayout();
            return;
        }
        ((TextView) getView(R.id.serial_intro_name)).setText(intro.getPrimary());
        ((TextView) getView(R.id.serial_intro_content)).setText(intro.getQuaternary());
        ((TextView) getView(R.id.serial_intro_logo)).setText(intro.getQuinary());
        // With empty logo text the logo heading is hidden, so no heading stands over a blank body.
        getView(R.id.serial_intro_logo_title).setVisibility(TextUtils.isEmpty(intro.getQuinary()) ? View.GONE : View.VISIBLE);
        ImageView cover = (ImageView) getView(R.id.serial_intro_cover);
        // An empty image URL hides the cover; otherwise a failed load shows pic_null in its place.
        if (TextUtils.isEmpty(intro.getSecondary())) {
            cover.setVisibility(View.GONE);
        } else {
            ImageLoader.getInstance().displayImage(intro.getSecondary(), cover,
                    DisplayOptionsFactory.withFailImage(R.drawable.pic_null).build());
        }
    }

    /** The error view stays: there is nothing to load again. */
    @Override
    public void onErrorClick(View view) {
    }
}
