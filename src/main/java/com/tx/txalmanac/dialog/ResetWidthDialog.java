/*
 * An abstract base for dialogs that are centered and span the screen width minus a margin, with
 * wrap-content height. The constructor calls the subclass's getLayoutId, binds views with
 * ButterKnife, sizes the window and then calls initViews. Because these hooks run from the
 * superclass constructor, subclass field initializers have not yet run when they execute.
 */
package com.tx.txalmanac.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.dh.commonutilslib.DimenUtils;
import com.tx.txalmanac.callback.DirectionListener;
import com.updrv.po.lifecalendar.R;

public abstract class ResetWidthDialog extends Dialog {

    /**
     * Stored for subclasses; this class never calls it.
     */
    protected DirectionListener callback;

    public void setCallback(DirectionListener callback) {
        this.callback = callback;
    }

    public ResetWidthDialog(Context context, int widthSubtractor) {
        super(context, R.style.MyDialogStyle);
        setupWindow(context, widthSubtractor);
    }

    public ResetWidthDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        setupWindow(context, DimenUtils.dpToPxInt(context, 40));
    }

    private void setupWindow(Context context, int widthSubtractor) {
        // The title feature has to be requested before setContentView, or Android rejects the
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // The width is screen width minus the subtractor: a 1080 px screen with the default 40dp
        // at density 3 (120 px) gives 960 px.
        params.width = DimenUtils.getScreenWidth(context) - widthSubtractor;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);

        initViews();
    }

    public abstract int getLayoutId();

    public abstract void initViews();
}
