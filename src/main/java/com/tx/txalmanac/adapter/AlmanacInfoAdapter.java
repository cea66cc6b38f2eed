package com.tx.txalmanac.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tx.txalmanac.bean.User;

import java.util.List;

/**
 * State shared by the almanac info rows and their click listeners (AlmanacInfoAdapter$1..$12):
 * the chosen state of each activity type, the selected fortune tab, and the user whose fortune
 * is shown. The rows themselves are built by subclasses.
 */
public abstract class AlmanacInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the header action click and item clicks with the adapter position.
     */
    public interface OnItemClickListener {
        void onActionClick();

        void onItemClick(View view, int position);

        void onItemSecondaryClick(View view, int position);
    }

    /**
     * Told the kind of content now shown (2 without users, 3 with) and the selected tab.
     */
    public interface OnChangedListener {
        void onChanged(int type, int position);
    }

    Activity activity;
    Context context;

    /**
     * The user whose fortune rows are shown; null when none is chosen.
     */
    User user;
    List<User> users;

    OnItemClickListener clickListener;
    OnChangedListener changeListener;

    /**
     * Per activity type (marry, kaiye, banjia, all): 0, 1 or 2, set by the state buttons.
     */
    int marryState;
    int kaiyeState;
    int banjiaState;
    int allState;

    /**
     * Position reported with item clicks, and the selected fortune tab (0 to 3).
     */
    int position;
    int selectedPosition;
}
