/*
 * Drives one order's payment by reacting to OrderPresenter callbacks, each of which issues the
 * next request. startPay loads the order detail. An unpaid order whose info has no coupon goes
 * through coupon lookup and, when a coupon is found, a cancelOrder call with its code; every
 * unpaid order then moves on to pay info, pay items and a PayDialog whose confirm button calls
 * requestWxPay. A success from AlipayManager, or code 15 passed to onPayResult, starts a detail
 * poll that opens the order's item once its status is 1. The int passed with loadOrderDetail comes
 * back in onOrderDetailLoaded and picks the branch, while orderDetail and payInfo are stored along
 * the way for later steps.
 */
package com.tx.txalmanac.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.ToastUtils;
import com.dh.mysharelib.c.WeChatPayHelper;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tx.txalmanac.event.OrderInfoHolder;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.bean.CommonBean;
import com.tx.txalmanac.bean.CouponSelectData;
import com.tx.txalmanac.bean.FFSMOrderInfoDetail;
import com.tx.txalmanac.bean.PayInfo;
import com.tx.txalmanac.bean.WxPayBean;
import com.tx.txalmanac.callback.OrderListener;
import com.tx.txalmanac.dialog.PayDialog;
import com.tx.txalmanac.enums.OrderType;
import com.tx.txalmanac.presenter.OrderPresenter;
import com.tx.txalmanac.presenter.OrderView;
import com.tx.txalmanac.utils.pay.AlipayManager;
import com.tx.txalmanac.utils.pay.PayCallback;

import java.util.ArrayList;
import java.util.Map;

public class OrderPayController implements OrderView {
    private int businessType;
    private int orderType;
    private OrderPresenter orderPresenter;
    /**
     * Supplies the order serial number. startPay does nothing when this is null, and it only loads
     * when the number is non-empty.
     */
    private OrderSnHolder orderParams;
    private OrderListener statusListener;
    private WeChatPayHelper wxPayApi;
    Activity activity;
    /**
     * Stored by every onOrderDetailLoaded call. The coupon, cancel, Alipay and onPayResult steps
     * read its serial number, so they rely on a detail having loaded first.
     */
    FFSMOrderInfoDetail orderDetail;
    /**
     * Replaced in onItemsLoaded, and nulled by dismissPayDialog only when the dialog was showing.
     */
    PayDialog payDialog;
    /**
     * Created on the constructing thread, so that thread needs a Looper. It runs the 500 ms status
     * polls, and release clears every pending one.
     */
    private Handler handler=new Handler();
    /**
     * Set by onPayInfoLoaded before loadItems is requested; onItemsLoaded and the confirm click
     * dereference it.
     */
    PayInfo payInfo;



    public OrderPayController(int businessType, int orderType, Activity activity, OrderSnHolder orderParams, OrderListener statusListener) {
        this.businessType = businessType;
        this.orderType = orderType;
        this.orderParams = orderParams;
        this.activity = activity;
        orderPresenter = new OrderPresenter();
        // Attaching this as the view routes each presenter result to the callbacks below.
        orderPresenter.attachView(this);
        this.statusListener = statusListener;
    }


    public void release() {
        // Removing callbacks with a null token drops any scheduled poll, so no detail request
        // follows release.
        handler.removeCallbacksAndMessages(null);
        if (orderPresenter != null) {
            orderPresenter.detachView();
        }
        releaseWxPayApi();
        dismissPayDialog();
    }


    public void startPay() {
        if (orderParams == null) return;
        // Only callbacks of a request that was actually started dismiss the loading indicator
        // shown here.
        LoadingDialogUtils.showLoading(activity);

        if (!TextUtils.isEmpty(orderParams.getOrderSn())) {
            if (orderType == OrderType.TEST.getType()) {
                // Tag -1 selects the entry branch in onOrderDetailLoaded.
                orderPresenter.loadOrderDetail(orderParams.getOrderSn(),-1);
            }
        }
    }

    private void releaseWxPayApi() {
        if (wxPayApi != null) {
            wxPayApi.detach();
            wxPayApi = null;
        }
    }

    private void dismissPayDialog() {
        // The reference is cleared only when the dialog was showing; a hidden dialog stays
        // referenced until onItemsLoaded replaces it.
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
            payDialog = null;
        }
    }


    public void resetState() {
    }



    @Override
    public void onViewReady() {

    }

    /**
     * The tag picks the branch: -1 from startPay, -3 from onOperationDone, and 10 up to 16 from
     * the payment polls; any other tag only stores the detail. Status 1 counts as paid in both the
     * -1 branch and the poll branch. The two differ only in the flag passed to onOrderUpdated:
     * true when the order was already paid on entry, false when a poll confirmed it.
     */
    @Override
    public void onOrderDetailLoaded(FFSMOrderInfoDetail orderInfoDetail,int type) {
        this.orderDetail=orderInfoDetail;
        //点支付进来
       if(type==-1){
           //支付完成
           if(orderInfoDetail.getStatus()==1){
               // Paid: the order's URL, title and service picture open as an item through
               // UrlRouter, the detail is posted on the default EventBus, and the pay dialog
               // closes.
               LoadingDialogUtils.dismissLoading();
               BaseCSItem baseCSItem=new BaseCSItem();
                baseCSItem.setUrl(orderInfoDetail.getOrder_url());
                baseCSItem.setTitle(orderInfoDetail.getOrder_title());
                baseCSItem.setImage(orderInfoDetail.getServers_info().getPic());
                UrlRouter.openCsItem(activity,baseCSItem);
               org.greenrobot.eventbus.EventBus.getDefault().post(new OrderInfoHolder(orderInfoDetail));
               dismissPayDialog();
               if(statusListener!=null){
                   statusListener.onOrderUpdated(orderInfoDetail,true);
               }
           }else {
               // An order whose info already carries a coupon goes straight to pay info. A null
               // info or a missing coupon sends it to the coupon lookup for this order type and
               // serial number.
               if(orderInfoDetail.getInfo()!=null&& orderInfoDetail.getInfo().getCoupon()!=null){
                   orderPresenter.loadPayInfo(orderInfoDetail.getOrder_sn());
               }else{
                   orderPresenter.loadCoupons(orderType,orderInfoDetail.getOrder_sn());
               }

           }
           return;
       }
        if(type==-3){
            if(statusListener!=null){
                statusListener.onOrderLoaded(orderInfoDetail);
            }
            // Tag -3 follows cancelOrder, so the refreshed detail reaches the listener before pay
            // info is requested.
            orderPresenter.loadPayInfo(orderInfoDetail.getOrder_sn());
            return;
        }
        //查询订单支付结果
        if(type>=10){
            if(orderInfoDetail.getStatus()==1){
                LoadingDialogUtils.dismissLoading();
                BaseCSItem baseCSItem=new BaseCSItem();
                baseCSItem.setUrl(orderInfoDetail.getOrder_url());
                baseCSItem.setTitle(orderInfoDetail.getOrder_title());
                baseCSItem.setImage(orderInfoDetail.getServers_info().getPic());
                UrlRouter.openCsItem(activity,baseCSItem);
                org.greenrobot.eventbus.EventBus.getDefault().post(new OrderInfoHolder(orderInfoDetail));
                dismissPayDialog();
                if(statusListener!=null){
                    statusListener.onOrderUpdated(orderInfoDetail,false);
                }
            }else {
                // Polls start at tag 10, and each unpaid answer below 16 schedules the next tag
                // 500 ms later. That gives at most seven lookups (10 through 16) over about three
                // seconds before the toast 订单支付状态确认失败 (payment status could not be confirmed).
                if(type<16){
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The runnable captures type and orderInfoDetail, so the retry reuses
                            // the serial number from the latest answer.
                            orderPresenter.loadOrderDetail(orderInfoDetail.getOrder_sn(),type+1);
                        }
                    },500);

                }else{
                    LoadingDialogUtils.dismissLoading();
                    ToastUtils.showToast(activity,"订单支付状态确认失败");
                }
            }

        }
    }

    @Override
    public void onFailureWithType(int reqId, String msg, int reqType) {
        // Like onFailure, onWxPayFailed and onPayInfoFailed, this closes the loading indicator,
        // shows the message as a toast and issues no further request.
        LoadingDialogUtils.dismissLoading();
        ToastUtils.showToast(activity,msg);
    }

    @Override
    public void onItemsLoaded(ArrayList<BaseCSItem> finds) {
        LoadingDialogUtils.dismissLoading();
        // Only TEST orders get a dialog, and it replaces any showing one. payInfo and orderDetail
        // must already be stored, since both are dereferenced here.
        if (orderType == OrderType.TEST.getType()) {
            dismissPayDialog();
            payDialog = new PayDialog(activity);
            payDialog.setPrice(payInfo.getMoney());
            payDialog.loadLogo(orderDetail.getServers_info().getPic());
            payDialog.setServersTitle(orderDetail.getOrder_title());
            payDialog.setPayTypes(finds);
            // The coupon discount is shown only when the order info carries a coupon.
            if(orderDetail.getInfo()!=null&& orderDetail.getInfo().getCoupon()!=null){
                payDialog.setCouponPrice(orderDetail.getInfo().getCoupon().getDiscount());
            }
            payDialog.setTotalPrice(payInfo.getPrice());
            // Any dismissal of the dialog calls onOrderCleared on the listener, if one is set.
            payDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if(statusListener!=null){
                        statusListener.onOrderCleared();
                    }
                }
            });
            payDialog.setConfirmClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (payDialog != null) {
                        LoadingDialogUtils.showLoading(activity);
                         orderPresenter.requestWxPay(payInfo.getOrder_title(), payDialog.setup(),payInfo.getBusiness_types(),String.valueOf(payInfo.getRelation()),payInfo.getMoney(),payInfo.getPrice(),"https://www.shop.example/");
                    }
                }
            });
            payDialog.show();
        }
    }

    @Override
    public void onFailure(int reqId, String msg) {
        LoadingDialogUtils.dismissLoading();
        ToastUtils.showToast(activity,msg);

    }

    @Override
    public void onRawPayResult(String payResult) {
        LoadingDialogUtils.dismissLoading();
        // A raw result string goes to AlipayManager. Success shows the message 订单支付状态确认中
        // (confirming payment status) and starts the poll at tag 10; an error shows 支付失败 (payment
        // failed).
        AlipayManager manager = new AlipayManager();
        manager.pay(activity, payResult, new PayCallback() {
            @Override
            public void onSuccess(String orderId, Map<String, String> query, String result) {
                LoadingDialogUtils.showLoadingMessage(activity,"订单支付状态确认中",true);
                String orderSn=orderDetail.getOrder_sn();
                orderPresenter.loadOrderDetail(orderSn,10);
            }

            @Override
            public void onError(String message) {
                ToastUtils.showToast(activity,"支付失败");
            }
        });
    }

    @Override
    public void onWxPayInfoLoaded(WxPayBean wxPayBean) {
        LoadingDialogUtils.dismissLoading();
        // A new helper is built for each request and kept in wxPayApi, so that onPayResult and
        // release can detach it.
        wxPayApi=new WeChatPayHelper(activity,wxPayBean.getAppid());
        PayReq req = new PayReq();
        req.appId=wxPayBean.getAppid();
        req.partnerId=wxPayBean.getPartnerid();
        req.prepayId=wxPayBean.getPrepayid();
        req.packageValue=wxPayBean.getPackageX();
        req.nonceStr=wxPayBean.getNoncestr();
        // PayReq holds the timestamp as a string, hence the conversion.
        req.timeStamp= String.valueOf(wxPayBean.getTimestamp());
        req.sign=wxPayBean.getSign();
        wxPayApi.pay(req);
    }



    /**
     * Codes arrive through PayLauncher.onPayResult rather than the presenter. The helper is
     * detached first for every code. Code 15 starts the status poll at tag 10, 16 and 17 show the
     * failure and cancel toasts, and any other code does nothing more.
     */
    public void onPayResult(CommonBean bean){
        releaseWxPayApi();
        switch (bean.getType()) {
            case 15:
                LoadingDialogUtils.showLoadingMessage(activity,"订单支付状态确认中",true);
                String orderSn=orderDetail.getOrder_sn();
                orderPresenter.loadOrderDetail(orderSn,10);
                break;
            case 16:
                ToastUtils.showToast(activity,"支付失败");
                break;
            case 17:
                ToastUtils.showToast(activity,"支付取消");
                break;
        }
    }

    @Override
    public void onWxPayFailed(int reqId, String msg) {
        LoadingDialogUtils.dismissLoading();
        ToastUtils.showToast(activity,msg);

    }

    @Override
    public void onCouponsLoaded(CouponSelectData coupons) {
        // When a coupon is found, the order and that coupon's code go to cancelOrder; otherwise
        // pay info is requested directly. Non-TEST orders stop here.
        if (orderType == OrderType.TEST.getType()) {
            if(coupons!=null&&coupons.getFind()!=null){
                orderPresenter.cancelOrder(orderDetail.getOrder_sn(),coupons.getFind().getCode());
            }else{
                orderPresenter.loadPayInfo(orderDetail.getOrder_sn());
            }
        }
    }

    @Override
    public void onOperationDone() {
        // Reloads with tag -3 so that onOrderDetailLoaded hands the refreshed detail to the
        // listener and then requests pay info.
        orderPresenter.loadOrderDetail(orderDetail.getOrder_sn(),-3);
    }

    @Override
    public void onCancelFailed(int id, String msg) {
        // A failed cancel does not stop payment: pay info for the existing order is requested with
        // no toast, and the loading indicator stays up.
        orderPresenter.loadPayInfo(orderDetail.getOrder_sn());
    }

    @Override
    public void onPayInfoLoaded(PayInfo payInfo) {
       // Stored before pay items are requested, because onItemsLoaded reads it when they arrive.
       this.payInfo=payInfo;
        orderPresenter.loadItems("174","10");

    }

    @Override
    public void onPayInfoFailed(int reqId, String msg) {
        LoadingDialogUtils.dismissLoading();
        ToastUtils.showToast(activity,msg);
    }
}
