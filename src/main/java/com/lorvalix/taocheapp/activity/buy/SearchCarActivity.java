/*
 * Lets the user pick a search keyword by typing it, or by tapping a suggestion, a saved history
 * entry or a hot key, then hands it to search, which records it and opens the results list before
 * this screen closes. While the box is empty, the default layout shows two things: the hot keys
 * read from the hot search table, and the history parsed from a pipe-separated preference string.
 * A content observer rebuilds the hot keys whenever HotSearchSyncer writes to that table. Typing
 * swaps the default layout for the suggestion list, which is filled from getAutoText answers that
 * still match the box. search and saveHistory are static, so the speech search screen records a
 * keyword the same way.
 */
package com.lorvalix.taocheapp.activity.buy;

import android.app.Activity;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvadex.commonlib.net.VolleyReqTask;
import com.ralvadex.commonlib.util.CommonUtil;
import com.ralvadex.netlib.CarApiClient;
import com.ralvadex.netlib.model.AutoTextResultModel;
import com.ralvadex.netlib.netModel.GetAutoTextModel;
import com.lorvalix.taocheapp.AppPreferences;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.BaseActivity;
import com.lorvalix.taocheapp.adpter.buy.SearchCarAutoTextBaseAdapter;
import com.lorvalix.taocheapp.buy.sync.HotSearchSyncer;
import com.lorvalix.taocheapp.db.article.FooterPrintManager;
import com.lorvalix.taocheapp.db.table.HotSearchWordRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Keyword search: suggestions while typing (getAutoText), else the hot keys (HotSearchSyncer into
 * the hot search table) and the history kept in AppPreferences. A keyword opens
 * SearchCarResultActivity with key_word. Callers send the keyword as key_word (shown as the text)
 * or key_word_buy (the suggested search, shown as the hint and searched when nothing is typed).
 */
public class SearchCarActivity extends BaseActivity {

    public static final String KEY_WORD = "key_word";
    public static final String KEY_WORD_BUY = "key_word_buy";
    /** Footprint type of a keyword search (FragmentBuyCar repeats it with SearchCarResultActivity). */
    public static final int FOOTPRINT_KEYWORD = 2;
    /** The history keeps this many keywords, as SearchCarAutoTextBaseAdapter trims it. */
    private static final int HISTORY_SIZE = 9;
    /**
     * Hot keys sit three to a row, and each key takes an equal share of its row's width.
     */
    private static final int HOT_KEYS_PER_ROW = 3;

    private EditText mEditText;
    private ListView mSuggestList;
    private View mDefaultLayout;
    private View mHistoryTitle;
    private View mHistoryClear;
    private LinearLayout mHotKeysLayout;
    private String mSuggestedKeyword;
    /**
     * Backing list of mSuggestAdapter; it is cleared and refilled in place, so the adapter always
     * holds this same list object.
     */
    private final List<AutoTextResultModel> mSuggests = new ArrayList<>();
    /**
     * Backing list of mHistoryAdapter, refilled in place by loadHistory and emptied in place by
     * the clear button.
     */
    private final List<AutoTextResultModel> mHistory = new ArrayList<>();
    private SearchCarAutoTextBaseAdapter mSuggestAdapter;
    private SearchCarAutoTextBaseAdapter mHistoryAdapter;

    /**
     * The Handler is made while the activity is constructed on the main thread, so onChange
     * rebuilds the hot key views on that thread.
     */
    private final ContentObserver mHotKeysObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            loadHotKeys();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isSetBaseContentView = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_car_activity);
        init();

        mEditText = (EditText) findViewById(R.id.search_car_edit);
        mSuggestList = (ListView) findViewById(R.id.search_car_suggest_list);
        mDefaultLayout = findViewById(R.id.search_car_default_layout);
        mHistoryTitle = findViewById(R.id.search_car_history_title);
        mHistoryClear = findViewById(R.id.search_car_history_clear);
        mHotKeysLayout = (LinearLayout) findViewById(R.id.search_car_hot_keys);
        ListView historyList = (ListView) findViewById(R.id.search_car_history_list);

        mSuggestAdapter = new SearchCarAutoTextBaseAdapter(this, mSuggests);
        mSuggestList.setAdapter(mSuggestAdapter);
        mSuggestList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                searchAndClose(mSuggests.get(position).getName());
            }
        });
        // History is filled before its adapter is made, so the first layout already lists it; this
        // call also sets whether the title and clear button show.
        loadHistory();
        mHistoryAdapter = new SearchCarAutoTextBaseAdapter(this, mHistory, true, this);
        historyList.setAdapter(mHistoryAdapter);
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                searchAndClose(mHistory.get(position).getName());
            }
        });

        // Every edit asks for suggestions of the trimmed text, including the setText of a passed
        // keyword further down; an empty box brings back the default layout without a request.
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                requestSuggests(s.toString().trim());
            }
        });
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both the keyboard's search action and a hardware Enter key. Only the
                // key-down event counts, so one press submits once, and returning true stops the
                // editor from handling it again.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    submit();
                    return true;
                }
                return false;
            }
        });
        mSuggestedKeyword = getIntent().getStringExtra(KEY_WORD_BUY);
        if (!CommonUtil.isNullOrEmpty(mSuggestedKeyword)) {
            mEditText.setHint(mSuggestedKeyword);
        }
        String keyword = getIntent().getStringExtra(KEY_WORD);
        if (!CommonUtil.isNullOrEmpty(keyword)) {
            // The watcher is already added, so this setText requests suggestions for the passed
            // keyword at once; the cursor is then put after its last character.
            mEditText.setText(keyword);
            mEditText.setSelection(keyword.length());
        }

        findViewById(R.id.search_car_submit).setOnClickListener(this);
        findViewById(R.id.search_car_cancel).setOnClickListener(this);
        mHistoryClear.setOnClickListener(this);

        // The observer is registered before the first load and before the sync starts, so rows the
        // sync writes later always trigger a reload.
        getContentResolver().registerContentObserver(HotSearchWordRecord.getTableUri(), false, mHotKeysObserver);
        loadHotKeys();
        new HotSearchSyncer(this, this).syncHotSearchKeys();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_car_submit:
                submit();
                break;
            case R.id.search_car_cancel:
                finish();
                break;
            case R.id.search_car_history_clear:
                // The empty preference string makes both loadHistory and saveHistory treat the
                // history as empty from now on.
                AppPreferences.setSearchHistory("");
                mHistory.clear();
                mHistoryAdapter.notifyDataSetChanged();
                setSearchHistoryTextViewVisible(View.GONE);
                break;
            default:
                break;
        }
    }

    /** The typed keyword, else the suggested one; nothing happens with neither. */
    private void submit() {
        // Example: the box holds "  " and the hint keyword is "SUV", so the trimmed box is empty
        // and "SUV" is searched. With both empty, nothing happens and the screen stays open.
        String keyword = mEditText.getText().toString().trim();
        if (keyword.length() == 0 && !CommonUtil.isNullOrEmpty(mSuggestedKeyword)) {
            keyword = mSuggestedKeyword.trim();
        }
        if (keyword.length() > 0) {
            searchAndClose(keyword);
        }
    }

    private void searchAndClose(String keyword) {
        // Finishing after the results screen starts removes this screen, so back from the results
        // goes to whatever opened the search.
        search(this, keyword);
        finish();
    }

    /**
     * Puts the keyword first in the history, saves it as a keyword footprint and opens its results.
     */
    public static void search(Activity activity, String keyword) {
        // History is saved first, so the keyword is already listed the next time a search screen
        // loads its history.
        saveHistory(keyword);
        FooterPrintManager.getInstance().saveFootprintForKey(keyword, FOOTPRINT_KEYWORD);
        Intent intent = new Intent(activity, SearchCarResultActivity.class);
        intent.putExtra(KEY_WORD, keyword);
        activity.startActivity(intent);
    }

    /** The history is "a|b|c|", newest first, each keyword once, at most HISTORY_SIZE. */
    static void saveHistory(String keyword) {
        // Example: saved "a|b|c|" with keyword "b" gives "b|a|c|". The new keyword counts as one,
        // so at most eight older words follow it, and empty pieces from split are skipped.
        StringBuilder history = new StringBuilder(keyword).append('|');
        String old = AppPreferences.getSearchHistory();
        int count = 1;
        if (!CommonUtil.isNullOrEmpty(old)) {
            for (String word : old.split("\\|")) {
                if (count < HISTORY_SIZE && word.length() > 0 && !word.equals(keyword)) {
                    history.append(word).append('|');
                    count++;
                }
            }
        }
        AppPreferences.setSearchHistory(history.toString());
    }

    private void loadHistory() {
        mHistory.clear();
        String history = AppPreferences.getSearchHistory();
        if (!CommonUtil.isNullOrEmpty(history)) {
            // Pieces come newest first, so the list keeps the order saveHistory wrote; empty
            // pieces are skipped.
            for (String word : history.split("\\|")) {
                if (word.length() > 0 && mHistory.size() < HISTORY_SIZE - 1) {
                    AutoTextResultModel model = new AutoTextResultModel();
                    model.setName(word);
                    mHistory.add(model);
                }
            }
        }
        // The title and clear button show only when at least one entry was loaded.
        setSearchHistoryTextViewVisible(mHistory.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Shows or hides the history's title and clear button (the history adapter hides them when it empties). */
    public void setSearchHistoryTextViewVisible(int visibility) {
        mHistoryTitle.setVisibility(visibility);
        mHistoryClear.setVisibility(visibility);
    }

    private void loadHotKeys() {
        // The whole area is rebuilt on every change, so stale rows never stay behind; a null
        // cursor leaves it empty.
        mHotKeysLayout.removeAllViews();
        Cursor c = getContentResolver().query(HotSearchWordRecord.getTableUri(), null, null, null, "_id");
        if (c == null) {
            return;
        }
        // 8 dp turned into pixels with the screen density.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        while (c.moveToNext()) {
            // Example: seven keys at positions 0 to 6 start rows at 0, 3 and 6, giving rows of 3,
            // 3 and 1. The first key always opens a row, so row is set before any key is added.
            if (c.getPosition() % HOT_KEYS_PER_ROW == 0) {
                row = new LinearLayout(this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                mHotKeysLayout.addView(row);
            }
            // word is final, so each key's listener searches its own text even after the cursor
            // moves on.
            final String word = c.getString(c.getColumnIndex(HotSearchWordRecord.COLUMN_SEARCH_KEY_WORD));
            TextView key = new TextView(this);
            key.setText(word);
            key.setGravity(Gravity.CENTER);
            key.setSingleLine(true);
            key.setPadding(0, padding, 0, padding);
            key.setTextColor(getResources().getColor(R.color.black_light));
            key.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchAndClose(word);
                }
            });
            row.addView(key, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        // The cursor can be closed here because the keys hold only copies of its strings.
        c.close();
    }

    /** An empty box shows the hot keys and history; a keyword asks for its suggestions. */
    private void requestSuggests(final String keyword) {
        if (keyword.length() == 0) {
            mSuggests.clear();
            mSuggestAdapter.notifyDataSetChanged();
            mSuggestList.setVisibility(View.GONE);
            mDefaultLayout.setVisibility(View.VISIBLE);
            return;
        }
        // The answer is raw JSON, so it can arrive through either callback.
        CarApiClient.getInstance().getAutoText(keyword, new VolleyReqTask.ReqCallBack() {
            @Override
            public void onSuccess(Object o) {
                showSuggests(keyword, (GetAutoTextModel) o);
            }

            @Override
            public void onFailure(Object o) {
                showSuggests(keyword, (GetAutoTextModel) o);
            }
        });
    }

    /** Answers for a keyword no longer in the box are dropped. */
    private void showSuggests(String keyword, GetAutoTextModel model) {
        // Example: the user types "ben" and then "benz", and a late answer for "ben" no longer
        // equals the box, so it is ignored; the list therefore always matches the current text.
        // Answers that arrive after the screen starts finishing are dropped too.
        if (isFinishing() || !keyword.equals(mEditText.getText().toString().trim())) {
            return;
        }
        mSuggests.clear();
        if (model != null && model.getSuggestapp() != null) {
            mSuggests.addAll(model.getSuggestapp());
        }
        mSuggestAdapter.notifyDataSetChanged();
        // A keyword with no suggestions falls back to the default layout rather than showing an
        // empty list.
        boolean any = !mSuggests.isEmpty();
        mSuggestList.setVisibility(any ? View.VISIBLE : View.GONE);
        mDefaultLayout.setVisibility(any ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Unregistered so the resolver stops calling an observer that would rebuild this destroyed
        // screen's views.
        getContentResolver().unregisterContentObserver(mHotKeysObserver);
        super.onDestroy();
    }
}
