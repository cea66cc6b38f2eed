/*
 * Bridges an RxJava Observable to AlmanacPresenter2. When subscribed, it hands the stored Calendar
 * and the subscriber to buildAlmanacData, which then pushes each computed section to that
 * subscriber as a separate onNext event.
 */
package com.tx.txalmanac.presenter;

import com.tx.txalmanac.bean.BaseAlmanacData;

import java.util.Calendar;

import rx.Observable;
import rx.Subscriber;

/**
 * @Description: 根据日期生成所有事项的异步订阅
 */
class AlmanacOnSubscribe implements Observable.OnSubscribe<BaseAlmanacData> {
    final AlmanacPresenter2 presenter;
    final Calendar calendar;

    AlmanacOnSubscribe(AlmanacPresenter2 presenter, Calendar calendar) {
        this.presenter = presenter;
        this.calendar = calendar;
    }

    @Override
    public void call(Subscriber<? super BaseAlmanacData> listener) {
        emit(listener);
    }

    public void emit(Subscriber<? super BaseAlmanacData> listener) {
        presenter.buildAlmanacData(calendar, listener);
    }
}
