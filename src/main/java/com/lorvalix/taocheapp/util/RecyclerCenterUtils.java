/*
 * Finds which attached child of a RecyclerView covers the list's center line, horizontally or
 * vertically, by comparing on-screen coordinates from getLocationOnScreen. The find and position
 * methods scan children in child order and return the first one that isAtCenterX or isAtCenterY
 * accepts, either as the View or as its adapter position. Only laid-out children are checked, so
 * the answer follows the current scroll state.
 */
package com.lorvalix.taocheapp.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 获取recycleview指定item
 */
public class RecyclerCenterUtils {
    /**
     * Returns null when the list is empty or when the center line falls in a gap between items.
     */
    public static View findChildAtCenterX(RecyclerView recyclerView){
        int lastCount = recyclerView.getChildCount();
        if(lastCount>0){
            for (int childIndex = 0; childIndex < lastCount; childIndex++) {
                View child = recyclerView.getChildAt(childIndex);
                boolean isChildAtCenter = isAtCenterX(recyclerView,child);
                if (isChildAtCenter){
                    return child;
                }
            }
        }
        return null;
    }
    /**
     * Gives NO_POSITION both for an empty list and when no child covers the center.
     */
    public static int getCenterXPosition(RecyclerView recyclerView)
    {
        int lastCount = recyclerView.getChildCount();
        if(lastCount>0) {
            for (int childIndex = 0; childIndex < lastCount; childIndex++) {
                View child = recyclerView.getChildAt(childIndex);
                boolean isChildAtCenter = isAtCenterX(recyclerView, child);
                if (isChildAtCenter) {
                    return recyclerView.getChildAdapterPosition(child);
                }
            }
            return RecyclerView.NO_POSITION;
        }
        return RecyclerView.NO_POSITION;
    }
    public static View findChildAtCenterY(RecyclerView recyclerView){
        int lastCount = recyclerView.getChildCount();
        if(lastCount>0){
            for (int childIndex = 0; childIndex < lastCount; childIndex++) {
                View child = recyclerView.getChildAt(childIndex);
                boolean isChildAtCenter = isAtCenterY(recyclerView,child);
                if (isChildAtCenter){
                    return child;
                }
            }
        }
        return null;
    }
    public static int getCenterYPosition(RecyclerView recyclerView)
    {
        int lastCount = recyclerView.getChildCount();
        if(lastCount>0) {
            for (int childIndex = 0; childIndex < lastCount; childIndex++) {
                View child = recyclerView.getChildAt(childIndex);
                boolean isChildAtCenter = isAtCenterY(recyclerView, child);
                if (isChildAtCenter) {
                    return recyclerView.getChildAdapterPosition(child);
                }
            }
            return RecyclerView.NO_POSITION;
        }
        return RecyclerView.NO_POSITION;
    }
    public static boolean isAtCenterX(RecyclerView recyclerView ,View child){
        boolean centerFlag = false;
        int lastCount = recyclerView.getChildCount();
        int[] outParentLocation = new int[2];
        int[] outChildLocation = new int[2];
        recyclerView.getLocationOnScreen(outParentLocation);
        int width = recyclerView.getWidth();
        // Example: a list at screen x 0 with width 1081 gives center 540, because of integer
        // division. A child at x 400 with width 300 spans 400..700 and matches. The bounds are
        // inclusive, so two children meeting exactly at 540 both match, and the callers take the
        // first in child order.
        int xCenter = outParentLocation[0] + width / 2;                  //Recyclerview中心位置点
        // With no children this returns false without looking at the given child.
        if (lastCount > 0) {

            child.getLocationOnScreen(outChildLocation);
            boolean result = (outChildLocation[0] <= xCenter) && (outChildLocation[0] + child.getWidth() >= xCenter);  //判断item是否在recyclerview中央
            if (result) {
                centerFlag = true;
            }
        }
        return centerFlag;
    }
    public static boolean isAtCenterY(RecyclerView recyclerView ,View child){
        boolean centerFlag = false;
        int lastCount = recyclerView.getChildCount();
        int[] outParentLocation = new int[2];
        int[] outChildLocation = new int[2];
        recyclerView.getLocationOnScreen(outParentLocation);
        int height = recyclerView.getHeight();
        // The same inclusive test as isAtCenterX, applied to top and height.
        int yCenter = outParentLocation[1] + height / 2;                  //Recyclerview中心位置点
        if (lastCount > 0) {

            child.getLocationOnScreen(outChildLocation);
            boolean result = (outChildLocation[1] <= yCenter) && (outChildLocation[1] + child.getHeight() >= yCenter);  //判断item是否在recyclerview中央
            if (result) {
                centerFlag = true;
            }
        }
        return centerFlag;
    }
}
