/*
 * Looks up the progress bar in the given view and assigns it to DataUpgradeActivity's field;
 * findRequiredViewAsType fails if the view is absent or not a ProgressBar.
 */
package com.tx.txalmanac;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.tx.txalmanac.activity.BaseActivity_ViewBinding;
import com.updrv.po.lifecalendar.R;

public class DataUpgradeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DataUpgradeActivity target;

  public DataUpgradeActivity_ViewBinding(DataUpgradeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mPbDataUpgrade = Utils.findRequiredViewAsType(source, R.id.progressbar_data_upgrade, "field 'mPbDataUpgrade'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    DataUpgradeActivity target = this.target;
    // A second unbind throws, since the target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPbDataUpgrade = null;

    super.unbind();
  }
}
