/*
 * Reads the screen size when it is built. The context must not be null, and it is used to get the
 * WindowManager's default display.
 */
package com.tx.txalmanac.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public class PopupWindowList {
    private Context context;
    //屏幕宽度
    private int screenWidth;
    //屏幕高度
    private int screenHeight;



    public PopupWindowList(Context context){
        if (context == null){
            throw new IllegalArgumentException("context can not be null");
        }

        this.context = context;
        measureScreen();
    }

    /**
     * 获取屏幕宽高
     */
    public void measureScreen(){
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        // A reported 0 leaves the stored value unchanged, which is 0 on the first call.
        if (point.x != 0){
            screenWidth = point.x;
        }

        if (point.y != 0){
            screenHeight = point.y;
        }
    }


}
