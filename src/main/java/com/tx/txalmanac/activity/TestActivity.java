/*
 * Test screen with three separate parts. onCreate sets up a WebView with JavaScript, wide-viewport
 * fitting, cookies, and DOM, database and app caching, then loads a fixed page. onActivityResult
 * sends a picked image's path to ImageCropActivity and shows the decoded crop output in dragImage,
 * holding one bitmap at a time. onTouch drags dragImage as a 40 dp square kept inside the screen,
 * hides bottomBar during the drag, and sizes it from the image's position on release.
 */
package com.tx.txalmanac.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.mobstat.IIgnoreAutoTrace;
import com.dh.commonutilslib.DimenUtils;
import com.dh.commonutilslib.ImageLoader;
import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.ViewUtils;
import com.dh.selectimagelib.activity.ImageCropActivity;
import com.dh.selectimagelib.bean.ImageItem;
import com.tx.txalmanac.utils.UiHelper;
import com.updrv.po.lifecalendar.R;

public class TestActivity extends AppCompatActivity implements View.OnTouchListener, IIgnoreAutoTrace {

	private ImageView dragImage;
	private RelativeLayout rootLayout;
	private View bottomBar;
	int downRawX = 0, downRawY = 0;
	float initialX = 0, initialY = 0;
	private String imagePath;
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		WebView webView = (WebView) findViewById(R.id.webView);
		WebSettings settings = webView.getSettings();
		// 设置UA
		String ua = settings.getUserAgentString() + " D1xzapp/1.0";
		settings.setUserAgentString(ua);
		// 设置支持javascript
		settings.setJavaScriptEnabled(true);
		// 设置自适应尺寸
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		// 设置混合模式
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// setMixedContentMode and setAcceptThirdPartyCookies exist only from API 21, hence
			// both Lollipop checks.
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}
		//打开cookie
		CookieManager.getInstance().setAcceptCookie(true);
		//设置允许第三方cookie
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}

		// 设置缓存
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		settings.setAppCacheEnabled(true);
		// 加载url
		webView.loadUrl("https://cs.d1xz.net/?theme=3&initHeadAndTail=1");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results for request codes 18 and 69 are handled; for 18, a null intent
		// does nothing.
		if (requestCode == 18 && resultCode == RESULT_OK) {
			// 单张图片选择
			if (data != null) {
				ImageItem resultItem = (ImageItem) data.getSerializableExtra("imageItem");
				imagePath = resultItem.imagePath;
				startImageCrop();
			}
		} else if (requestCode == 69 && resultCode == RESULT_OK) {
			String output = data.getStringExtra("outputPath");
			// Recycles the previous bitmap before decoding the new one, so only one decoded image
			// is held at a time.
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
				bitmap = null;
			}
			bitmap = BitmapFactory.decodeFile(output);
			if (bitmap != null) {
				// Runs only when the crop output decodes. It displays the decoded bitmap.
				dragImage.setImageBitmap(bitmap);
			}
		}
	}

	/**
	 * 打开图片裁剪
	 */
	private void startImageCrop() {
		ImageCropActivity.start(TestActivity.this, imagePath);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Masking off the pointer-index bits compares only the action type.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				// Raw screen coordinates are used so the offsets don't shift as the view itself
				// moves.
				downRawX = (int) event.getRawX();
				downRawY = (int) event.getRawY();
				ViewUtils.hideViews(bottomBar);
				break;
			case MotionEvent.ACTION_UP:
				ViewUtils.showViews(bottomBar);
				RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) dragImage.getLayoutParams();
				int dragTopMargin = imageParams.topMargin;
				int dragLeftMargin = imageParams.leftMargin;
				int dragWidth = imageParams.width;
				RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) bottomBar.getLayoutParams();
				// On release, bottomBar gets a height equal to the image's top margin and a left
				// margin at the image's horizontal centre. Example: top margin 300, left margin
				// 200 and width 120 give height 300 and left margin 260.
				bottomParams.height = dragTopMargin;
				bottomParams.leftMargin = dragLeftMargin + dragWidth / 2;
				bottomBar.setLayoutParams(bottomParams);
				break;
			// 触屏实时位置
			case MotionEvent.ACTION_MOVE:
				// Offset from the last DOWN or MOVE point, because each MOVE stores its point at
				// the end; e.g. down at x 100 and a move to 130 shift left by 30.
				int dxL = (int) event.getRawX() - downRawX;
				int dyT = (int) event.getRawY() - downRawY;
				// 控制 悬浮球左右滑动范围
				int left = dxL + dragImage.getLeft();
				// Clamped between 0 and the screen width minus 40 dp; e.g. a 1080 px screen at
				// density 3 gives a 960 px maximum.
				if (left < 0) {
					left = 0;
				} else if (left > DimenUtils.getScreenWidth(this) - DimenUtils.dp2px(this, 40.0F)) {
					left = DimenUtils.getScreenWidth(this) - DimenUtils.dp2px(this, 40.0F);
				}

				// 控制 悬浮球上下滑动范围
				int top = dyT + dragImage.getTop();
				LogUtils.info("dh", "top:" + top);
				int statusBarHeight = UiHelper.getStatusBarHeight(this);
				LogUtils.info("dh", "top2:" + (DimenUtils.getScreenHeight(this) - DimenUtils.dp2px(this, 40.0F) - statusBarHeight));
				// Same clamp for top, also less the status bar height; e.g. 1920 - 120 - 72 gives
				// a 1728 px maximum.
				if (top < 0) {
					top = 0;
				} else if (top > DimenUtils.getScreenHeight(this) - DimenUtils.dp2px(this, 40.0F) - statusBarHeight) {
					top = DimenUtils.getScreenHeight(this) - DimenUtils.dp2px(this, 40.0F) - statusBarHeight;
				}

				RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) dragImage.getLayoutParams();
				// Size is set to 40 dp on each move, matching the 40 dp the clamps subtract.
				rl.height = DimenUtils.dp2px(this, 40.0F);
				rl.width = DimenUtils.dp2px(this, 40.0F);
				rl.leftMargin = left;
				rl.topMargin = top;
				dragImage.setLayoutParams(rl);

				// 记录最后一次位置
				downRawX = (int) event.getRawX();
				downRawY = (int) event.getRawY();
				break;
		}
		// 刷新
		rootLayout.invalidate();
		// Returning true consumes ACTION_DOWN, which is needed to receive the MOVE and UP events
		// that follow.
		return true;
	}

}
