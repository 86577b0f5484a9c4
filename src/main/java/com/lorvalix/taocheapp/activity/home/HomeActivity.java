/*
 * Hosts the home screen's tabs in one layout: the buy and me fragments share layout_home_content,
 * while sell and valuate appear in a titled page over it. onCreate finds or adds the buy fragment,
 * recovers the me fragment by tag and selects buy; handleIntent may then switch the tab and act on
 * push extras, and onNewIntent repeats only that last step. selectTab is the single place that
 * toggles tab selection, fragment visibility and the sell controller, committing one transaction
 * per call. Results from started screens are routed by request code to whichever fragment or
 * controller started them.
 */
package com.lorvalix.taocheapp.activity.home;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.TaocheApplicationLike;
import com.lorvalix.taocheapp.activity.BaseActivity;
import com.lorvalix.taocheapp.fragment.home.FragmentBuyCar;
import com.lorvalix.taocheapp.fragment.home.FragmentMe;
import com.lorvalix.taocheapp.sell.ui.model.SellCarMainController;
import com.lorvalix.taocheapp.valuation.ui.ValuateCarFragment;
import com.lorvalix.taocheapp.util.AppUpdater;
import com.lorvalix.taocheapp.util.DisplayOptionsFactory;
import com.lorvalix.taocheapp.util.PushMessageDispatcher;
import com.lorvalix.taocheapp.util.ShakeListener;
import com.lorvalix.taocheapp.util.ShareAuthHelper;
import com.lorvalix.taocheapp.util.TaoCheUrlHandler;
import com.lorvalix.taocheapp.web.ui.CommonWebActivity;

/**
 * The app's main screen: the tabs buy (FragmentBuyCar), sell (R.id.rlSellCar), valuate
 * (R.id.rlValuateCar) and me. The tab to show comes from the "tabindex" extra or a VIEW link; a
 * push message's extras (notification_reward with its url or Aid) are acted on in onCreate and,
 * since pushes reuse this screen, in onNewIntent.
 */
public class HomeActivity extends BaseActivity {

    /**
     * Fragment tags let onCreate find fragments the fragment manager restored after recreation,
     * instead of adding a second copy.
     */
    private static final String TAG_BUY_CAR = "buy_car";
    private static final String TAG_ME = "me";
    private static final String TAG_VALUATE = "valuate";
    /** Request of the city choice FragmentBuyCar starts on this activity. */
    private static final int REQUEST_CITY = 1;
    /** Request of the released-cars screen the me tab starts. */
    private static final int REQUEST_RELEASE_CAR = 23;

    /**
     * Never null after onCreate: it is either found by TAG_BUY_CAR or newly added.
     */
    private FragmentBuyCar mFragmentBuyCar;
    /** The me tab's fragment, added to layout_home_content the first time the tab is chosen. */
    private Fragment mFragmentMe;
    /** The sell tab's steps, added to layout_home_tab_page_content the first time the tab is chosen. */
    private SellCarMainController mSellCarMainController;
    /**
     * Filled in the order buy, sell, valuate, me; selectTab matches entries by view id, so the
     * order only matters for reading.
     */
    private View[] mTabs;
    private View mTabPage;
    private TextView mTabPageTitle;
    /**
     * The me tab's news mark, shown or hidden from outside through meHasNews.
     */
    private View mMeNews;
    private View mAdvFloatingLayout;
    private ImageView mAdvFloatingImage;
    /**
     * Non-null only between an onResume with shaking enabled and the next onPause, which
     * unregisters it and clears it.
     */
    private ShakeListener mShakeListener;

    public static void startIntent(Context context) {
        context.startActivity(new Intent(context, HomeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place during BaseActivity's setup;
        // this screen supplies its whole layout with setContentView rather than setContentLayout.
        isSetBaseContentView = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Every tab's click goes to this activity's onClick, which hands the view id to selectTab.
        mTabs = new View[]{findViewById(R.id.rlBuyCar), findViewById(R.id.rlSellCar),
                findViewById(R.id.rlValuateCar), findViewById(R.id.rlMe)};
        for (View tab : mTabs) {
            tab.setOnClickListener(this);
        }
        mTabPage = findViewById(R.id.layout_home_tab_page);
        mTabPageTitle = (TextView) findViewById(R.id.txt_home_tab_page_title);
        mMeNews = findViewById(R.id.view_home_me_news);
        mAdvFloatingLayout = findViewById(R.id.layout_adv_floating);
        mAdvFloatingImage = (ImageView) findViewById(R.id.img_adv_floating);
        findViewById(R.id.txt_adv_floating_close).setOnClickListener(this);

        // After recreation the manager has already restored the fragment under this tag, so a
        // lookup comes first; adding unconditionally would stack two buy fragments.
        mFragmentBuyCar = (FragmentBuyCar) getSupportFragmentManager().findFragmentByTag(TAG_BUY_CAR);
        if (mFragmentBuyCar == null) {
            mFragmentBuyCar = new FragmentBuyCar();
            // The add is queued rather than run at once; selectTab's transaction just below is
            // committed after it, so the show lands on a fragment that is already added.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.layout_home_content, mFragmentBuyCar, TAG_BUY_CAR)
                    .commitAllowingStateLoss();
        }
        // Null until the me tab is chosen for the first time; selectTab then creates and adds it.
        mFragmentMe = getSupportFragmentManager().findFragmentByTag(TAG_ME);
        // Buy is selected first, so a tab named by the intent in handleIntent overrides it.
        selectTab(R.id.rlBuyCar);
        handleIntent(getIntent());
        // the automatic update check (Settings has the user's own)
        AppUpdater.getInstance(this).checkUpdate(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * The tab named by tabindex or the VIEW link, then the push message's action.
     */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // The returned value goes straight to selectTab, so it must be a tab view id; -1 means the
        // intent names no tab and the current one stays.
        int tabIndex = TaoCheUrlHandler.getTabIndexFromIntent(intent);
        if (tabIndex != -1) {
            selectTab(tabIndex);
        }
        // A missing extra reads as 0; the tab chosen above can be replaced here, because the
        // reward branch runs second.
        int reward = intent.getIntExtra(PushMessageDispatcher.KEY_NOTIFICATION_REWARD, 0);
        if (reward == PushMessageDispatcher.REWARD_HOME) {
            selectTab(R.id.rlBuyCar);
        } else if (reward == PushMessageDispatcher.REWARD_WEBVIEW_URL) {
            // A missing or empty url opens nothing, but the reward extra is still removed below.
            String url = intent.getStringExtra(PushMessageDispatcher.KEY_WEBVIEW_URL);
            if (!TextUtils.isEmpty(url)) {
                Intent web = new Intent(this, CommonWebActivity.class);
                web.putExtra("web_url", url);
                startActivity(web);
            }
        } else if (reward == PushMessageDispatcher.REWARD_WEBVIEW_AID) {
            String aid = intent.getStringExtra(PushMessageDispatcher.KEY_AID);
            if (!TextUtils.isEmpty(aid)) {
                TaoCheUrlHandler.handleTaocheUrl("taocheusedcar://?action="
                        + TaoCheUrlHandler.ACTION_OPEN_ARTICLE_VIEW + "&value=" + aid, this);
            }
        } else if (reward == PushMessageDispatcher.REWARD_TYPE_3) {
            // The reward lives with the coins on the me tab.
            selectTab(R.id.rlMe);
        }
        // Acted on once: a later onNewIntent or recreation does not repeat it.
        intent.removeExtra(PushMessageDispatcher.KEY_NOTIFICATION_REWARD);
    }

    @Override
    public void onClick(View v) {
        // Any id other than the ad's close button is treated as a tab id and passed on to
        // selectTab.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.txt_adv_floating_close) {
            mAdvFloatingLayout.setVisibility(View.GONE);
        } else {
            selectTab(id);
        }
    }

    /**
     * Shows the tab of the given id: the buy fragment, the me fragment (added the first time the
     * tab is chosen), or the page of the sell or valuate tab.
     */
    private void selectTab(int tabId) {
        // Selection follows the id, so exactly the tab whose id matches is drawn as selected.
        for (View tab : mTabs) {
            tab.setSelected(tab.getId() == tabId);
        }
        // All fragment show, hide and add steps for this switch go into this one transaction,
        // committed at the end.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (tabId == R.id.rlBuyCar) {
            transaction.show(mFragmentBuyCar);
        } else {
            transaction.hide(mFragmentBuyCar);
        }
        if (tabId == R.id.rlMe) {
            // The me tab is FragmentMe, with its own title bar.
            if (mFragmentMe == null) {
                // Created only once; after the first add it stays in the manager and later
                // switches just show or hide it.
                mFragmentMe = new FragmentMe();
                transaction.add(R.id.layout_home_content, mFragmentMe, TAG_ME);
            } else {
                transaction.show(mFragmentMe);
            }
        } else if (mFragmentMe != null) {
            transaction.hide(mFragmentMe);
        }
        // The sell and valuate tabs: their title over the content their screens add.
        boolean page = tabId == R.id.rlSellCar || tabId == R.id.rlValuateCar;
        // The titled page covers the content area only for sell and valuate; for buy and me it is
        // gone, so the fragments below show through.
        mTabPage.setVisibility(page ? View.VISIBLE : View.GONE);
        // Every tab other than sell gets the valuate title; that is harmless because the page is
        // only visible on sell and valuate.
        mTabPageTitle.setText(tabId == R.id.rlSellCar ? R.string.home_tab_sell_car : R.string.home_tab_valuate_car);
        // The controller and its root view are built once, on the first sell selection; after that
        // only the view's visibility changes.
        if (tabId == R.id.rlSellCar && mSellCarMainController == null) {
            mSellCarMainController = new SellCarMainController(this, this);
            ((ViewGroup) findViewById(R.id.layout_home_tab_page_content)).addView(mSellCarMainController.getRootView());
        }
        // Stays null until sell is chosen once, so the buy, me and valuate tabs never create it.
        if (mSellCarMainController != null) {
            mSellCarMainController.getRootView().setVisibility(tabId == R.id.rlSellCar ? View.VISIBLE : View.GONE);
        }
        // The valuate tab: the car the user picks, valued by the server (ValuateCarFragment).
        Fragment valuate = getSupportFragmentManager().findFragmentByTag(TAG_VALUATE);
        if (tabId == R.id.rlValuateCar) {
            if (valuate == null) {
                // The valuate fragment goes into the same page content view as the sell
                // controller's root; whichever tab is not selected hides its content.
                transaction.add(R.id.layout_home_tab_page_content, new ValuateCarFragment(), TAG_VALUATE);
            } else {
                transaction.show(valuate);
            }
        } else if (valuate != null) {
            transaction.hide(valuate);
        }
        // commitAllowingStateLoss does not throw when state has already been saved, which can
        // happen when selectTab runs from onNewIntent.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Shows or hides the news mark on the me tab (View.VISIBLE / GONE).
     */
    public void meHasNews(int visibility) {
        // Public so outside callers can set the me tab's mark; the value is passed straight to
        // setVisibility.
        mMeNews.setVisibility(visibility);
    }

    /**
     * Shows the floating ad over the home page: its image, a tap opening its page, and a close
     * button.
     */
    public void showAdvFloatingLayer(String id, String img, final String url) {
        // Without an image nothing changes, so the layer keeps whatever visibility it had.
        if (TextUtils.isEmpty(img)) {
            return;
        }
        // If the image fails to load, pic_null is shown in its place.
        ImageLoader.getInstance().displayImage(img, mAdvFloatingImage,
                DisplayOptionsFactory.withFailImage(R.drawable.pic_null).build());
        mAdvFloatingImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap always closes the layer; with an empty url that is all it does.
                mAdvFloatingLayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(HomeActivity.this, CommonWebActivity.class);
                    intent.putExtra("web_url", url);
                    startActivity(intent);
                }
            }
        });
        // The layer becomes visible only after the click listener is in place.
        mAdvFloatingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The sell controller gets onResume only once it exists, that is, after sell has been
        // chosen at least once.
        if (mSellCarMainController != null) {
            mSellCarMainController.onResume();
        }
        // The developer's environment switch listens for a shake while the app allows it.
        if (TaocheApplicationLike.getInstance().getShakeEnable()) {
            // A new listener is registered on each resume while shaking is enabled; onPause
            // removes it, so registrations never pile up.
            SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            mShakeListener = new ShakeListener(this);
            sensorManager.registerListener(mShakeListener,
                    sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mShakeListener != null) {
            ((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(mShakeListener);
            // Cleared so the next onPause, after a resume with shaking disabled, skips
            // unregistering.
            mShakeListener = null;
        }
    }

    /**
     * The city choice (request 1) goes to the buy tab, the released cars (23) to the me tab, and
     * every result to the social login.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 goes only to the buy fragment; request 23 goes to the me fragment only once
        // that fragment exists.
        if (requestCode == REQUEST_CITY) {
            mFragmentBuyCar.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == REQUEST_RELEASE_CAR && mFragmentMe != null) {
            mFragmentMe.onActivityResult(requestCode, resultCode, data);
        }
        // The sell controller and ShareAuthHelper get every result whatever the request code,
        // including the two already routed above.
        if (mSellCarMainController != null) {
            mSellCarMainController.onActivityResult(requestCode, resultCode, data);
        }
        ShareAuthHelper.handleActivityResult(requestCode, resultCode, data);
    }
}
