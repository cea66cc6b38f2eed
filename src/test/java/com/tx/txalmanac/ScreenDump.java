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
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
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

    /** Prints and saves the screen's texts and writes name.png; returns the texts. */
    public static List<String> dump(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        List<String> texts = visibleTexts(decor);
        DIR.mkdirs();
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + "): " + texts);
        try (PrintWriter out = new PrintWriter(new File(DIR, name + ".txt"), "UTF-8")) {
            for (String text : texts) {
                out.println(text);
            }
        }
        int w = decor.getWidth(), h = decor.getHeight();
        if (w > 0 && h > 0) {
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(new File(DIR, name + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return texts;
    }
}
