/*
 * Connects YiJiCategoryActivity's list, two tab labels and two underline views to the layout, and
 * routes clicks on both labels to the activity's onClick. Each label view is also kept in its own
 * field so that unbind can detach its listener. Unbind then nulls every bound field before the
 * base class clears the inherited ones. Binding throws if any required id is missing, and calling
 * unbind twice throws.
 */
package com.tx.txalmanac.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.updrv.po.lifecalendar.R;

public class YiJiCategoryActivity_ViewBinding
        extends BaseActivity_ViewBinding
{
    private YiJiCategoryActivity target;
    private View yiView;
    private View jiView;

    public YiJiCategoryActivity_ViewBinding(final YiJiCategoryActivity paramYiJiCategoryActivity, View paramView)
    {
        super(paramYiJiCategoryActivity, paramView);
        this.target = paramYiJiCategoryActivity;
        paramYiJiCategoryActivity.mListView = Utils.findRequiredViewAsType(paramView, R.id.listView_category, "field 'mListView'", ListView.class);
        // One lookup serves both the field and the click listener, which is why the description
        // names both.
        View localView = Utils.findRequiredView(paramView, R.id.tv_category_yi, "field 'mTvYi' and method 'onClick'");
        paramYiJiCategoryActivity.mTvYi = Utils.castView(localView, R.id.tv_category_yi, "field 'mTvYi'", TextView.class);
        this.yiView = localView;
        // DebouncingOnClickListener ignores further clicks on any such listener until a posted
        // re-enable runs on the main thread, so a second quick tap does not start a second reload.
        localView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View paramAnonymousView)
            {
                paramYiJiCategoryActivity.onClick(paramAnonymousView);
            }
        });
        // localView is reused for the second label.
        localView = Utils.findRequiredView(paramView, R.id.tv_category_ji, "field 'mTvJi' and method 'onClick'");
        paramYiJiCategoryActivity.mTvJi = Utils.castView(localView, R.id.tv_category_ji, "field 'mTvJi'", TextView.class);
        this.jiView = localView;
        localView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View paramAnonymousView)
            {
                paramYiJiCategoryActivity.onClick(paramAnonymousView);
            }
        });
        paramYiJiCategoryActivity.mViewLineYi = Utils.findRequiredView(paramView, R.id.view_line_yi, "field 'mViewLineYi'");
        paramYiJiCategoryActivity.mViewLineJi = Utils.findRequiredView(paramView, R.id.view_line_ji, "field 'mViewLineJi'");
    }

    @Override
    public void unbind()
    {
        YiJiCategoryActivity localYiJiCategoryActivity = this.target;
        if (localYiJiCategoryActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        localYiJiCategoryActivity.mListView = null;
        localYiJiCategoryActivity.mTvYi = null;
        localYiJiCategoryActivity.mTvJi = null;
        localYiJiCategoryActivity.mViewLineYi = null;
        localYiJiCategoryActivity.mViewLineJi = null;
        // Listeners are removed before the view references are dropped, so the views no longer
        // call into the unbound activity.
        this.yiView.setOnClickListener(null);
        this.yiView = null;
        this.jiView.setOnClickListener(null);
        this.jiView = null;
        super.unbind();
    }
}
