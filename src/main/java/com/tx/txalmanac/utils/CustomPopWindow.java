/*
 * Wraps a PopupWindow that is set up through a builder. The builder stores a content view on a new
 * instance, and build() creates the PopupWindow from the stored options. Sentinel values of -1
 * mean an option is left at the PopupWindow default. The show methods and dismiss do nothing until
 * build() has created the window, and they return the wrapper so calls can be chained.
 */
package com.tx.txalmanac.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class CustomPopWindow {

    private Context context;


    private int width;
    private int height;
    //是否具有获取焦点的能力，默认为true
    private boolean focusable = true;
    //是否点击外部可以消失
    private boolean outsideTouchable = true;

    private PopupWindow popupWindow;

    //popupWindow的内容视图
    View contentView;

    /**
     * Only inflated when contentView is null; setContentView resets it to -1 so the given view
     * wins.
     */
    int layoutId = -1;

    private int animationStyle = -1;

    private boolean clippingEnabled = true;
    private  boolean ignoreCheekPress = false;

    private int inputMethodMode = -1;
    private int softInputMode = -1;
    private boolean touchable = true;

    private PopupWindow.OnDismissListener onDismissListener;

    private View.OnTouchListener touchListener;

    /**
     * Package-private, so callers go through PopupWindowBuilder.
     */
    CustomPopWindow(Context context){
        this.context = context;
    }


    /**
     * 在指定view下方显示
     * @param anchorView
     * @param offsetX
     * @param offsetY
     */
    public CustomPopWindow showAsDropDown(View anchorView,int offsetX,int offsetY){
        // Does nothing before build() has created the window.
        if (popupWindow != null){
            popupWindow.showAsDropDown(anchorView,offsetX,offsetY);
        }
        return this;
    }


    public CustomPopWindow showAtLocation(View parent,int gravity,int offsetX, int offsetY) {
        if (popupWindow != null) {
            popupWindow.showAtLocation(parent, gravity, offsetX, offsetY);
        }
        return this;
    }


    /**
     * Each -1 field or null listener is skipped, so the PopupWindow keeps its own default for it.
     */
    private void applyOptions(PopupWindow popupWindow) {
        popupWindow.setClippingEnabled(this.clippingEnabled);

        if (this.ignoreCheekPress) {
            popupWindow.setIgnoreCheekPress();
        }

        if (this.inputMethodMode != -1) {
            popupWindow.setInputMethodMode(this.inputMethodMode);
        }

        if (this.softInputMode != -1) {
            popupWindow.setSoftInputMode(this.softInputMode);
        }

        if (this.onDismissListener != null) {
            popupWindow.setOnDismissListener(this.onDismissListener);
        }

        if (this.touchListener != null) {
            popupWindow.setTouchInterceptor(this.touchListener);
        }

        popupWindow.setTouchable(touchable);
    }


    final PopupWindow createPopupWindow(){
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(layoutId, null);
        }

        // If either size is 0, both dimensions are wrapped to the content.
        if (width == 0 || height == 0){
            popupWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        }else {
            popupWindow = new PopupWindow(contentView,width,height);
        }

        if (this.animationStyle != -1) {
            popupWindow.setAnimationStyle(this.animationStyle);
        }
        applyOptions(popupWindow);
        popupWindow.setFocusable(this.focusable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(this.outsideTouchable);

        // A measure spec of 0 is UNSPECIFIED, so the content reports its natural size. That size
        // is then kept in width and height, so a later createPopupWindow call uses these exact
        // values instead of wrapping.
        if (width == 0 || height == 0) {
            popupWindow.getContentView().measure(0,0);
            width = popupWindow.getContentView().getMeasuredWidth();
            height = popupWindow.getContentView().getMeasuredHeight();
        }
        popupWindow.update();
        return popupWindow;
    }





    /**
     * 关闭
     */
    public void dismiss(){
        if (popupWindow != null){
            popupWindow.dismiss();
        }
    }

    public static class PopupWindowBuilder{
        private CustomPopWindow popWindow;

        public PopupWindowBuilder(Context context) {

            popWindow = new CustomPopWindow(context);

        }

        public PopupWindowBuilder setContentView(View contentView){
            popWindow.contentView = contentView;
            popWindow.layoutId = -1;
            return this;
        }

        public CustomPopWindow build() {
            // The window is created here, so options must be set before build; later changes to
            // the fields do not reach this PopupWindow.
            popWindow.createPopupWindow();
            return popWindow;
        }
    }
}
