/*
 * Draws a three-axis radar chart for the career (事业), love (感情) and wealth (财运) scores. It draws a
 * vertical axis rising from a center point and two diagonal axes going down-left and down-right.
 * It adds five nested triangular grid rings, labels with their values in red, and a filled
 * triangle whose vertices lie along each axis at value/100 of the outer ring. setValues stores the
 * scores and invalidates, and onDraw recomputes all geometry from dp constants on each pass.
 * Everything is centered on half the screen width, and onMeasure sizes the view to the screen
 * width by 210 dp.
 */
package com.tx.txalmanac.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.dh.commonutilslib.DimenUtils;
import com.dh.commonutilslib.ScaleCalculator;
import com.updrv.po.lifecalendar.R;

public class MonthYsView extends View {
    /**
     * The scores are divided by 100 in onDraw, so 100 puts a vertex on the outer ring and larger
     * values put it beyond.
     */
    private int careerValue; // 事业
    private int loveValue; // 感情
    private int wealthValue; // 财运

    private int screenWidth;
    private float chartHeight;
    private Paint textPaint;
    private Paint linePaint;
    private Paint fillPaint;
    private float padding;
    private float textTop;

    /**
     * Width of a two-character label, used to start the red value text just after its label.
     */
    private float textWidth;
    /**
     * One dp step that widens the outer rings and lowers the bottom labels.
     */
    private float strokeStep;

    private Path trendPath;

    public MonthYsView(Context context) {
        this(context, null);
    }

    public MonthYsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        screenWidth = DimenUtils.getScreenWidth(context);
        chartHeight = DimenUtils.dpToPxFloat(context, 210);

        textPaint = new Paint();
        textPaint.setColor(getResources().getColor(R.color.c_global_color));
        textPaint.setTextSize(DimenUtils.dpToPxFloat(context, 14));
        textPaint.setAntiAlias(true);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.parseColor("#c9caca"));
        linePaint.setStrokeWidth(DimenUtils.dpToPxFloat(context, 0.5f));

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(getResources().getColor(R.color.c_fcdddb));
        fillPaint.setStyle(Paint.Style.FILL);

        padding = DimenUtils.dpToPxFloat(context, 3);
        // Text height, added to the y of each label so the baseline sits below the top padding.
        textTop = ScaleCalculator.getTextHeight("事业", textPaint);
        textWidth = ScaleCalculator.getTextWidth("事业", textPaint);
        strokeStep = DimenUtils.dpToPxFloat(context, 1);
        trendPath = new Path();
    }

    public void setValues(int careerValue, int loveValue, int wealthValue) {
        this.careerValue = careerValue;
        this.loveValue = loveValue;
        this.wealthValue = wealthValue;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        String skill = String.format("事业(%1$s)", String.valueOf(careerValue));
        // The full "label(value)" string is measured so the label and value together center on cx.
        float skillWidth = ScaleCalculator.getTextWidth(skill, textPaint);
        float cx = screenWidth / 2f;
        // 绘制事业
        textPaint.setColor(getResources().getColor(R.color.c_global_color));
        canvas.drawText("事业", cx - skillWidth/2, padding + textTop, textPaint);
        textPaint.setColor(getResources().getColor(R.color.c_common_red));
        // The value starts at the label's x plus textWidth, so the two pieces read as one string.
        canvas.drawText(String.format("(%1$s)", String.valueOf(careerValue)) ,cx - skillWidth/2 + textWidth, padding + textTop ,textPaint);

        float diff = DimenUtils.dpToPxFloat(getContext(), 2);
        float top = padding + textTop + diff;

        float yg = DimenUtils.dpToPxFloat(getContext(), 105);
        // Chart center, 105 dp below the top of the vertical axis.
        float cy = top + yg;

        canvas.drawLine(cx, padding + textTop + diff, cx, cy, linePaint);
        // The diagonal axes end 91 dp to each side and 53 dp below the center; the bottom labels
        // are centered on these ends.
        canvas.drawLine(cx, cy, cx - DimenUtils.dpToPxFloat(getContext(), 91), cy + DimenUtils.dpToPxFloat(getContext(), 53), linePaint);
        canvas.drawLine(cx, cy, cx + DimenUtils.dpToPxFloat(getContext(), 91), cy + DimenUtils.dpToPxFloat(getContext(), 53), linePaint);

        float strokeyg = DimenUtils.dpToPxFloat(getContext(), 17);
        float strokexg = DimenUtils.dpToPxFloat(getContext(), 15);

        // Ring i (0-based) has its top vertex (i+1)*17 dp above cy and its bottom corners (i+1)*15
        // dp + offset to each side and (i+1)*9 dp below cy. The offset is 0, then 1 dp for rings
        // 1–2, then 2 dp for rings 3–4. Example: ring 4 has its top 85 dp up and its corners at
        // ±77 dp, 45 dp down.
        for (int i = 0; i < 5; i++) {
            float offset = 0;
            if(i == 0) {
                offset = 0;
            } else if (i == 1 || i == 2) {
                offset = strokeStep;
            } else {
                offset = 2 * strokeStep;
            }

            // Each ring is drawn as its left side, its right side and then its base.
            canvas.drawLine(cx, cy - (i+1) * strokeyg, cx - strokexg * (i+1) - offset , cy + DimenUtils.dpToPxFloat(getContext(), 9) * (i +1), linePaint);
            canvas.drawLine(cx, cy - (i+1) * strokeyg, strokexg * (i+1) + cx + offset , cy + DimenUtils.dpToPxFloat(getContext(), 9) * (i +1), linePaint);
            canvas.drawLine(cx - strokexg * (i+1) - offset, cy + DimenUtils.dpToPxFloat(getContext(), 9) * (i +1), strokexg * (i+1) + cx + offset , cy + DimenUtils.dpToPxFloat(getContext(), 9) * (i +1), linePaint);
        }

        String love = String.format("感情(%1$s)", String.valueOf(loveValue));
        float loveWidth = ScaleCalculator.getTextWidth(love, textPaint);
        // 绘制感情
        textPaint.setColor(getResources().getColor(R.color.c_global_color));
        // The love label baseline sits 53 dp below cy plus the text height plus 5 dp, which clears
        // the diagonal axis end.
        canvas.drawText("感情", cx - DimenUtils.dpToPxFloat(getContext(), 91) - loveWidth/2, DimenUtils.dpToPxFloat(getContext(), 53) + cy + textTop + strokeStep * 5, textPaint);
        textPaint.setColor(getResources().getColor(R.color.c_common_red));
        canvas.drawText(String.format("(%1$s)", String.valueOf(loveValue)) ,cx - DimenUtils.dpToPxFloat(getContext(), 91) - loveWidth/2 + textWidth, DimenUtils.dpToPxFloat(getContext(), 53) + cy + textTop + strokeStep * 5 ,textPaint);

        // 绘制财运
        String wealth = String.format("财运(%1$s)", String.valueOf(wealthValue));
        float wealthWidth = ScaleCalculator.getTextWidth(wealth, textPaint);
        textPaint.setColor(getResources().getColor(R.color.c_global_color));
        // Mirror of the love label, centered under the right axis end.
        canvas.drawText("财运", cx +  DimenUtils.dpToPxFloat(getContext(), 91) - wealthWidth/2, DimenUtils.dpToPxFloat(getContext(), 53) + cy + textTop + strokeStep * 5, textPaint);
        textPaint.setColor(getResources().getColor(R.color.c_common_red));
        canvas.drawText(String.format("(%1$s)", String.valueOf(wealthValue)) ,cx +  DimenUtils.dpToPxFloat(getContext(), 91) - wealthWidth/2 + textWidth, DimenUtils.dpToPxFloat(getContext(), 53) + cy + textTop + strokeStep * 5 ,textPaint);

        // Clears the previous frame's triangle before the path is rebuilt.
        trendPath.reset();

        float csgrow = strokeyg * 5;
        // The career vertex rises value/100 of the outer ring's 85 dp height. Example: 60 puts it
        // 51 dp above cy.
        float sx = cy - (csgrow * careerValue / 100);
        trendPath.moveTo(cx, sx);

        // The love vertex moves left by value/100 of the outer ring's 77 dp half-width and down by
        // value/100 of 45 dp. Example: 50 gives 38.5 dp left and 22.5 dp down, so the vertex stays
        // on the line toward the outer corner.
        float lsxRow = ((strokexg * 5) + strokeStep * 2)  * loveValue /100;
        float lsx = cx - lsxRow;
        float lsy = loveValue * ((DimenUtils.dpToPxFloat(getContext(), 9) * 5)) /100 + cy;
        trendPath.lineTo(lsx, lsy);

        // Mirror of the love vertex on the right side, driven by the wealth score.
        float rsxRow = ((strokexg * 5) + strokeStep * 2)  * wealthValue /100;
        float rsx = cx + rsxRow;
        float rsy = wealthValue * ((DimenUtils.dpToPxFloat(getContext(), 9) * 5)) /100 + cy;
        trendPath.lineTo(rsx, rsy);

        // Closing joins the wealth vertex back to the career vertex, and fillPaint's FILL style
        // paints the enclosed area.
        trendPath.close();

        canvas.drawPath(trendPath, fillPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces whatever super measured with screen width by 210 dp.
        if (chartHeight > 0) {
            setMeasuredDimension(screenWidth, (int) chartHeight);
        }
    }
}
