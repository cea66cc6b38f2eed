/*
 * Builds a full-screen one-tap login page in code, without XML layouts, inside a given Activity.
 * The page has a title bar with a back button, a logo, a main block with the phone number, slogan
 * and login button, and a bottom privacy row with a checkbox and tappable agreement text. Any
 * custom views from the SDK's UI config are added on top. The constructor stores the operator,
 * phone number and click listener and reads the UI config; show() then calls the build methods in
 * order, and these store the login button, loading spinner and agreement dialogs in fields.
 * startLoading, stopLoading and dismissLoading depend on show() having built the main view first,
 * and views are placed with RelativeLayout rules pointing at fixed ids 1001 to 1007 set here.
 */
package cn.jiguang.verifysdk.d;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.VerifySDK;
import cn.jiguang.verifysdk.b.CustomView;
import cn.jiguang.verifysdk.b.LoginStateListener;
import cn.jiguang.verifysdk.e.Logger;
import cn.jiguang.verifysdk.e.ResourceUtils;

import java.util.ArrayList;

public class LoginUIHelper {

    private String phoneNumber;
    private String logoImageName;
    /**
     * Set by buildMainView on each show(); startLoading and stopLoading change its clickability,
     * so both throw NullPointerException if called before show() has built it.
     */
    RelativeLayout loginButton;
    LoadingView loadingView;
    private Operator operator;
    /**
     * Read once from the SDK singleton in the constructor; every build method except the static
     * buildTitleBar takes its sizes, offsets, colours and resource names from it.
     */
    JVerifyUIConfig uiConfig;
    LoginStateListener loginStateListener;
    /**
     * The same listener goes on both the back button (id 1001) and the login button (id 1007), so
     * a handler can tell them apart by the clicked view's id.
     */
    private View.OnClickListener loginClickListener;
    /**
     * Set by buildPrivacyLayout; clauseDialog and clauseDialogTwo are created only when the config
     * gives their URL, and buildClauseSpan uses their null checks to choose which spans to set.
     */
    AgreementDialog clauseDialog;
    AgreementDialog clauseDialogTwo;
    AgreementDialog operatorDialog;

    /**
     * Chooses the slogan, the operator agreement page, the fixed phrase at the start of the
     * privacy text, and so the span offsets computed in buildClauseSpan.
     */
    public enum Operator {
        OPERATOR_CU,
        OPERATOR_CT
    }

    /**
     * Converts dp to whole pixels, rounding to nearest: with density 2.75, 49 dp gives 134.75 +
     * 0.5 = 135.25, cast to 135. If reading the display metrics throws, the dp value is returned
     * unscaled and truncated.
     */
    public static int dpToPx(Context context,float dp) {
        try {
            float density = context.getResources().getDisplayMetrics().density;
            return (int) (dp * density + 0.5f);
        }catch (Exception e){
            return (int) dp;
        }
    }

    public LoginUIHelper(Operator type, String phoneNumber, View.OnClickListener loginClickListener){
        this.phoneNumber = phoneNumber;
        this.operator = type;
        this.loginClickListener = loginClickListener;
        uiConfig = VerifySDK.getInstance().getCustomUIConfig();
    }

    public void setLoginStateListener(LoginStateListener listener){
        this.loginStateListener = listener;
    }

    public void setLogoImageName(String name){
        this.logoImageName = name;
    }

    /**
     * Spinner shown inside the login button while a login runs; it starts GONE, and its animation
     * is loaded once, at construction, from a resource looked up by name.
     */
    class LoadingView extends ImageView {
        private Animation loadingAnimation = null;
        final LoginUIHelper owner;

        public LoadingView(LoginUIHelper owner, Context context) {
            super(context);
            this.owner = owner;
            initAnimation(context);
        }

        public void showLoading(){
            setVisibility(VISIBLE);
            startAnimation(loadingAnimation);
        }

        protected void initAnimation(Context context) {
            loadingAnimation = AnimationUtils.loadAnimation(context, ResourceUtils.getAnimId(context, "umcsdk_anim_loading"));
            LinearInterpolator lirInterpolator = new LinearInterpolator();
            // A linear interpolator runs the animation at a constant rate, with no easing at the
            // start or end of each cycle.
            loadingAnimation.setInterpolator(lirInterpolator);
        }

        public void hideLoading(){
            setVisibility(GONE);
            // clearAnimation detaches the animation so it stops running while the view is hidden.
            clearAnimation();
        }

    }

    /**
     * Showing the spinner and disabling the button together keeps repeated taps from starting a
     * second login while one is pending; stopLoading reverses both.
     */
    public void startLoading(){
        loadingView.showLoading();
        //将loginButton设置成 不可点击的
        loginButton.setClickable(false);
    }

    public void stopLoading(){
        loadingView.hideLoading();
        loginButton.setClickable(true);
    }

    public boolean show(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and up the navigation bar is made translucent; with fitsSystemWindows set
            // on the root below, the root gets padding that keeps the controls clear of the system
            // bars.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        // Becomes false if any build step after setContentView throws; the activity then keeps
        // whatever part of the page was already added.
        boolean res = true;
        RelativeLayout contentView = new RelativeLayout(activity);
        contentView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        //设置全屏的图片背景
        try {
            // If the configured background name cannot be resolved, the lookup throws and the root
            // falls back to plain white.
            int bgId = ResourceUtils.getDrawableId(activity, uiConfig.getAuthBGImgPath());
            contentView.setBackgroundResource(bgId);
        } catch (Throwable e) {
            contentView.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // The root becomes the activity's content before any children are added, so a later
        // failure still leaves a visible page.
        activity.setContentView(contentView);
        contentView.setFitsSystemWindows(true);
        contentView.setClipToPadding(true);

        // The title bar is added first and carries id 1002, so the content layout added next can
        // be placed below it with a BELOW rule.
        try {
            //添加标题栏, 并且设置标题
            contentView.addView(buildTitleBar(activity, uiConfig.getNavText(), this.loginClickListener));

            RelativeLayout layout = new RelativeLayout(activity);
            RelativeLayout.LayoutParams loginLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            //在标题栏下面
            loginLayoutParams.addRule(RelativeLayout.BELOW, 1002);

            layout.setLayoutParams(loginLayoutParams);
            contentView.addView(layout);

            //添加Logo
            layout.addView(buildLogoView(activity));
            //主视图
            layout.addView(buildMainView(activity));

            // Bottom-anchored params for the privacy row: 52 dp side margins and a bottom margin
            // taken from the config's privacy offset.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            layoutParams.setMargins(dpToPx(activity, 52), 0, dpToPx(activity, 52), dpToPx(activity, uiConfig.getPrivacyOffsetY()));

            //隐私栏
            LinearLayout privacyLayout = buildPrivacyLayout(activity);
            // These params replace the ones set inside buildPrivacyLayout, so the 42, 52 and 50 dp
            // margins given there do not apply on this page.
            privacyLayout.setLayoutParams(layoutParams);
            layout.addView(privacyLayout);
            // Custom views are added last, so where they overlap the built controls they are drawn
            // above them.
            addCustomViews(activity, layout);

        } catch(Throwable e){
            // Any Throwable, including the NotFoundException from buildLogoView, is logged and
            // reported through the return value instead of being thrown on.
            res = false;
            Logger.e("LoginUIHelper", "UI资源加载异常 :" + e.getMessage());
        }

        return res;
    }

    /**
     * Detaches every configured custom view from its parent; addCustomViews re-adds the same View
     * objects, and addView throws for a view that still has a parent. The whole loop shares one
     * try, so one failure stops the remaining removals.
     */
    public void removeCustomViews(){
        ArrayList<CustomView> customViews = uiConfig.getCustomViews();
        try {
            for (int i = 0; i < customViews.size(); i++) {
                CustomView customView = customViews.get(i);
                RelativeLayout parent = (RelativeLayout) customView.view.getParent();
                if (parent != null)
                    parent.removeView(customView.view);
            }
        } catch (Throwable e) {
            Logger.e("LoginUIHelper", "removeCustomView error:" + e);
        }
    }

    /**
     * Each view is added in its own try, so one failing view is logged and the rest are still
     * added. Its click listener is replaced by a CustomViewClickListener bound to this helper and
     * its CustomView entry.
     */
    private void addCustomViews(Activity activity, RelativeLayout rootView){
        ArrayList<CustomView> customViews = uiConfig.getCustomViews();
        for (int i = 0; i < customViews.size(); i++) {
            CustomView customView = customViews.get(i);
            try {
                View v = customView.view;
                v.setOnClickListener(new CustomViewClickListener(this, customView));
                rootView.addView(v);
            } catch (Throwable e) {
                Logger.e("LoginUIHelper", "addCustomView error:" + e);
            }

        }
    }

    /**
     * logo图片
     */
    private ImageView buildLogoView(Context context) {
        // Sized from the config's logo width and height in dp, centred horizontally, with a top
        // margin from the config's logo offset.
        ImageView logoImageView = new ImageView(context);
        RelativeLayout.LayoutParams logoImgParams = new RelativeLayout.LayoutParams(dpToPx(context,uiConfig.getLogoWidth()), dpToPx(context,uiConfig.getLogoHeight()));
        //Logo显示在标题栏之下
        logoImgParams.addRule(RelativeLayout.BELOW, 1002);
        logoImgParams.setMargins(0, dpToPx(context,uiConfig.getLogoOffsetY()), 0, 0);
        logoImgParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        logoImageView.setLayoutParams(logoImgParams);
        logoImageView.setId(1003);
        if (uiConfig.isLogoHidden()) {
            logoImageView.setVisibility(View.INVISIBLE);
        } else {
            // The app icon is the default image; a named drawable in logoImageName takes its place
            // when it resolves.
            Drawable logoDrawable = ResourceUtils.getAppIconDrawable(context);

            int resId = 0;
            if (!TextUtils.isEmpty(logoImageName)) {
                try {
                    resId = ResourceUtils.getDrawableId(context, logoImageName);
                    logoDrawable = context.getResources().getDrawable(resId);
                } catch (Throwable e) {
                    Logger.d("LoginUIHelper", "logo Image :" + logoImageName + " not found, error is:" + e);
                }
            }
            // A resolved resource id is applied directly; otherwise the app icon is used, and with
            // no icon the NotFoundException thrown here makes show() return false.
            if (resId != 0) {
                logoImageView.setBackgroundResource(resId);
            } else {
                if (logoDrawable != null) {
                    logoImageView.setBackgroundDrawable(logoDrawable);
                } else {
                    throw new Resources.NotFoundException("app icon resource not found ");
                }
            }
        }
        return logoImageView;
    }

    /**
     * Static, so it reads the config straight from the SDK singleton instead of the uiConfig field
     * and needs no helper instance. Gives a 49 dp bar with id 1002, holding a back button with id
     * 1001 on the left and a centred 17 sp title.
     */
    public static RelativeLayout buildTitleBar(Context context, String title, View.OnClickListener listener) {


        JVerifyUIConfig config = VerifySDK.getInstance().getCustomUIConfig();

        RelativeLayout titleBar = new RelativeLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpToPx(context, 49));
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        titleBar.setLayoutParams(params);

        //左侧返回按钮
        ImageButton backBtn = new ImageButton(context);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        params2.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        params2.setMargins(dpToPx(context, 12), 0, 0, 0);
        backBtn.setLayoutParams(params2);
        // With a null listener the back button gets no click handler.
        if (listener != null)
            backBtn.setOnClickListener(listener);
        backBtn.setId(1001);
        backBtn.setBackgroundColor(Color.TRANSPARENT);

        //标题栏的标题
        TextView titleView = new TextView(context);
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params3.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        titleView.setLayoutParams(params3);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleBar.addView(backBtn);
        titleBar.addView(titleView);
        // Id 1002 is the id that the BELOW rules on the other views point to.
        titleBar.setId(1002);

        //设置标题栏颜色
        titleBar.setBackgroundColor(config.getNavColor());
        titleView.setText(title);
        titleView.setTextColor(config.getNavTextColor());

        int id = 0;
        try {
            // If the configured return image cannot be resolved, the built-in default drawable is
            // used instead.
            id = ResourceUtils.getDrawableId(context, config.getNavReturnImgPath());
        } catch (Exception e) {
            id = ResourceUtils.getDrawableId(context, "umcsdk_return_bg");
        }
        backBtn.setImageResource(id);


        return titleBar;
    }

    //构建登陆页的主视图
    private RelativeLayout buildMainView(Context context) {
        // Holds the phone number, slogan and login button; each child is placed by its own top
        // offset from the config, not stacked on the previous one.
        RelativeLayout mainView = new RelativeLayout(context);
        mainView.setId(1004);
        RelativeLayout.LayoutParams mainViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mainViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        mainView.setLayoutParams(mainViewParams);

        //手机号码
        TextView phoneNumberView = new TextView(context);
        RelativeLayout.LayoutParams numberLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        numberLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        numberLayoutParams.addRule(RelativeLayout.BELOW, 1002);
        numberLayoutParams.setMargins(0, dpToPx(context, uiConfig.getNumFieldOffsetY()), 0, 0);
        phoneNumberView.setGravity(Gravity.CENTER);
        phoneNumberView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Shows the phone number exactly as it was passed to the constructor.
        phoneNumberView.setText(phoneNumber);
        phoneNumberView.setId(1005);
        phoneNumberView.setTextColor(uiConfig.getNumberColor());

        mainView.addView(phoneNumberView, numberLayoutParams);

        //标语
        TextView sloganView = new TextView(context);
        RelativeLayout.LayoutParams sloganParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        sloganParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        sloganParams.addRule(RelativeLayout.BELOW, 1002);
        sloganParams.setMargins(0, dpToPx(context, uiConfig.getSloganOffsetY()), 0, 0);
        sloganView.setLayoutParams(sloganParams);
        sloganView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        sloganView.setTextColor(uiConfig.getSloganTextColor());
        sloganView.setId(1006);
        // The slogan names the operator; Operator has two values, so only a null operator leaves
        // it empty.
        if (operator == Operator.OPERATOR_CU) {
            sloganView.setText(new StringBuilder()
                    .append("中国联通提供认证服务")
                    .toString());
        } else if (operator == Operator.OPERATOR_CT) {
            sloganView.setText(new StringBuilder()
                    .append("天翼账号提供认证服务").toString());
        }
        mainView.addView(sloganView);

        //一键登录按钮
        loginButton = new RelativeLayout(context);
        // 36 dp tall, full width minus 46 dp on each side, with a top margin from the config's
        // login button offset.
        RelativeLayout.LayoutParams loginButtonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpToPx(context,36));
        loginButtonParams.setMargins(dpToPx(context, 46), dpToPx(context, uiConfig.getLogBtnOffsetY()), dpToPx(context, 46), 0);
        loginButtonParams.addRule(RelativeLayout.BELOW, 1002);
        loginButton.setLayoutParams(loginButtonParams);
        loginButton.setId(1007);

        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setLayoutParams(textParams);
        textView.setText(uiConfig.getLogBtnText());
        textView.setTextColor(uiConfig.getLogBtnTextColor());
        loginButton.addView(textView);

        //loading
        loadingView = new LoadingView(this, context);
        // The spinner image is a fixed built-in drawable, not one from the config, and the view
        // stays GONE until startLoading.
        int resId = ResourceUtils.getDrawableId(context, "umcsdk_load_dot_white");
        loadingView.setBackgroundResource(resId);
        loadingView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams loadigParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        loadigParams.addRule(RelativeLayout.CENTER_VERTICAL);
        loadigParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        loadigParams.rightMargin = dpToPx(context,12);
        // Right-aligned inside the button with a 12 dp inset, next to the centred button text.
        loginButton.addView(loadingView, loadigParams);

        int id = 0;
        try {
            // Falls back to the built-in button background when the configured one cannot be
            // resolved.
            id = ResourceUtils.getDrawableId(context, uiConfig.getLogBtnBackgroundPath());
        } catch (Throwable e) {
            id = ResourceUtils.getDrawableId(context, "umcsdk_login_btn_bg");
        }
        loginButton.setBackgroundResource(id);

        //一键登录按钮
        mainView.addView(loginButton);

        // Without a listener the login button is shown but does nothing when tapped.
        if (loginClickListener != null)
            loginButton.setOnClickListener(loginClickListener);

        return mainView;
    }

    private LinearLayout buildPrivacyLayout(Context context) {

        // Stays empty when operator is null, and the operator dialog is still created with it.
        String url = "";

        //初始化运营商协议的dialog
        if (operator == Operator.OPERATOR_CU) {
            url = "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true";
        } else if (operator == Operator.OPERATOR_CT) {
            url = "https://e.189.cn/sdk/agreement/detail.do?hidetop=true";
        }
        // The operator agreement dialog is always created; the two clause dialogs below are
        // created only when the config gives a non-empty URL.
        operatorDialog = new AgreementDialog(context, android.R.style.Theme_Translucent_NoTitleBar, url);
        operatorDialog.setOnKeyListener(new OperatorDialogKeyListener(this));

        if (!TextUtils.isEmpty(uiConfig.getClauseUrl())) {
            clauseDialog = new AgreementDialog(context, android.R.style.Theme_Translucent_NoTitleBar, uiConfig.getClauseUrl());
            clauseDialog.setOnKeyListener(new ClauseKeyListener(this));
        }

        if (!TextUtils.isEmpty(uiConfig.getClauseUrlTwo())) {
            clauseDialogTwo = new AgreementDialog(context, android.R.style.Theme_Translucent_NoTitleBar, uiConfig.getClauseUrlTwo());
            clauseDialogTwo.setOnKeyListener(new ClauseTwoKeyListener(this));
        }

        LinearLayout privacyLayout = new LinearLayout(context);
        privacyLayout.setOrientation(LinearLayout.HORIZONTAL);
        privacyLayout.setHorizontalGravity(1);
        RelativeLayout.LayoutParams privacyParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        privacyParams.setMargins(dpToPx(context,42), 0, dpToPx(context,52), dpToPx(context,50));
        privacyParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        privacyLayout.setLayoutParams(privacyParams);

        //复选框按钮
        CheckBox cbTermsChecked = new CheckBox(context);
        // The checkbox starts checked; its change listener receives this helper, the context and
        // the box itself.
        cbTermsChecked.setChecked(true);
        cbTermsChecked.setOnCheckedChangeListener(new CheckedChangeListener(this, context, cbTermsChecked));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dpToPx(context,30), dpToPx(context,30));
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setLayoutParams(params);
        // The 30 dp container toggles the 9 dp box through CheckBoxToggleListener, so the tap area
        // is larger than the box alone.
        layout.setOnClickListener(new CheckBoxToggleListener(this, cbTermsChecked));
        LinearLayout.LayoutParams checkboxParams = new LinearLayout.LayoutParams(dpToPx(context,9), dpToPx(context,9));
        checkboxParams.setMargins(dpToPx(context,20), dpToPx(context,2), 0, 0);
        cbTermsChecked.setLayoutParams(checkboxParams);
        layout.addView(cbTermsChecked);
        privacyLayout.addView(layout);


        //添加一个textView来显示 条款
        TextView tvPrivacy = new TextView(context);
        tvPrivacy.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

        LinearLayout.LayoutParams tvPrivacyParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvPrivacyParams.setMargins(dpToPx(context,5), 0, 0, dpToPx(context,5));
        tvPrivacy.setLayoutParams(tvPrivacyParams);
        privacyLayout.addView(tvPrivacy);
        tvPrivacy.setTextColor(uiConfig.getClauseBaseColor());
        String appName = "";
        try {
            PackageManager pm = context.getPackageManager();
            appName = pm.getApplicationLabel(pm.getApplicationInfo(context.getPackageName(), 0)).toString();
        } catch (Throwable e) {

        }

        // The text is the operator phrase, then "和" and whichever clause names are set (joined by
        // "、" when both are), then a fixed closing phrase. buildClauseSpan depends on exactly this
        // layout to find each name.
        StringBuffer sb = new StringBuffer();

        if (operator == Operator.OPERATOR_CT)
            sb.append("登录即同意天翼账号服务与隐私协议");
        else if (operator == Operator.OPERATOR_CU)
            sb.append("登录即同意联通统一认证服务条款");

        // A name is added only when it is non-empty, so the text never ends up with a lone "和" or
        // "、".
        if (!TextUtils.isEmpty(uiConfig.getClauseName()) && !TextUtils.isEmpty(uiConfig.getClauseNameTwo())) {

            sb.append("和")
                    .append(uiConfig.getClauseName())
                    .append("、")
                    .append(uiConfig.getClauseNameTwo());

        } else if (!TextUtils.isEmpty(uiConfig.getClauseName())) {

            sb.append("和")
                    .append(uiConfig.getClauseName());

        } else if (!TextUtils.isEmpty(uiConfig.getClauseNameTwo())) {
            sb.append("和")
                    .append(uiConfig.getClauseNameTwo());
        }

        sb.append("并使用本机号码登录");

        tvPrivacy.setText(buildClauseSpan(sb.toString(), operatorDialog, clauseDialog, clauseDialogTwo));
        // Adds 8 px of extra space between lines, with a line-height multiplier of 1.
        tvPrivacy.setLineSpacing(8, 1);

        //默认不高亮显示
        tvPrivacy.setHighlightColor(context.getResources().getColor(
                android.R.color.transparent));

        // Routes taps on the text to the spans that buildClauseSpan sets; the transparent
        // highlight set just before keeps a tapped span from being shaded.
        tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());

        // An empty ColorDrawable removes the default checkbox glyph, so only the background image
        // set below draws the box.
        cbTermsChecked.setButtonDrawable(new ColorDrawable());
        int id;
        try {
            id = ResourceUtils.getDrawableId(context, uiConfig.getCheckedImgPath());
        } catch (Exception e) {
            id = ResourceUtils.getDrawableId(context, "umcsdk_check_image");
        }
        cbTermsChecked.setBackgroundResource(id);
        return privacyLayout;
    }

    /**
     * Offsets are computed from the fixed strings in buildPrivacyLayout. For OPERATOR_CU: from =
     * 5, to = 5 + 10 = 15. For OPERATOR_CT: to = 5 + 11 = 16. Each clause span requires the
     * matching clause name to be set whenever its dialog exists, except that with both dialogs
     * the first name may be missing, and then the first span is left out.
     */
    private SpannableString buildClauseSpan(String rawString, final AgreementDialog operatorDialog, final AgreementDialog clauseDialog, final AgreementDialog clauseDialogTwo) {

        // Trace for OPERATOR_CU with names "ABC" and "XY": "和" is at index 15, so to++ gives 16.
        // span2 then covers 16 to 19, the "、" is at 19, so from becomes 20 and span3 covers 20 to
        // 22.
        SpannableString spannableString = new SpannableString(rawString);

        ClauseSpan span1 = new ClauseSpan(this, operatorDialog);
        ClauseSpanTwo span2 = null;
        ClauseSpanThree span3 = null;
        if (clauseDialog != null) {
            span2 = new ClauseSpanTwo(this, clauseDialog);
        }

        if (clauseDialogTwo != null) {
            span3 = new ClauseSpanThree(this, clauseDialogTwo);
        }

        int from = "登录即同意".length();

        int to;

        if (operator == Operator.OPERATOR_CU) {
            to = from + "联通统一认证服务条款".length();
        } else if (operator == Operator.OPERATOR_CT) {
            to = from + "天翼账号服务与隐私协议".length();
        } else {
            to = from;
        }

        // A SpannableString's text cannot change after it is built, so the end-inclusive flag
        // never widens a span beyond the range given here.
        spannableString.setSpan(span1, from, to, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        if (clauseDialog != null && clauseDialogTwo != null) {
            to++;
            from = to;
            // With no first name the text has neither it nor the "、", so the second name starts
            // right after "和".
            if (!TextUtils.isEmpty(uiConfig.getClauseName())) {
                to += uiConfig.getClauseName().length();
                spannableString.setSpan(span2, from, to, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                from = to + 1;
            }
            to = from + uiConfig.getClauseNameTwo().length();
            spannableString.setSpan(span3, from, to, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (clauseDialog != null) {
            // Only the first dialog exists: step over "和" and cover the first name; a second name,
            // if present, follows it and gets no span.
            to++;
            from = to;
            to += uiConfig.getClauseName().length();
            spannableString.setSpan(span2, from, to, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (clauseDialogTwo != null) {
            // Only the second dialog exists, but the first name may still be in the text, so step
            // over "和", that name and its "、". With OPERATOR_CU and first name "ABC", the second
            // name starts at 16 + 3 + 1 = 20.
            to++;
            if (!TextUtils.isEmpty(uiConfig.getClauseName()))
                to += uiConfig.getClauseName().length() + 1;
            from = to;
            to += uiConfig.getClauseNameTwo().length();
            spannableString.setSpan(span3, from, to, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return spannableString;
    }

    /**
     * 去除loading
     */
    public void dismissLoading() {
        // Posting to the spinner's message queue runs LoadingHideTask on the thread that owns the
        // view, so this can be called from a background callback; it throws if show() has not yet
        // built the spinner.
        loadingView.post(new LoadingHideTask(this));
    }
}
