package com.tx.txalmanac.utils;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import org.junit.Test;

/** A note's rich text is split into its text pieces and its image URLs, in order (notes detail). */
public class HtmlImageUtilsTest {

    @Test
    public void splitsTextAndImagesOfANote() {
        String note = "Buy milk<img src=\"/sdcard/a.jpg\" alt=\"x\"><img src=\"http://h/b.png\">then call";
        assertEquals(Arrays.asList("/sdcard/a.jpg", "http://h/b.png"), HtmlImageUtils.filterHtmlParts(note, true));
        assertEquals(Arrays.asList("Buy milk", "then call"), HtmlImageUtils.filterHtmlParts(note, false));
    }
}
