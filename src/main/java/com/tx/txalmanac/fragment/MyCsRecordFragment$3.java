package com.tx.txalmanac.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.commonutilslib.DateNames;
import com.dh.commonutilslib.ImageLoader;
import com.dh.commonutilslib.ViewUtils;
import com.mcxtzhang.commonadapter.a.a_2;
import com.mcxtzhang.commonadapter.a.b;
import com.tx.txalmanac.bean.CsRecordBean;
import com.updrv.po.lifecalendar.R;

import java.util.List;

class MyCsRecordFragment$3 extends a_2<CsRecordBean.ListBean> {
    final MyCsRecordFragment fragment;

    MyCsRecordFragment$3(MyCsRecordFragment fragment, Context mContext, List records, int layoutItemId) {
        super(mContext, records, layoutItemId);
        this.fragment = fragment;
    }

    @Override
    public void a(b viewHolder, CsRecordBean.ListBean details, int position) {
        TextView title = (TextView) viewHolder.a(R.id.tv_title);
        // Title size is set on each bind, so reused rows keep the same size.
        title.setTextSize(13);
        TextView pay = (TextView) viewHolder.a(R.id.tv_pay);
        TextView teacherName = (TextView) viewHolder.a(R.id.tv_teacher_name);
        TextView status = (TextView) viewHolder.a(R.id.tv_status);
        TextView servicePrice = (TextView) viewHolder.a(R.id.tv_service_price);
        TextView serviceTime = (TextView) viewHolder.a(R.id.tv_service_time);
        ImageView teacherAvatar = (ImageView) viewHolder.a(R.id.iv_teacher_avatar);
        title.setText("订单号：" + details.getOrder_sn());
        servicePrice.setText("￥" + details.getPay_money());
        // create_time is in seconds. The long literal keeps the product long even if the getter
        // returns int. For example, 2,000,000,000 s becomes 2,000,000,000,000 ms instead of
        // overflowing.
        this.fragment.calendar.setTimeInMillis(details.getCreate_time() * 1000L);
        serviceTime.setText(DateNames.format(this.fragment.calendar.getTime(), "yyyy-MM-dd HH:mm"));
        teacherName.setText(details.getOrder_title());
        // Both branches set the status text and the pay button because row views are reused.
        // Status 1 hides pay; any other value shows it.
        if (details.getStatus() == 1) {
            status.setText("已完成");
            ViewUtils.hideViews(pay);
        } else {
            status.setText("未完成");
            ViewUtils.showViews(pay);
        }
        pay.setTag(details);
        // A new listener is attached on each bind, and it reads the record from the tag set above.
        pay.setOnClickListener(new MyCsRecordFragment$3$1(this));
        // The avatar is loaded only when server info is present.
        if (details.getServer_info() != null) {
            ImageLoader.load(this.a, details.getServer_info().getPic(), teacherAvatar);
        }
    }
}
