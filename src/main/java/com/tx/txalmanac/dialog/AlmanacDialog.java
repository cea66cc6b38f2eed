/*
 * Shows an almanac entry dialog with a title, a subtitle, a header, a second title and subtitle
 * pair, and a query link. Only cancelling on an outside touch and the link's click handling are
 * set up here. The text views are package-visible and receive no text in this class.
 */
package com.tx.txalmanac.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.updrv.po.lifecalendar.R;

public class AlmanacDialog extends BaseDialog {

    @BindView(R.id.tv_dialog_title)
    TextView tvTitle;
    @BindView(R.id.tv_dialog_subtitle)
    TextView tvSubTitle;
    @BindView(R.id.tv_dialog_header_title)
    TextView tvHeaderTitle;
    /**
     * The sanhe pair is a separate title and subtitle from tvTitle and tvSubTitle, and each has
     * its own id in the layout.
     */
    @BindView(R.id.tv_sanhe_title)
    TextView tvSanheTitle;
    @BindView(R.id.tv_sanhe_subtitle)
    TextView tvSanheSubtitle;
    @BindView(R.id.tv_jiri_query)
    TextView tvJiriQuery;

    private String color = "green";

    public AlmanacDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_almanac;
    }

    @Override
    public void initView() {
        setCanceledOnTouchOutside(true);
        // The link does nothing without a listener; with one, the dialog closes before onDirectionCleared
        // runs.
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
