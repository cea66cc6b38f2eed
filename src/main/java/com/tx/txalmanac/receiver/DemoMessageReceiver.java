/*
 * Handles push callbacks from the Mi Push SDK. A successful register command stores the
 * registration id in preferences under "mipush_regid". A notification click with extra type "1"
 * and a non-empty url opens WebActivity above MainActivity; any other click launches the app's
 * launcher entry. The other callbacks only log or do nothing.
 */
package com.tx.txalmanac.receiver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.PreferenceHelper;
import com.tx.txalmanac.activity.MainActivity;
import com.tx.txalmanac.activity.WebActivity;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class DemoMessageReceiver extends PushMessageReceiver {
  private static final String TAG = "DemoMessageReceiver";
  private String mRegId;
  private String mTopic;
  private String mAlias;
  private String mAccount;
  private String mStartTime;
  private String mEndTime;

  @Override public void onCommandResult(Context context, MiPushCommandMessage message) {
    String command = message.getCommand();
    LogUtils.info(TAG, "onCommandResult:" + message.toString());
    List<String> arguments = message.getCommandArguments();
    // Arguments are read by position; either value is null when the list is missing or too short.
    String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
    String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);


    if ("register".equals(command)) {
      // A result code of 0 counts as success; on failure the stored id is left as it was.
      if (message.getResultCode() == 0L) {
        mRegId = cmdArg1;
        PreferenceHelper.getInstance().putString("mipush_regid",mRegId);
      }
    }
  }

  @Override
  public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    LogUtils.info(TAG, "onReceiveRegisterResult:" + message.toString());
  }

  @SuppressLint("SimpleDateFormat")
  private static String getSimpleDate() {
    // "hh" is the 12-hour hour with no AM/PM marker, so morning and evening times format the same.
    SimpleDateFormat format = new SimpleDateFormat("MM-dd hh:mm:ss");
    return format.format(new Date());
  }



  @Override public void onReceivePassThroughMessage(Context context, MiPushMessage message) {

  }

  @Override public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    LogUtils.info(TAG, "onNotificationMessageClicked:" + message.toString());
    Map<String, String> extra = message.getExtra();
    // All three conditions must hold; a missing or empty url falls through to simply opening the
    // app.
    if (extra.containsKey("type") && "1".equals(extra.get("type")) && !TextUtils.isEmpty(extra.get("url"))) {
      Intent mainIntent = new Intent();
      mainIntent.setClass(context,MainActivity.class);
      mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

      Intent webIntent = new Intent(context, WebActivity.class);
      webIntent.putExtra("jumpUrl",extra.get("url"));
      // MainActivity goes under the web page so Back lands inside the app.
      context.startActivities(new Intent[]{mainIntent,webIntent});
    }else{
      // The app's own launcher intent is used, so whichever activity the launcher opens is shown.
      Intent launcherIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
      launcherIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
      context.startActivity(launcherIntent);
    }
  }

  @Override public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    LogUtils.info(TAG, "onNotificationMessageArrived:" + message.toString());
  }
}
