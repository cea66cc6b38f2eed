/*
 * Builds YiJiCategoryDialog on the bare Application and checks its window width and the spans on
 * its question text. The width must be the display width minus d_dialog_space_left, e.g. 720 px
 * minus a 60 px margin gives 600. The marked stretch is found by searching the text for
 * subtitle5's string. The first colour span and the first size span must both start there, and the
 * colour span must also end where that string ends.
 */
package com.tx.txalmanac.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.updrv.po.lifecalendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The yi/ji category help dialog spans the screen less one margin and marks its third line in
 * the title colour and the larger size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YiJiCategoryDialogTest {

    @Test
    public void marksTheHintLine() {
        Application app = RuntimeEnvironment.getApplication();
        YiJiCategoryDialog dialog = new YiJiCategoryDialog(app);

        int screenWidth = app.getResources().getDisplayMetrics().widthPixels;
        assertEquals(screenWidth - app.getResources().getDimensionPixelSize(R.dimen.d_dialog_space_left),
                dialog.getWindow().getAttributes().width);

        Spanned text = (Spanned) dialog.tvQuestion.getText();
        String line5 = app.getString(R.string.s_yiji_category_question_subtitle5);
        // If line5 is missing, indexOf gives -1 and the span-start checks fail.
        int start = text.toString().indexOf(line5);
        // Takes the first colour span; if there were none, indexing [0] would throw.
        ForegroundColorSpan color = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals(start, text.getSpanStart(color));
        assertEquals(start + line5.length(), text.getSpanEnd(color));
        assertEquals(app.getResources().getColor(R.color.c_title_bar), color.getForegroundColor());
        AbsoluteSizeSpan size = text.getSpans(0, text.length(), AbsoluteSizeSpan.class)[0];
        // The size is compared in pixels, since the expected value comes from
        // getDimensionPixelSize.
        assertEquals(app.getResources().getDimensionPixelSize(R.dimen.d_yijicategory_dialog_qqgroup), size.getSize());
        assertEquals(start, text.getSpanStart(size));
    }
}
