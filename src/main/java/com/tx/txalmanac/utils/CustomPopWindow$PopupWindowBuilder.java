package com.tx.txalmanac.utils;

import android.content.Context;
import android.view.View;

public class CustomPopWindow$PopupWindowBuilder{
        private CustomPopWindow popWindow;

        /**
         * Each builder owns one CustomPopWindow; build() creates its PopupWindow.
         */
        public CustomPopWindow$PopupWindowBuilder(Context context) {

            popWindow = new CustomPopWindow(context);

        }

        public CustomPopWindow$PopupWindowBuilder setContentView(View contentView){
            popWindow.contentView = contentView;
            // -1 makes the given view be used instead of a layout being inflated.
            popWindow.layoutId = -1;
            return this;
        }

        public CustomPopWindow build() {
            popWindow.createPopupWindow();
            return popWindow;
        }
    }
