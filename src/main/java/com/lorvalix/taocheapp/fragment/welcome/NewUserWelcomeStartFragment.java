/*
 * Shows the first new-user welcome screen: it inflates the layout, finds the key, logo and hand
 * images plus three buttons and a text link, and plays an intro animation. The logo scales up from
 * nothing while the key and hand are hidden. Then the key and hand fade in together, and finally
 * the key rocks back and forth without end. Clicks on the four choice views go to one listener,
 * which the host must pass in through setOnNewUserWelcomeStartClickListener before the view is
 * created, because initEvent reads it only once. The host can stop or resume the key rocking
 * through the public start and cancel methods.
 */
package com.lorvalix.taocheapp.fragment.welcome;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvalix.taocheapp.R;
import com.umeng.analytics.MobclickAgent;

public class NewUserWelcomeStartFragment extends Fragment {

    /**
     * The view fields are looked up in initView and stay null until onViewCreated runs.
     */
    private ImageView vImgUserWelcomeKey;
    private ImageView vImgUserWelcomeLogo;
    private ImageView vImgUserWelcomeHand;
    /**
     * Built in startAnimation and cancelled in onDestroy if it has started.
     */
    private AnimatorSet mAnimatorSet = null;

    //车型选择相关
    private Button vBtnUserWelcomeCarModelSelection;
    private Button vBtnUserWelcomeFuzzyCarSelection;
    private Button vBtnUserWelcomeOtherUserRecommend;
    private TextView vTxtUserWelcomeNotBuyCar;
    /**
     * One listener is shared by all four choice views; when it is null, none of them gets a click
     * handler.
     */
    private View.OnClickListener mOnClickListener;

    //钥匙转动动画
    private ObjectAnimator mKeyRotateAnimator;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {}

    /**
     * The exposure event is logged each time the view is created, not once per fragment instance.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //新用户欢迎页展现点击统计
        MobclickAgent.onEvent(getActivity(), "newuser_exposure");
        return inflater.inflate(R.layout.fragment_new_user_welcome_start,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the views must be looked up before initEvent attaches listeners and
        // before startAnimation builds animators that target them.
        initView(view);
        initEvent();
        startAnimation();
    }

    private void initView(View view){

        vImgUserWelcomeKey = (ImageView) view.findViewById(R.id.img_user_welcome_key);
        vImgUserWelcomeLogo = (ImageView) view.findViewById(R.id.img_user_welcome_logo);
        vImgUserWelcomeHand = (ImageView) view.findViewById(R.id.img_user_welcome_hand);

        //车型选择相关
        vBtnUserWelcomeCarModelSelection = (Button) view.findViewById(R.id.btn_user_welcome_car_model_selection);
        vBtnUserWelcomeFuzzyCarSelection = (Button) view.findViewById(R.id.btn_user_welcome_car_fuzzy_selection);
        vBtnUserWelcomeOtherUserRecommend = (Button) view.findViewById(R.id.btn_user_welcome_other_user_recommend);
        vTxtUserWelcomeNotBuyCar = (TextView) view.findViewById(R.id.txt_user_welcome_not_buy_car);
    }


    private void initEvent(){

        // Listeners are attached only here, so a listener set after onViewCreated is never wired.
        if (mOnClickListener != null){
            vBtnUserWelcomeCarModelSelection.setOnClickListener(mOnClickListener);
            vBtnUserWelcomeFuzzyCarSelection.setOnClickListener(mOnClickListener);
            vBtnUserWelcomeOtherUserRecommend.setOnClickListener(mOnClickListener);
            vTxtUserWelcomeNotBuyCar.setOnClickListener(mOnClickListener);
        }
    }


    /**
     * 开始动画逻辑
     */
    private void startAnimation(){

        mAnimatorSet = new AnimatorSet();
        // Every relation is relative to the key fade: it starts after the logo scale ends, runs
        // together with the hand fade, and the key rotation starts after it ends. The timeline is
        // 0 to 800 ms for the logo scale, 800 to 1300 ms for both fades, and from 1300 ms the
        // endless rotation.
        mAnimatorSet.play(createKeyAlphaAnimation())
                .after(createLogoScaleAnimation())
                .with(createHandAlphaAnimation())
                .before(createKeyRotateAnimation());
        mAnimatorSet.start();

    }


    /**
     *  Logo缩放动画--0-1
     */
    private ObjectAnimator createLogoScaleAnimation(){

        //start Logo scaleX scaleY animation
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f);
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f);
        ObjectAnimator logoObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(vImgUserWelcomeLogo,scaleXHolder,scaleYHolder);
        logoObjectAnimator.setDuration(800);
        // The key and hand are hidden when the logo scale starts, so they cannot show before their
        // own fades begin.
        logoObjectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // INVISIBLE rather than GONE keeps their layout space, so the layout does not
                // reflow during the intro.
                vImgUserWelcomeKey.setVisibility(View.INVISIBLE);
                vImgUserWelcomeHand.setVisibility(View.INVISIBLE);
            }
        });

        return logoObjectAnimator;
    }


    /**
     *  钥匙透明度动画--0-1
     */
    private ObjectAnimator createKeyAlphaAnimation(){

        //key fade change
        ObjectAnimator keyAlphaAnimation = ObjectAnimator.ofFloat(vImgUserWelcomeKey, "alpha", 0.0f, 1.0f);
        keyAlphaAnimation.setDuration(500);
        keyAlphaAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // This undoes the hiding done by the logo animation; alpha starts at 0, so the key
                // still appears to fade in.
                vImgUserWelcomeKey.setVisibility(View.VISIBLE);
            }
        });

        return keyAlphaAnimation;
    }


    /**
     *  手指透明度动画--0-1
     */
    public ObjectAnimator createHandAlphaAnimation(){

        //hand fade change
        ObjectAnimator handAlphaAnimation = ObjectAnimator.ofFloat(vImgUserWelcomeHand,"alpha",0f,1f);
        handAlphaAnimation.setDuration(500);
        handAlphaAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // This undoes the hiding done when the logo scale started, in the same way as for
                // the key.
                vImgUserWelcomeHand.setVisibility(View.VISIBLE);

            }
        });

        return handAlphaAnimation;
    }

    /**
     *  钥匙转动动画--0-60
     */
    private ObjectAnimator createKeyRotateAnimation(){

        //key rotate animation
        //get key rotate animation object
        vImgUserWelcomeKey.setPivotX(0f);
        vImgUserWelcomeKey.setPivotY(0f);
        mKeyRotateAnimator = ObjectAnimator.ofFloat(vImgUserWelcomeKey, "rotation", 0f, 60f);
        // INFINITE with REVERSE sweeps 0 to 60 to 0 degrees, 800 ms each way, until it is
        // cancelled.
        mKeyRotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        mKeyRotateAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        mKeyRotateAnimator.setDuration(800);

        return mKeyRotateAnimator;
    }



    /**
     * Must be called before onViewCreated, since initEvent attaches the listener only at that
     * point.
     */
    public void setOnNewUserWelcomeStartClickListener(View.OnClickListener onClickListener){
        this.mOnClickListener = onClickListener;
    }


    @Override
    public void onDestroy() {

        // Cancelling the set stops whichever child is running, including the endless rotation once
        // it has begun.
        if (mAnimatorSet != null && mAnimatorSet.isStarted()){
            mAnimatorSet.cancel();
        }

        super.onDestroy();

    }

    /**
     * 启动钥匙转动动画
     */
    public void startKeyRotateAnimator(){
        // The field is null before the view is created, so earlier calls do nothing; the isStarted
        // guard keeps a sweep that is already under way from restarting at 0 degrees.
        if (mKeyRotateAnimator != null && !mKeyRotateAnimator.isStarted()){
            mKeyRotateAnimator.start();
        }
    }

    /**
     * 取消钥匙转动动画
     */
    public void cancelKeyRotateAnimator(){
        // Cancel leaves the key at whatever angle it had reached; a later startKeyRotateAnimator
        // begins the sweep again from 0 degrees.
        if (mKeyRotateAnimator != null && mKeyRotateAnimator.isRunning()){
            mKeyRotateAnimator.cancel();
        }
    }
}
