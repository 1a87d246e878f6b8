/*
 * LinearLayoutManager variant tuned for D-pad focus. Horizontal scrolling stays off until
 * horizontalScrollEnabled is set, and a failed rightward focus search falls back to the first
 * attached child. IndexOutOfBoundsException during layout is printed instead of being thrown.
 */
package com.zensatro.livestream.iptv.vod;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * @FileName：com.zensatro.livestream.iptv.vod.MyLinearLayoutManager.java
 * @Description：自己定义一个 LinearLayoutManager
 */
public class MyLinearLayoutManager extends LinearLayoutManager {
    /**
     * Defaults to false, so canScrollHorizontally returns false until this is set, even if the
     * orientation is horizontal.
     */
    public boolean horizontalScrollEnabled;   // 是否允许横向水平滚动

    @Override
    public boolean canScrollHorizontally() {
        return super.canScrollHorizontally() && horizontalScrollEnabled;
    }

    @Nullable
    @Override
    public View onFocusSearchFailed(@NonNull View focused, int focusDirection, @NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state) {
        View result = super.onFocusSearchFailed(focused, focusDirection, recycler, state);
        // 判断是否查找到,查找到之后请求焦点
        if (result != null) {
            // The view found by the parent gets focus here as well as being returned.
            result.requestFocus();
        } else {
            // 没有找到下一个View且方向向右,则返回第一项
            if (focusDirection == View.FOCUS_RIGHT) {
                // getChildAt(0) is the first attached child, not necessarily adapter position 0,
                // and is null when none are attached; it is returned without requesting focus.
                return getChildAt(0);
            }
        }
        return result;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes a null Context to LinearLayoutManager, which starts in vertical orientation; being
     * protected, only subclasses or same-package code can create it.
     */
    protected MyLinearLayoutManager() {
        super(null);
    }
}
