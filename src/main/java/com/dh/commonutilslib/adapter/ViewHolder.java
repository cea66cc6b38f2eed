/*
 * RecyclerView holder that caches child views by id, so repeated binding avoids repeated lookups;
 * setText and setImageResource return the holder for chained calls.
 */
package com.dh.commonutilslib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> views;
    private View itemView;
    private Context context;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.itemView = itemView;
        views = new SparseArray<>();
    }

    public static ViewHolder create(Context context, ViewGroup parent, int layoutId) {
        // The parent only supplies layout parameters; RecyclerView attaches the view itself, so
        // attachToRoot must stay false.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(context, itemView);
    }

    /**
     * 获取当前ID的View
     */
    public <T extends View> T getView(int viewId) {
        // A null lookup result is stored too, but since get returns null for it, the search
        // repeats on the next call.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: a view of the wrong type fails with ClassCastException where the result
        // is assigned.
        return (T) view;
    }

    public View getItemView() {
        return itemView;
    }

    //链式调用
    public ViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int imageId) {
        ImageView iv = getView(viewId);
        iv.setImageResource(imageId);
        return this;
    }
}
