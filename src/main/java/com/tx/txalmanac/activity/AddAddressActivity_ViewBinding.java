/*
 * Binds AddAddressActivity's hot-city RecyclerView field and sends clicks on the search layout to
 * target.onClick through a debouncing listener. unbind clears the field and the listener, then the
 * base bindings, and it throws if called a second time.
 */
package com.tx.txalmanac.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.updrv.po.lifecalendar.R;

public class AddAddressActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddAddressActivity target;

  private View viewSearch;

  public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRVHotCity = Utils.findRequiredViewAsType(source, R.id.recyclerView_hot_city, "field 'mRVHotCity'", RecyclerView.class);
    View view;
    // The description string only appears in the exception thrown when the required view is
    // missing.
    view = Utils.findRequiredView(source, R.id.layout_search, "method 'onClick'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRVHotCity = null;

    // The listener is detached so the view no longer calls back into the unbound activity.
    viewSearch.setOnClickListener(null);
    viewSearch = null;

    super.unbind();
  }
}
