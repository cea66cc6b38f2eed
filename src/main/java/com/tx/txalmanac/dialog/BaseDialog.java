/*
 * Base dialog with MyDialogStyle and no title bar; its constructor inflates the subclass layout,
 * binds views with ButterKnife and then calls initView. Because setup runs inside the super
 * constructor, subclass overrides of getLayoutId and initView run before the subclass's own field
 * initializers and constructor body.
 */
package com.tx.txalmanac.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import butterknife.ButterKnife;

import com.tx.txalmanac.callback.DirectionListener;
import com.updrv.po.lifecalendar.R;

public abstract class BaseDialog extends Dialog {

    /**
     * Set through setListener; this class never reads it.
     */
    protected DirectionListener listener;

    public abstract int getLayoutId();

    public abstract void initView();

    public BaseDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        setup();
    }

    public void setListener(DirectionListener listener) {
        this.listener = listener;
    }

    private void setup() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
    }
}
