package com.tx.txalmanac.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.updrv.po.lifecalendar.R;

/**
 * Binds JieRiFragment's holiday ListView from the inflated layout and releases it on unbind.
 */
public class JieRiFragment_ViewBinding extends BaseFragment_ViewBinding {
  private JieRiFragment target;

  public JieRiFragment_ViewBinding(JieRiFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView_jiari, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    JieRiFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;

    super.unbind();
  }
}
