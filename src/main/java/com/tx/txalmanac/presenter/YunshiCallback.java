/*
 * Turns the yunshi response for CalendarPresenter4 into a YunshiBean with Gson and shows it;
 * request errors go to the view's showErrorMessage.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.RequestCallback;
import com.google.gson.Gson;
import com.tx.txalmanac.bean.YunshiBean;

class YunshiCallback implements RequestCallback<String> {
    final CalendarPresenter4 presenter;

    YunshiCallback(CalendarPresenter4 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onError(int code, String error) {
        presenter.view.showErrorMessage(code, error);
    }

    @Override
    public void onSuccess(String response) {
        Gson gson = new Gson();
        // The body is mapped straight onto YunshiBean, with no reshaping as in CsCallback4.
        YunshiBean bean = gson.fromJson(response, YunshiBean.class);
        presenter.view.showYunshi(bean);
    }

}
