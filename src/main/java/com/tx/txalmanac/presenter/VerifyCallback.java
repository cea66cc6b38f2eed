/*
 * Handles the reply to CsRecordPresenter.verifyOrderSn and keeps the order number to send back on
 * success.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.RequestCallback;

class VerifyCallback implements RequestCallback<String>
{
    private final CsRecordPresenter owner;
    private final String query;

    VerifyCallback(CsRecordPresenter csRecordPresenter, String orderSn)
    {
        owner = csRecordPresenter;
        query = orderSn;
    }

    @Override
    public void onSuccess(final String raw)
    {
        try
        {
            Boolean ok = Boolean.valueOf(raw);
            // Boolean.valueOf gives true only for "true" in any letter case; anything else, null
            // included, leads to onCsSendError with code -3.
            if (ok)
            {
                owner.view.onCsMessage(query);
            }
            else
            {
                owner.view.onCsSendError(-3, "");
            }
        }
        catch (Exception e)
        {
            // Code -2 carries the exception's own message.
            owner.view.onCsSendError(-2, e.getMessage());
        }
    }

    @Override
    public void onError(final int code, final String msg)
    {
        owner.view.onCsSendError(code, msg);
    }

    @Override
    public void onStart()
    {

    }
}
