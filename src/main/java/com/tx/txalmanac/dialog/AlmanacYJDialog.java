/*
 * Shows a titled grid of named entries and, below it, the name and explanation of the selected
 * entry. showYiList builds entries from a JSON array whose elements carry their own explanations.
 * showYiNames builds entries from names only and fetches each explanation from a bundled SQLite
 * table through queryExplain. In both cases entry 0 is preselected, and YiAdapter reports taps
 * through a ResultCallback that rewrites the two text views. The query button dismisses the dialog
 * and notifies callback. Call setColor before either show method, since they read color when
 * creating the adapter.
 */
package com.tx.txalmanac.dialog;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.dh.commonutilslib.ScreenUtil;
import com.dh.mysharelib.b.ResultCallback;
import com.tx.txalmanac.adapter.YiAdapter;
import com.tx.txalmanac.bean.AlmanacSelectedResult;
import com.tx.txalmanac.utils.DatabaseHelper;
import com.updrv.po.lifecalendar.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlmanacYJDialog extends ResetWidthDialog {

    @BindView(R.id.recyclerView_yj)
    GridView recyclerView;

    @BindView(R.id.tv_yj_name)
    TextView tvYjName;

    @BindView(R.id.tv_yj_explain)
    TextView tvExplain;

    @BindView(R.id.tv_dialog_header_title)
    TextView tvHeaderTitle;

    @BindView(R.id.tv_jiri_query)
    TextView tvJiriQuery;

    /**
     * Read only when a show method constructs its YiAdapter, so changing it afterwards does not
     * affect an adapter already attached to the grid.
     */
    private String color = "green";

    public AlmanacYJDialog(Context context) {
        super(context, ScreenUtil.dp2px(context, 36.0F));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_almanac_yj;
    }

    @Override
    public void initViews() {
        setCanceledOnTouchOutside(true);
        tvJiriQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses and notifies only when callback is set; without one, a tap does
                // nothing and the dialog stays open.
                if (callback != null) {
                    dismiss();
                    callback.onDirectionCleared();
                }
            }
        });
    }

    /**
     * Stores the color for adapters created later and sets the header background; it needs the
     * views already bound.
     */
    public void setColor(String color) {
        this.color = color;
        if (this.color.equals("red")) {
            tvHeaderTitle.setBackgroundResource(R.mipmap.dialog_header);
        } else {
            tvHeaderTitle.setBackgroundResource(R.mipmap.dialog_header);
        }
    }

    /**
     * 宜忌具体宜事项
     */
    public void showYiList(JSONArray array, String title) {
        // Each element needs string fields name and value. An element missing either throws
        // JSONException at getString, is logged and skipped, so the grid can hold fewer entries
        // than the array has.
        tvHeaderTitle.setText(title);
        List<AlmanacSelectedResult.YiBean> yiBeen = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject jo = array.getJSONObject(i);
                String name = jo.getString("name");
                String value = jo.getString("value");
                AlmanacSelectedResult.YiBean bean = new AlmanacSelectedResult.YiBean();
                // Index 0 is preselected and shown. If element 0 is the skipped one, nothing is
                // preselected and the text views keep their previous content: a 3-element array
                // with a bad first element gives 2 entries and no selection.
                if (i == 0) {
                    bean.setSelected(true);
                    tvExplain.setText(value);
                    tvYjName.setText(name);
                }
                bean.setName(name);
                bean.setValue(value);
                yiBeen.add(bean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        YiAdapter adapter = new YiAdapter(getContext(), yiBeen, color);
        // Entries here already carry their explanation, so a tap updates the text views without
        // any database lookup.
        adapter.setSelectListener(new ResultCallback<AlmanacSelectedResult.YiBean>() {
            @Override
            public void onResult(AlmanacSelectedResult.YiBean yi) {
                tvExplain.setText(yi.getValue());
                tvYjName.setText(yi.getName());
            }
        });
        recyclerView.setAdapter(adapter);

    }

    /**
     * Entries carry only names, and the explanation for entry 0 is fetched at once by queryExplain
     * on the calling thread. An empty array gives an empty grid and no query.
     */
    public void showYiNames(String[] names, String title) {
        tvHeaderTitle.setText(title);
        List<AlmanacSelectedResult.YiBean> yiBeen = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            AlmanacSelectedResult.YiBean bean = new AlmanacSelectedResult.YiBean();
            if (i == 0) {
                bean.setSelected(true);

                queryExplain(names[i]);
            }
            bean.setName(names[i]);
            yiBeen.add(bean);
        }

        YiAdapter adapter = new YiAdapter(getContext(), yiBeen, color);
        adapter.setSelectListener(new ResultCallback<AlmanacSelectedResult.YiBean>() {
            @Override
            public void onResult(AlmanacSelectedResult.YiBean yi) {
                // Beans built in this method have no value, so a tap goes through queryExplain; a
                // bean that does carry a value is shown directly.
                if (TextUtils.isEmpty(yi.getValue())) {
                    queryExplain(yi.getName());
                } else {
                    tvExplain.setText(yi.getValue());
                    tvYjName.setText(yi.getName());
                }

            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Opens jixiongyj.db through DatabaseHelper with the raw resource id and matches yj_word with
     * LIKE, using the name itself as the pattern, so a % or _ in it acts as a wildcard. The
     * database is opened and closed on every call.
     */
    final void queryExplain(String yjName) {
        DatabaseHelper util = new DatabaseHelper();
        SQLiteDatabase database = util.openDatabase("jixiongyj.db", R.raw.jixiongyj);
        Cursor cursor = database.query("huangliyj_explain", new String[]{"yj_word", "explain"},
                "yj_word like ?", new String[]{yjName}, null, null, null);

        // Only the first matching row is used. With no match the text views are left unchanged, so
        // the previous entry's explanation stays visible.
        if (cursor.moveToNext()) {
            String explain = cursor.getString(cursor.getColumnIndex("explain"));
            tvExplain.setText(explain);
            tvYjName.setText(yjName);
        }
        cursor.close();
        database.close();
    }
}
