package com.tx.txalmanac.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

/** Drives screens as a user does: start with the app's intent, wait for loads, find a shown text. */
public final class Screens {
    private Screens() {
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) throws Exception {
        com.tx.txalmanac.account.AppDriver.resetLibraryState();
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(0);
        return activity;
    }

    /** The activity the screen started last, past the host's permission screen. */
    static Intent next(Activity activity) {
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        assertNotNull("an activity is started", intent);
        return intent;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background loads finish and their results reach the main thread. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            idle(20);
        }
    }

    /** The shown view in that one with the word, which a user can read and hit (it has the room). */
    public static TextView word(View in, String word) {
        TextView view = text(in, word);
        org.junit.Assert.assertNotNull(word + " is shown", view);
        int room = view.getWidth() - view.getTotalPaddingLeft() - view.getTotalPaddingRight();
        org.junit.Assert.assertTrue(word + " has room", view.getHeight() > 0 && room >= view.getPaint().measureText(word));
        return view;
    }

    /** The shown view whose text is exactly the given one, or null. */
    public static TextView text(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = text(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
