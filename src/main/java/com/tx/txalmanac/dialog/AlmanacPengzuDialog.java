/*
 * Lists name and value pairs in a vertical RecyclerView under a header, with a query link that
 * hands off to the inherited listener. setData needs the views already bound and the layout
 * manager from initView in place. Each setData call builds a fresh adapter, which replaces the
 * previous list.
 */
package com.tx.txalmanac.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dh.commonutilslib.adapter.CommonAdapter;
import com.dh.commonutilslib.adapter.ViewHolder;
import com.tx.txalmanac.bean.AlmanacSelectedResult;
import com.updrv.po.lifecalendar.R;

import java.util.List;

public class AlmanacPengzuDialog extends BaseDialog {

    private String color = "green";
    @BindView(R.id.recyclerView_pengzu)
    RecyclerView recyclerView;
    @BindView(R.id.tv_dialog_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.tv_jiri_query)
    TextView tvJiriQuery;

    public AlmanacPengzuDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_almanac_pengzu;
    }

    @Override
    public void initView() {
        setCanceledOnTouchOutside(true);
        // Without a layout manager the RecyclerView lays out no rows, so it must be set before an
        // adapter can show anything.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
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

    public void setColor(String color) {
        this.color = color;
    }

    public void setData(final List<AlmanacSelectedResult.YiBean> datas, String headerTitle) {

        tvHeaderTitle.setText(headerTitle);
        CommonAdapter<AlmanacSelectedResult.YiBean> adapter = new CommonAdapter<AlmanacSelectedResult.YiBean>(getContext(), R.layout.item_pengzu, datas) {
            @Override
            protected void convert(ViewHolder holder, AlmanacSelectedResult.YiBean yiBean, int position) {
                // Each row reads its entry from datas by position. Example: with three entries,
                // position 2 shows the third entry's name as the title and its value as the
                // subtitle.
                TextView tvTitle = (TextView) holder.getView(R.id.tv_dialog_title);
                TextView tvSubTitle = (TextView) holder.getView(R.id.tv_dialog_subtitle);
                tvTitle.setText(datas.get(position).getName());
                tvSubTitle.setText(datas.get(position).getValue());


            }
        };
        recyclerView.setAdapter(adapter);


    }


}
