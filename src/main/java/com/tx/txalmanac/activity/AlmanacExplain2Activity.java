/*
 * Shows a detailed almanac explanation for one day from the AlmanacData passed in the launching
 * intent. bindAlmanacData fills the yi/ji, jishen and xiongshen lists from JSON arrays, builds a
 * two-row pengzu list and sets a series of title/subtitle text pairs. The intent's "pos" extra
 * picks a section, and after a 500 ms delay the scroll view moves so that section sits just under
 * the title bar. bindAlmanacData relies on almanacData and the bar heights having been set in
 * initData first.
 */
package com.tx.txalmanac.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tx.txalmanac.adapter.ItemAdapter2;
import com.tx.txalmanac.bean.AlmanacData;
import com.tx.txalmanac.bean.AlmanacPengzuData;
import com.tx.txalmanac.bean.CommonNameValue;
import com.tx.txalmanac.bean.DetailBean;
import com.tx.txalmanac.presenter.AlarmBaseView;
import com.tx.txalmanac.utils.UiHelper;
import com.tx.txalmanac.view.NoScrollListView;
import com.updrv.po.lifecalendar.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 详细解析
 */
public class AlmanacExplain2Activity extends BaseActivity implements AlarmBaseView {

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.recyclerView_yi)
    NoScrollListView rcYi;
    @BindView(R.id.recyclerView_ji)
    NoScrollListView rcJi;
    @BindView(R.id.tv_shengxiao_title)
    TextView tvShengxiaoTitle;
    @BindView(R.id.tv_shengxiao_sub_title)
    TextView tvShengxiaoSubtitle;
    @BindView(R.id.tv_chongsha_title)
    TextView tvChongshaTitle;
    @BindView(R.id.tv_chongsha_sub_title)
    TextView tvChongshaSubtitle;
    @BindView(R.id.tv_zhishen_title)
    TextView tvZhishenTitle;
    @BindView(R.id.tv_zhishen_sub_title)
    TextView tvZhishenSubtitle;
    @BindView(R.id.tv_wuxing_title)
    TextView tvWuxingTitle;
    @BindView(R.id.tv_wuxing_sub_title)
    TextView tvWuxingSubtitle;
    @BindView(R.id.recyclerView_jishen)
    NoScrollListView rcJiShen;
    @BindView(R.id.recyclerView_xiongshen)
    NoScrollListView rcXiongshen;
    @BindView(R.id.recyclerView_pengzu)
    NoScrollListView rcPengzu;
    @BindView(R.id.tv_jianchu_title)
    TextView tvJianchuTitle;
    @BindView(R.id.tv_jianchu_sub_title)
    TextView tvJianchuSubtitle;
    @BindView(R.id.tv_taishen_title)
    TextView tvTaishenTitle;
    @BindView(R.id.tv_taishen_sub_title)
    TextView tvTaishenSubtitle;
    @BindView(R.id.tv_xingsu_title)
    TextView tvXingsuTitle;
    @BindView(R.id.tv_xingsu_sub_title2)
    TextView tvXingsuSubtitle2;
    @BindView(R.id.tv_xingsu_sub_title)
    TextView tvXingsuSubtitle;

    /**
     * 将所有模块定义出来，方便进入指定的模块
     */
    @BindView(R.id.layout_chongsha)
    View mLayoutChongsha;
    @BindView(R.id.layout_ji)
    View mLayoutJI;
    @BindView(R.id.layout_shengxiao)
    View mLayoutShengxiao;
    @BindView(R.id.layout_zhishen)
    View mLayoutZhishen;
    @BindView(R.id.layout_wuxing)
    View mLayoutWuxing;
    @BindView(R.id.layout_jishen)
    View mLayoutJIshen;
    @BindView(R.id.layout_xiongshen)
    View mLayoutXiongshen;
    @BindView(R.id.layout_jianchu)
    View mLayoutJianChu;
    @BindView(R.id.layout_taishen)
    View mLayoutTaishen;
    @BindView(R.id.layout_pengzu)
    View mLayoutPengzu;
    @BindView(R.id.layout_xingsu)
    View mLayoutXingsu;

    /**
     * Deserialized from the "almanacData" extra. Every accessor call in bindAlmanacData assumes it
     * and its nested beans are non-null.
     */
    private AlmanacData almanacData;

    /**
     * Section index from the "pos" extra, or 0 when the extra is absent; the switch in
     * bindAlmanacData maps it to a layout.
     */
    private int position;
    /**
     * Created with the activity on the main thread, so the delayed scroll runs on the main looper,
     * where touching views is allowed.
     */
    private Handler handler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.activity_almanac_explain2;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both heights are later subtracted from a section's window position to turn it into a
        // scroll offset.
        titleBarHeight = getResources().getDimensionPixelSize(R.dimen.d_title_bar);
        statusBarHeight = UiHelper.getStatusBarHeight(this);

        position = getIntent().getIntExtra("pos", 0);
        almanacData = (AlmanacData) getIntent().getSerializableExtra("almanacData");
    }

    @Override
    public void initViews() {
        mTvTitle.setText("黄历现代文");
        // bindAlmanacData never reads its DetailBean argument, so null is passed.
        bindAlmanacData(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The anonymous TypeToken subclass keeps the List<CommonNameValue> generic type, so Gson
     * builds CommonNameValue elements rather than generic maps.
     */
    private List<CommonNameValue> parseCommonNameValues(String jsonString) {
        List<CommonNameValue> list = new Gson().fromJson(jsonString, new TypeToken<List<CommonNameValue>>() {
        }.getType());
        return list;
    }

    /***
     * 绑定view控件
     *
     */
    public void bindAlmanacData(DetailBean detailBean) {

        // Closes the shared loading dialog, if one is up, before the views are filled.
        LoadingDialogUtils.dismissLoading();

        // Each JSON array is turned into text and parsed back into name/value pairs, giving a
        // fresh ItemAdapter2 for each list.
        ItemAdapter2 itemAdapter = new ItemAdapter2(this, parseCommonNameValues(almanacData.getYiJsonArr().toString()));
        rcYi.setAdapter(itemAdapter);

        itemAdapter = new ItemAdapter2(this, parseCommonNameValues(almanacData.getJiJsonArr().toString()));
        rcJi.setAdapter(itemAdapter);

        //生肖
        tvShengxiaoTitle.setText("六合生肖：" + almanacData.getLuckyLiuhe());
        tvShengxiaoSubtitle.setText(getString(R.string.s_shengxiao,
                almanacData.getLuckyLiuhe(), almanacData.getLuckyDizhi()));

        //冲煞
        tvChongshaTitle.setText(almanacData.getChongShaData().getName());
        // The sha direction value is used for two placeholders of the s_chongsha1 format.
        tvChongshaSubtitle.setText(getString(R.string.s_chongsha1,
                almanacData.getChongShaData().getXiangchong(),
                almanacData.getChongShaData().getShafang(),
                almanacData.getChongShaData().getShafang()));

        //值神
        tvZhishenTitle.setText(almanacData.getZhishenBean().getName());
        tvZhishenSubtitle.setText(almanacData.getZhishenBean().getExplain());

        //五行
        tvWuxingTitle.setText(almanacData.getWuxingBeanData().getNayin());
        tvWuxingSubtitle.setText(almanacData.getWuxingBeanData().getExplain());
        //建除十二神
        tvJianchuTitle.setText(almanacData.getJianchuName());
        tvJianchuSubtitle.setText(almanacData.getJianchuExplain());
        //胎神
        tvTaishenTitle.setText(almanacData.getTaishenName());
        tvTaishenSubtitle.setText(almanacData.getTaishenExplain());
        //星宿
        tvXingsuTitle.setText(almanacData.getXingsuName());
        // Puts each sentence on its own line. split drops the full stops and any trailing empty
        // pieces, so each piece gets its stop back and a newline goes between pieces. Example:
        // "A。B。" gives ["A", "B"] and then "A。\nB。"; text without a stop, such as "A", still gains
        // one as "A。".
        String s[] = almanacData.getXingsuShiju().split("。");
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < s.length; i++) {
            str.append(s[i] + "。");
            if (i != s.length - 1) {
                str.append("\n");
            }
        }
        tvXingsuSubtitle.setText(str.toString());
        tvXingsuSubtitle2.setText(almanacData.getXingsuExplain());

        itemAdapter = new ItemAdapter2(this, parseCommonNameValues(almanacData.getJiShenJsonArr().toString()));
        rcJiShen.setAdapter(itemAdapter);

        itemAdapter = new ItemAdapter2(this, parseCommonNameValues(almanacData.getXiongShenJsonArr().toString()));
        rcXiongshen.setAdapter(itemAdapter);

        // The pengzu data is not a JSON array. Its tg and dz name/value pairs are wrapped by hand
        // into a two-item list so the same adapter can show them.
        AlmanacPengzuData pengzuData = almanacData.getPengzuData();
        List<CommonNameValue> commonNameValues =  new ArrayList<>();
        CommonNameValue nameValue = new CommonNameValue();
        nameValue.setName(pengzuData.getTgName());
        nameValue.setValue(pengzuData.getTgValue());
        commonNameValues.add(nameValue);
        nameValue = new CommonNameValue();
        nameValue.setName(pengzuData.getDzName());
        nameValue.setValue(pengzuData.getDzValue());
        commonNameValues.add(nameValue);
        ItemAdapter2 itemAdapter2 = new ItemAdapter2(this, commonNameValues);
        rcPengzu.setAdapter(itemAdapter2);

        // Positions 1 to 11 each jump to one section. 0 or any other value leaves the page at its
        // top.
        switch (position) {
            case 1:
                scrollToLayout(mLayoutJI);
                break;
            case 2:
                scrollToLayout(mLayoutShengxiao);
                break;
            case 3:
                scrollToLayout(mLayoutChongsha);
                break;
            case 4:
                scrollToLayout(mLayoutZhishen);
                break;
            case 5:
                scrollToLayout(mLayoutWuxing);
                break;
            case 6:
                scrollToLayout(mLayoutJIshen);
                break;
            case 7:
                scrollToLayout(mLayoutXiongshen);
                break;
            case 8:
                scrollToLayout(mLayoutTaishen);
                break;
            case 9:
                scrollToLayout(mLayoutPengzu);
                break;
            case 10:
                scrollToLayout(mLayoutJianChu);
                break;
            case 11:
                scrollToLayout(mLayoutXingsu);
                break;
            case 0:
            default:
                break;
        }
    }

    /**
     * Set in initData and 0 until then; scrollToLayout reads both.
     */
    int titleBarHeight = 0;
    int statusBarHeight = 0;
    /**
     * The delay of 500 ms lets the lists and texts just set be laid out before the section's
     * position is read.
     */
    private void scrollToLayout(final View view) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // At scroll offset 0, a section's window y is its offset in the content plus the
                // bars above the scroll view. Subtracting both bar heights therefore gives the
                // scroll target. Example: window y 1200 with a 144 px title bar and a 72 px status
                // bar scrolls to 984.
                int[] location = new int[2];
                view.getLocationInWindow(location);
                LogUtils.log("dh", "location:" + Arrays.toString(location));
                scrollView.smoothScrollTo(0, location[1]-titleBarHeight-statusBarHeight);
            }
        }, 500);

    }

    @Override
    public void onViewReady() {

    }
}
