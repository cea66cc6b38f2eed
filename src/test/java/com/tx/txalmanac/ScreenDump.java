/*
 * Collects the visible texts of a view tree depth-first, prints them and writes them to name.txt.
 * It also renders the activity's decor view, with any given windows drawn over it, into name.png.
 * Files go under DIR, taken from the screenshot.dir system property with target/start as the
 * default. A screen that has no size yet gets only its text file.
 */
package com.tx.txalmanac;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

/** Writes what a screen shows: its visible texts (printed and saved) and a PNG, under target/start. */
public final class ScreenDump {
    static final File DIR = new File(System.getProperty("screenshot.dir", "target/start"));

    private ScreenDump() {
    }

    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Texts are trimmed, and blank ones are dropped.
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * Prints and saves the screen's texts and writes name.png; returns the texts. The windows
     * (views of shown dialogs or popups) are drawn over the screen where they sit, and their
     * texts follow the screen's.
     */
    public static List<String> dump(Activity activity, String name, View... windows) throws IOException {
        View decor = activity.getWindow().getDecorView();
        List<String> texts = visibleTexts(decor);
        for (View window : windows) {
            // getRootView takes each window's whole tree, whichever of its views was passed.
            texts.addAll(visibleTexts(window.getRootView()));
        }
        DIR.mkdirs();
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + "): " + texts);
        // Written as UTF-8 so non-ASCII texts keep their characters.
        try (PrintWriter out = new PrintWriter(new File(DIR, name + ".txt"), "UTF-8")) {
            for (String text : texts) {
                out.println(text);
            }
        }
        int w = decor.getWidth(), h = decor.getHeight();
        // A decor view that has not been laid out has zero size; then no PNG is written and only
        // the texts are returned.
        if (w > 0 && h > 0) {
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            decor.draw(canvas);
            for (View window : windows) {
                // Placed as the window manager places it: by its gravity and offsets on the screen.
                View root = window.getRootView();
                android.view.WindowManager.LayoutParams lp = (android.view.WindowManager.LayoutParams) root.getLayoutParams();
                // A dim flag darkens the screen before the window is drawn; for example, dimAmount
                // 0.6 gives black at alpha 153.
                if ((lp.flags & android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor(android.graphics.Color.argb((int) (255 * lp.dimAmount), 0, 0, 0));
                }
                android.graphics.Rect at = new android.graphics.Rect();
                // Gravity 0 counts as CENTER; for example, a 300x200 window centered on 720x1280
                // with no offsets lands at left 210, top 540.
                android.view.Gravity.apply(lp.gravity == 0 ? android.view.Gravity.CENTER : lp.gravity, root.getWidth(), root.getHeight(),
                        new android.graphics.Rect(0, 0, w, h), lp.x, lp.y, at);
                // save and restore keep one window's translation from shifting the next.
                canvas.save();
                canvas.translate(at.left, at.top);
                root.draw(canvas);
                canvas.restore();
            }
            try (FileOutputStream out = new FileOutputStream(new File(DIR, name + ".png"))) {
                // PNG is lossless, so the quality value 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return texts;
    }
}
