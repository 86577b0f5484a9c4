/*
 * Caches child-view lookups per parent in a SparseArray stored as the parent's tag, so repeated
 * findCachedView calls with the same id skip findViewById.
 */
package com.lorvalix.taocheapp.util;

import android.util.SparseArray;
import android.view.View;

public class ViewCacheUtils {
    public static <T extends View> T findCachedView(View parentView, int id){
        // The parent's tag must be unset or already this SparseArray; any other tag object throws
        // ClassCastException here.
        SparseArray<View> viewHolder = (SparseArray<View>) parentView.getTag();
        if(viewHolder==null){
            viewHolder = new SparseArray<>();
            parentView.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null){               //如果缓存里面没有，那么久调用findViewById来获得元素
            childView = parentView.findViewById(id);
            viewHolder.put(id,childView);
        }
        // Unchecked cast: a T that does not match the view's real type fails at the caller.
        return (T) childView;   //返回id对应的view
    }
}
