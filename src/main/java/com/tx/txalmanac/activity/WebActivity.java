/*
 * Hosts a WebViewFragment that loads the URL from the intent, and serves as its callback for page
 * titles, share links and payment requests. A payment starts in onWxPay or onAliPay and runs as a
 * chain of presenter calls whose results return to the OrderPayView methods here: order info, an
 * optional coupon step, pay info, pay types, then a server-made pay order handed to WeChat or
 * Alipay. After paying, the order is queried again and polled every 500 ms until its status is 1
 * or the count runs out. Loading stays shown across the chain, and failure callbacks dismiss it
 * with a toast.
 */
package com.tx.txalmanac.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;

import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.dh.commonlibrary.mvp.Presenter;
import com.dh.commonlibrary.utils.LoadingUtils;
import com.dh.commonutilslib.SoftInputAdjuster;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.ViewUtils;
import com.dh.mysharelib.c.WeChatPayHelper;
import com.dh.mysharelib.share.SHARE_TYPE;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tx.commonwebviewlib.WebViewCallback;
import com.tx.loginmodule.manager.LoginManager;
import com.tx.txalmanac.event.OrderPaidEvent;
import com.tx.txalmanac.permission.WebPermissionHelper;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.bean.CommonBean;
import com.tx.txalmanac.bean.CouponSelectData;
import com.tx.txalmanac.bean.FFSMOrderInfoDetail;
import com.tx.txalmanac.bean.PayInfo;
import com.tx.txalmanac.bean.WxPayBean;
import com.tx.txalmanac.presenter.OrderPayView;
import com.tx.txalmanac.presenter.OrderPayPresenter;
import com.tx.txalmanac.enums.OrderType;
import com.tx.txalmanac.fragment.WebViewFragment;
import com.tx.txalmanac.utils.UrlRouter;
import com.tx.txalmanac.utils.pay.AlipayManager;
import com.updrv.po.lifecalendar.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionRequest;

public class WebActivity extends BaseShareActivity implements WebViewCallback, OrderPayView {
    private boolean mIsShowHeader=false;
    private WebViewFragment mWebViewFragment;
    private String mJumpUrl;
    private String mHeaderTitle;
    private String mCookies;
    /**
     * Set by onWxPay or onAliPay; onPayTypesSuccess acts only on exactly "wechat" or "alipay".
     */
    private String mPayWay="";
    /**
     * With mPayInfo, saved on the Alipay path so requestAliPayOrder can build the order after the
     * permission step; until both are set it does nothing.
     */
    private String mPayType = "";
    /**
     * Order number of the latest payment; wxPayResult re-queries only when it is non-empty.
     */
    private String mOrderSn = "";
    private PayInfo mPayInfo;
    /**
     * Kept so releaseWxPay can detach the helper once a pay result event arrives.
     */
    private WeChatPayHelper mWxPayHelper;
    private boolean mIsNeedShowBottomRefreshBtn;
    /**
     * Rationale dialog, kept so onPermissionGranted can close it if it is still showing.
     */
    private AlertDialog mPermissionDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        SoftInputAdjuster.attach(this);
        // These extras are read here so initViews can pass them on to the fragment; the header
        // defaults to hidden and the bottom refresh button to shown.
        mJumpUrl = getIntent().getStringExtra("jumpUrl");
        mIsShowHeader = getIntent().getBooleanExtra("isShowHeader",false);
        mHeaderTitle = getIntent().getStringExtra("headerTitle");
        mCookies = getIntent().getStringExtra("cookies");
        mIsNeedShowBottomRefreshBtn = getIntent().getBooleanExtra("isNeedShowBottomRefreshBtn", true);
        // wxPayResult gets WeChat's pay result while this screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initViews() {
        if(mIsShowHeader){
            ViewUtils.show(mLayoutHeaderOuter);
            mIvRight.setImageResource(R.mipmap.icon_share_white);
            ViewUtils.hide(mViewHeaderLine);
            // With no shareUrl yet, the share icon stays hidden until ShareUrlTask shows it.
            if (TextUtils.isEmpty(shareUrl)){
                ViewUtils.hide(mIvRight);
            }else{
                ViewUtils.show(mIvRight);
            }

        }
        mWebViewFragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("jumpUrl",mJumpUrl);
        bundle.putInt("app_id", 32);
        bundle.putString("cookies",mCookies);
        bundle.putBoolean("isNeedShowBottomNav", true);
        bundle.putBoolean("isNeedShowBottomRefreshBtn", mIsNeedShowBottomRefreshBtn);
        bundle.putString("shareSubtitle",shareSubtitle);
        mWebViewFragment.setArguments(bundle);
        final FragmentTransaction transaction  = getSupportFragmentManager().beginTransaction();
        // replace swaps out any fragment already in the container, leaving a single
        // WebViewFragment hosting the page.
        transaction.replace(R.id.layout_webview_container,mWebViewFragment);
        transaction.commit();
    }


    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }


    @OnClick(R.id.iv_header_right)
    public void onClickRight() {
        if(shareHelper != null) {
            shareHelper.setShareType(SHARE_TYPE.LINK);
            shareHelper.show();
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // shareSubtitle doubles as the page name reported to the statistics service on resume and
        // pause.
        StatService.onPageStart(this, shareSubtitle);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, shareSubtitle);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Back first walks the web history; the base activity gets the key only for other keys, a
        // missing WebView, or no page to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebViewFragment != null && mWebViewFragment.getWebView() != null) {
            if (mWebViewFragment.getWebView().canGoBack()) {
                mWebViewFragment.getWebView().goBack();
            } else {
                result = super.onKeyDown(keyCode, event);
            }
        }else{
           result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onReceivedTitle(String title) {
        // The page title fills only share fields that are still empty; the subtitle is also
        // replaced when it equals the fixed placeholder compared here, while the header always
        // shows the page title.
        if(TextUtils.isEmpty(shareTitle)){
            shareTitle = title;
        }
        if(TextUtils.isEmpty(shareSubtitle) || "测算".equals(shareSubtitle)){
            shareSubtitle = title;
        }
        this.shareHelper.setShareTitle(shareTitle);
        this.shareHelper.setShareSubtitle(shareSubtitle);
        if (mTvTitle != null){
            mTvTitle.setText(title);
        }
    }

    @Override
    public void onShareUrl(String url) {
        if (mIvRight != null){
            // Going through the icon's post moves the update to the UI thread; with no header icon
            // the URL is dropped.
            mIvRight.post(new ShareUrlTask(this, url));
        }
    }

    @Override
    public void onWxPay(String order_sn) {
        // The first query uses count 0, which onGetOrderInfoSuccess routes to the coupon or pay
        // info step.
        mOrderSn = order_sn;
        mPayWay = "wechat";
        LoadingUtils.show(this.context);
        ((OrderPayPresenter)this.presenter).queryOrderInfo(order_sn,0);


    }

    @Override
    public void onAliPay(String order_sn) {
        // Same as onWxPay, but the Alipay channel later passes through the permission step.
        mOrderSn = order_sn;
        mPayWay = "alipay";
        LoadingUtils.show(this.context);
        ((OrderPayPresenter)this.presenter).queryOrderInfo(order_sn,0);
    }

    @Override
    public void onGetOrderInfoSuccess(FFSMOrderInfoDetail result, int code) {
        // Status 1 is tested before any code: loading closes, the order page opens through
        // UrlRouter, OrderPaidEvent is posted and the activity finishes. getServers_info must be
        // non-null here.
        if(result.getStatus()  == 1){
            LoadingUtils.dismiss();
            BaseCSItem baseCSItem = new BaseCSItem();
            baseCSItem.setUrl(result.getOrder_url());
            baseCSItem.setTitle(result.getOrder_title());
            baseCSItem.setImage(result.getServers_info().getPic());
            UrlRouter.openCsItem(this.context,baseCSItem);
            EventBus.getDefault().post(new OrderPaidEvent(result));
            finish();
        }else if(code == -5){
            ((OrderPayPresenter)this.presenter).requestPayInfo(result.getOrder_sn(),result);
        }else if(code == 0){
            // Code 0 comes from the first query: logged-in users look for a coupon first, others
            // go straight to pay info. Code -5, sent after a coupon is used, skips the coupon
            // step.
            if(LoginManager.getInstance().isLogin()){
                ((OrderPayPresenter)this.presenter).requestCoupon(OrderType.TEST.getType(),result.getOrder_sn(),result);
            }else{
                ((OrderPayPresenter)this.presenter).requestPayInfo(result.getOrder_sn(),result);
            }
        }else if (result.getStatus() == 1){
            LoadingUtils.dismiss();
            BaseCSItem baseCSItem = new BaseCSItem();
            baseCSItem.setUrl(result.getOrder_url());
            baseCSItem.setTitle(result.getOrder_title());
            baseCSItem.setImage(result.getServers_info().getPic());
            UrlRouter.openCsItem(this.context,baseCSItem);
            EventBus.getDefault().post(new OrderPaidEvent(result));
            finish();
        }else {
            // keep polling the order status a few times before giving up
            if(code < 6){
                // Retries wait 500 ms on the icon's handler, and OrderRetryTask queries with code
                // + 1, so a poll begun with 1 retries with 2, 3, 4, 5 and 6.
                if (mIvRight != null){
                    mIvRight.postDelayed(new OrderRetryTask(this, result, code), 500);
                }
            }else{
                // From code 6 on, polling stops: loading closes and a failure toast is shown.
                LoadingUtils.dismiss();
                ToastUtils.show(context,"订单支付状态确认失败");
            }
        }
    }

    @Override
    public void onGetOrderInfoFailed(int error, String message) {
        LoadingUtils.dismiss();
        ToastUtils.show(this,message);
    }

    @Override
    public void onPayInfoSuccess(PayInfo payinfo, FFSMOrderInfoDetail order) {
        ((OrderPayPresenter)this.presenter).requestPayTypes("174","10",payinfo);
    }

    @Override
    public void onPayInfoFailed(int errorCmd, String message) {
        LoadingUtils.dismiss();
        ToastUtils.show(context,message);
    }

    @Override
    public void onPayTypesSuccess(ArrayList<BaseCSItem> payTypeList, PayInfo payinfo) {
        // The first pay type whose title contains the channel's label is chosen, so getTitle must
        // be non-null. WeChat creates the order at once; Alipay first stores the choice and
        // requests permissions.
        if("wechat".equals(mPayWay)){
            BaseCSItem pay_result = null;
            for(BaseCSItem info : payTypeList){
                if(info.getTitle().contains("微信支付")){
                    pay_result = info;
                    break;
                }
            }
            if(pay_result != null){
                ((OrderPayPresenter)this.presenter).createPayOrder(payinfo.getOrder_title(),pay_result.getPaytype(),payinfo.getBusiness_types(),String.valueOf(payinfo.getRelation()),payinfo.getMoney(),payinfo.getPrice(),"https://www.order-site.example/",payinfo.getOrder_sn());
            }else{
                LoadingUtils.dismiss();
                ToastUtils.show(context,"没有找到支付方式");
            }
        }else if("alipay".equals(mPayWay)){
            BaseCSItem pay_result = null;
            for(BaseCSItem info : payTypeList){
                if(info.getTitle().contains("支付宝支付")){
                    pay_result = info;
                    break;
                }
            }
            if(pay_result != null){
                // Read later by requestAliPayOrder; loading stays shown while the permission step
                // runs.
                mPayInfo = payinfo;
                mPayType = pay_result.getPaytype();
                WebPermissionHelper.requestPermission(this);
            }else{
                LoadingUtils.dismiss();
                ToastUtils.show(context,"没有找到支付方式");
            }
        }
    }

    @Override
    public void onPayTypesFailed(int errorCode, String errorMessage) {
        LoadingUtils.dismiss();
        ToastUtils.show(context,errorMessage);
    }

    @Override
    public void onAliPayOrderSuccess(String orderInfo, String orderSn) {
        LoadingUtils.dismiss();
        // Loading closes before the Alipay screen opens; WebPayCallback shows it again to confirm
        // the order number captured here.
        new AlipayManager().pay(this, orderInfo, new WebPayCallback(this, orderSn));
    }

    @Override
    public void onWxPayOrderSuccess(WxPayBean resultBean) {
        LoadingUtils.dismiss();
        // The helper is kept in mWxPayHelper so wxPayResult can detach it; the request copies the
        // server's fields, with the timestamp turned into a string.
        mWxPayHelper = new WeChatPayHelper(this,resultBean.getAppid());
        PayReq req = new PayReq();
        req.appId = resultBean.getAppid();
        req.partnerId = resultBean.getPartnerid();
        req.prepayId = resultBean.getPrepayid();
        req.packageValue = resultBean.getPackageX();
        req.nonceStr = resultBean.getNoncestr();
        req.timeStamp = String.valueOf(resultBean.getTimestamp());
        req.sign = resultBean.getSign();
        mWxPayHelper.pay(req);

    }




    @Override
    public void onPayOrderFailed(int errorCode, String errorMessage) {
        LoadingUtils.dismiss();
        ToastUtils.show(context,errorMessage);
    }

    @Override
    public void onCouponSuccess(CouponSelectData servers_code, FFSMOrderInfoDetail order, String... pay_types) {
        // A found coupon is applied through requestCoupon with its code; without coupon data the
        // flow goes on to pay info.
        if(servers_code != null && servers_code.getFind() != null){
            ((OrderPayPresenter)this.presenter).requestCoupon(order.getOrder_sn(),servers_code.getFind().getCode(),order,pay_types);
        }else{
            ((OrderPayPresenter)this.presenter).requestPayInfo(order.getOrder_sn(),order);
        }
    }

    @Override
    public void onReload() {
    }


    /**
     * Re-querying with -5 makes onGetOrderInfoSuccess skip the coupon step and request pay info.
     */
    @Override
    public void onUseCouponSuccess(FFSMOrderInfoDetail result, String... pay_types) {
        ((OrderPayPresenter)this.presenter).queryOrderInfo(result.getOrder_sn(),-5);
    }
    /**
     * A coupon failure does not stop payment; it falls back to pay info without a coupon.
     */
    @Override
    public void onCouponFailed(int error, String message, FFSMOrderInfoDetail order, String... pay_types) {
        ((OrderPayPresenter)this.presenter).requestPayInfo(order.getOrder_sn(),order);
    }

    /**
     * Clears the field after detaching, so a second call does nothing.
     */
    private void releaseWxPay() {
        if(this.mWxPayHelper != null){
            this.mWxPayHelper.detach();
            this.mWxPayHelper = null;
        }
    }

    /**
     * 支付结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPayResult(CommonBean ubean) {
        // Every CommonBean event releases the helper; types other than 15, 16 and 17 do nothing
        // else.
        releaseWxPay();
        switch (ubean.getType()) {
            case 15:
                // Type 15 starts the post-payment poll with count 1; with no order number nothing
                // is queried.
                if(!TextUtils.isEmpty(mOrderSn)){
                    LoadingUtils.showWithMessage(this,"订单支付状态确认中",true);
                    ((OrderPayPresenter)this.presenter).queryOrderInfo(mOrderSn,1);
                }

                break;
            case 16:
                ToastUtils.showRes(this,R.string.s_pay_failed);
                break;
            case 17:
                ToastUtils.showRes(this,R.string.s_pay_cancel);
                break;
        }
    }

    /**
     * Subclasses may override this, but every payment call casts presenter to OrderPayPresenter.
     */
    protected OrderPayPresenter newPresenter() {
        return new OrderPayPresenter();
    }


    public void onPermissionGranted() {
        if(this.mPermissionDialog != null && this.mPermissionDialog.isShowing()){
            this.mPermissionDialog.dismiss();
            this.mPermissionDialog = null;
        }
        this.requestAliPayOrder();
    }

    public void requestAliPayOrder() {
        // Does nothing until onPayTypesSuccess has stored pay info and a pay type.
        if(this.mPayInfo != null && !TextUtils.isEmpty(mPayType)){
            ((OrderPayPresenter)this.presenter).createPayOrder(this.mPayInfo.getOrder_title(),mPayType,this.mPayInfo.getBusiness_types(),String.valueOf(this.mPayInfo.getRelation()),this.mPayInfo.getMoney(),this.mPayInfo.getPrice(),"https://www.order-site.example/",this.mPayInfo.getOrder_sn());
        }
    }


    public void onShowRationale(PermissionRequest callback) {
        // Kept in mPermissionDialog so onPermissionGranted can close it; it is not shown while the
        // activity is finishing.
        mPermissionDialog = new AlertDialog.Builder(this).setMessage(getString(R.string.s_some_permission_need_your_granted))
                .setPositiveButton(getString(R.string.s_confirm), new PermissionConfirmListener(this,callback))
                .setNegativeButton(getString(R.string.s_cancel), new PermissionCancelListener(this,callback)).create();
        if(!this.isFinishing()){
            mPermissionDialog.show();
        }
    }

    public void onPermissionDenied() {
        this.showPermissionExplainDialog();
    }

    /**
     * Not cancelable, so the user must choose between exiting through WebExitAppListener and
     * asking again.
     */
    public void showPermissionExplainDialog() {
        new AlertDialog.Builder(this).setTitle("权限说明").setCancelable(false)
                .setMessage("本应用需要部分必要的权限，如果不授予可能会影响正常使用！")
                .setNegativeButton("退出应用",new WebExitAppListener(this))
                .setPositiveButton("赋予权限",new RequestPermissionListener(this)).create().show();
    }

    public void onNeverAskAgain() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        WebPermissionHelper.onRequestPermissionsResult(this,requestCode,grantResults);
    }


}
