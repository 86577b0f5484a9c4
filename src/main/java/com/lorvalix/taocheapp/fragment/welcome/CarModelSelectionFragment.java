/*
 * Hosts a BuyCarBrandMenu that the activity creates and keeps, so the menu outlives this
 * fragment's views. Each onViewCreated moves the menu's view into this layout and installs new
 * listeners, and the brands load only on the first view. When the brand listener reports a series,
 * or all series of a brand, openCarList turns the model into a car list filter. It then records
 * that the first start is done, logs the event and finishes the activity.
 */
package com.lorvalix.taocheapp.fragment.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvadex.netlib.model.BrandSelectedModel;
import com.lorvalix.taocheapp.AppPreferences;
import com.lorvalix.taocheapp.EventBuilder;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.buy.CarListAllActivity;
import com.lorvalix.taocheapp.buy.model.BuyCarCommonParamsModel;
import com.lorvalix.taocheapp.buy.ui.model.BuyCarBrandMenu;
import com.lorvalix.taocheapp.common.listener.BrandChangeListener;
import com.lorvalix.taocheapp.listener.OnBuyCarMenuListener;
import com.lorvalix.taocheapp.util.CommonUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * First-start wizard, "I have a car model in mind": the brand menu the activity hands over, brand
 * then series. Picking a series (or all series of a brand) opens the car list with that filter and
 * ends the wizard.
 */
public class CarModelSelectionFragment extends Fragment {

    /**
     * Set through setCarResourceByBrandMenuUIModel; it must be non-null before onViewCreated,
     * which uses it without a check.
     */
    private BuyCarBrandMenu mBrandMenu;
    private View.OnClickListener mOnClickListener;
    /**
     * Kept on the fragment instance, so a view created again reuses the loaded brands instead of
     * loading them a second time.
     */
    private boolean mBrandsLoaded;

    public void setCarResourceByBrandMenuUIModel(BuyCarBrandMenu brandMenu) {
        this.mBrandMenu = brandMenu;
    }

    /** Handles the back button (R.id.img_back); set before the view is created. */
    public void setCarModelSelectionClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_car_model_selection, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mOnClickListener != null) {
            view.findViewById(R.id.img_back).setOnClickListener(mOnClickListener);
        }
        // The menu is kept by the activity across visits, so its view is moved from the old
        // container into this one, and the brands load once.
        View menuView = mBrandMenu.getView();
        if (menuView.getParent() instanceof ViewGroup) {
            ((ViewGroup) menuView.getParent()).removeView(menuView);
        }
        ((ViewGroup) view.findViewById(R.id.layout_car_model_selection_menu)).addView(menuView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mBrandMenu.setMenuListener(new OnBuyCarMenuListener() {
            @Override
            public void onMenuResult(int type, Intent data) {
                // The strip under the menu closes a dropdown in the car list; here there is none.
            }
        });
        // The listeners are replaced on every view creation so they call this fragment; change
        // types other than the two below are ignored.
        mBrandMenu.setBrandChangeListener(new BrandChangeListener() {
            @Override
            public void onBrandChange(BrandSelectedModel model, int type) {
                if (type == TYPE_SERIALS || type == TYPE_SERIALS_UNLIMIT) {
                    // TYPE_SERIALS carries a chosen series; TYPE_SERIALS_UNLIMIT filters on the
                    // brand alone, so only the first fills the sid and the series name.
                    openCarList(model, type == TYPE_SERIALS);
                }
            }
        });
        if (!mBrandsLoaded) {
            mBrandsLoaded = true;
            mBrandMenu.loadBrands();
        }
    }

    private void openCarList(BrandSelectedModel model, boolean withSerials) {
        // A new condition is built on each call and holds only the brand and, optionally, the
        // series.
        BuyCarCommonParamsModel condition = new BuyCarCommonParamsModel();
        condition.setBid(model.getBrandId());
        condition.setBrandName(model.getBrandName());
        condition.setBrandPic(model.getBrandPic());
        if (withSerials) {
            condition.setSid(model.getSerialsId());
            condition.setSerialsName(model.getSerialsNmae());
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("screen_condition", condition);
        // Type 1 tells the car list the model wizard sent it; the fuzzy wizard sends 2.
        bundle.putInt("new_user_type", 1);
        bundle.putBoolean("is_show_new_user_guide", true);
        bundle.putString("new_user_message", "可随时切换车型");
        Intent intent = new Intent(getActivity(), CarListAllActivity.class);
        intent.putExtras(bundle);

        // The wizard is done: the next start goes straight home.
        AppPreferences.setVersionCode(CommonUtils.getVersionCode());
        AppPreferences.setFirstStart(false);

        MobclickAgent.onEvent(getActivity(), "newuser_button1_go");
        EventBuilder.trackEvent("newuser_button1_go");
        startActivity(intent);
        // Finishing takes the wizard off the back stack once the car list is started.
        getActivity().finish();
    }
}
