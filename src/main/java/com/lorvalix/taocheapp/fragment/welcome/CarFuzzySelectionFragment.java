/*
 * Runs both steps of the rough-idea wizard in one view by switching visibility. A BuyCarPriceMenu
 * writes the budget into mCondition, then the level list adds the level id. showLevelStep switches
 * between the steps, and backFuzzySelectionItem lets the activity step back. Choosing a level
 * builds the car list intent from mCondition, records that the first start is done, logs the event
 * to both trackers and finishes the activity.
 */
package com.lorvalix.taocheapp.fragment.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvalix.taocheapp.AppPreferences;
import com.lorvalix.taocheapp.EventBuilder;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.buy.CarListAllActivity;
import com.lorvalix.taocheapp.buy.model.BuyCarCommonParamsModel;
import com.lorvalix.taocheapp.buy.ui.model.BuyCarPriceMenu;
import com.lorvalix.taocheapp.listener.OnBuyCarMenuListener;
import com.lorvalix.taocheapp.util.CommonUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * First-start wizard, "I only have a rough idea": first the budget (the buy menu's price list or
 * a typed range), then the car level. The level opens the car list with both as its filter and
 * ends the wizard. Back on the level step returns to the budget step.
 */
public class CarFuzzySelectionFragment extends Fragment {

    private View.OnClickListener mOnClickListener;
    /**
     * One condition object is shared by the price menu and the level list, so the chosen level is
     * added to the budget already written there.
     */
    private BuyCarCommonParamsModel mCondition = new BuyCarCommonParamsModel();
    private TextView vTxtStep;
    private View vLayoutPrice;
    private ListView vLsvLevel;

    /** Handles the back button (R.id.img_back); set before the view is created. */
    public void setCarFuzzySelectionClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_car_fuzzy_selection, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When no listener was set, the back button gets no handler.
        if (mOnClickListener != null) {
            view.findViewById(R.id.img_back).setOnClickListener(mOnClickListener);
        }
        vTxtStep = (TextView) view.findViewById(R.id.txt_car_fuzzy_selection_step);
        vLayoutPrice = view.findViewById(R.id.layout_car_fuzzy_selection_price);
        vLsvLevel = (ListView) view.findViewById(R.id.lsv_car_fuzzy_selection_level);

        BuyCarPriceMenu priceMenu = new BuyCarPriceMenu(getActivity(), null);
        priceMenu.setModel(mCondition);
        priceMenu.setListener(new OnBuyCarMenuListener() {
            @Override
            public void onMenuResult(int type, Intent data) {
                // 3 is a chosen price; the menu wrote it into mCondition.
                if (type == 3) {
                    showLevelStep(true);
                }
            }
        });
        ((ViewGroup) vLayoutPrice).addView(priceMenu.getView(),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The id and name arrays must match by index and have the same length. For example, a tap
        // on the third name sets levelIds[2]; a longer name array would index past the ids.
        final int[] levelIds = getResources().getIntArray(R.array.car_fuzzy_level_ids);
        vLsvLevel.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.item_car_fuzzy_selection_level,
                getResources().getStringArray(R.array.car_fuzzy_level_names)));
        vLsvLevel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mCondition.setCarLevelId(levelIds[position]);
                openCarList();
            }
        });
        // The wizard always starts on the budget step, also when the view is created again.
        showLevelStep(false);
    }

    private void showLevelStep(boolean levelStep) {
        // One flag drives the step title and both visibilities, so the price layout and the level
        // list are never shown together.
        vTxtStep.setText(levelStep ? R.string.car_fuzzy_level : R.string.car_fuzzy_budget);
        vLayoutPrice.setVisibility(levelStep ? View.GONE : View.VISIBLE);
        vLsvLevel.setVisibility(levelStep ? View.VISIBLE : View.GONE);
    }

    /**
     * Back from the level step to the budget step. False when already on the budget step, so the
     * activity leaves the wizard page.
     */
    public boolean backFuzzySelectionItem() {
        // vLsvLevel is null before the view exists, so a back press that early returns false.
        if (vLsvLevel != null && vLsvLevel.getVisibility() == View.VISIBLE) {
            showLevelStep(false);
            return true;
        }
        return false;
    }

    private void openCarList() {
        Bundle bundle = new Bundle();
        // These keys are read by the car list; new_user_type 2 comes from this wizard, while the
        // model wizard sends 1.
        bundle.putSerializable("screen_condition", mCondition);
        bundle.putInt("new_user_type", 2);
        bundle.putBoolean("is_show_new_user_guide", true);
        bundle.putString("new_user_message", "可继续筛选更多条件");
        Intent intent = new Intent(getActivity(), CarListAllActivity.class);
        intent.putExtras(bundle);

        // The wizard is done: the next start goes straight home.
        AppPreferences.setVersionCode(CommonUtils.getVersionCode());
        AppPreferences.setFirstStart(false);

        MobclickAgent.onEvent(getActivity(), "newuser_button2_go");
        EventBuilder.trackEvent("newuser_button2_go");
        startActivity(intent);
        // Finishing takes the wizard off the back stack, so back from the car list does not return
        // here.
        getActivity().finish();
    }
}
