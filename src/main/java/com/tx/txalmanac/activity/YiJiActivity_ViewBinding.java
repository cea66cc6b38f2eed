/*
 * Binds YiJiActivity's list view from the inflated layout to its field and clears it on unbind,
 * leaving inherited views to the base binding. Binding throws if the list id is missing, and
 * calling unbind a second time throws.
 */
package com.tx.txalmanac.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.updrv.po.lifecalendar.R;

public class YiJiActivity_ViewBinding
        extends BaseActivity_ViewBinding
{
    private YiJiActivity target;

    public YiJiActivity_ViewBinding(YiJiActivity paramYiJiActivity, View paramView)
    {
        super(paramYiJiActivity, paramView);
        this.target = paramYiJiActivity;
        paramYiJiActivity.mListView = Utils.findRequiredViewAsType(paramView, R.id.listView_yiji, "field 'mListView'", ListView.class);
    }

    @Override
    public void unbind()
    {
        YiJiActivity localYiJiActivity = this.target;
        if (localYiJiActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        localYiJiActivity.mListView = null;
        super.unbind();
    }
}
