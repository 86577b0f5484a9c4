/*
 * Binds master-brand cursor rows (name, logo URL, id, first letter) into list items, with a letter
 * header over the first row of each letter run and a highlight on the selected brand. It also
 * translates between list positions and section letters for a PinnedHeaderListView. When
 * mIsUnlimit is set, list position 0 is the '#' section and cursor rows shift by one. With
 * mIsHotBrand as well, positions 1 to 6 form the '$' section and the shift is seven, and
 * getPosFromBrandId, getPositionForSection and getSectionForPosition all apply that same shift.
 * Many of these methods move the adapter's shared cursor and leave it on whatever row they stopped
 * at.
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
import com.lorvalix.taocheapp.util.DisplayOptionsFactory;
import com.lorvalix.taocheapp.widget.PinnedHeaderListView;

/**
 * 品牌车系选择器
 * 
 */
public class BrandSelectedCursorAdapter extends BaseAbstractCurosrAdapter implements
        AbsListView.OnScrollListener, SectionIndexer, PinnedHeaderListView.PinnedHeaderAdapter {

    // 上下文
    private Context mContext = null;
    private LayoutInflater mInflater = null;

    /**
     * When true, list position 0 is the '#' unlimited-brand entry and cursor row n appears at list
     * position n + 1, or n + 7 with mIsHotBrand.
     */
    private boolean mIsUnlimit = false;
    /**
     * Only shifts positions when mIsUnlimit is also true, but configurePinnedHeader reads it on
     * its own to choose the '#' and '$' labels.
     */
    private boolean mIsHotBrand = false;
    /**
     * -1 means no selection; bindView highlights a row only when this is positive and equals the
     * row's master_brand_id.
     */
    private int mSelectedBrandId = -1;

    /**
     * Affects only rows bound after the call; rows already on screen keep their colour until they
     * are bound again.
     */
    public void setmSelectedBrandId(int mSelectedBrandId) {
        this.mSelectedBrandId = mSelectedBrandId;
    }

    public BrandSelectedCursorAdapter(Context context, Cursor cursor, boolean autoRequery,
            boolean isUnlimit, int selectedBrandId, boolean isHotBrand) {
        super(context, cursor, autoRequery);
        this.mSelectedBrandId = selectedBrandId;
        mInflater = LayoutInflater.from(context);
        mContext = context;

        mIsUnlimit = isUnlimit;
        mIsHotBrand = isHotBrand;
    }

    @Override
    public int getCount() {
        // A missing cursor counts as an empty list, and the count covers cursor rows only, not the
        // '#' or '$' positions the offsets account for.
        if (getCursor() != null) {
            return getCursor().getCount();
        } else {
            return 0;
        }
    }

    /**
     * Scans the cursor from its first row and returns the matching row plus the shift that
     * getSectionForPosition subtracts. A match on cursor row 3 gives 10 with unlimit and hot
     * brand, 4 with unlimit alone and 3 with neither. An absent id or a null cursor yields 0, the
     * same as the first list position, and the cursor is left on the match or past the end.
     */
    public int getPosFromBrandId(int brandId) {
        int resultPos = 0;
        if (mIsUnlimit) {
            if (mIsHotBrand) {
                if (getCursor() != null) {
                    getCursor().moveToFirst();
                    while (!getCursor().isAfterLast()) {
                        int pos = getCursor().getPosition();
                        long msId = getCursor().getLong(
                                getCursor().getColumnIndex("master_brand_id"));
                        // The stored id is a long and is narrowed to int before the comparison.
                        if (brandId == (int) msId) {
                            resultPos = pos + 7;
                            break;
                        } else {
                            getCursor().moveToNext();
                        }
                    }
                }
            } else {
                if (getCursor() != null) {
                    getCursor().moveToFirst();
                    while (!getCursor().isAfterLast()) {
                        int pos = getCursor().getPosition();
                        long msId = getCursor().getLong(
                                getCursor().getColumnIndex("master_brand_id"));
                        if (brandId == (int) msId) {
                            resultPos = pos + 1;
                            break;
                        } else {
                            getCursor().moveToNext();
                        }
                    }
                }
            }
        } else {
            if (getCursor() != null) {
                getCursor().moveToFirst();
                while (!getCursor().isAfterLast()) {
                    int pos = getCursor().getPosition();
                    long msId = getCursor().getLong(
                            getCursor().getColumnIndex("master_brand_id"));
                    if (brandId == (int) msId) {
                        resultPos = pos;
                        break;
                    } else {
                        getCursor().moveToNext();
                    }
                }
            }
        }
        return resultPos;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // The holder was attached to the view in newView.
        BrandSelectedCursorViewHolder holder = (BrandSelectedCursorViewHolder) view.getTag();
        // Name, URL and id are read before the header check below moves the cursor to the previous
        // row, so they still belong to this row.
        String masterBrandName = cursor.getString(cursor
                .getColumnIndex("master_brand_name"));
        String url = cursor.getString(cursor.getColumnIndex("image_url"));
        int masterBrandId = (int) cursor.getLong(getCursor().getColumnIndex(
                "master_brand_id"));

        holder.name.setText(masterBrandName);
        // The > 0 test means the default -1, or any non-positive id, never highlights a row.
        if (mSelectedBrandId == masterBrandId && mSelectedBrandId > 0) {
            holder.name.setTextColor(mContext.getResources().getColor(R.color.orange));

        } else {
            holder.name.setTextColor(mContext.getResources().getColor(R.color.black_light));

        }

        String currLetter = cursor.getString(cursor.getColumnIndex("first_letter"));
        boolean isHeaderEqual = false;

        // A negative position gets the '#' header only in unlimit mode; otherwise the header keeps
        // whatever visibility the recycled view had.
        if (cursor.getPosition() < 0) {
            if (mIsUnlimit) {
                holder.header.setText("#");
                holder.header.setVisibility(View.VISIBLE);
            }
        } else if (cursor.getPosition() == 0) {
            holder.header.setText(currLetter);
            holder.header.setVisibility(View.VISIBLE);
        } else if (cursor.moveToPosition(cursor.getPosition() - 1)) {
            String preLetter = cursor.getString(cursor.getColumnIndex("first_letter"));
            if (!CommonUtil.isNullOrEmpty(currLetter)
                    && !CommonUtil.isNullOrEmpty(preLetter)) {
                isHeaderEqual = currLetter.equals(preLetter);
            }
            if (isHeaderEqual) {
                holder.header.setVisibility(View.GONE);
            } else {
                holder.header.setText(currLetter);
                holder.header.setVisibility(View.VISIBLE);
            }
        }

        // The logo goes through the shared ImageLoader singleton, which loads it asynchronously
        // rather than during binding.
        ImageLoader.getInstance().displayImage(
                url,
                holder.image,
                DisplayOptionsFactory.withImageResources(R.drawable.pic_null,
                        R.drawable.pic_failure).build());

    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflated without a parent; the holder caches the three child views so that bindView
        // skips the findViewById lookups.
        View view = mInflater.inflate(R.layout.brand_seleted_adapter_item, null);
        BrandSelectedCursorViewHolder holder = new BrandSelectedCursorViewHolder();
        holder.image = (ImageView) view.findViewById(R.id.brand_seleted_image);
        holder.name = (TextView) view.findViewById(R.id.city_selected_name);
        holder.header = (TextView) view.findViewById(R.id.city_selected_header);
        view.setTag(holder);
        return view;
    }

    /**
     * Holder a view
     * 
     */
    class BrandSelectedCursorViewHolder {
        ImageView image;
        TextView name;
        TextView header;
    }

    @Override
    public BrandTable getItem(int position) {
        // Positions here are raw cursor rows with no unlimit or hot-brand shift; a null cursor or
        // an out-of-range position returns null.
        if (getCursor() != null && getCursor().moveToPosition(position)) {
            return new BrandTable(getCursor());
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Returns the master_brand_id of the raw cursor row, or -1 when there is no cursor or the
        // position is out of range.
        if (getCursor() != null && getCursor().moveToPosition(position)) {
            return getCursor().getLong(getCursor().getColumnIndex("master_brand_id"));
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        // Sections are identified by character codes ('#', '$' or a first letter) that
        // getSectionForPosition returns and getPositionForSection accepts; no section array is
        // returned.
        return null;
    }

    /**
     * Maps a section character to the first list position of that section. In unlimit mode '#' is
     * 0 and, with hot brands, '$' is 1. A letter is found by scanning for the first row whose
     * first_letter starts with it, then adding the shift: with unlimit and hot brand, a first 'B'
     * on cursor row 2 gives 9. A letter with no rows, or a null cursor, gives 0.
     */
    @Override
    public int getPositionForSection(int section) {
        int result = 0;
        if (mIsUnlimit) {
            if (mIsHotBrand) {
                if ('#' == section) {
                    result = 0;
                } else if ('$' == section) {
                    if ('$' == section) {
                        result = 1;
                    }
                } else {
                    if (getCursor() != null) {
                        getCursor().moveToFirst();
                        while (!getCursor().isAfterLast()) {
                            String tempLetter = getCursor().getString(
                                    getCursor().getColumnIndex("first_letter"));
                            if (!CommonUtil.isNullOrEmpty(tempLetter)) {
                                // Only the first character is compared, and rows with an empty
                                // first_letter are skipped.
                                char fristLetter = tempLetter.toCharArray()[0];
                                int pos = getCursor().getPosition();

                                if (section == fristLetter) {
                                    result = pos + 7;
                                    break;
                                }
                            }

                            getCursor().moveToNext();
                        }
                    }
                }
            } else {
                if ('#' == section) {
                    result = 0;
                } else {
                    if (getCursor() != null) {
                        getCursor().moveToFirst();
                        while (!getCursor().isAfterLast()) {
                            String tempLetter = getCursor().getString(
                                    getCursor().getColumnIndex("first_letter"));
                            if (!CommonUtil.isNullOrEmpty(tempLetter)) {
                                char fristLetter = tempLetter.toCharArray()[0];
                                int pos = getCursor().getPosition();
                                if (section == fristLetter) {
                                    result = pos + 1;
                                    break;
                                }
                            }

                            getCursor().moveToNext();
                        }
                    }
                }
            }

        } else {
            if (getCursor() != null) {
                getCursor().moveToFirst();
                while (!getCursor().isAfterLast()) {
                    String tempLetter = getCursor().getString(
                            getCursor().getColumnIndex("first_letter"));
                    if (!CommonUtil.isNullOrEmpty(tempLetter)) {
                        char fristLetter = tempLetter.toCharArray()[0];
                        int pos = getCursor().getPosition();
                        if (section == fristLetter) {
                            result = pos;
                            break;
                        }
                    }

                    getCursor().moveToNext();
                }
            }
        }

        return result;
    }

    /**
     * Inverse of getPositionForSection, returning the section character as an int. With unlimit
     * and hot brand, 0 is '#', 1 to 6 are '$', and position 9 reads cursor row 2; with unlimit
     * alone the shift is 1. A missing row or an empty first_letter leaves the result at '#'.
     */
    @Override
    public int getSectionForPosition(int position) {
        char c = '#';
        if (mIsUnlimit) {
            if (mIsHotBrand) {
                if (0 == position) {
                    c = '#';
                } else if (position <= 6) {
                    c = '$';
                } else {
                    if (getCursor() != null && getCursor().moveToPosition(position - 7)) {
                        String tempLetter = getCursor().getString(
                                getCursor().getColumnIndex("first_letter"));
                        if (!CommonUtil.isNullOrEmpty(tempLetter)) {
                            c = tempLetter.toCharArray()[0];
                        }
                    }
                }
            } else {
                if (0 == position) {
                    c = '#';
                } else {
                    if (getCursor() != null && getCursor().moveToPosition(position - 1)) {
                        String tempLetter = getCursor().getString(
                                getCursor().getColumnIndex("first_letter"));
                        if (!CommonUtil.isNullOrEmpty(tempLetter)) {
                            c = tempLetter.toCharArray()[0];
                        }
                    }
                }

            }
        } else {
            if (getCursor() != null && getCursor().moveToPosition(position)) {
                String tempLetter = getCursor().getString(
                        getCursor().getColumnIndex("first_letter"));
                if (!CommonUtil.isNullOrEmpty(tempLetter)) {
                    c = tempLetter.toCharArray()[0];
                }
            }
        }

        return c;
    }

    @Override
    public int getPinnedHeaderState(int position) {
        if (position < 0) {
            return 0;
        }
        return 1;
    }

    /**
     * Labels the pinned header from the section at this position. With mIsHotBrand, '#' and '$'
     * get the unlimited-brand and hot-brand texts; otherwise the section character is shown as is.
     * alpha is not used.
     */
    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        int section = getSectionForPosition(position);
        if (section != -1) {
            char c = (char) getSectionForPosition(position);
            if (mIsHotBrand) {
                if ('#' == c) {
                    ((TextView) header.findViewById(R.id.header_text)).setText("不限品牌");
                } else if ('$' == c) {
                    ((TextView) header.findViewById(R.id.header_text)).setText("热门品牌");
                } else {
                    ((TextView) header.findViewById(R.id.header_text)).setText(String.valueOf(c));
                }
            } else {
                ((TextView) header.findViewById(R.id.header_text)).setText(String.valueOf(c));
            }

        }
    }

    /**
     * Each scroll hands the first visible position to PinnedHeaderListView so it can update its
     * pinned header; other list types are ignored.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
