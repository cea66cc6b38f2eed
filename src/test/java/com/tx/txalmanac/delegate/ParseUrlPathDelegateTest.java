package com.tx.txalmanac.delegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.tx.txalmanac.activity.RemindActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A txhl:// link copied to the clipboard opens its screen when the app comes forward, and
 * only once.
 */
@RunWith(RobolectricTestRunner.class)
public class ParseUrlPathDelegateTest {

    @Test
    public void copiedLinkOpensItsScreenOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The link sits inside surrounding text, so the delegate has to find it within the clip
        // instead of taking the whole clip as a link.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "看看 txhl://user/remind/ 的提醒"));

        ParseUrlPathDelegate delegate = new ParseUrlPathDelegate(activity);
        delegate.parse(activity, null, true);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RemindActivity.class.getName(), started.getComponent().getClassName());

        // Same delegate, same clip: the missing second start shows it does not act on a clip it
        // has already handled.
        delegate.parse(activity, null, true);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
