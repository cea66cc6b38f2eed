/*
 * Opens the share sheet of a ShareController for a link page, picks the QQ target by its label,
 * and expects the sheet to close and a toast to report the failure. The page's title, subtitle and
 * URL go in through a BaseShareConfig of type LINK before show. The failure toast appears only
 * after the main looper runs its pending tasks, so the test idles the looper before reading the
 * toast.
 */
package com.dh.mysharelib.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.dh.commonlibrary.BaseApplication;
import com.dh.commonutilslib.ToastViewIds;
import com.dh.mysharelib.StringRes;
import com.dh.mysharelib.config.BaseShareConfig;
import com.dh.mysharelib.share.SHARE_TYPE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing a page: the share sheet opens, the picked target closes it and gets the page as a link;
 * with no QQ client on the device the QQ share reports its failure.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ShareControllerTest {

    @Test
    public void qqLinkShareWithoutQqReportsTheFailure() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The two strings are passed as the QQ and WeChat app ids the controller is built with.
        ShareController controller = new ShareController(activity, "qq-app-id", "wx-app-id");
        BaseShareConfig config = new BaseShareConfig();
        config.setShare_type(SHARE_TYPE.LINK);
        config.setShareTitle("今日黄历");
        config.setShareSubtitle("宜出行");
        config.setShareUrl("https://page.example/almanac");
        controller.setShareConfig(config);

        // The sheet is a Dialog, so ShadowDialog.getLatestDialog finds it.
        controller.show();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());

        // The target is chosen by the text of the StringRes.qq label, the same way the sheet names
        // it.
        controller.shareTo(activity.getString(StringRes.qq));
        // The sheet closes as soon as a target is picked, before the share's outcome is known.
        assertFalse(sheet.isShowing());
        // The failure toast is posted to the main looper, so it shows only after the looper idles.
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = (TextView) ShadowToast.getLatestToast().getView().findViewById(ToastViewIds.toastMessage);
        // The expected text is the share-failed string followed by ":QQ is not available".
        assertEquals(activity.getString(StringRes.s_share_failed) + ":QQ is not available", message.getText().toString());
    }
}
