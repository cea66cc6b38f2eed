/*
 * Shows a compass that turns with the device and marks the directions of five gods taken from the
 * almanac data passed in the arguments. initData creates the orientation helper with this fragment
 * as its callback and reads the ShenFangweiBean. initView turns each god's direction name into
 * degrees and hands the five values to CompassView. Each sensor reading in onValuesChanged updates
 * the heading texts, rotates the compass and stores mPositionParts, which the confirm-position
 * click later reads. Tapping a god label restyles the five labels, opens an explanation dialog and
 * asks CompassView to highlight that god, using the same index order 0 to 4 as the degree array.
 */
package com.tx.txalmanac.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.dh.commonutilslib.LunarUtils;
import com.dh.commonutilslib.NumberFormatUtils;
import com.tx.txalmanac.activity.ConfirmPositionActivity;
import com.tx.txalmanac.bean.AlmanacLocalData;
import com.tx.txalmanac.callback.ValuesListener;
import com.tx.txalmanac.dialog.GodHintDialog;
import com.tx.txalmanac.utils.OrientationSensorHelper;
import com.tx.txalmanac.view.CompassView;
import com.updrv.po.lifecalendar.R;

/**
 * 罗盘Fragment
 */

public class CompassFragment extends BaseFragment implements ValuesListener {

    /**
     * Heading title, rewritten on every sensor callback with the sector name and the formatted
     * degree value.
     */
    @BindView(R.id.tv_position_title)
    TextView mTvPositionTitle;
    /**
     * Subtitle built from the first two direction parts of the latest heading.
     */
    @BindView(R.id.tv_position_subtitle)
    TextView mTvSubtitle;
    @BindView(R.id.compassView)
    CompassView mCompassView;
    /**
     * 喜神
     */
    @BindView(R.id.tv_xishen)
    TextView mTvXishen;
    /**
     * 福神
     */
    @BindView(R.id.tv_fushen)
    TextView mTvFushen;
    /**
     * 财神
     */
    @BindView(R.id.tv_caishen)
    TextView mTvCaishen;
    /**
     * 阳贵
     */
    @BindView(R.id.tv_yanggui)
    TextView mTvYangGui;
    /**
     * 阴贵
     */
    @BindView(R.id.tv_yingui)
    TextView mTvYinGui;
    /**
     * Created in initData; readings are delivered between onResume, which starts it, and onStop,
     * which stops it.
     */
    private OrientationSensorHelper mSensorHelper;
    /**
     * Position parts of the latest heading, replaced on every sensor callback; it stays null until
     * the first reading, and the confirm click sends element 1 to ConfirmPositionActivity.
     */
    private String[] mPositionParts;
    /**
     * Direction names for the five gods, read from the "shenFangwei" argument; it stays null when
     * there are no arguments or no such entry, and then the compass is given no god degrees.
     */
    private AlmanacLocalData.DataBean.ShenFangweiBean mShenFangwei;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_compass;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 注册罗盘传感器
        mSensorHelper = new OrientationSensorHelper(activity, null, 1);
        // Registers this fragment so each reading comes back through onValuesChanged.
        mSensorHelper.setCallback(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // getSerializable returns null for a missing key, so the key must match the one the
            // caller used when filling the arguments.
            mShenFangwei = (AlmanacLocalData.DataBean.ShenFangweiBean) arguments.getSerializable("shenFangwei");
        }
    }

    @Override
    public void initView(View view) {
        updateCompassDegrees();
    }

    /**
     * 更新罗盘方向
     */
    private void updateCompassDegrees() {
        // The array order fixes the index CompassView uses for each god: 0 阴贵, 1 阳贵, 2 喜神, 3 福神, 4
        // 财神. highlightJiShen passes the same numbers to setShowJiShen, so reordering one side
        // means reordering the other. Example: a 财神 direction of 东南 puts 135 in slot 4.
        if (mShenFangwei != null) {
            int[] degrees = new int[5];
            degrees[0] = getDirectionDegree(mShenFangwei.getYingui());
            degrees[1] = getDirectionDegree(mShenFangwei.getYanggui());
            degrees[2] = getDirectionDegree(mShenFangwei.getXishen());
            degrees[3] = getDirectionDegree(mShenFangwei.getFushen());
            degrees[4] = getDirectionDegree(mShenFangwei.getCaishen());

            // Set only from initView; the label clicks change the highlight but never these
            // degrees.
            mCompassView.setShenDegree(degrees);
        }
    }

    /**
     * All six clickable views share this handler. Each god case colours its own label c_faf2de on
     * god_selected and the other four c_common_red on god_unselected, so after any god tap exactly
     * one label looks selected.
     */
    @OnClick({R.id.tv_confirm_position, R.id.tv_xishen, R.id.tv_caishen, R.id.tv_fushen,
            R.id.tv_yanggui, R.id.tv_yingui})
    public void onClick(View view) {
        switch (view.getId()) {
            // 确认自己的方位
            case R.id.tv_confirm_position:
                // 取方位信息
                if (mPositionParts == null || mPositionParts.length < 2) {
                    return;
                }
                // Only the second part of the latest heading is forwarded, under the extra key
                // "position".
                String position = mPositionParts[1];
                Intent intent = new Intent(activity, ConfirmPositionActivity.class);
                intent.putExtra("position", position);
                startActivity(intent);
                break;
            // 财神
            case R.id.tv_caishen:
                mTvXishen.setTextColor(getResources().getColor(R.color.c_common_red));
                mTvXishen.setBackgroundResource(R.mipmap.god_unselected);
                mTvFushen.setTextColor(getResources().getColor(R.color.c_common_red));
                mTvFushen.setBackgroundResource(R.mipmap.god_unselected);
                mTvCaishen.setTextColor(getResources().getColor(R.color.c_faf2de));
                mTvCaishen.setBackgroundResource(R.mipmap.god_selected);
                mTvYangGui.setTextColor(getResources().getColor(R.color.c_common_red));
                mTvYangGui.setBackgroundResource(R.mipmap.god_unselected);
                mTvYinGui.setTextColor(getResources().getColor(R.color.c_common_red));
                mTvYinGui.setBackgroundResource(R.mipmap.god_unselected);
                // The dialog title is the god's name and the body is the matching explanation
                // string resource.
                showGodDialog("财神", getString(R.string.s_caishen_explain));
                break;
            // 福神
            case R.id.tv_fushen:
                mTvXishen.setTextColor(getResources().getColor(R.color.c_common_red));
                mTvXishen.setBackgroundResource(R.mipmap.god_unselected);
                mTvFushen.setTextColor(getResources().getColor(R.color.c_faf2de));
                mTvFushen.setBackgroundResource(R.mipmap.god_selected);
                mTvCaishen.setTextColor(getResources().getColor(R.color.c_common_red));
                mTvCaishen.setBackgroundResource(R.mipmap.god_unselected);
                mTvYangGui.setTextColor(getResources().getColor(R.color.c_common_red));
                mTvYangGui.setBackgroundResource(R.mipmap.god_unselected);
                mTvYinGui.setTextColor(getResources().getColor(R.color.c_common_red));
                mTvYinGui.setBackgroundResource(R.mipmap.god_unselected);
                showGodDialog("福神", getString(R.string.s_fushen_explain));
                break;
            // 喜神
            case R.id.tv_xishen:
                mTvXishen.setTextColor(getResources().getColor(R.color.c_faf2de));
                mTvXishen.setBackgroundResource(R.mipmap.god_selected);
                mTvFushen.setTextColor(getResources().getColor(R.color.c_common_red));
                mTvFushen.setBackgroundResource(R.mipmap.god_unselected);
                mTvCaishen.setTextColor(getResources().getColor(R.color.c_common_red));
                mTvCaishen.setBackgroundResource(R.mipmap.god_unselected);
                mTvYangGui.setTextColor(getResources().getColor(R.color.c_common_red));
                mTvYangGui.setBackgroundResource(R.mipmap.god_unselected);
                mTvYinGui.setTextColor(getResources().getColor(R.color.c_common_red));
                mTvYinGui.setBackgroundResource(R.mipmap.god_unselected);
                showGodDialog("喜神", getString(R.string.s_xishen_explain));
                break;
            // 阳贵
            case R.id.tv_yanggui:
                mTvXishen.setTextColor(getResources().getColor(R.color.c_common_red));
                mTvXishen.setBackgroundResource(R.mipmap.god_unselected);
                mTvFushen.setTextColor(getResources().getColor(R.color.c_common_red));
                mTvFushen.setBackgroundResource(R.mipmap.god_unselected);
                mTvCaishen.setTextColor(getResources().getColor(R.color.c_common_red));
                mTvCaishen.setBackgroundResource(R.mipmap.god_unselected);
                mTvYangGui.setTextColor(getResources().getColor(R.color.c_faf2de));
                mTvYangGui.setBackgroundResource(R.mipmap.god_selected);
                mTvYinGui.setTextColor(getResources().getColor(R.color.c_common_red));
                mTvYinGui.setBackgroundResource(R.mipmap.god_unselected);
                showGodDialog("阳贵", getString(R.string.s_yanggui_explain));
                break;
            // 阴贵
            case R.id.tv_yingui:
                mTvXishen.setTextColor(getResources().getColor(R.color.c_common_red));
                mTvXishen.setBackgroundResource(R.mipmap.god_unselected);
                mTvFushen.setTextColor(getResources().getColor(R.color.c_common_red));
                mTvFushen.setBackgroundResource(R.mipmap.god_unselected);
                mTvCaishen.setTextColor(getResources().getColor(R.color.c_common_red));
                mTvCaishen.setBackgroundResource(R.mipmap.god_unselected);
                mTvYangGui.setTextColor(getResources().getColor(R.color.c_common_red));
                mTvYangGui.setBackgroundResource(R.mipmap.god_unselected);
                mTvYinGui.setTextColor(getResources().getColor(R.color.c_faf2de));
                mTvYinGui.setBackgroundResource(R.mipmap.god_selected);
                showGodDialog("阴贵", getString(R.string.s_yinggui_explain));
                break;
        }
        // 标记吉神的位置
        highlightJiShen(view.getId());
    }

    // 显示某位神仙的详细信息弹框
    private void showGodDialog(String title, String content) {
        // A new dialog is built on every call and no reference is kept, so an earlier dialog is
        // not dismissed here.
        GodHintDialog godHintDialog = new GodHintDialog(activity);
        godHintDialog.setTitle(title);
        String hint = content;
        godHintDialog.setContent(hint);
        godHintDialog.show();
    }

    // 高亮哪个吉神
    private void highlightJiShen(int viewId) {
        // The indexes match the slots filled in updateCompassDegrees. The confirm-position id
        // matches no branch, so that click leaves the current highlight unchanged.
        if (viewId == R.id.tv_yingui) {   // 阴贵
            mCompassView.setShowJiShen(0);
        } else if (viewId == R.id.tv_yanggui) {   // 阳贵
            mCompassView.setShowJiShen(1);
        } else if (viewId == R.id.tv_xishen) {    // 喜神
            mCompassView.setShowJiShen(2);
        } else if (viewId == R.id.tv_fushen) {    // 福神
            mCompassView.setShowJiShen(3);
        } else if (viewId == R.id.tv_caishen) {   // 财神
            mCompassView.setShowJiShen(4);
        }
    }


    /**
     * Starts the sensor and opens the page-statistics session each time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Checked because the helper is only created in initData.
        if (mSensorHelper != null) {
            mSensorHelper.start();
        }
        // 百度统计：罗盘页面
        StatService.onPageStart(activity, "罗盘页面");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the statistics session opened in onResume; the page name must be the same string
        // in both calls.
        StatService.onPageEnd(activity, "罗盘页面");
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mSensorHelper != null) {
            // Stopped here rather than in onPause, so readings can still arrive while the fragment
            // is paused but visible.
            mSensorHelper.stop();
        }
    }

    /**
     * 通过传感器获取罗盘方向回调
     *
     * @param directions 方向值
     * @param values     传感器坐标值
     */
    @Override
    public void onValuesChanged(float directions, double[] values) {
        // Both lookups use the absolute heading, so a negative reading is looked up as its
        // positive value; the title below passes the signed value.
        String[] directionParts = LunarUtils.getDirectionParts(Math.abs(directions));
        mPositionParts = LunarUtils.getPositionParts(Math.abs(directions));
        // The title combines the sector name from getDirectionName with the heading formatted as
        // degrees; the subtitle shows the first two direction parts.
        mTvPositionTitle.setText(getString(R.string.s_jishen_position, getDirectionName(directions), NumberFormatUtils.formatDegree(directions)));
        mTvSubtitle.setText(getString(R.string.s_position, directionParts[0], directionParts[1]));

        // The raw sensor values are passed along with the heading so CompassView can apply its own
        // rotation.
        mCompassView.setRotation(directions, values);
    }

    /**
     * 根据度数值获取方向朝向
     *
     * @param directions 角度值
     * @return 方向
     */
    private String getDirectionName(float directions) {
        // Starts empty and is returned unchanged when the heading falls outside every range, e.g.
        // a negative value or 361 and above.
        String direction = "";
        // 东北区域
        if (directions >= 23  && directions < 68) {
            direction = "东北";
        }
        // 正东区域
        else if (directions >= 68 && directions < 113) {
            direction = "正东";
        }
        // 东南
        else if (directions >= 113 && directions < 158) {
            direction = "东南";
        }
        // 正南
        else if (directions >= 158 && directions < 203) {
            direction = "正南";
        }
        // 西南
        else if (directions >= 203 && directions < 248) {
            direction = "西南";
        }
        // 正西
        else if (directions >= 248 && directions < 293) {
            direction = "正西";
        }
        //西北
        else if (directions >= 293 && directions < 338) {
            direction = "西北";
        }
        // 正北
        else if ((directions >= 338 && directions < 361) || (directions >= 0 && directions < 23)) {
            direction = "正北";
        }

        return direction;
    }

    /**
     * 根据方位获取度角
     *
     * @param direction 方位名称
     * @return 度角
     */
    private int getDirectionDegree(String direction) {
        // Reverse mapping that returns the centre angle of each named sector, e.g. 东南 gives 135. A
        // name matching none of the eight falls back to 0, the same result as 正北.
        int degree = 0;
        if (direction.equals("正北")) {
            degree = 0;
        } else if (direction.equals("东北")) {
            degree = 45;
        } else if (direction.equals("正东")) {
            degree = 90;
        } else if (direction.equals("东南")) {
            degree = 135;
        } else if (direction.equals("正南")) {
            degree = 180;
        } else if (direction.equals("西南")) {
            degree = 225;
        } else if (direction.equals("正西")) {
            degree = 270;
        } else if (direction.equals("西北")) {
            degree = 315;
        }
        return degree;
    }
}
