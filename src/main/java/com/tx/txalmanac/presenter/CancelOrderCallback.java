/*
 * Routes the reply to OrderPresenter.cancelOrder to the presenter's view: any success, whatever
 * its body, calls onOperationDone, and an error passes its code and message to onCancelFailed.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.RequestCallback;

class CancelOrderCallback implements RequestCallback<String>
{
    final OrderPresenter owner;

    CancelOrderCallback(OrderPresenter orderPresenter)
    {
        owner = orderPresenter;
    }

    @Override
    public void onSuccess(final String info)
    {
        owner.view.onOperationDone();
    }

    @Override
    public void onError(final int code, final String msg)
    {
        owner.view.onCancelFailed(code, msg);
    }

    @Override
    public void onStart()
    {

    }
}
