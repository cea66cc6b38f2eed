/*
 * A list screen for picking alarm options, where the item set and selection behaviour depend on
 * the "from" mode. The current choice arrives as a comma-separated "selectedTitle" string, is kept
 * in selectedItems, changes on each tap, and is returned comma-joined under the same key on back.
 * Tapping "自定义" opens a nested instance in mode 3 with request 16, and that screen's result is
 * forwarded unchanged to this screen's caller.
 */
package com.tx.txalmanac.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dh.commonutilslib.ViewUtils;
import com.dh.commonutilslib.adapter.CommonAdapter;
import com.dh.commonutilslib.adapter.OnItemClickListener;
import com.dh.commonutilslib.adapter.ViewHolder;
import com.updrv.po.lifecalendar.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlarmRuleActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRv;
    // 0: alarm rule, 1: repeat, 2: alarm clock repeat, 3: custom repeat, 4: delay
    int mode;
    /**
     * The raw incoming string, also used to seed the nested custom screen.
     */
    String selectedTitle;
    /**
     * Kept in insertion order, which becomes the order of the returned string.
     */
    List<String> selectedItems = new ArrayList<>();
    /**
     * Indexes match adapter positions because the adapter wraps this same array.
     */
    String[] ruleItems;


    @Override
    public int getLayoutId() {
        return R.layout.activity_alarm_rule;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        selectedTitle = getIntent().getStringExtra("selectedTitle");
        // A null or empty title leaves nothing selected; "a,b" gives [a, b], and duplicates are
        // kept.
        if (!TextUtils.isEmpty(selectedTitle)) {
            String[] selected = selectedTitle.split(",");
            for (String selectedItem : selected) {
                selectedItems.add(selectedItem);
            }
        }
        // Any mode other than 1 to 4 loads the alarm-rule array, the same as mode 0.
        mode = getIntent().getIntExtra("from", 0);
        if (mode == 1) {
            ruleItems = getResources().getStringArray(R.array.array_repeat);
        } else if (mode == 2) {
            ruleItems = getResources().getStringArray(R.array.array_repeat_alarm_clock);
        } else if (mode == 3) {
            ruleItems = getResources().getStringArray(R.array.array_repeat_custom);
        } else if ( mode == 4) {
            ruleItems = getResources().getStringArray(R.array.array_delay);
        } else {
            ruleItems = getResources().getStringArray(R.array.array_alarm_rule);
        }
    }

    @Override
    public void initViews() {
        if (mode == 1||mode==2) {
            mTvTitle.setText("重复");
        } else if (mode == 3) {
            mTvTitle.setText("自定义");
        } else if (mode == 4) {
            mTvTitle.setText("延迟");
        }else {
            mTvTitle.setText("提醒时间");
        }
        mRv.setLayoutManager(new LinearLayoutManager(this));

        CommonAdapter<String> adapter = new CommonAdapter<String>(this, R.layout.item_rule, Arrays.asList(ruleItems)) {
            @Override
            protected void convert(ViewHolder holder, final String s, int position) {
                final ImageView ivSelected = (ImageView) holder.getView(R.id.iv_selected);
                TextView textView = (TextView) holder.getView(R.id.tv_title);

                textView.setText(s);
                // Modes 1, 2 and 4 show a radio mark only on selected rows; modes 0 and 3 always
                // show a checkbox, checked or unchecked.
                if (mode == 1||mode==2) {
                    if (selectedItems.contains(s)) {
                        ivSelected.setImageResource(R.mipmap.check_radio);
                        ViewUtils.showViews(ivSelected);
                    } else {
                        ViewUtils.hideViews(ivSelected);
                    }
                } else {
                    if (mode==4) {
                        if (selectedItems.contains(s)) {
                            ivSelected.setImageResource(R.mipmap.check_radio);
                            ViewUtils.showViews(ivSelected);
                        }else {
                            ViewUtils.hideViews(ivSelected);
                        }
                    }else {
                        ViewUtils.showViews(ivSelected);
                        if (selectedItems.contains(s)) {
                            ivSelected.setImageResource(R.mipmap.check_box);
                        } else {
                            ivSelected.setImageResource(R.mipmap.uncheck_box);
                        }
                    }
                }
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Guards against a negative position such as RecyclerView's no-position value.
                if (position >= 0) {
                    String s = ruleItems[position];
                    if (s.equals("自定义")) {
                        Intent intent = new Intent(AlarmRuleActivity.this, AlarmRuleActivity.class);
                        intent.putExtra("from", 3);
                        String title = "";
                        // The custom screen is seeded only when the current selection is not one
                        // of the three fixed repeat choices, so those never appear as custom days.
                        if (!("不重复".equals(selectedTitle) || "按年重复".equals(selectedTitle) || "按月重复".equals(selectedTitle))) {
                            title = selectedTitle;
                        }
                        intent.putExtra("selectedTitle",title);
                        startActivityForResult(intent, 16);
                    } else {

                        if (mode==2||mode == 1||mode==4) {
                            // Single choice
                            if (!selectedItems.contains(s)) {
                                selectedItems.clear();
                                selectedItems.add(s);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            if (mode == 0) {
                                // "不提醒" excludes every other choice; at least one item stays selected
                                if ("不提醒".equals(s)) {
                                    selectedItems.clear();
                                    selectedItems.add(s);
                                } else if (selectedItems.contains("不提醒")) {
                                    selectedItems.remove("不提醒");
                                    if (selectedItems.contains(s)){
                                        if (selectedItems.size()>1){
                                            selectedItems.remove(s);
                                        }
                                    }else {
                                        selectedItems.add(s);
                                    }
                                } else if (selectedItems.contains(s)) {
                                    if (selectedItems.size()>1) {
                                        selectedItems.remove(s);
                                    }
                                } else {
                                    selectedItems.add(s);
                                }
                            } else {

                                // Mode 3 toggles freely and can end with nothing selected.
                                if (selectedItems.contains(s)) {
                                    selectedItems.remove(s);
                                } else {
                                    selectedItems.add(s);
                                }

                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
        mRv.setAdapter(adapter);
    }


    @Override
    public void back(View view) {
        // With nothing selected the screen finishes without setting a result here, so the caller
        // keeps its old value.
        if (selectedItems.size()==0){
            finish();
        }else {
            if (mode == 0) {
                // Items are joined with commas, e.g. [周一, 周三] gives "周一,周三"; the other branch
                // builds the same string.
                StringBuilder selet = new StringBuilder();
                for (int i = 0; i < selectedItems.size(); i++) {
                    selet.append(selectedItems.get(i));
                    if (i != selectedItems.size() - 1) {
                        selet.append(",");
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("selectedTitle", selet.toString());
                setResult(RESULT_OK, intent);
                finish();
            } else {
                StringBuilder selet = new StringBuilder();
                for (int i = 0; i < selectedItems.size(); i++) {
                    selet.append(selectedItems.get(i));
                    if (i != selectedItems.size() - 1) {
                        selet.append(",");
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("selectedTitle", selet.toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The hardware back key goes through back() so the selection is returned.
            back(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result from the nested custom screen is passed straight up and this screen
        // closes; a cancelled one leaves this screen open.
        if (requestCode == 16 && resultCode == RESULT_OK) {
            if (data != null) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }
}
