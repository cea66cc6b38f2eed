/*
 * Assigns ChoosePicDialog's album and camera text views from a source view by id, and clears them
 * on unbind.
 */
package com.tx.txalmanac.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.updrv.po.lifecalendar.R;

public class ChoosePicDialog_ViewBinding implements Unbinder {
  private ChoosePicDialog target;

  public ChoosePicDialog_ViewBinding(ChoosePicDialog target, View source) {
    this.target = target;

    // Required lookups throw, naming the field, if the layout lacks the id or the view is not a
    // TextView.
    target.tvAlbum = Utils.findRequiredViewAsType(source, R.id.tv_album, "field 'tvAlbum'", TextView.class);
    target.tvCamera = Utils.findRequiredViewAsType(source, R.id.tv_camera, "field 'tvCamera'", TextView.class);
  }

  @Override
  public void unbind() {
    ChoosePicDialog target = this.target;
    // Unbinding twice throws. After the first call both view fields are null and the dialog must
    // not use them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAlbum = null;
    target.tvCamera = null;
  }
}
