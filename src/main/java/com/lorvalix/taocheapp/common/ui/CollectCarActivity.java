/*
 * Hosts three favourite panels in one FrameLayout and swaps them by tab, with a single edit mode
 * whose state lives only in the text of the title's right button. The right button cycles editor,
 * all_selected, cancel_all_selected, all_selected, and each step is forwarded to the panel on
 * screen. Every panel gets this activity in its constructor, and the public getters expose the
 * right text, the delete bar and the delete button. A tab change ends edit mode on the panel being
 * left before the new panel is shown.
 */
package com.lorvalix.taocheapp.common.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.BaseActivity;
import com.lorvalix.taocheapp.common.ui.model.CollectArticleUiModel;
import com.lorvalix.taocheapp.common.ui.model.CollectCarUiModel;
import com.lorvalix.taocheapp.common.ui.model.CollectDealerPanel;

import java.util.ArrayList;

/**
 * My favourites: cars, dealers and articles, one panel per tab. The title's right text is the edit
 * state (editor, then all_selected / cancel_all_selected) that the panels also write; the delete
 * bar deletes the selection of the shown panel, and cancel leaves edit mode.
 */
public class CollectCarActivity extends BaseActivity {

    private CollectCarUiModel mCarPanel;
    private CollectDealerPanel mDealerPanel;
    private CollectArticleUiModel mArticlePanel;

    private FrameLayout mContent;
    private View mDeleteLayout;
    private Button mDeleteButton;
    /**
     * Radio button id of the tab on screen. Every branch on panel type compares against it, and
     * any id other than dealer or article is handled as the car tab.
     */
    private int mTab = R.id.rb_collect_car;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_collect_car);
        addCenter(TITLE_CENTER_TITLE, R.string.mycollect);
        addRightBtn(TITLE_RIGHT_TEXT, R.string.editor);

        mContent = (FrameLayout) findViewById(R.id.layout_collect_content);
        mDeleteLayout = findViewById(R.id.delete_layout);
        mDeleteButton = (Button) findViewById(R.id.delete);

        mCarPanel = new CollectCarUiModel(this, this, "-_id");
        mDealerPanel = new CollectDealerPanel(this, this);
        mArticlePanel = new CollectArticleUiModel(this, this);
        // The car tab is shown before the tab listener is attached, so this first display does not
        // go through exitEditMode.
        showTab(R.id.rb_collect_car);

        ((RadioGroup) findViewById(R.id.rg_collect_tabs)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Order matters here: mTab still names the old tab, so exitEditMode reaches the
                // panel being left before showTab overwrites mTab.
                exitEditMode();
                showTab(checkedId);
            }
        });
        mDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelected();
            }
        });
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitEditMode();
            }
        });
    }

    /**
     * This is looked up on each call rather than cached, and its label is the only record of the
     * edit state that onRightBtnClick reads.
     */
    public TextView getRightButton() {
        return (TextView) findViewById(R.id.title_right_txt);
    }

    public View getDeleteLayout() {
        return mDeleteLayout;
    }

    public Button getDeleteButton() {
        return mDeleteButton;
    }

    /**
     * Replaces the content with one panel and resets the label to editor, so any tab switch starts
     * outside edit mode. The article panel is refreshed before it is attached, the other two
     * after.
     */
    private void showTab(int tab) {
        mTab = tab;
        mContent.removeAllViews();
        getRightButton().setText(R.string.editor);
        if (tab == R.id.rb_collect_dealer) {
            mContent.addView(mDealerPanel.getRootView());
            mDealerPanel.refresh();
        } else if (tab == R.id.rb_collect_article) {
            mArticlePanel.refreshAdapter();
            mContent.addView(mArticlePanel.getView());
            mArticlePanel.updateRightButton();
        } else {
            mContent.addView(mCarPanel.getView());
            mCarPanel.refreshCursor();
        }
    }

    @Override
    public void onRightBtnClick() {
        // The state is read back by comparing the shown label with the localized strings, so the
        // three labels must stay distinct. Any text matching neither editor nor all_selected falls
        // to the last branch.
        String label = getRightButton().getText().toString();
        if (label.equals(getString(R.string.editor))) {
            // Entering edit mode shows the bar with delete disabled, since nothing is selected
            // yet.
            getRightButton().setText(R.string.all_selected);
            mDeleteLayout.setVisibility(View.VISIBLE);
            mDeleteButton.setEnabled(false);
            mDeleteButton.setText(R.string.delete);
            if (mTab == R.id.rb_collect_dealer) {
                // The dealer panel gets a fresh empty selectedIds list before its selection is
                // cleared.
                mDealerPanel.selectedIds = new ArrayList<String>();
                mDealerPanel.clearSelection();
            } else if (mTab == R.id.rb_collect_article) {
                mArticlePanel.hideEditView();
            } else {
                mCarPanel.clearSelection();
            }
        } else if (label.equals(getString(R.string.all_selected))) {
            // Select all turns delete on. For articles, this is the step that shows the edit view.
            getRightButton().setText(R.string.cancel_all_selected);
            mDeleteButton.setEnabled(true);
            if (mTab == R.id.rb_collect_dealer) {
                mDealerPanel.selectAll();
            } else if (mTab == R.id.rb_collect_article) {
                mArticlePanel.showEditView();
            } else {
                mCarPanel.selectAll();
            }
        } else {
            // Any other label, in practice cancel_all_selected, undoes select all. The label goes
            // back to all_selected and delete is disabled, but the delete bar stays visible.
            getRightButton().setText(R.string.all_selected);
            mDeleteButton.setEnabled(false);
            mDeleteButton.setText(R.string.delete);
            if (mTab == R.id.rb_collect_dealer) {
                mDealerPanel.clearSelection();
            } else if (mTab == R.id.rb_collect_article) {
                mArticlePanel.hideEditView();
            } else {
                mCarPanel.clearSelection();
            }
        }
    }

    /** Deletes the shown panel's selection; edit mode goes on while rows remain. */
    private void deleteSelected() {
        // Resetting the label first means the next tap on the right button selects all again
        // rather than leaving edit mode.
        getRightButton().setText(R.string.all_selected);
        if (mTab == R.id.rb_collect_dealer) {
            mDealerPanel.deleteSelected();
        } else if (mTab == R.id.rb_collect_article) {
            mArticlePanel.deleteChecked();
            mArticlePanel.updateRightButton();
            mArticlePanel.hideEditView();
        } else {
            mCarPanel.deleteSelected();
            mCarPanel.refreshCursor();
        }
    }

    /**
     * Only the panel named by mTab is told. This method itself changes neither the label nor the
     * delete bar.
     */
    private void exitEditMode() {
        if (mTab == R.id.rb_collect_dealer) {
            mDealerPanel.exitEditMode();
        } else if (mTab == R.id.rb_collect_article) {
            mArticlePanel.exitEditMode();
        } else {
            mCarPanel.exitEditMode();
        }
    }

    @Override
    protected void onDestroy() {
        // Only the car panel's observer and the dealer panel are released; the article panel gets
        // no call here.
        super.onDestroy();
        mCarPanel.unregisterObserver();
        mDealerPanel.release();
    }
}
