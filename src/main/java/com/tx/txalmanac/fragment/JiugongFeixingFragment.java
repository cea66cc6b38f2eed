/*
 * Shows JiugongfeixingResult entries in a grid for one chosen day, plus three text explanations.
 * initData takes the day from the "chooseCalendar" argument or the current time and loads the
 * explanation strings. initView sizes the grid and asks JiugongFeixingPresenter to calculate.
 * showJiugongResults then fills the grid and the year, month and day labels. StatService gets page
 * start and end on resume, pause and show/hide.
 */
package com.tx.txalmanac.fragment;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.dh.commonlibrary.mvp.Presenter;
import com.dh.commonlibrary.utils.JumpUrlUtils;
import com.dh.commonutilslib.DimenUtils;
import com.tx.txalmanac.adapter.JiugongFeixingAdapter;
import com.tx.txalmanac.bean.JiugongfeixingResult;
import com.tx.txalmanac.presenter.JiugongFeixingPresenter;
import com.tx.txalmanac.presenter.JiugongView;
import com.updrv.po.lifecalendar.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 九宫飞星
 */
public class JiugongFeixingFragment extends BaseMVPFragment implements JiugongView {

    @BindView(R.id.gridView)
    GridView mGv;
    @BindView(R.id.tv_feixing_liunian)
    TextView tvLiunian;
    @BindView(R.id.tv_feixing_liuyue)
    TextView tvLiuyue;
    @BindView(R.id.tv_feixing_liuri)
    TextView tvLiuri;

    private List<JiugongfeixingResult> results = new ArrayList<>();
    private JiugongFeixingAdapter adapter;

    private Calendar calendar;
    private String[] explains;

    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_jiugongfeixing;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            calendar = (Calendar) bundle.getSerializable("chooseCalendar");
        }
        // Falls back to the current time both when there are no arguments and when the key is
        // absent or holds null.
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        // showJiugongResults indexes this array by a result value minus one, so its order must
        // follow those values.
        explains = getResources().getStringArray(R.array.feixing_explain);
    }

    @Override
    public void initView(View rootView) {
        mGv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // Removed on the first call so the height is set once, not on every later layout
                // pass.
                mGv.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // The cast requires the grid's parent to be a ConstraintLayout.
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mGv.getLayoutParams();

                int screenHeight = DimenUtils.getScreenHeight(activity);
                float dp = DimenUtils.dpToPxFloat(activity, 67);
                // Screen height less two 67 dp bands. For a 1920 px screen at density 3, 67 dp is
                // 201 px, so the grid gets 1920 - 402 = 1518 px.
                lp.height = (int) (screenHeight - dp * 2);

                mGv.setLayoutParams(lp);

            }
        });

        adapter = new JiugongFeixingAdapter(activity, results);
        mGv.setAdapter(adapter);

        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so one is added to give 1 to 12.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        ((JiugongFeixingPresenter) presenter).startCalculation(year, month, day);
    }

    protected JiugongFeixingPresenter newPresenter() {

        return new JiugongFeixingPresenter();
    }

    @Override
    public void onViewReady() {

    }

    @Override
    public void showJiugongResults(List<JiugongfeixingResult> resultList) {
        results.clear();
        results.addAll(resultList);
        if (adapter != null)
            adapter.notifyDataSetChanged();

        try {

            // The labels read the fifth result (index 4), so a list of four or fewer leaves them
            // unchanged.
            if (resultList.size() > 4) {
                // Each value picks explains[value - 1], so a year value of "3" shows explains[2];
                // the day value goes through JumpUrlUtils.chineseToNumber first. A value that
                // fails to parse or falls outside the array jumps to the catch below, leaving the
                // labels after it unset.
                tvLiunian.setText("流年：" + explains[Integer.valueOf(resultList.get(4).getFeixing_year()) -1]);
                tvLiuyue.setText("流月：" + explains[Integer.valueOf(resultList.get(4).getFeixing_month()) -1]);
                tvLiuri.setText("流日：" + explains[JumpUrlUtils.chineseToNumber(resultList.get(4).getFeixing_day()) -1]);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(activity, "九宫飞星");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(activity, "九宫飞星");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            StatService.onPageEnd(activity, "九宫飞星");
        } else {
            StatService.onPageStart(activity, "九宫飞星");
        }
    }
}
