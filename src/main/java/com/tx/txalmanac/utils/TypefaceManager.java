/*
 * Hands out one shared TypefaceManager whose typeface comes from the first .ttf or .otf file
 * listed under assets/fonts. The typeface is looked up on the first call and cached for every
 * later call.
 */
package com.tx.txalmanac.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.io.IOException;

/**
 * Keeps the one typeface used for the almanac titles: the font file shipped under assets/fonts,
 * loaded once; the default typeface when there is none.
 */
public final class TypefaceManager {

    private static final String FONT_DIR = "fonts";
    private static final TypefaceManager INSTANCE = new TypefaceManager();

    private Typeface typeface;

    private TypefaceManager() {
    }

    public static TypefaceManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that two first calls racing each other still load the font only once.
     */
    public synchronized Typeface getTypeface(Context context) {
        if (typeface == null) {
            // Set before the lookup so that a missing folder, no font file or a failed load leaves
            // the default cached, and the assets are not listed again.
            typeface = Typeface.DEFAULT;
            try {
                String[] fonts = context.getAssets().list(FONT_DIR);
                if (fonts != null) {
                    for (String font : fonts) {
                        // Only the first matching name in the listing's order is used; other font
                        // files are ignored.
                        if (font.endsWith(".ttf") || font.endsWith(".otf")) {
                            typeface = Typeface.createFromAsset(context.getAssets(), FONT_DIR + "/" + font);
                            break;
                        }
                    }
                }
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
            }
        }
        return typeface;
    }
}
