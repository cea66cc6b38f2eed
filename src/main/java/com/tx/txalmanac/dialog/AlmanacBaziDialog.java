/*
 * Shows an almanac pillars dialog with four value views and their titles, a header and a query
 * link. No text is set in this class. It only makes the dialog cancel on an outside touch and
 * routes the query link to the listener inherited from BaseDialog.
 */
package com.tx.txalmanac.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.updrv.po.lifecalendar.R;

public class AlmanacBaziDialog extends BaseDialog {

    private String color = "green";
    @BindView(R.id.tv_bazi_dialog_nianzhu)
    TextView tvNianzhu;
    @BindView(R.id.tv_bazi_dialog_yuezhu)
    TextView tvYuezhu;
    @BindView(R.id.tv_bazi_dialog_rizhu)
    TextView tvRizhu;
    /**
     * The id is spelled sihzhu here and must match the layout resource exactly; the binding class
     * uses the same id.
     */
    @BindView(R.id.tv_bazi_dialog_sihzhu)
    TextView tvShizhu;
    @BindView(R.id.tv_nianzhu_title)
    TextView tvNianzhuTitle;
    @BindView(R.id.tv_yuezhu_title)
    TextView tvYuezhuTitle;
    @BindView(R.id.tv_rizhu_title)
    TextView tvRizhuTitle;
    @BindView(R.id.tv_shizhu_title)
    TextView tvShizhuTitle;
    @BindView(R.id.tv_dialog_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.tv_jiri_query)
    TextView tvJiriQuery;

    public AlmanacBaziDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_almanac_bazi;
    }

    @Override
    public void initView() {
        setCanceledOnTouchOutside(true);
        // The query link does nothing while no listener is set. Otherwise the dialog is dismissed
        // first, and onDirectionCleared is called after it has closed.
        tvJiriQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    dismiss();
                    listener.onDirectionCleared();
                }
            }
        });
    }

}
