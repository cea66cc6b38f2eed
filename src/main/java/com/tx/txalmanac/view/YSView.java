/*
 * Paints a fixed score badge: a background bitmap decoded once from resources, then three
 * concentric circles and the text "76" over its left part. The circles are drawn largest first, so
 * each smaller one covers the middle of the one before and leaves a 1dp outer ring, a 5dp white
 * band and an accent disc.
 */
package com.tx.txalmanac.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.dh.commonutilslib.DimenUtils;
import com.dh.commonutilslib.ScaleCalculator;
import com.updrv.po.lifecalendar.R;

public class YSView extends View {

	private Bitmap bitmap;

	private Paint textPaint;
	private Paint circlePaint;
	private Paint outerRingPaint;
	private Paint accentPaint;
	private float textTop;
	private float textWidth;

	public YSView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints(context);
	}

	public YSView(Context context) {
		this(context, null);
	}

	private void initPaints(Context context) {
		bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_zonghe_bg);

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(DimenUtils.dip2px(context, 17));
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);

		circlePaint = new Paint();
		circlePaint.setAntiAlias(true);
		circlePaint.setColor(Color.WHITE);
		circlePaint.setStyle(Paint.Style.FILL);

		outerRingPaint = new Paint();
		outerRingPaint.setAntiAlias(true);
		outerRingPaint.setColor(getResources().getColor(R.color.c_line2));

		accentPaint = new Paint();
		accentPaint.setAntiAlias(true);
		accentPaint.setColor(Color.parseColor("#7adccd"));
		accentPaint.setStyle(Paint.Style.FILL);

		textTop = ScaleCalculator.getTextHeight("76", textPaint);

		textWidth = ScaleCalculator.getTextWidth("76", textPaint);
	}


	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int imageHeight = bitmap.getHeight();

		canvas.drawBitmap(bitmap, 0, 0, null);

		// All three circles share centre x = 50 px and y = half the bitmap height (integer
		// division). Their radii are half that height plus 10, 9 and 4 dp, e.g. a 100 px bitmap at
		// density 2 gives 70, 68 and 58.
		canvas.drawCircle(50, imageHeight / 2, imageHeight / 2 + DimenUtils.dip2px(getContext(), 10), outerRingPaint);
		canvas.drawCircle(50, imageHeight / 2, imageHeight / 2 + DimenUtils.dip2px(getContext(), 9), circlePaint);
		canvas.drawCircle(50, imageHeight / 2, imageHeight / 2 + DimenUtils.dip2px(getContext(), 4), accentPaint);


		// The baseline sits half a text height below the centre, so the digits are vertically
		// centred; the paint keeps its default left alignment, so x = 50 is where the text starts.
		canvas.drawText("76", 50, imageHeight / 2 + textTop / 2, textPaint);

	}

}
