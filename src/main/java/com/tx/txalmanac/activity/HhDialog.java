/*
 * Builds, entirely in code, a confirmation card for the user agreement and privacy policy and
 * reports the user's choice through OnAgreementListener. onCreate places a centered white rounded
 * LinearLayout inside a transparent RelativeLayout. The card holds a title, body text, a row of
 * two links and a row of two buttons. Each link opens AaActivity with a title and an integer flg
 * extra. Each button dismisses the dialog and then calls the listener.
 */
package com.tx.txalmanac.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 用户协议和隐私政策确认 dialog
 */

public class HhDialog extends Dialog {

    /**
     * Used to construct every view, to convert dp values and to start AaActivity from the link
     * taps.
     */
    final Context context;

    /**
     * Set only through setListener and read when a button is tapped, so it must be set before then
     * or the tap throws NullPointerException.
     */
    OnAgreementListener listener;

    public HhDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Converts dp to whole pixels using the display density; adding 0.5 before the int cast rounds
     * to nearest for positive values, e.g. density 1.5 and 35dp gives 52.5 + 0.5 = 53.
     */
    public int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This root fills the window, and the card is centered in it by CENTER_IN_PARENT with 35dp
        // margins on the left and right.
        RelativeLayout mBaseLayout = new RelativeLayout(context);
        mBaseLayout.setBackgroundColor(Color.TRANSPARENT);

        LinearLayout mMainLayout = new LinearLayout(context);
        mMainLayout.setOrientation(LinearLayout.VERTICAL);

        GradientDrawable drawable_main = new GradientDrawable();//创建drawable
        drawable_main.setColor(Color.WHITE);
        drawable_main.setCornerRadius(dip2px(context, 10));
        mMainLayout.setBackgroundDrawable(drawable_main);

        RelativeLayout.LayoutParams main_lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        main_lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        main_lp.setMargins(dip2px(context, 35), 0, dip2px(context, 35), 0);
        mBaseLayout.addView(mMainLayout, main_lp);

        //标题
        TextView mTitle = new TextView(context);
        mTitle.setText("用户协议和隐私政策");
        mTitle.setTextSize(16);
        // These padding values are raw pixels, not dp, unlike the margins computed with dip2px.
        mTitle.setPadding(0, 10, 0, 10);
        mTitle.setTextColor(Color.BLACK);
        mTitle.setTypeface(Typeface.DEFAULT_BOLD);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams title_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        title_lp.gravity = Gravity.CENTER;
        title_lp.setMargins(0, dip2px(context, 15), 0, dip2px(context, 15));
        mMainLayout.addView(mTitle, title_lp);

        //正文
        TextView mText = new TextView(context);
        mText.setText("请您务必审慎阅读，并充分理解\"用户协议\"和\"隐私政策\"各条款，包括但不限于：未来为您提供及时通训、内容分享等服务，我们需要您的手机设备信息、操作日志等个人信息。您可阅读《用户协议》和《隐私政策》了解详细信息。如您同意，请点击\"同意\"开始接受我们的服务。");
        mText.setTextSize(16);
        mText.setPadding(0, 10, 0, 10);
        mText.setTextColor(Color.BLACK);
        mText.setGravity(Gravity.LEFT);
        mText.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams content_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        content_lp.setMargins(dip2px(context, 15), 0, dip2px(context, 15), 0);//离左、右两边 15dp
        mMainLayout.addView(mText, content_lp);

        // A horizontal row holds the two link TextViews; each has width 0 and weight 1, so they
        // split the width left after margins equally.
        LinearLayout mLinkLayout = new LinearLayout(context);
        mLinkLayout.setOrientation(LinearLayout.HORIZONTAL);
        mLinkLayout.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams link_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        link_lp.setMargins(dip2px(context, 15), dip2px(context, 25), dip2px(context, 15), 0);
        mMainLayout.addView(mLinkLayout, link_lp);

        TextView mUserPro = new TextView(context);
        mUserPro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The user agreement link sends flg 2 and the privacy link below sends flg 1, each
                // with its own title extra.
                Intent intent = new Intent(context,AaActivity.class);
                intent.putExtra("title","用户协议");
                intent.putExtra("flg",2);
                context.startActivity(intent);
            }
        });
        mUserPro.setText("《用户协议》");
        mUserPro.setTextSize(14);
        mUserPro.setGravity(Gravity.CENTER);
        mUserPro.setTextColor(Color.BLUE);
        LinearLayout.LayoutParams up_lp = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        up_lp.weight = 1.0f;
        mLinkLayout.addView(mUserPro, up_lp);

        TextView mPriPro = new TextView(context);
        mPriPro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,AaActivity.class);
                intent.putExtra("title","隐私政策");
                intent.putExtra("flg",1);
                context.startActivity(intent);
            }
        });
        mPriPro.setText("《隐私政策》");
        mPriPro.setTextSize(14);
        mPriPro.setGravity(Gravity.CENTER);
        mPriPro.setTextColor(Color.BLUE);
        LinearLayout.LayoutParams pp_lp = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // An extra 25dp left margin separates the privacy link from the agreement link, and the
        // weights share only the width remaining after it.
        pp_lp.setMargins(dip2px(context, 25), 0, 0, 0);
        pp_lp.weight = 1.0f;
        mLinkLayout.addView(mPriPro, pp_lp);

        LinearLayout mBtnLayout = new LinearLayout(context);
        mBtnLayout.setOrientation(LinearLayout.HORIZONTAL);
        mBtnLayout.setBackgroundColor(Color.WHITE);
        // The button row is fixed at 40dp tall while each button inside it is 35dp.
        LinearLayout.LayoutParams btn_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dip2px(context, 40));
        btn_lp.setMargins(dip2px(context, 15), dip2px(context, 25), dip2px(context, 15), dip2px(context, 30));
        mMainLayout.addView(mBtnLayout, btn_lp);

        Button mButtonNon = new Button(context);
        mButtonNon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons dismiss first and notify the listener afterwards.
                dismiss();
                listener.onDisagree();
            }
        });
        mButtonNon.setText("退出");
        mButtonNon.setTextSize(12);
        mButtonNon.setGravity(Gravity.CENTER);
        mButtonNon.setTextColor(Color.WHITE);
        GradientDrawable drawable_btn = new GradientDrawable();//创建drawable
        drawable_btn.setColor(Color.rgb(23,203,160));
        drawable_btn.setCornerRadius(dip2px(context, 20));
        mButtonNon.setBackgroundDrawable(drawable_btn);
        LinearLayout.LayoutParams btn_non_lp = new LinearLayout.LayoutParams(0,
                dip2px(context, 35));
        btn_non_lp.weight = 1.0f;
        // This rightMargin and the agree button's leftMargin together leave 50dp between the two
        // equally weighted buttons.
        btn_non_lp.rightMargin = dip2px(context, 25);
        mBtnLayout.addView(mButtonNon, btn_non_lp);

        Button mButtonYes = new Button(context);
        mButtonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onAgree();
            }
        });
        mButtonYes.setText("同意");
        mButtonYes.setTextSize(12);
        mButtonYes.setGravity(Gravity.CENTER);
        mButtonYes.setTextColor(Color.WHITE);
        GradientDrawable cancel_drawable_btn = new GradientDrawable();//创建drawable
        cancel_drawable_btn.setColor(Color.rgb(23,203,160));
        cancel_drawable_btn.setCornerRadius(dip2px(context, 20));
        mButtonYes.setBackgroundDrawable(cancel_drawable_btn);
        LinearLayout.LayoutParams btn_yes_lp = new LinearLayout.LayoutParams(0
                , dip2px(context, 35));
        btn_yes_lp.weight = 1.0f;
        btn_yes_lp.leftMargin = dip2px(context, 25);

        mBtnLayout.addView(mButtonYes, btn_yes_lp);

        setContentView(mBaseLayout);
        // setCancelable(false) runs after setCanceledOnTouchOutside(true) and turns cancellation
        // off, so neither Back nor a touch outside the card closes the dialog; only the two
        // buttons dismiss it.
        setCanceledOnTouchOutside(true);
        setCancelable(false);
        // Clears the default window background so only the rounded white card is drawn, and the
        // full-screen window size lets the root layout center the card.
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(android.R.color.transparent))); //设置窗口背景透明
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    public void setListener(OnAgreementListener listener){
        this.listener = listener;
    }

    interface OnAgreementListener{
        void onAgree();
        void onDisagree();
    }
}
