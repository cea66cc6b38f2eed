/*
 * Static view helpers: visibility setters that skip views already in the target state, enabled
 * toggling, visibility checks, item visibility callbacks for ListView and GridView, and turning
 * off RecyclerView change animations. The single-view show, showView and hide forward to the
 * varargs versions, which accept a null array and null entries.
 */
package com.dh.commonutilslib;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;

import com.dh.commonutilslib.callback.ItemVisibilityCallback;

public class ViewUtils {

    public static void setViewEnabled(View view, boolean b) {
        // setEnabled is called only when the state actually changes.
        if (view.isEnabled() != b) {
            view.setEnabled(b);
        }
    }

    /**
     * 批量设置为GONE,已是GONE的View不再设置
     * @param views
     */
    public static void hideViews(View... views) {
        if(views != null && views.length > 0) {
            for(View view : views) {
                if(view != null && view.getVisibility() != View.GONE) {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 批量设置为INVISIBLE,已是INVISIBLE的View不再设置
     * @param views
     */
    public static void makeViewsInvisible(View... views) {
        if(views != null && views.length > 0) {
            for(View view : views) {
                if(view != null && view.getVisibility() != View.INVISIBLE) {
                    view.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * 批量设置为VISIBLE,已是VISIBLE的View不再设置
     * @param views
     */
    public static void showViews(View... views) {
        if(views != null && views.length > 0) {
            for(View view : views) {
                if(view != null && view.getVisibility() != View.VISIBLE) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public static void show(View view) {
        showViews(view);
    }

    public static void showView(View view) {
        showViews(view);
    }

    public static void hide(View view) {
        hideViews(view);
    }

    /**
     * INVISIBLE counts as not visible here and also fails isGone.
     */
    public static boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    public static boolean isGone(View view) {
        return view.getVisibility() == View.GONE;
    }

    /**
     * Acts only on GridView and ListView; other parents, RecyclerView included, are ignored.
     * Positions are adapter positions, and the child index is the position minus the first visible
     * one. For example, with first visible 10 and newVisiblePosition 12, child 2 is used. An old
     * position of -1 means none. The old item is reported invisible only when it is on screen and
     * differs from the new one. Callbacks fire only for views whose tag is set, and a null
     * callback is allowed.
     */
    public static void notifyItemVisibility(ViewGroup parentView, int newVisiblePosition, int oldVisiblePosition, ItemVisibilityCallback callback) {
        if(parentView instanceof GridView || parentView instanceof ListView) {
            AbsListView absListView = (AbsListView)parentView;
            int topPosition = absListView.getFirstVisiblePosition();
            int bottomPosition = absListView.getLastVisiblePosition();
            if(oldVisiblePosition != -1){
                if(oldVisiblePosition >= topPosition && oldVisiblePosition <= bottomPosition && oldVisiblePosition != newVisiblePosition) {
                    View oldView = absListView.getChildAt(oldVisiblePosition - topPosition);
                    if(oldView != null && oldView.getTag() != null) {
                        if(callback != null) {
                            callback.onItemInvisible(oldView, oldVisiblePosition);
                        }
                    }
                }
            }
            if(newVisiblePosition >= topPosition && newVisiblePosition <= bottomPosition) {
                View newVisibleView = absListView.getChildAt(newVisiblePosition - topPosition);
                if(newVisibleView != null && newVisibleView.getTag() != null) {
                    if(callback != null) {
                        callback.onItemVisible(newVisibleView, newVisiblePosition);
                    }
                }
            }
        }
    }

    /**
     * Throws if the RecyclerView has no animator or one that is not a SimpleItemAnimator. With
     * change animations off, notifyItemChanged rebinds items in place without a cross-fade.
     */
    public static void disableChangeAnimation(RecyclerView rv) {
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
    }

}
