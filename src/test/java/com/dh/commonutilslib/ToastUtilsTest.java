/*
 * Checks that ToastUtils.show puts the message into the TextView with id ToastViewIds.toastMessage
 * in its custom toast view, and that it picks the duration from the message: the four-character
 * message gets LENGTH_SHORT and the fourteen-character one gets LENGTH_LONG.
 */
package com.dh.commonutilslib;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A toast shows its message in the app's toast layout, briefly when it is short. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToastUtilsTest {

    @Test
    public void showsMessageInToastLayout() {
        Application app = RuntimeEnvironment.getApplication();
        ToastUtils.show(app, "保存成功");
        Toast toast = ShadowToast.getLatestToast();
        // The message is looked up inside the toast's own view, so the test fails if the toast
        // does not use that layout.
        assertEquals("保存成功", ((TextView) toast.getView().findViewById(ToastViewIds.toastMessage)).getText().toString());
        assertEquals(Toast.LENGTH_SHORT, toast.getDuration());

        // ShadowToast.getLatestToast returns this second toast, so only its duration is checked.
        ToastUtils.show(app, "网络连接失败，请检查网络设置");
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }
}
