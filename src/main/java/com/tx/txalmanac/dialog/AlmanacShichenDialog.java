/*
 * Shows a dialog that pages through twelve shichen with one ViewPager page each, built by
 * MyAdapter from its item list, the wuxing data and the dialog's yangshengBeans map. Taps on
 * ShichenView arrive through onResult and move the pager to that index. initView sets the header
 * text and the tv_jiri_query tap, which dismisses the dialog and then hands off to the listener.
 * The adapter reads colorTheme and yangshengBeans from the dialog while it builds each page, so
 * both must be filled before the pager asks for pages.
 */
package com.tx.txalmanac.dialog;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dh.mysharelib.b.ResultCallback;
import com.tx.txalmanac.bean.AlmanacCurrentShiChenYJ;
import com.tx.txalmanac.bean.AlmanacLocalData;
import com.tx.txalmanac.bean.YangshenBean;
import com.tx.txalmanac.utils.LunarCalendar;
import com.tx.txalmanac.view.ShichenView;
import com.updrv.po.lifecalendar.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AlmanacShichenDialog extends BaseDialog implements ResultCallback<Integer> {
    @BindView(R.id.shichenView)
    ShichenView shichenView;
    @BindView(R.id.viewPager_shichen_dialog)
    ViewPager mViewPager;
    @BindView(R.id.tv_dialog_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.tv_jiri_query)
    TextView tvJiriQuery;

    // health advice keyed by the branch character of a shichen
    Map<String, YangshenBean> yangshengBeans = new HashMap<>();

    public AlmanacShichenDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_almanac_shichen;
    }

    /**
     * Read by applyTitleColor through equals, so it must be non-null before any page is built;
     * "red" selects the almanac title color and any other value selects the green theme color.
     */
    String colorTheme;

    /**
     * instantiateItem reads items, localData and dialog without checks, so all three must be set
     * first, and items must hold at least getCount() entries or items.get throws.
     */
    public static class MyAdapter extends PagerAdapter {
        private ArrayList<AlmanacCurrentShiChenYJ.Item> items;
        private AlmanacLocalData localData;
        AlmanacShichenDialog dialog;

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int i) {
            // Inflated with no parent, so the root's layout params from XML are not applied; the
            // view is added to the pager container at the end of this method.
            View view = dialog.getLayoutInflater().inflate(R.layout.layout_shichen_item, null);
            ViewHolder holder = new ViewHolder(view);
            applyTitleColor(holder);

            AlmanacCurrentShiChenYJ.Item item = items.get(i);
            holder.tvShichenTG.setText(item.getShichen_ganzhi() + "时: ");
            holder.tvShichen.setText(item.getHour());
            holder.tvShichenJX.setText(String.format("(%1$s)", item.getJx()));
            // The first wuxing entry whose day_ganzhi equals the shichen ganzhi supplies the nayin
            // text; with no match tvWuxing keeps whatever the layout set.
            for (AlmanacLocalData.DataBean.WuxingBean wuxingBean : localData.getData().getWuxing()) {
                if (item.getShichen_ganzhi().equals(wuxingBean.getDay_ganzhi())) {
                    holder.tvWuxing.setText(wuxingBean.getWuxing_nayin());
                    break;
                }
            }
            holder.tvShengxiao.setText(String.format("冲 %1$s", item.getShengxiao_chong()));
            // The second character of the ganzhi is taken as the branch, and a ganzhi shorter than
            // two characters throws here. CHUXING is read at the same index where the branch sits
            // in DIZHI, so the two arrays must line up; with no match tvChuxing keeps its layout
            // text.
            String shichenzhi = item.getShichen_ganzhi().substring(1, 2);
            for (int j = 0; j < LunarCalendar.DIZHI.length; j++) {
                if (shichenzhi.equals(LunarCalendar.DIZHI[j])) {
                    holder.tvChuxing.setText(LunarCalendar.CHUXING[j]);
                    break;
                }
            }

            String t = item.getShichen_ganzhi().substring(1, 2);
            // A branch with no entry in the map gives null and the next getter call throws, so the
            // map needs an entry for every branch that appears in items.
            YangshenBean yangshenBean = dialog.yangshengBeans.get(t);
            holder.tvYangshengTitle.setText(String.format("%1$s时养生", t));
            holder.tvQiguan.setText(yangshenBean.getQiguan());
            holder.tvYangshengYi.setText(yangshenBean.getYi());
            holder.tvYangshengJi.setText(yangshenBean.getJi());
            viewGroup.addView(view);
            return view;

        }

        /**
         * object is the view returned by instantiateItem, so it can be removed directly.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(((View) object));
        }

        // one page for each of the twelve shichen
        @Override
        public int getCount() {
            return 12;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        /**
         * Only the ganzhi label and the title views get the theme color; the value views keep
         * their layout color.
         */
        private void applyTitleColor(ViewHolder holder) {
            int colorRes =0;
            if(dialog.colorTheme.equals("red")){
                colorRes = R.color.c_almanac_title;
            }else {
                colorRes = R.color.c_green_theme_color;
            }
            Context context = dialog.getContext();
            int color = context.getResources().getColor(colorRes);
            holder.tvShichenTG.setTextColor(color);
            holder.tvChuxingTitle.setTextColor(color);
            holder.tvShengxiaoTitle.setTextColor(color);
            holder.tvWuxingTitle.setTextColor(color);
            holder.tvQiguanTitle.setTextColor(color);
            holder.tvYangshengYiTitle.setTextColor(color);
            holder.tvYangshengJiTitle.setTextColor(color);
        }

        public class ViewHolder {
            @BindView(R.id.tv_shichen_tg)
            TextView tvShichenTG;
            @BindView(R.id.tv_shichen)
            TextView tvShichen;
            @BindView(R.id.tv_shichen_jx)
            TextView tvShichenJX;

            @BindView(R.id.tv_wuxing)
            TextView tvWuxing;
            @BindView(R.id.tv_wuxing_title)
            TextView tvWuxingTitle;
            @BindView(R.id.tv_shegnxiao_title)
            TextView tvShengxiaoTitle;
            @BindView(R.id.tv_shengxiao)
            TextView tvShengxiao;
            @BindView(R.id.tv_chuxing_title)
            TextView tvChuxingTitle;
            @BindView(R.id.tv_chuxing)
            TextView tvChuxing;
            @BindView(R.id.tv_yangsheng_title)
            TextView tvYangshengTitle;
            @BindView(R.id.tv_dangling_qiguan_title)
            TextView tvQiguanTitle;
            @BindView(R.id.tv_dangling_qiguan)
            TextView tvQiguan;
            @BindView(R.id.tv_yangsheng_yi_title)
            TextView tvYangshengYiTitle;
            @BindView(R.id.tv_yangsheng_yi)
            TextView tvYangshengYi;
            @BindView(R.id.tv_yangsheng_ji_title)
            TextView tvYangshengJiTitle;
            @BindView(R.id.tv_yangsheng_ji)
            TextView tvYangshengJi;

            public ViewHolder(View view) {
                // ButterKnife.bind finds the binding class named after this type with _ViewBinding
                // and fills every @BindView field; it throws if an id is missing from
                // layout_shichen_item.
                ButterKnife.bind(this, view);
            }
        }
    }

    @Override
    public void initView() {
        setCanceledOnTouchOutside(true);
        // This dialog receives the tap results, and onResult uses the integer as a page index, so
        // it should lie in 0 to 11.
        shichenView.setOnItemClickListener(this);

        tvHeaderTitle.setText("时辰吉凶");
        tvJiriQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap does nothing and the dialog stays open. With one, the
                // dialog is dismissed before onDirectionCleared runs.
                if (listener != null) {
                    dismiss();
                    listener.onDirectionCleared();
                }
            }
        });
    }

    @Override
    public void onResult(Integer integer) {
        // A null Integer would throw here when it is unboxed.
        mViewPager.setCurrentItem(integer);
    }

}
