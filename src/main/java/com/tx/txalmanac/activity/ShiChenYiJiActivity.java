/*
 * Lists the yi and ji entries for each hour of one day. initViews sets up the list and adapter
 * over an empty items list and shows a loading dialog. It then starts a background task that reads
 * an asset JSON, finds the entry keyed by the "rizhu" extra, and copies each hour's yi and ji
 * arrays onto the hour items from the "list" extra. The filled list is posted to the main-thread
 * handler, which replaces the adapter's data and dismisses the dialog.
 */
package com.tx.txalmanac.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.AssetUtils;
import com.dh.commonutilslib.DimenUtils;
import com.dh.commonutilslib.ThreadUtils;
import com.dh.commonutilslib.adapter.CommonAdapter;
import com.dh.commonutilslib.adapter.ViewHolder;
import com.dh.commonutilslib.callback.Action;
import com.tx.txalmanac.bean.AlmanacCurrentShiChenYJ;
import com.tx.txalmanac.decoration.SpaceItemDecoration;
import com.updrv.po.lifecalendar.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShiChenYiJiActivity extends BaseActivity {

    @BindView(R.id.recyclerView_shichenyiji)
    RecyclerView mRecyclerView;
    CommonAdapter adapter = null;
    /**
     * The adapter holds this exact list instance, so updates must change its contents rather than
     * replace it.
     */
    ArrayList<AlmanacCurrentShiChenYJ.Item> items = new ArrayList<>();

    /**
     * Created on the main thread with that thread's looper, so handleMessage runs where views may
     * be touched. what 1 is the only message, and it carries the filled item list.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    LoadingDialogUtils.dismissLoading();
                    List<AlmanacCurrentShiChenYJ.Item> list = (List<AlmanacCurrentShiChenYJ.Item>) msg.obj;
                    // The data is copied into the field instead of assigning msg.obj, which keeps
                    // the adapter's reference valid. If adapter is still null, the data is
                    // dropped.
                    if (adapter != null) {
                        items.clear();
                        items.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_shi_chen_yi_ji;
    }

    /**
     * Nothing is read here; the extras are read in initViews.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initViews() {
        mTvTitle.setText("时辰宜忌");
        //设置布局管理器
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(DimenUtils.dp2px(this, 10)));

        adapter = new CommonAdapter<AlmanacCurrentShiChenYJ.Item>(this, R.layout.item_shichen_yiji, items) {
            @Override
            protected void convert(ViewHolder holder, AlmanacCurrentShiChenYJ.Item item, int position) {
                TextView shichen_ganzhi = (TextView) holder.getView(R.id.tv_shichen1);
                TextView tv_jx = (TextView) holder.getView(R.id.tv_jx);
                TextView tv_hour = (TextView) holder.getView(R.id.tv_hour);
                TextView tv_position = (TextView) holder.getView(R.id.tv_position);
                TextView tv_yi = (TextView) holder.getView(R.id.tv_yi);
                TextView tv_ji = (TextView) holder.getView(R.id.tv_ji);

                shichen_ganzhi.setText(item.getShichen_ganzhi() + "时");
                tv_hour.setText(item.getHour() + " 冲" + item.getShengxiao_chong() + " (" + item.getZhengchong() + ") " + item.getSha_fangwei());
                // The item's ShenFangweiBean supplies three of the four format arguments; shengmen
                // comes from the item itself.
                tv_position.setText(getString(R.string.s_shichen_yiji_position, item.getShenFangweiBean().getCaishen(), item.getShenFangweiBean().getFushen(),
                        item.getShengmen(), item.getShenFangweiBean().getXishen()));
                tv_jx.setText(item.getJx());
                // The yi list is joined with single spaces once and cached on the item; for
                // example, ["a","b","c"] becomes "a b c" with no trailing space. Later binds reuse
                // the cached string, but an empty list yields "" and is rebuilt on every bind.
                if (TextUtils.isEmpty(item.getShiyiStr())) {
                    StringBuilder builder = new StringBuilder();
                    List<String> shiyi = item.getShiyi();
                    for (int i = 0; i < shiyi.size(); i++) {
                        builder.append(shiyi.get(i));
                        if (i != shiyi.size() - 1) {
                            builder.append(" ");
                        }
                    }
                    item.setShiyiStr(builder.toString());
                }
                tv_yi.setText(item.getShiyiStr());
                // Same join-and-cache step for the ji list.
                if (TextUtils.isEmpty(item.getShijiStr())) {
                    StringBuilder builder = new StringBuilder();
                    List<String> shiji = item.getShiji();
                    for (int i = 0; i < shiji.size(); i++) {
                        builder.append(shiji.get(i));
                        if (i != shiji.size() - 1) {
                            builder.append(" ");
                        }
                    }
                    item.setShijiStr(builder.toString());
                }
                tv_ji.setText(item.getShijiStr());
            }
        };
        mRecyclerView.setAdapter(adapter);

        final String date = getIntent().getStringExtra("rizhu");
        // This local items shadows the field. It is the extra list that the task fills and posts,
        // and the handler then copies it into the field.
        final ArrayList<AlmanacCurrentShiChenYJ.Item> items = (ArrayList<AlmanacCurrentShiChenYJ.Item>) getIntent().getSerializableExtra("list");
        LoadingDialogUtils.showLoading(ShiChenYiJiActivity.this);
        ThreadUtils.execute(new Action() {
            @Override
            public void execute() {
                byte[] text = AssetUtils.readBytes(ShiChenYiJiActivity.this, "almanac_shichen_yj2.json");
                try {
                    String jsonStr = new String(text, "utf-8");
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        // Top-level keys are compared with the rizhu date. Only the first match is
                        // used, and break ends the scan once its message is posted.
                        if (key.equals(date)) {
                            JSONObject shichenObject = jsonObject.getJSONObject(key);

                            Iterator<String> shichenIterator = shichenObject.keys();
                            // Hour entries pair with items by position: the i-th key under the
                            // date fills items.get(i). The extra list must therefore follow key
                            // order and hold at least as many items as there are keys.
                            int i = 0;
                            while (shichenIterator.hasNext()) {
                                JSONObject yiItemObject = shichenObject.getJSONObject(shichenIterator.next());
                                //宜
                                JSONArray yiArray = yiItemObject.getJSONArray("yi");
                                List<String> yiList = new ArrayList<>();
                                for (int index = 0; index < yiArray.length(); index++) {
                                    yiList.add(yiArray.getString(index));
                                }
                                // Set after the loop, so an hour with no yi (or, below, no ji)
                                // gets an empty list, not null.
                                items.get(i).setShiyi(yiList);
                                //忌
                                JSONArray jiArray = yiItemObject.getJSONArray("ji");
                                List<String> jiList = new ArrayList<>();
                                for (int index = 0; index < jiArray.length(); index++) {
                                    jiList.add(jiArray.getString(index));
                                }
                                items.get(i).setShiji(jiList);
                                i++;
                            }
                            // Only this branch posts a message; encoding or JSON errors are
                            // printed, and the task ends without one.
                            Message msg = Message.obtain();
                            msg.obj = items;
                            msg.what = 1;
                            handler.sendMessage(msg);
                            break;
                        }
                    }

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Only defers to the base class.
        super.onDestroy();
    }


}
