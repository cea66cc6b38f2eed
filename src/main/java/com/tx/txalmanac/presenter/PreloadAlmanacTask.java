/*
 * Computes almanac data for a position and its two neighbours on a background thread and writes
 * each into the caller's SparseArray, keyed by position. It then tells the view that the centre
 * position is loaded. Example: position 10 fills keys 10, 9 and 11, replacing any entries already
 * stored under them.
 */
package com.tx.txalmanac.presenter;

import android.util.SparseArray;

import com.dh.commonutilslib.callback.AsyncCallback;
import com.tx.txalmanac.bean.AlmanacData;
import com.tx.txalmanac.utils.AlmanacManager;
import com.tx.txalmanac.utils.LunarCalendar;

class PreloadAlmanacTask implements AsyncCallback<AlmanacData, Integer> {
    final SparseArray<AlmanacData> almanacCaches;
    final int position;
    final CsPresenter3 presenter;

    PreloadAlmanacTask(CsPresenter3 csPresenter, int i, SparseArray<AlmanacData> sparseArray) {
        this.presenter = csPresenter;
        this.position = i;
        this.almanacCaches = sparseArray;
    }

    @Override
    public AlmanacData doInBackground(Integer num) {
        AlmanacData data = AlmanacManager.getAlmanacData(LunarCalendar.getCalendarByPosition(this.position));
        // SparseArray is not synchronized, and these puts run off the main thread.
        this.almanacCaches.put(this.position, data);
        data = AlmanacManager.getAlmanacData(LunarCalendar.getCalendarByPosition(this.position - 1));
        this.almanacCaches.put(this.position - 1, data);
        data = AlmanacManager.getAlmanacData(LunarCalendar.getCalendarByPosition(this.position + 1));
        this.almanacCaches.put(this.position + 1, data);
        // The result is always null; the data reaches the caller through the cache, not the return
        // value.
        return null;
    }

    @Override
    public void onPostExecute(AlmanacData almanacData) {
        this.presenter.view.onCsLoaded(this.position);
    }
}
