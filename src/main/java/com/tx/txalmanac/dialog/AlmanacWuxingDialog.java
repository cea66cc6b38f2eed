/*
 * Defines a dialog built from the dialog_almanac_wuxing layout. Its shown behavior is to close on
 * an outside touch and to pass taps on tv_jiri_query to the listener after dismissing.
 */
package com.tx.txalmanac.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.updrv.po.lifecalendar.R;

public class AlmanacWuxingDialog extends BaseDialog {
    /**
     * These fields are filled by AlmanacWuxingDialog_ViewBinding, whose ids must match the ones
     * given here.
     */
    @BindView(R.id.tv_jiri_query)
    TextView tvJiriQuery;
    @BindView(R.id.tv_tg)
    TextView tvWuxingTGTitle;
    @BindView(R.id.tv_dz)
    TextView tvWuxingDZTitle;
    @BindView(R.id.tv_wuxing_tg)
    TextView tvWuxingTG;
    @BindView(R.id.tv_wuxing_dz)
    TextView tvWuxingDZ;
    @BindView(R.id.tv_wuxing)
    TextView tvWuxing;
    @BindView(R.id.tv_wuxing_title)
    TextView tvWuxingTitle;
    @BindView(R.id.tv_wuxing_expain)
    TextView tvWuxingExplain;
    @BindView(R.id.tv_xingsu_title)
    TextView tvXingsu;
    @BindView(R.id.tv_xingsu_value1)
    TextView tvXingsuValue1;
    @BindView(R.id.tv_xingsu_value2)
    TextView tvXingsuValue2;
    @BindView(R.id.tv_jianchu_title)
    TextView tvJianchu;
    @BindView(R.id.tv_jianchu_value)
    TextView tvJianchuValue;
    @BindView(R.id.tv_dialog_header_title)
    TextView tvHeaderTitle;

    private String colorTheme = "green";

    public AlmanacWuxingDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_almanac_wuxing;
    }

    /**
     * Dereferences tvJiriQuery, so it must run only after the views are bound.
     */
    @Override
    public void initView() {
        setCanceledOnTouchOutside(true);
        tvJiriQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap does nothing and the dialog stays open. With one,
                // dismiss runs before onDirectionCleared.
                if (listener != null) {
                    dismiss();
                    listener.onDirectionCleared();
                }
            }
        });

    }
}
