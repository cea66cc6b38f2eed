/*
 * Shows a three-column grid of solar-term entries for the time passed in the fragment arguments.
 * initData reads that time. initView builds the grid and an adapter over the shared items list,
 * then asks JieqiPresenter to load. The presenter answers through showJieqi, which refills that
 * same list and redraws the grid. Page start and end are reported to StatService on resume, pause
 * and show/hide.
 */
package com.tx.txalmanac.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.dh.commonlibrary.mvp.Presenter;
import com.dh.commonutilslib.DateNames;
import com.dh.commonutilslib.DimenUtils;
import com.dh.commonutilslib.adapter.CommonAdapter;
import com.dh.commonutilslib.adapter.ViewHolder;
import com.tx.txalmanac.bean.JieqiItemBean;
import com.tx.txalmanac.decoration.DividerGridItemDecoration;
import com.tx.txalmanac.presenter.JieqiView;
import com.tx.txalmanac.presenter.JieqiPresenter;
import com.updrv.po.lifecalendar.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 二十四节气
 */
public class JieqiFragment extends BaseMVPFragment implements JieqiView {
    @BindView(R.id.recyclerView_jieqi)
    RecyclerView mRecyclerView;

    /**
     * The adapter holds this list by reference, so showJieqi must change this instance in place
     * rather than replace it.
     */
    private List<JieqiItemBean> items = new ArrayList<>();

    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_jieqi;
    }

    private CommonAdapter adapter;
    private String time = "";

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A bundle without a "time" key makes getString return null, which replaces the empty
            // default.
            time = bundle.getString("time");
        }
    }

    @Override
    public void initView(View rootView) {

        mRecyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        // One dp converted to pixels for the divider; at density 3 this is 3 px.
        int dividerWidth = DimenUtils.dpToPx(activity, 1);
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(activity, dividerWidth, R.color.c_bg));

        adapter = new CommonAdapter<JieqiItemBean>(activity, R.layout.item_jieqi, items) {
            @Override
            protected void convert(ViewHolder holder, JieqiItemBean s, int position) {
                TextView jienqi_name = (TextView) holder.getView(R.id.tv_jieqi_name);
                TextView jienqi_time = (TextView) holder.getView(R.id.tv_jieqi_time);
                jienqi_name.setText(s.getTitle());
                // Parses the full timestamp and keeps only the year, month and day, so the hour,
                // minute and second in the stored value never reach the label.
                jienqi_time.setText(DateNames.format(DateNames.parse(s.getTime(), "yyyy-MM-dd HH:mm:ss"), "yyyy年MM月dd日"));
                // Colours are set on both branches because holders are reused; without the else
                // branch, a holder that once showed the next term would stay red.
                if (s.isNext()) {
                    jienqi_name.setTextColor(getResources().getColor(R.color.c_red));
                    jienqi_time.setTextColor(getResources().getColor(R.color.c_red));
                } else {
                    jienqi_name.setTextColor(getResources().getColor(R.color.c_common));
                    jienqi_time.setTextColor(getResources().getColor(R.color.c_common_subtitle));
                }
            }
        };
        // The adapter is attached before loading, so a result arriving in showJieqi finds it
        // non-null and triggers a redraw.
        mRecyclerView.setAdapter(adapter);
        ((JieqiPresenter) presenter).loadJieqi(time);
    }

    protected JieqiPresenter newPresenter() {
        return new JieqiPresenter();
    }

    @Override
    public void showJieqi(List<JieqiItemBean> data) {
        // Clearing and then copying makes the list the adapter holds match the new data exactly;
        // an empty result empties the grid.
        items.clear();
        items.addAll(data);
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewReady() {

    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(activity, "二十四节气");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(activity, "二十四节气");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            StatService.onPageEnd(activity, "二十四节气");
        } else {
            StatService.onPageStart(activity, "二十四节气");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
