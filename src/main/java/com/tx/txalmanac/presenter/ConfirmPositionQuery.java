/*
 * Looks up the confirm_position row whose xiang column matches the keyword with a LIKE comparison.
 * The database is opened from the bundled jixiongyj raw resource, and the first matching row is
 * copied into a ConfirmPositionBean. The cursor and database are closed before returning, and
 * onPostExecute passes the bean to the view even when it is null.
 */
package com.tx.txalmanac.presenter;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dh.commonutilslib.callback.AsyncCallback;
import com.tx.txalmanac.bean.ConfirmPositionBean;
import com.tx.txalmanac.utils.DatabaseHelper;
import com.updrv.po.lifecalendar.R;

class ConfirmPositionQuery implements AsyncCallback<ConfirmPositionBean, Integer> {
    final ConfirmPositionPresenter presenter;
    final String keyword;

    ConfirmPositionQuery(ConfirmPositionPresenter confirmPositionPresenter, String keyword) {
        this.presenter = confirmPositionPresenter;
        this.keyword = keyword;
    }

    @Override
    public ConfirmPositionBean doInBackground(Integer integer) {
        DatabaseHelper databaseHelper = new DatabaseHelper();
        // Opens a fresh helper and database on every query; both are closed at the end of this
        // method.
        SQLiteDatabase db = databaseHelper.openDatabase("", R.raw.jixiongyj);
        // The keyword is bound as the LIKE argument rather than joined into the SQL. With no % or
        // _ in it, it matches the whole xiang value, case-insensitively for ASCII in SQLite.
        Cursor cursor = db.query(
                "confirm_position",
                new String[]{"",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        ""}, "xiang like ?", new String[]{this.keyword}, null, null, null);
        ConfirmPositionBean confirmPositionBean = null;

        // Only the first row is read; any further matches are ignored.
        if (cursor.moveToNext()) {
            String zuo = cursor.getString(cursor.getColumnIndex(""));
            String xiang = cursor.getString(cursor.getColumnIndex("xiang"));
            String wenchangwei = cursor.getString(cursor.getColumnIndex("wenchangwei"));
            String taohuawei = cursor.getString(cursor.getColumnIndex(""));
            String jiankangwei = cursor.getString(cursor.getColumnIndex("jiankangwei"));
            String caiwei = cursor.getString(cursor.getColumnIndex(""));
            String pocaiwei = cursor.getString(cursor.getColumnIndex(""));
            String xiaorenwei = cursor.getString(cursor.getColumnIndex(""));
            String hunbianwei = cursor.getString(cursor.getColumnIndex(""));
            String huohaiwei = cursor.getString(cursor.getColumnIndex(""));

            // The bean is created only inside this branch, so when no row matches the method
            // returns null.
            confirmPositionBean = new ConfirmPositionBean();
            confirmPositionBean.setCaiwei(caiwei);
            confirmPositionBean.setHunbianwei(hunbianwei);
            confirmPositionBean.setZuo(zuo);
            confirmPositionBean.setXiang(xiang);
            confirmPositionBean.setWenchangwei(wenchangwei);
            confirmPositionBean.setTaohuawei(taohuawei);
            confirmPositionBean.setJiankangwei(jiankangwei);
            confirmPositionBean.setPocaiwei(pocaiwei);
            confirmPositionBean.setXiaorenwei(xiaorenwei);
            confirmPositionBean.setHuohaiwei(huohaiwei);
        }

        // Closing is safe at this point because every value has already been copied out of the
        // cursor as a String.
        cursor.close();
        db.close();
        return confirmPositionBean;
    }

    @Override
    public void onPostExecute(ConfirmPositionBean confirmPositionBean) {
        // The view must handle a null bean, which means no row matched the keyword.
        this.presenter.view.showConfirmPosition(confirmPositionBean);
    }
}
