/*
 * Binds AudioListFragment's list view to mLv on construction. unbind clears that field and then
 * the parent binding, and a second unbind throws IllegalStateException.
 */
package com.tx.txalmanac.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.updrv.po.lifecalendar.R;

public class AudioListFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AudioListFragment target;

  public AudioListFragment_ViewBinding(AudioListFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mLv = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mLv'", ListView.class);
  }

  @Override
  public void unbind() {
    AudioListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLv = null;

    super.unbind();
  }
}
