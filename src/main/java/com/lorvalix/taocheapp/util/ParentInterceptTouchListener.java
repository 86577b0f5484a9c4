/*
 * Touch listener that lets a view keep horizontal drags and hands vertical drags to its ancestors.
 * It toggles requestDisallowInterceptTouchEvent on the view's parent by comparing the gesture's
 * accumulated horizontal and vertical travel. It always returns false, so the view still receives
 * and handles every event itself.
 */
package com.lorvalix.taocheapp.util;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 监听事件传递给上级
 */
public class ParentInterceptTouchListener implements View.OnTouchListener {
    private float downX = 0f;
    private float downY = 0f;
    private ViewGroup parent;
    private boolean horizontalSwipe = true;                      //这个变量控制是否拦截左右滑动的问题
    private float totalDeltaX =0;
    private float totalDeltaY =0;
    /**
     *构造方法
     */
    public ParentInterceptTouchListener(ViewGroup parent){
        this.parent = parent;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        switch (motionEvent.getAction()){
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //将事件全部交给父类
                if(horizontalSwipe){
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            // No break on purpose: the totals are zero, so dis is 0 and the gesture starts as
            // horizontal, blocking the parent from the first touch.
            case MotionEvent.ACTION_DOWN:
                totalDeltaX = 0f;
                totalDeltaY = 0f;
                downX = x;
                downY = y;
                //按下后继续执行移动的判断
            case MotionEvent.ACTION_MOVE:
                float deltaX = Math.abs(x - downX);
                float deltaY = Math.abs(y - downY);
                totalDeltaX += deltaX;
                totalDeltaY += deltaY;

                float dis = totalDeltaX - totalDeltaY;      //XY移动的距离差
                // Example: totals of 10 and 2 give dis 8, so the gesture is horizontal and the
                // reference point moves. A next step of 2 and 18 makes the totals 12 and 20, so
                // dis is -8 and the parent may intercept. The reference point moves only in the
                // horizontal branch.
                if(dis>0||Math.abs(dis)<5e-05F){              //以左右移动为主时禁止父容器拦截
                    horizontalSwipe = true;
                    downX = x;
                    downY = y;
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    horizontalSwipe = false;
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }

                break;
        }
        return false;
    }


}
