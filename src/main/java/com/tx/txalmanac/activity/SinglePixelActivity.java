/*
 * Activity whose window shrinks to a single pixel in the top-left corner and which hands itself to
 * KeepAliveManager on creation. When it is destroyed and UrlRouter reports the package as not
 * running, it starts MainActivity in a new task.
 */
package com.tx.txalmanac.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.mobstat.IIgnoreAutoTrace;
import com.dh.commonutilslib.LogUtils;
import com.tx.txalmanac.utils.KeepAliveManager;
import com.tx.txalmanac.utils.UrlRouter;

public class SinglePixelActivity extends AppCompatActivity implements IIgnoreAutoTrace {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.info("dh", "onCreate--->启动1像素保活");
        Window window = getWindow();
        // Gravity top-left with x and y of 0 pins the window to the corner, and a width and height
        // of 1 make it cover one pixel.
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.height = 1;
        params.width = 1;
        window.setAttributes(params);
        //把1像素Activity交给保活管理器
        KeepAliveManager.getInstance().setPixelActivity(this);
    }

    @Override
    protected void onDestroy() {
        LogUtils.info("dh", "onDestroy--->1像素保活被终止");
        // If the app is still running, the activity just ends with no restart.
        if (!UrlRouter.isAppRunning(this, this.getPackageName())) {
            //应用不在运行时重新打开主页面
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            LogUtils.error("dh", "SinglePixelActivity---->APP被干掉了，我要重启它");
        }
        super.onDestroy();
    }
}
