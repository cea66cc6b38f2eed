/*
 * Presents alarm data to an AlarmContract.AlarmView. loadPage hands one page of grouping work to
 * AlarmSectionLoader as a background task. loadAlarmContent streams an alarm's HTML parts from
 * AlarmContentSource to ImageUrlSubscriber, with emitSegments doing the split and emission for
 * that source.
 */
package com.tx.txalmanac.presenter;

import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.utils.HtmlImageUtils;

import java.util.List;

import com.dh.commonutilslib.ThreadUtils;

import rx.Observable;
import rx.Subscriber;

public class AlarmDetailPresenter extends BasePresenter<AlarmContract.AlarmView> implements ConfigurableView {
    public void loadPage(final int page, final String keyword) {
        addSubscription(ThreadUtils.runAsync(new AlarmSectionLoader(this, page, keyword)));
    }
    public void loadAlarmContent(final AlarmBean alarmBean) {
        // subscribeOn(io) moves the source's work, the database delete and the split, onto an io
        // thread; with no observeOn, ImageUrlSubscriber's callbacks run on that same thread.
        Observable.create(new AlarmContentSource(this, alarmBean))
            .onBackpressureBuffer()
            .subscribeOn(rx.schedulers.Schedulers.io())
            .unsubscribeOn(rx.schedulers.Schedulers.io()).subscribe(new ImageUrlSubscriber(this));
    }
    // Splits the HTML content and emits each part to the subscriber
    void emitSegments(Subscriber<? super String> subscriber, String content) {
        try {
            List<String> list = HtmlImageUtils.splitHtmlImages(content);
            for (int i = 0; i < list.size(); i++) {
                subscriber.onNext(list.get(i));
            }
            subscriber.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, from the split or from a subscriber's onNext, ends the stream with
            // onError, possibly after some parts were already emitted.
            subscriber.onError(e);
        }
    }
}
