/*
 * A payment-method picker dialog. It shows a service logo, title and prices, lists the pay types
 * that pass a show flag and version check, and keeps exactly one of them selected. The views are
 * looked up in the constructor, so the setters can be called at any point after construction.
 * setPayTypes filters the caller's list, selects its first entry and stores that entry's paytype
 * in paymentType. The confirm wrapper reads paymentType to block the click while it is empty, and
 * setup() returns it.
 */
package com.tx.txalmanac.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dh.commonutilslib.AppInfoUtils;
import com.dh.commonutilslib.DimenUtils;
import com.dh.commonutilslib.ImageLoader;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.ViewUtils;
import com.dh.commonutilslib.adapter.CommonAdapter;
import com.dh.commonutilslib.adapter.OnItemClickListener;
import com.dh.commonutilslib.adapter.ViewHolder;
import com.tx.txalmanac.bean.BaseCSItem;
import com.updrv.po.lifecalendar.R;

import java.util.List;

public class PayDialog extends BaseDialog {

    private View couponLayout;
    private TextView couponPriceText;
    private TextView totalPriceText;
    private ImageView csLogo;
    private TextView serversTitle;
    private TextView priceText;
    private TextView confirmPayText;
    RecyclerView recyclerView;
    /**
     * Stays empty until setPayTypes keeps at least one item, so until then confirm clicks only
     * show a toast.
     */
    String paymentType = "";
    private String selectedTitle = "";
    /**
     * bindViews runs after super(context), so each findViewById finds its view only if the
     * superclass constructor has already set the content view.
     */
    public PayDialog(Context context) {
        super(context);
        bindViews(context);
    }

    /**
     * Wraps the caller's listener so that it runs only once a payment type is set; otherwise a
     * toast asks the user to choose a payment method. A null listener makes the button do nothing
     * beyond that check.
     */
    public void setConfirmClickListener(final View.OnClickListener listener) {
        confirmPayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(paymentType)) {
                    ToastUtils.showToast(getContext(),"请选择支付方式");
                }else if(listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_choose_pay;
    }

    @Override
    public void initView() {

    }

    private void bindViews(Context context){
        // Touching outside the dialog dismisses it, as does the close icon below.
        setCanceledOnTouchOutside(true);
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        confirmPayText = (TextView)findViewById(R.id.tv_confirm_pay);

        priceText = (TextView)findViewById(R.id.tv_price);
        serversTitle = (TextView)findViewById(R.id.tv_servers_title);
        csLogo = (ImageView)findViewById(R.id.iv_cs_logo);
        couponPriceText = (TextView)findViewById(R.id.tv_coupon_price);
        totalPriceText = (TextView)findViewById(R.id.tv_total_price);
        couponLayout = findViewById(R.id.layout_coupon);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Gives the pay-type list a vertical linear layout; the adapter is attached later in
        // setPayTypes.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

    }

    /**
     * Forces the logo to a 59dp square before loading the image. The cast requires the logo's
     * parent to be a RelativeLayout.
     */
    public void loadLogo(String imgUrl) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)csLogo.getLayoutParams();
        params.width = params.height = (int) DimenUtils.dpToPx(getContext(),59);
        csLogo.setLayoutParams(params);

        ImageLoader.loadImage(getContext(),imgUrl,csLogo);
    }

    public void setCouponPrice(float couponPrice) {
        // Only a positive discount shows the coupon row; 0 or a negative value hides it. The float
        // prints through string concatenation, so 5f shows as "-￥5.0".
        if(couponPrice > 0) {
            ViewUtils.showViews(couponLayout);
            couponPriceText.setText("-￥" + couponPrice);
        }else {
            ViewUtils.hideViews(couponLayout);
        }
    }

    public void setTotalPrice(float totalPrice) {
        totalPriceText.setText("￥" + totalPrice);
    }

    public void setPrice(float price) {
        priceText.setText("￥" + price);
    }

    public void setServersTitle(String serversTitle) {
        this.serversTitle.setText(serversTitle);
    }

    /**
     * Mutates the given list in place, so the caller's list loses filtered-out items. The adapter
     * and the click handler both use this same list, which keeps click positions aligned with
     * rows.
     */
    public void setPayTypes(final List<BaseCSItem> list) {
        int versionCode = AppInfoUtils.getVersionCode(getContext());
        // Keep only pay types that are shown and supported by the installed version
        for(int i=0;i<list.size();) {
            BaseCSItem csItem = list.get(i);
            // An item stays only if isshow is "1" and the installed versionCode is at least its
            // versioncode; with installed 12, an item needing 10 stays and one needing 13 is
            // removed. A non-numeric versioncode throws NumberFormatException.
            if(!(("1".equals(csItem.getIsshow())) && versionCode >= Integer.valueOf(csItem.getVersioncode()).intValue()) ) {
                list.remove(i);
                continue;
            }
            i++;
        }
        // Preselects the first remaining item. The selected flags of the other items are not
        // cleared here.
        if(list.size() > 0) {
            BaseCSItem csItem = list.get(0);
            csItem.setSelected(true);
            paymentType = csItem.getPaytype();
            selectedTitle = csItem.getTitle();
        }
        final CommonAdapter<BaseCSItem> adapter = new CommonAdapter<BaseCSItem>(getContext(),R.layout.item_liunian_paytype,list) {
            @Override
            protected void convert(ViewHolder holder, BaseCSItem cItem, int position) {
                ImageView iconImage = (ImageView)holder.getView(R.id.iv_paytype);
                ImageView checkImage = (ImageView)holder.getView(R.id.iv_check_alipay);
                TextView payTypeText = (TextView) holder.getView(R.id.tv_paytype);
                payTypeText.setText(cItem.getTitle());
                ImageLoader.loadImage(context,cItem.getImage(),iconImage);
                if(cItem.isSelected()) {
                    checkImage.setImageResource(R.mipmap.user_select);
                }else {
                    checkImage.setImageResource(R.mipmap.user_unselect);
                }
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Clicking the already selected item does nothing; otherwise this item is marked,
                // every other item is unmarked, and a full refresh redraws the check icons.
                BaseCSItem cItem = list.get(position);
                if(!cItem.isSelected()) {
                    cItem.setSelected(true);
                    paymentType = cItem.getPaytype();
                    for(int i=0;i<list.size();i++) {
                        if(i != position) {
                            BaseCSItem item = (BaseCSItem)list.get(i);
                            item.setSelected(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Returns the chosen paytype, or "" when nothing was selectable.
     */
    public String setup() {
        return  paymentType;
    }
}
