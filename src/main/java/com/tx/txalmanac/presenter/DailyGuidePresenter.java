/*
 * Looks up the suitable and unsuitable activities for a calendar day in the bundled almanac
 * database. It turns the date into a lunar month and a day GanZhi value, then picks the huanglijx
 * row matching both. It splits each list, formats it two items per line and collects an
 * explanation per item. The view is called with the avoid list first. All of this, database access
 * included, runs on the calling thread.
 */
package com.tx.txalmanac.presenter;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tx.txalmanac.utils.DatabaseHelper;
import com.tx.txalmanac.utils.LunarCalendar;
import com.updrv.po.lifecalendar.R;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailyGuidePresenter extends BasePresenter<DailyGuideView> implements DailyYiJiContract {
    public void loadDailyGuide(Calendar calendar) {
        DatabaseHelper dbHelper = new DatabaseHelper();
        SQLiteDatabase db = dbHelper.openDatabase("jixiongyj.db", R.raw.jixiongyj);
        String[] avoidColumns = new String[]{"yj_word", "explain"};
        String[] dailyColumns = new String[]{"gz", "yue", "jishen", "xiong", "yi", "ji"};

        // Calendar uses month 0-11; LunarCalendar methods use 1-12.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int lunarMonth = LunarCalendar.getMonthIndex(year, month, day);
        String gz = LunarCalendar.getDayGanZhi(year, month, day);

        Cursor dailyCursor = db.query("huanglijx", dailyColumns, "yue=" + lunarMonth, null, null, null, null);

        // Only the first row whose gz equals the day's value is used. If no row matches, the view
        // gets no callback.
        while (dailyCursor.moveToNext()) {
            String dayGz = dailyCursor.getString(dailyCursor.getColumnIndex("gz"));
            if (!dayGz.equals(gz)) continue;

            String yiText = dailyCursor.getString(dailyCursor.getColumnIndex("yi"));
            String jiText = dailyCursor.getString(dailyCursor.getColumnIndex("ji"));

            // Both lists are split on U+3001, the ideographic comma.
            String[] avoidItems = jiText.split("\u3001");
            String[] suitableItems = yiText.split("\u3001");

            String avoidStr = joinWithBreaks(avoidItems, 2, 1);
            JSONArray avoidJson = queryWordExplains(db, avoidItems, avoidColumns);
            view.onAvoidLoaded(avoidItems, avoidStr, avoidJson);

            String suitableStr = joinWithBreaks(suitableItems, 2, 1);
            JSONArray suitableJson = queryWordExplains(db, suitableItems, avoidColumns);
            view.onSuitableLoaded(suitableItems, suitableStr, suitableJson);
            break;
        }

        dailyCursor.close();
        db.close();
    }

    /**
     * Puts a newline after each item whose index mod wrapWidth equals breakAfter, unless it is the
     * last item, and a space after every other item. Example with 2 and 1: [a, b, c] gives "a b",
     * a newline, then "c " with a trailing space. [a, b] gives just "a b".
     */
    private String joinWithBreaks(String[] items, int wrapWidth, int breakAfter) {
        StringBuilder sb = new StringBuilder();
        int total = items.length;

        for (int i = 0; i < total; i++) {
            sb.append(items[i]);
            if (i % wrapWidth == breakAfter) {
                if (i != total - 1) {
                    sb.append("\n");
                }
            } else {
                sb.append(" ");
            }
        }

        return sb.toString();
    }

    /**
     * Builds one {name, value} object per word that has a row in huangliyj_explain, using its
     * first match. Words without a row are left out, so the array can be shorter than words. A
     * JSONException stops the loop and returns what was collected so far.
     */
    private JSONArray queryWordExplains(SQLiteDatabase db, String[] words, String[] columns) {
        JSONArray result = new JSONArray();
        try {
            for (String word : words) {
                JSONObject item = new JSONObject();
                item.put("name", word);
                Cursor cursor = db.query("huangliyj_explain", columns,
                        "yj_word like '" + word + "'", null, null, null, null);

                if (cursor.moveToNext()) {
                    item.put("value", cursor.getString(cursor.getColumnIndex("explain")));
                    result.put(item);
                }

                cursor.close();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }
}
