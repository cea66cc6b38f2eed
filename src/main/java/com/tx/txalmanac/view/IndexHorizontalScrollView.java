/*
 * On each draw, passes this view's current horizontal scroll offset and its maximum scroll to the
 * attached HourFcView through updateScrollPosition. The maximum is the content range minus the
 * screen width. The target is attached with setToday24HourView, and until then drawing makes no
 * call.
 */
package com.tx.txalmanac.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.dh.commonutilslib.DimenUtils;
import com.tx.txalmanac.view.weather.HourFcView;

public class IndexHorizontalScrollView extends HorizontalScrollView {

  private HourFcView todayHourView;

  public IndexHorizontalScrollView(Context context) {
    this(context, null);
  }

  public IndexHorizontalScrollView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public IndexHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setup();
  }

  private void setup() {
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int left = computeHorizontalScrollOffset();
    // The screen width is used instead of this view's own width. Example: a 2000 px scroll range
    // on a 1080 px screen gives max 920, which matches the real scroll limit only when the view
    // spans the screen.
    int max = computeHorizontalScrollRange() - DimenUtils.getScreenWidth(getContext());
    if (todayHourView != null) {
      todayHourView.updateScrollPosition(left, max);
    }
  }

  public void setToday24HourView(HourFcView todayHourView) {
    this.todayHourView = todayHourView;
  }
}
