/*
 * RxJava subscriber that forwards items straight to the NetCallback and passes errors and
 * completion through the WeatherClient helpers; weatherClient must be set before events arrive.
 */
package com.tx.txalmanac.net.weather;

import com.dh.commonlibrary.net.NetCallback;

import rx.Subscriber;

class WeatherClient$1 extends Subscriber {
  NetCallback callback;
  WeatherClient weatherClient;
  public void onCompleted() {
    weatherClient.notifyCompleted(callback);
  }

  public void onError(Throwable e) {
    weatherClient.notifyResult(e.getMessage(),callback);
  }

  public void onNext(Object o) {
    if(callback!=null) callback.onSuccess(o);
  }
}
