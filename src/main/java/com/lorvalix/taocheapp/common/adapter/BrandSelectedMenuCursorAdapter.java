/*
 * Feeds the brand menu's pinned-header list from a brand cursor and maps between list positions,
 * cursor rows and section characters. Every mapping adds or removes HEADER_COUNT, which keeps the
 * two rows placed ahead of the cursor out of the cursor's numbering. getSectionForPosition gives
 * the pinned letter in configurePinnedHeader, and onScroll refreshes it by calling
 * configureHeaderView. Many methods move the shared cursor, so no caller may assume where it
 * stands afterwards.
 */
package com.lorvalix.taocheapp.common.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.ralvadex.commonlib.util.CommonUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.adpter.BaseAbstractCurosrAdapter;
import com.lorvalix.taocheapp.db.table.BrandTable;
import com.lorvalix.taocheapp.widget.PinnedHeaderListView;

/**
 * Brand list of the buy-car brand menu (BuyCarBrandMenu). The menu's list has two header rows, the
 * hot brands (position 0, section '$') and the unlimited brand (position 1, section '#'), so
 * cursor row n is list position n + 2. Rows are grouped by first_letter; the selected brand is
 * drawn in orange.
 */
public class BrandSelectedMenuCursorAdapter extends BaseAbstractCurosrAdapter implements
        AbsListView.OnScrollListener, SectionIndexer, PinnedHeaderListView.PinnedHeaderAdapter {

    /** Header rows the menu adds before the cursor rows. */
    private static final int HEADER_COUNT = 2;

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The brand drawn in orange; bindView only highlights ids above 0.
     */
    private int mSelectedBrandId;

    public BrandSelectedMenuCursorAdapter(Context context, Cursor cursor, boolean autoRequery, int selectedBrandId) {
        super(context, cursor, autoRequery);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mSelectedBrandId = selectedBrandId;
    }

    /**
     * Changes only the value bindView reads, with no notify call, so rows already on screen keep
     * their colour until they are bound again.
     */
    public void setmSelectedBrandId(int mSelectedBrandId) {
        this.mSelectedBrandId = mSelectedBrandId;
    }

    /** The list position of the brand's row, or 0 when it is not in the cursor. */
    public int getPosFromBrandId(int brandId) {
        Cursor c = getCursor();
        if (c != null && c.moveToFirst()) {
            do {
                // The id column is read as a long and narrowed to int before it is compared; the
                // scan starts from the first row every time.
                if ((int) c.getLong(c.getColumnIndex("master_brand_id")) == brandId) {
                    return c.getPosition() + HEADER_COUNT;
                }
            } while (c.moveToNext());
        }
        // 0 is also the hot brands row's position, so scrolling to a missing brand lands at the
        // top of the list.
        return 0;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflated without a parent, so the list does not supply the root's layout params; the
        // holder keeps the three child views so bindView never calls findViewById.
        View view = mInflater.inflate(R.layout.menu_brand_seleted_adapter_item, null);
        ViewHolder holder = new ViewHolder();
        holder.header = (TextView) view.findViewById(R.id.city_selected_header);
        holder.image = (ImageView) view.findViewById(R.id.brand_seleted_image);
        holder.name = (TextView) view.findViewById(R.id.city_selected_name);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder holder = (ViewHolder) view.getTag();
        int brandId = (int) cursor.getLong(cursor.getColumnIndex("master_brand_id"));
        String letter = cursor.getString(cursor.getColumnIndex("first_letter"));
        holder.name.setText(cursor.getString(cursor.getColumnIndex("master_brand_name")));
        // The id must also be positive, so a selection of 0 or below never colours a row.
        holder.name.setTextColor(mContext.getResources().getColor(
                brandId == mSelectedBrandId && brandId > 0 ? R.color.orange : R.color.black_light));
        ImageLoader.getInstance().displayImage(cursor.getString(cursor.getColumnIndex("image_url")), holder.image);

        // The letter heads the first row of its group; the cursor is moved back only after every
        // read of the current row.
        boolean first = cursor.getPosition() == 0;
        // Example: with letters A, A, B, row 1 compares A with A and hides its header, and row 2
        // compares B with A and shows it; a row with an empty letter always shows its header.
        if (!first && cursor.moveToPosition(cursor.getPosition() - 1)) {
            String previous = cursor.getString(cursor.getColumnIndex("first_letter"));
            first = CommonUtil.isNullOrEmpty(letter) || !letter.equals(previous);
        }
        // The letter is set even when the header is hidden, so a reused view that becomes visible
        // never shows a stale letter.
        holder.header.setText(letter);
        holder.header.setVisibility(first ? View.VISIBLE : View.GONE);
    }

    @Override
    public BrandTable getItem(int position) {
        // Takes a cursor index, not a list position, so the header rows are not counted; null when
        // the cursor has no such row.
        if (getCursor() != null && getCursor().moveToPosition(position)) {
            return new BrandTable(getCursor());
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // -1 when the cursor has no such row.
        if (getCursor() != null && getCursor().moveToPosition(position)) {
            return getCursor().getLong(getCursor().getColumnIndex("master_brand_id"));
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        // No section objects are supplied; sections here are the characters handled by
        // getPositionForSection and getSectionForPosition.
        return null;
    }

    /** '$' is the hot brands row, '#' the unlimited row, a letter its first brand; 0 when absent. */
    @Override
    public int getPositionForSection(int section) {
        if (section == '$') {
            return 0;
        }
        if (section == '#') {
            return 1;
        }
        Cursor c = getCursor();
        if (c != null && c.moveToFirst()) {
            do {
                String letter = c.getString(c.getColumnIndex("first_letter"));
                // The section int is compared with the first character of the letter. Example: for
                // 'B', with the first B brand on cursor row 5, the result is list position 7.
                if (!CommonUtil.isNullOrEmpty(letter) && letter.charAt(0) == section) {
                    return c.getPosition() + HEADER_COUNT;
                }
            } while (c.moveToNext());
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        // A position of 0 or below is treated as the hot brands row.
        if (position <= 0) {
            return '$';
        }
        if (position < HEADER_COUNT) {
            return '#';
        }
        Cursor c = getCursor();
        // Example: list position 4 reads cursor row 2; a missing row or an empty letter falls back
        // to '#'.
        if (c != null && c.moveToPosition(position - HEADER_COUNT)) {
            String letter = c.getString(c.getColumnIndex("first_letter"));
            if (!CommonUtil.isNullOrEmpty(letter)) {
                return letter.charAt(0);
            }
        }
        return '#';
    }

    /** The pinned letter shows over the brand rows only; the two header rows carry their own titles. */
    @Override
    public int getPinnedHeaderState(int position) {
        return position < HEADER_COUNT ? PINNED_HEADER_GONE : PINNED_HEADER_VISIBLE;
    }

    /**
     * Shows the section character for the position as a one-character string; alpha is not
     * applied.
     */
    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        ((TextView) header.findViewById(R.id.header_text)).setText(String.valueOf((char) getSectionForPosition(position)));
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a PinnedHeaderListView can place the pinned header; other lists are ignored.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Holds the row's three child views, filled once in newView and read on every bindView.
     */
    static class ViewHolder {
        TextView header;
        ImageView image;
        TextView name;
    }
}
