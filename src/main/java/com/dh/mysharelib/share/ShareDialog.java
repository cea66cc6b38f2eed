/*
 * Builds a bottom-anchored dialog that shows four share targets in a four-column grid and reports
 * which one the user taps. The constructor applies the dialog style and runs initViews, which
 * inflates the layout, sizes the window, fills the grid from buildShareItems and wires the clicks.
 * A tap passes the tapped item's title to the ResultCallback set through setShareListener, and the
 * cancel label only dismisses the dialog.
 */
package com.dh.mysharelib.share;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dh.commonlibrary.BaseApplication;
import com.dh.commonutilslib.DimenUtils;
import com.dh.commonutilslib.adapter.CommonAdapter;
import com.dh.commonutilslib.adapter.OnItemClickListener;
import com.dh.commonutilslib.adapter.ViewHolder;
import com.dh.commonutilslib.decoration.GridSpacingItemDecoration;
import com.dh.mysharelib.DrawableRes;
import com.dh.mysharelib.IdRes;
import com.dh.mysharelib.LayoutRes;
import com.dh.mysharelib.StringRes;
import com.dh.mysharelib.StyleRes;
import com.dh.mysharelib.b.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends Dialog {
    RecyclerView shareRecyclerView;
    TextView cancelView;
    /**
     * Stays null until setShareListener is called, and taps on grid items do nothing while it is
     * null. The click handler reads it at tap time, so it can be set or replaced after
     * construction.
     */
    ResultCallback shareListener;
    public void setShareListener(ResultCallback<?> shareListener) {
        this.shareListener = shareListener;
    }

    public ShareDialog(Context context) {
        // initViews runs inside the constructor, so every view and listener exists before the
        // caller can show the dialog.
        super(context, StyleRes.sharedialogStyle1);
        initViews(context);
    }
    private void initViews(final Context context) {
        setContentView(LayoutRes.layout_share_window);
        setCanceledOnTouchOutside(true);
        shareRecyclerView = (RecyclerView) findViewById(IdRes.recyclerView_share);
        cancelView = (TextView) findViewById(IdRes.tv_share_cancel);

        // Anchors the window to the bottom edge. The width and height set below take effect only
        // once the changed attributes are written back with setAttributes.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(StyleRes.PopupMenuAnimation3);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        // The adapter and the click handler share this one list, so a click position maps directly
        // to the item drawn there.
        final List<ShareItem> list = buildShareItems();

        shareRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // Spacing is given in dp and converted to pixels so the gaps scale with screen density.
        int i = DimenUtils.dp2px(context, 25.0F);
        shareRecyclerView.addItemDecoration(new GridSpacingItemDecoration(i,i,i,0, DimenUtils.dp2px(getContext(),10.0F),0));
        CommonAdapter<ShareItem> adapter = new CommonAdapter<ShareItem>(getContext(), LayoutRes.item_share,list) {
            @Override
            protected void convert(ViewHolder viewHolder, ShareItem shareItem, int position) {
                viewHolder.setText(IdRes.tv_share_name,shareItem.getTitle());
                viewHolder.setImageResource(IdRes.iv_share_icon, shareItem.getIconResId());
            }
        };
        shareRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                if (shareListener != null){
                    // Reports the item by its display title, so the receiver has to match on that
                    // same resource string. The dialog stays open after a tap.
                    shareListener.onResult(list.get(position).getTitle());
                }
            }
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Returns four entries in fixed order: wx, wx_friends, qq and qzone, each pairing a
     * string-resource title with an icon id. Titles are read through
     * BaseApplication.getInstance(), so the application instance must already exist when the
     * dialog is constructed.
     */
    private List<ShareItem> buildShareItems(){
        List<ShareItem> list = new ArrayList<>();
        ShareItem item1 = new ShareItem();
        item1.setTitle(BaseApplication.getInstance().getString(StringRes.wx));
        item1.setIconResId(DrawableRes.icon_weixin);
        list.add(item1);

        ShareItem item2 = new ShareItem();
        item2.setTitle(BaseApplication.getInstance().getString(StringRes.wx_friends));
        item2.setIconResId(DrawableRes.icon_wx_circle);
        list.add(item2);

        ShareItem item3 = new ShareItem();
        item3.setTitle(BaseApplication.getInstance().getString(StringRes.qq));
        item3.setIconResId(DrawableRes.icon_qq);
        list.add(item3);

        ShareItem item4 = new ShareItem();
        item4.setTitle(BaseApplication.getInstance().getString(StringRes.qzone));
        item4.setIconResId(DrawableRes.icon_qzone);
        list.add(item4);

        return list;
    }
}
