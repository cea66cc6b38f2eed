/*
 * Fills MainActivity's three bound view fields from the inflated layout. Each lookup is required,
 * so a missing view fails at bind time, and the bar and frame must also have the expected types.
 * unbind clears those fields and its own target; a second call throws IllegalStateException.
 */
package com.tx.txalmanac.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.chaychan.library.BottomBarLayout;
import com.updrv.po.lifecalendar.R;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        super( target, source );

        this.target = target;

        target.mBottomBarLayout = (BottomBarLayout) Utils.findRequiredViewAsType( source, R.id.main_tab_group, "field 'mBottomBarLayout'", BottomBarLayout.class );
        target.mFrameLayout = (FrameLayout) Utils.findRequiredViewAsType( source, R.id.layout_container, "field 'mFrameLayout'", FrameLayout.class );
        target.mLine = Utils.findRequiredView( source, R.id.view, "field 'mLine'" );
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if(target == null) {
            throw new IllegalStateException( "Bindings already cleared." );
        } else {
            // The target is cleared first, so a repeated unbind reaches the throw above.
            this.target = null;
            target.mBottomBarLayout = null;
            target.mFrameLayout = null;
            target.mLine = null;

            super.unbind();
        }
    }
}
