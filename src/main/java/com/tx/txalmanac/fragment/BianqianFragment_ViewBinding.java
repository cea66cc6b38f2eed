/*
 * Binds the note's title and content EditTexts on top of the parent binding; unbind clears them,
 * throws if they are already cleared, then releases the parent.
 */
package com.tx.txalmanac.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.updrv.po.lifecalendar.R;

public class BianqianFragment_ViewBinding extends RemindCommonFragment_ViewBinding {
    private BianqianFragment target;

    public BianqianFragment_ViewBinding(BianqianFragment target, View source) {
        super(target, source);

        this.target = target;

        target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'mEtTitle'", EditText.class);
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    }

    @Override
    public void unbind() {
        BianqianFragment target = this.target;
        // target is nulled first, so a second unbind fails here instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtTitle = null;
        target.mEtContent = null;
        super.unbind();

    }
}
