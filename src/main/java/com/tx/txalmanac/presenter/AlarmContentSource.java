/*
 * Supplies an alarm's content as an RxJava stream. On subscription it deletes the alarm's row by
 * id, then has AlarmDetailPresenter.emitSegments emit the HTML parts and complete or fail.
 */
package com.tx.txalmanac.presenter;

import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.utils.AlmanacDbHelper;

import rx.Observable;
import rx.Subscriber;

class AlarmContentSource implements Observable.OnSubscribe {
    final AlarmDetailPresenter presenter;

    final AlarmBean alarm;

    AlarmContentSource(AlarmDetailPresenter presenter, AlarmBean alarm) {
        this.presenter = presenter;
        this.alarm = alarm;
    }

    @Override
    public void call(Object input) {
        Subscriber<? super String> subscriber = (Subscriber<? super String>) input;
        fetchContent(subscriber);
    }

    public void fetchContent(Subscriber<? super String> subscriber) {
        // The delete runs before any emission, so the row is gone even if splitting fails later;
        // the content still comes from the in-memory bean.
        AlmanacDbHelper.deleteAlarm(alarm.getId());
        presenter.emitSegments(subscriber, alarm.getContent());
    }
}
