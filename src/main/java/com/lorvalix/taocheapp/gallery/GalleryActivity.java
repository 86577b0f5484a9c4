/*
 * Lists every external image path from MediaStore in a grid, newest first, and keeps the chosen
 * paths in mChosen. onItemClick toggles a choice within the slot's limit. The adapter redraws each
 * cell's check box from mChosen, and the Done button sends the list back. The default result is
 * set in onCreate, so any exit other than Done, including back, reports that nothing was chosen.
 */
package com.lorvalix.taocheapp.gallery;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.BaseActivity;
import com.lorvalix.taocheapp.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The album picker of the sell-car photo page. Extra in: pictureIndex, 20 for up to six photos
 * (all slots), 21..26 for the one photo of that slot. Out: the chosen paths in "data", with the
 * pictureIndex as the result code; leaving without a choice gives result code 1009.
 */
public class GalleryActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    public static final String PICTURE_INDEX_KEY = "pictureIndex";
    public static final String DATA_KEY = "data";
    public static final int RESULT_NOTHING = 1009;
    private static final int ALL_SLOTS = 20;
    private static final int MAX_PHOTOS = 6;

    /**
     * Either 20 or a single slot's index; it is also used as the result code, so the caller learns
     * which slot the photos belong to.
     */
    private int mPictureIndex;
    private final List<String> mPaths = new ArrayList<String>();
    /**
     * An ArrayList so it can go straight into the result intent; the order is the order of the
     * taps.
     */
    private final ArrayList<String> mChosen = new ArrayList<String>();
    private PhotoAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.gallery_activity);
        addLeftBtn(TITLE_LEFT_BACK, "");
        addCenter(TITLE_CENTER_TITLE, R.string.gallery_title);
        addRightBtn(TITLE_RIGHT_TEXT, R.string.gallery_done);
        mPictureIndex = getIntent().getIntExtra(PICTURE_INDEX_KEY, ALL_SLOTS);
        // Set first so that leaving by back, or by any way other than Done, returns 1009.
        setResult(RESULT_NOTHING);

        // Only the file path column is read; DATE_ADDED desc puts the newest photos first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " desc");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                mPaths.add(cursor.getString(0));
            }
            cursor.close();
        }
        GridView grid = (GridView) findViewById(R.id.gallery_grid);
        mAdapter = new PhotoAdapter();
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(this);
        // The empty hint shows only when no image was found or the query returned no cursor.
        findViewById(R.id.gallery_empty).setVisibility(mPaths.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** A tap chooses or unchooses the photo: one for a single slot, up to six for all slots. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = mPaths.get(position);
        // A second tap on a chosen photo unchooses it, in either mode.
        if (mChosen.remove(path)) {
            mAdapter.notifyDataSetChanged();
            return;
        }
        // A single slot replaces the earlier choice, so it never holds more than one. All slots
        // refuse a seventh photo with a toast: with six chosen, a tap on a new photo changes
        // nothing.
        if (mPictureIndex != ALL_SLOTS) {
            mChosen.clear();
        } else if (mChosen.size() >= MAX_PHOTOS) {
            ToastUtil.showShortToastById(R.string.gallery_max_photos);
            return;
        }
        mChosen.add(path);
        mAdapter.notifyDataSetChanged();
    }

    /** Done: the chosen paths go back, or 1009 when none is chosen. */
    @Override
    public void onRightBtnClick() {
        // With nothing chosen, the 1009 set in onCreate stays. Otherwise the result code is the
        // pictureIndex, for example 23 for that single slot.
        if (!mChosen.isEmpty()) {
            setResult(mPictureIndex, new Intent().putStringArrayListExtra(DATA_KEY, mChosen));
        }
        finish();
    }

    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mPaths.size();
        }

        @Override
        public Object getItem(int position) {
            return mPaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(GalleryActivity.this).inflate(R.layout.gallery_item, parent, false);
            }
            String path = mPaths.get(position);
            ImageLoader.getInstance().displayImage("file://" + path, (ImageView) convertView.findViewById(R.id.gallery_item_image));
            ((CheckBox) convertView.findViewById(R.id.gallery_item_check)).setChecked(mChosen.contains(path));
            return convertView;
        }
    }
}
