/*
 * Builds the almanac's category list from a database bundled as a raw resource and delivers it to
 * CategoryPresenter2's view. The async runner calls parse to build the data, then onSuccess with
 * the result. Category names are grouped by type, each type becomes one titled bean carrying its
 * names, and the beans are sorted into a fixed display order.
 */
package com.tx.txalmanac.presenter;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tx.txalmanac.bean.AlmanacCategoryData;
import com.tx.txalmanac.utils.DatabaseHelper;
import com.updrv.po.lifecalendar.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.dh.commonutilslib.callback.AsyncCallback;

class CategoryLoader implements AsyncCallback {
    final CategoryPresenter2 presenter;

    CategoryLoader(CategoryPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object parse(Object input) {
        // The argument is not used; everything comes from the database.
        Integer p = (Integer) input;
        return buildCategories(p);
    }

    @Override
    public void onSuccess(Object output) {
        AlmanacCategoryData categories = (AlmanacCategoryData) output;
        deliverCategories(categories);
    }

    public AlmanacCategoryData buildCategories(Integer i) {
        DatabaseHelper helper = new DatabaseHelper();
        SQLiteDatabase db = helper.openDatabase(
                "jixiongyj.db",
                R.raw.jixiongyj);
        Cursor cursor = helper.queryDatabase(
                db,
                "huangliyj_category",
                new String[]{"category_type", "category_name"},
                null);
        // Groups names by type in row order: rows (常用,A), (婚姻,B), (常用,C) give 常用→[A, C] and
        // 婚姻→[B].
        Map<String, List<String>> map = new HashMap<>();
        while (cursor.moveToNext()) {
            String type = cursor.getString(cursor.getColumnIndex("category_type"));
            String category = cursor.getString(cursor.getColumnIndex("category_name"));
            List<String> list = map.get(type);
            if (list == null) {
                list = new ArrayList<>();
                list.add(category);
                map.put(type, list);
            } else {
                list.add(category);
            }
        }

        // Cursor and database are closed once all rows are read, before any bean is built.
        cursor.close();
        db.close();
        AlmanacCategoryData categories = new AlmanacCategoryData();
        List<AlmanacCategoryData.DataBean> data = new ArrayList<>();
        // HashMap iteration order is unspecified, so the order of beans here carries no meaning
        // until the sort below.
        Iterator<Map.Entry<String, List<String>>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            AlmanacCategoryData.DataBean d = new AlmanacCategoryData.DataBean();
            Map.Entry<String, List<String>> next = iterator.next();
            // Six fixed titles get ranks 0 to 5; a type with any other title gets no setSorted
            // call and keeps the bean's initial sorted value.
            if ("常用".equals(next.getKey())) {
                d.setSorted(0);
            } else if ("婚姻".equals(next.getKey())) {
                d.setSorted(1);
            } else if ("生活".equals(next.getKey())) {
                d.setSorted(2);
            } else if ("工商".equals(next.getKey())) {
                d.setSorted(3);
            } else if ("建筑".equals(next.getKey())) {
                d.setSorted(4);
            } else if ("祭祀".equals(next.getKey())) {
                d.setSorted(5);
            }
            d.setTitle(next.getKey());
            d.setDetail(next.getValue());
            data.add(d);
        }
        // Collections.sort is stable, so beans with equal sorted values keep their map iteration
        // order.
        Collections.sort(data, new CategoryComparator(this));
        categories.setData(data);
        return categories;
    }

    public void deliverCategories(AlmanacCategoryData categories) {
        presenter.view.showCategories(categories);
    }
}
