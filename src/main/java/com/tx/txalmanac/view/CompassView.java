/*
 * Draws a compass: a ring bitmap turned by the angle passed to setRotation, an unrotated cross
 * overlay, a red outer circle, and one icon on that circle at the angle stored for the chosen
 * index. The constructor decodes all seven bitmaps up front. The first onDraw scales the ring and
 * cross once, so the ring plus one icon width on each side fills the view width. setRotation and
 * setShowJiShen store state and call invalidate. onDraw then reads that state, and
 * computeIconPosition adds the rotation to the icon's angle so the icon moves with the ring.
 * onMeasure makes the view square.
 */
package com.tx.txalmanac.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.updrv.po.lifecalendar.R;

public class CompassView extends View {

	private final static Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

	private Bitmap ringBitmap = null;
	private Bitmap shiziBitmap = null;
	private Bitmap yinGuiBitmap = null;
	private Bitmap yangGuiBitmap = null;
	private Bitmap xiShenBitmap = null;
	private Bitmap fuShenBitmap = null;
	private Bitmap caiShenBitmap = null;
	private Paint paint = new Paint();
	private Matrix matrix = new Matrix();
	/**
	 * Set by the first onDraw so that the ring and cross are resized only once; later size changes
	 * do not rescale them.
	 */
	private boolean scaled = false;
	/** 当前显示的吉神(0:阴贵人,1:阳贵人,2:喜神,3:福神,4:财神) **/
	private int jiShenIndex = 2;
	/**
	 * Angle in degrees, already negated by setRotation; used both for the canvas rotation and for
	 * the icon position.
	 */
	private float rotation = 0f;
	/**
	 * Angle in degrees for each icon index, measured clockwise from the top of the view, because x
	 * comes from sin and the drawn y from minus cos.
	 */
	private int[] shenDegrees = { 0, 1, 2, 3, 4 };
	private double[] values = null;
	private boolean showJiShen = true;
	private CompassCallback listener = null;

	/** 财神图标的宽度 **/
	private float caiShenWidth = 0f;

	public CompassView(Context context) {
		this(context, null);
	}

	public CompassView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.ringBitmap = BitmapFactory.decodeResource(this.getResources(),
				R.mipmap.icon_compass3);

		this.shiziBitmap = BitmapFactory.decodeResource(this.getResources(),
				R.mipmap.icon_shizi_red);

		this.yinGuiBitmap = BitmapFactory.decodeResource(this.getResources(),
				R.mipmap.icon_yinguishen);

		this.yangGuiBitmap = BitmapFactory.decodeResource(this.getResources(),
				R.mipmap.icon_yangguishen);

		this.xiShenBitmap = BitmapFactory.decodeResource(this.getResources(),
				R.mipmap.icon_xishen);

		this.fuShenBitmap = BitmapFactory.decodeResource(this.getResources(),
				R.mipmap.icon_fushen);

		this.caiShenBitmap = BitmapFactory.decodeResource(this.getResources(),
				R.mipmap.icon_caishen);

		this.yinGuiBitmap = Bitmap.createBitmap(yinGuiBitmap, 0, 0,
				yinGuiBitmap.getWidth(), yinGuiBitmap.getHeight());

		this.yangGuiBitmap = Bitmap.createBitmap(yangGuiBitmap, 0, 0,
				yangGuiBitmap.getWidth(), yangGuiBitmap.getHeight());

		this.xiShenBitmap = Bitmap.createBitmap(xiShenBitmap, 0, 0,
				xiShenBitmap.getWidth(), xiShenBitmap.getHeight());

		this.fuShenBitmap = Bitmap.createBitmap(fuShenBitmap, 0, 0,
				fuShenBitmap.getWidth(), fuShenBitmap.getHeight());

		this.caiShenBitmap = Bitmap.createBitmap(caiShenBitmap, 0, 0,
				caiShenBitmap.getWidth(), caiShenBitmap.getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		Paint paint = this.paint;

		paint.setAntiAlias(true);
		paint.setColor(Color.parseColor("#ffff00"));
		paint.setFilterBitmap(true);

		// 移动画布
		int width = getWidth();
		int height = getHeight();
		// Moves the origin to the view centre, so the ring, cross, circle and icon are all placed
		// around (0,0).
		canvas.translate(width / 2f, height / 2f);

		this.caiShenWidth = this.caiShenBitmap.getWidth() * 1.0f;
		int ringWidth = ringBitmap.getWidth();
		int ringHeight = ringBitmap.getHeight();
		if (!this.scaled) {
			//罗盘缩放比率
			float scale = (width - this.caiShenWidth * 2f) / ringWidth;
			this.scaled = true;
			this.matrix.reset();
			this.matrix.postScale(scale, scale);
			this.ringBitmap = Bitmap.createBitmap(ringBitmap, 0, 0, ringWidth,
					ringHeight, matrix, true);

			int bmpWidth = shiziBitmap.getWidth();
			int bmpHeight = shiziBitmap.getHeight();
			this.matrix.reset();
			// The pivot only shifts the result; createBitmap keeps just the scaled size, so the
			// cross grows by the same factor as the ring.
			this.matrix.postScale(scale, scale, bmpWidth, bmpHeight);
			this.shiziBitmap = Bitmap.createBitmap(shiziBitmap, 0, 0,
					bmpWidth, bmpHeight, matrix, true);
		}

		// Read again because the ring bitmap may just have been replaced by its scaled copy.
		ringWidth = ringBitmap.getWidth();

		// 画罗盘
		canvas.rotate(rotation);
		// Uses the width for both offsets, so the ring is centred only if its bitmap is square.
		canvas.drawBitmap(ringBitmap, -ringWidth / 2f, -ringWidth / 2f, paint);

		// Undoes the ring rotation so the cross and everything after it stay upright.
		canvas.rotate(-rotation);
		canvas.drawBitmap(shiziBitmap, -ringWidth / 2f, -ringWidth / 2f, paint);

		// 画外圈
		paint.setStrokeWidth(3.0f);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.parseColor("#ff0000"));

		// The radius runs through the middle of the icon margin. Example: ring 900 and icon 90
		// give 450 + 45 = 495.
		canvas.drawCircle(0f, 0f, ringWidth / 2f + caiShenBitmap.getWidth() / 2f, paint);

		// 画吉神图标
		if (showJiShen) {
			drawShenIcon(canvas, paint, ringWidth, jiShenIndex,
					this.getShenBitmap(jiShenIndex));
		}

	}

	private void drawShenIcon(Canvas canvas, Paint paint, float ringWidth,
			int i, Bitmap shen) {
		if (shen != null && i < this.shenDegrees.length) {
			float[] _p = this.computeIconPosition(shen, ringWidth,
					this.shenDegrees[i]);
			// y is negated because canvas y grows downward, while computeIconPosition treats
			// positive y as up.
			canvas.drawBitmap(shen, _p[0] , -_p[1] , paint);
		}

	}

	/**
	 * 计算图标坐标
	 */
	private float[] computeIconPosition(Bitmap shen, float ringWidth,
			float degree) {
		int shenWidth = shen.getWidth();
		// Wraps only once, so an angle more than one full turn outside 0 to 360 stays out of
		// range.
		float currentDegree = this.rotation + degree;

		if (currentDegree < 0f) {
			currentDegree += 360f;
		} else if (currentDegree > 360f) {
			currentDegree -= 360f;
		}

		float r = ringWidth / 2f;

		// x、y坐标
		float x = (float) (Math.round(Math.sin(Math.toRadians(currentDegree)) * 1000) / 1000d * r);
		float y = (float) (Math.round(
				Math.cos(Math.toRadians(currentDegree)) * 1000) / 1000d * r);
		currentDegree = Math.abs(currentDegree);

		// The truncated angle picks which edge or corner of the icon touches the ring point, so
		// the icon always sits outside the ring. At 0 it is the bottom centre; between 0 and 90
		// the bottom-left corner; at 90 the left-edge middle; between 90 and 180 the top-left
		// corner, with no shift; at 180 the top centre; between 180 and 270 the top-right corner;
		// at 270 the right-edge middle; between 270 and 360 the bottom-right corner.
		int tmp = (int) (currentDegree > 360f ? currentDegree - 360f
				: currentDegree);

		if (tmp == 0 || 360 == tmp) {
			x -= shenWidth / 2f;
			y += shenWidth;
		} else if (tmp > 0 && tmp < 90) {
			y += shenWidth;
		} else if (90 == tmp) {
			y += shenWidth / 2f;
		} else if (tmp == 180) {
			x -= shenWidth / 2f;
		} else if (180 < tmp && tmp < 270) {
			x -= shenWidth;
		} else if (270 == tmp) {
			x -= shenWidth;
			y += shenWidth / 2f;
		} else if (270 < tmp && tmp < 360) {
			x -= shenWidth;
			y += shenWidth;
		}

		return new float[] { x, y };

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);

		// The height spec is ignored; the view is always square on the width.
		int result = widthSize;

		if (widthMode == MeasureSpec.UNSPECIFIED) {
			// With no parent constraint, the ring's current bitmap width is used.
			result = ringBitmap.getWidth();
		}

		setMeasuredDimension(result, result);
	}

	/**
	 * 设置吉神的方位(0:阴贵人,1:阳贵人,2:喜神,3:福神,4:财神)
	 */
	public void setShenDegree(int[] shenDegrees) {

		// Arrays shorter than four are ignored. A four-element array is kept, but index 4 is then
		// skipped by the length check in drawShenIcon.
		if (shenDegrees.length < 4) {
			return;
		}
		this.shenDegrees = shenDegrees;
	}

	/**
	 * 设置罗盘要旋转的角度
	 */
	public void setRotation(float rotation, double[] values) {
		// The angle is stored negated, so the ring turns opposite to the value given.
		this.rotation = -rotation;
		this.values = values;
		invalidate();
	}

	/**
	 * 设置显示吉神内容
	 * 
	 * @param index
	 *            (0：阴贵人 1：阳贵人 2：喜神 3：福神 4：财神)
	 */
	public void setShowJiShen(int index) {
		// No range check here. An index past the end of shenDegrees draws nothing, and any index
		// other than 0 to 3 maps to the caiShen bitmap.
		this.jiShenIndex = index;
		invalidate();
	}

	/**
	 * 根据索引取图片
	 */
	private Bitmap getShenBitmap(int index) {
		Bitmap shen = null;
		switch (index) {
		case 0:
			shen = this.yinGuiBitmap;
			break;
		case 1:
			shen = this.yangGuiBitmap;
			break;
		case 2:
			shen = this.xiShenBitmap;
			break;
		case 3:
			shen = this.fuShenBitmap;
			break;
		// Covers index 4 and every other value, including negatives.
		default:
			shen = this.caiShenBitmap;
			break;
		}

		return shen;
	}
}
