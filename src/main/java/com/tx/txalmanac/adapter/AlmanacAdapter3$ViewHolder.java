package com.tx.txalmanac.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tx.txalmanac.bean.AlmanacChongShaData;
import com.tx.txalmanac.bean.AlmanacData;
import com.tx.txalmanac.bean.AlmanacLocalData;
import com.tx.txalmanac.bean.AlmanacPengzuData;
import com.tx.txalmanac.bean.AlmanacSelectedResult;
import com.tx.txalmanac.dialog.AlmanacPengzuDialog;
import com.tx.txalmanac.dialog.AlmanacYJDialog;
import com.tx.txalmanac.utils.OrientationSensorHelper;
import com.updrv.po.lifecalendar.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the bound views of one day page and opens their detail dialogs. The context is held
 * weakly, so contextRef.get() can return null once the context is gone.
 */
public class AlmanacAdapter3$ViewHolder {

        @BindView(R.id.iv_compass)
        ImageView mIvCompass;

        @BindView(R.id.view_line_left_2)
        View viewLineLeft2;
        @BindView(R.id.view_line_right_2)
        View viewLineRight2;

        @BindView(R.id.iv_chongsha_shengxiao)
        ImageView ivChongshaShengxiao1;
        @BindView(R.id.iv_chongsha_shengxiao2)
        ImageView ivChongshaShengxiao2;

        @BindView(R.id.iv_lucky_shengxiao1)
        ImageView ivLuckyShengxiao1;
        @BindView(R.id.iv_lucky_shengxiao2)
        ImageView ivLuckyShengxiao2;
        @BindView(R.id.iv_lucky_shengxiao3)
        ImageView ivLuckyShengxiao3;
        @BindView(R.id.tv_lucky_shengxiao1)
        TextView tvLuckyShengxiao1;
        @BindView(R.id.tv_lucky_shengxiao2)
        TextView tvLuckyShengxiao2;
        @BindView(R.id.tv_lucky_shengxiao3)
        TextView tvLuckyShengxiao3;
        @BindView(R.id.view_zhishen_click)
        View mViewZhishenClick;
        @BindView(R.id.tv_zhishen)
        TextView mTvZhishen;
        @BindView(R.id.view_chongsha_click)
        View mViewChongsha;

        @BindView(R.id.view_xiong_click)
        View mViewXiongshen;
        @BindView(R.id.view_jishen_click)
        View mViewJishen;
        @BindView(R.id.view_jianchu_click)
        View mViewJianchu;
        @BindView(R.id.view_taishen_click)
        View mViewTaishen;
        @BindView(R.id.view_pengzu_click)
        View mViewPengzu;
        @BindView(R.id.view_ji_click)
        View mViewJi;
        @BindView(R.id.view_yi_click)
        View mViewYi;
        @BindView(R.id.layout_lucky_shengxiao)
        View mLayoutLuckyShengxiao;

        @BindView(R.id.tv_chongsha)
        TextView mTvChongSha;
        @BindView(R.id.tv_nongli)
        TextView mTvNongli;
        @BindView(R.id.tv_pengzu)
        TextView mTvPengzu;
        @BindView(R.id.tv_xiong)
        TextView mTvXiong;
        @BindView(R.id.tv_jishen)
        TextView mTvJiShen;
        @BindView(R.id.tv_jianchu)
        TextView mTvJianchu;
        @BindView(R.id.tv_taishen)
        TextView mTvTaiShen;
        @BindView(R.id.tv_ji)
        TextView mTvJi;
        @BindView(R.id.tv_yi)
        TextView mTvYi;
        @BindView(R.id.tv_caishen)
        TextView mTvCai;
        @BindView(R.id.tv_fu)
        TextView mTvFu;
        @BindView(R.id.tv_xi)
        TextView mTvXi;
        @BindView(R.id.tv_sheng)
        TextView mTvSheng;
        @BindView(R.id.tv_solar_day)
        TextView tvSolarDay;
        @BindView(R.id.tv_chongsha_title)
        TextView tvChongshaTitle;

        private Unbinder unbinder;

        private OrientationSensorHelper compass; //指南针
        private WeakReference<Context> contextRef = null;

        /**
         * Dialog colour. AlmanacAdapter3 overwrites it with "" on each bind.
         */
        private String theme = "green";  //弹窗颜色主题

        /**
         * Set by showAlmanac. Only the compass click reads it, so that click does nothing before
         * the data arrives.
         */
        private AlmanacData almanacData;

        private AlmanacAdapter3 adapter;

        public AlmanacAdapter3$ViewHolder(Context context, View view, AlmanacAdapter3 adapter) {
            contextRef = new WeakReference<>(context);
            this.adapter = adapter;
            // Bindings can be cleared once only. A second unbind throws IllegalStateException.
            unbinder = ButterKnife.bind(this, view);
        }

        public void setAlmanacData(AlmanacData almanacData) {
            this.almanacData = almanacData;
        }

        public void setTheme(String theme) {
            this.theme = theme;
        }

        public void initCompass() {
            // Each call replaces the helper reference, so stopCompass reaches only the most recent
            // helper.
            compass = new OrientationSensorHelper(contextRef.get(), mIvCompass, 0);
            compass.start();
        }

        /**
         * After this the bound view fields are null, and the holder cannot display a page again.
         */
        public void release() {
            stopCompass();
            unbindViews();
        }

        public void stopCompass() {
            if (compass != null) {
                compass.stop();
            }
        }

        private void unbindViews() {
            if (unbinder != null) {
                unbinder.unbind();
            }
        }

        /**
         * One handler for all clickable views. It dispatches on the view id and reads the data
         * each view carries as its tag.
         */
        @OnClick({R.id.iv_compass1, R.id.view_jianchu_click, R.id.view_xiong_click, R.id.view_jishen_click,
                R.id.view_ji_click, R.id.view_yi_click, R.id.view_pengzu_click, R.id.view_chongsha_click,
                R.id.view_taishen_click, R.id.view_zhishen_click, R.id.layout_lucky_shengxiao,})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_compass1: {
                    if (almanacData != null) {
                        if (adapter.listener != null) {
                            adapter.listener.onDirectionPicked(almanacData.getShenFangweiBean());
                        }
                    }
                    break;
                }

                case R.id.view_jianchu_click: {
                    // Tags stay null until the matching show callback has run, so every case
                    // checks for null first.
                    AlmanacData almanacData = (AlmanacData) (view.getTag());
                    if (almanacData != null) {
                        List<AlmanacSelectedResult.YiBean> objects = new ArrayList<>();

                        AlmanacSelectedResult.YiBean bean = new AlmanacSelectedResult.YiBean();
                        bean.setName(almanacData.getJianchuName());
                        bean.setValue(almanacData.getJianchuExplain());

                        objects.add(bean);


                        showPengzuDialog(objects, "十二建除");
                    }
                    break;
                }

                case R.id.view_xiong_click: {
                    showYiDialog("xiongshen", "凶神宜忌", view);
                    break;
                }

                case R.id.view_jishen_click: {
                    showYiDialog("jishen", "吉神宜趋", view);
                    break;
                }

                case R.id.view_ji_click: {
                    showYiDialog("ji", "今日忌", view);

                    break;
                }
                case R.id.view_yi_click: {
                    showYiDialog("yi", "今日宜", view);
                    break;
                }
                case R.id.view_pengzu_click: {
                    // Two entries, one from the tg fields and one from the dz fields, shown in
                    // that order.
                    AlmanacPengzuData almanacData = (AlmanacPengzuData) (view.getTag());

                    if (almanacData != null) {
                        List<AlmanacSelectedResult.YiBean> objects = new ArrayList<>();

                        AlmanacSelectedResult.YiBean bean = new AlmanacSelectedResult.YiBean();
                        bean.setName(almanacData.getTgName());
                        bean.setValue(almanacData.getTgValue());

                        objects.add(bean);

                        AlmanacSelectedResult.YiBean bean2 = new AlmanacSelectedResult.YiBean();
                        bean2.setName(almanacData.getDzName());
                        bean2.setValue(almanacData.getDzValue());

                        objects.add(bean2);

                        showPengzuDialog(objects, "彭祖百忌");
                    }
                    break;
                }
                case R.id.layout_lucky_shengxiao: {

                    // Expects the "shengxiao" and "sanhe" objects built by showTextTripleAlt. A
                    // missing key throws JSONException, which is caught, and no dialog opens.
                    JSONObject jsonObject = (JSONObject) view.getTag();
                    try {
                        if (jsonObject != null) {
                            JSONObject objectSx = jsonObject.getJSONObject("shengxiao");
                            String sxName = objectSx.getString("name");
                            String sxSource = objectSx.getString("dizhi");

                            String shengxiaoExplain = contextRef.get().getString(R.string.s_shengxiao, sxName, sxSource);

                            JSONObject objectSanhe = jsonObject.getJSONObject("sanhe");
                            String sanhe_sx1 = objectSanhe.getString("sanhe_sx1");
                            String sanhe_sx2 = objectSanhe.getString("sanhe_sx2");
                            String sanhe_sx1_dz = objectSanhe.getString("sanhe_sx1_dz");
                            String sanhe_sx2_dz = objectSanhe.getString("sanhe_sx2_dz");

                            String shengxiaoTitle = String.format("三合生肖:%1$s、%2$s", sanhe_sx1, sanhe_sx2);
                            String shengxiaoExplain2 = contextRef.get().getString(R.string.s_sanhe_explain, sanhe_sx1, sanhe_sx1_dz, sanhe_sx2, sanhe_sx2_dz);


                            List<AlmanacSelectedResult.YiBean> objects = new ArrayList<>();
                            AlmanacSelectedResult.YiBean bean = new AlmanacSelectedResult.YiBean();
                            bean.setName("六合生肖：" + sxName);
                            bean.setValue(shengxiaoExplain);
                            objects.add(bean);

                            AlmanacSelectedResult.YiBean bean2 = new AlmanacSelectedResult.YiBean();
                            bean2.setName(shengxiaoTitle);
                            bean2.setValue(shengxiaoExplain2);
                            objects.add(bean2);

                            showPengzuDialog(objects, "幸运生肖");

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                }

                case R.id.view_taishen_click: {

                    try {

                        JSONObject object1 = (JSONObject) view.getTag();
                        if (object1 != null) {
                            String name = object1.getString("name");
                            String explain = object1.getString("explain");
                            List<AlmanacSelectedResult.YiBean> objects = new ArrayList<>();
                            AlmanacSelectedResult.YiBean bean = new AlmanacSelectedResult.YiBean();
                            bean.setName(name);
                            bean.setValue(explain);
                            objects.add(bean);
                            showPengzuDialog(objects, "今日胎神");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case R.id.view_chongsha_click: {

                    AlmanacChongShaData chongsha = (AlmanacChongShaData) view.getTag();

                    if (chongsha != null) {
                        // The shafang value fills two placeholders of the format string.
                        String explain = contextRef.get().getString(R.string.s_chongsha1, chongsha.getXiangchong(), chongsha.getShafang(), chongsha.getShafang());
                        List<AlmanacSelectedResult.YiBean> objects = new ArrayList<>();
                        AlmanacSelectedResult.YiBean bean = new AlmanacSelectedResult.YiBean();
                        bean.setName(chongsha.getName());
                        bean.setValue(explain);
                        objects.add(bean);
                        showPengzuDialog(objects,"今日冲煞");
                    }

                    break;
                }
                case R.id.view_zhishen_click: {

                    AlmanacLocalData.DataBean.ZhishenBean zhishen = (AlmanacLocalData.DataBean.ZhishenBean) view.getTag();
                    if (zhishen != null) {
                        List<AlmanacSelectedResult.YiBean> objects = new ArrayList<>();
                        AlmanacSelectedResult.YiBean bean = new AlmanacSelectedResult.YiBean();
                        bean.setName(zhishen.getName());
                        bean.setValue(zhishen.getExplain());
                        objects.add(bean);
                        showPengzuDialog(objects,"今日值神");
                    }

                    break;
                }
            }
        }

        /**
         * The theme and listener are applied before the data is set and the dialog is shown.
         */
        private void showPengzuDialog(List<AlmanacSelectedResult.YiBean> objects,String title)
        {
            AlmanacPengzuDialog dialog = new AlmanacPengzuDialog(contextRef.get());
            dialog.setListener(adapter.listener);
            dialog.setColor(theme);
            dialog.setData(objects,title);
            dialog.show();
        }

        /**
         * keyName selects the array to show. An unknown key or a null array shows an empty list.
         */
        private void showYiDialog(String keyName, String title, View v) {
            AlmanacData almanacData = (AlmanacData) v.getTag();
            if (almanacData != null) {
                AlmanacYJDialog dialog = new AlmanacYJDialog(contextRef.get());
                dialog.setColor(theme);
                dialog.setListener(adapter.listener);
                JSONArray jsonArray = null;
                if ("yi".equals(keyName)) {
                    jsonArray = almanacData.getYiJsonArr();
                } else if ("ji".equals(keyName)) {
                    jsonArray = almanacData.getJiJsonArr();
                } else if ("jishen".equals(keyName)) {
                    jsonArray = almanacData.getJiShenJsonArr();
                } else if ("xiongshen".equals(keyName)) {
                    jsonArray = almanacData.getXiongShenJsonArr();
                }

                if (jsonArray == null) {
                    jsonArray = new JSONArray();
                }
                dialog.showYiList(jsonArray, title);
                dialog.show();
            }
        }

    }
