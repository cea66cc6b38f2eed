/*
 * Handles the reply to ScanPresenter.checkOrder and carries that call's state and flag. The body
 * is read as a boolean and goes to onCheckResult with the state, and errors reach
 * onFailureWithFlag with the flag.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.RequestCallback;

class CheckOrderCallback implements RequestCallback<String>
{
    final ScanPresenter owner;
    final boolean flag;
    final int type;

    CheckOrderCallback(ScanPresenter sp, boolean flag, int type)
    {
        owner = sp;
        this.flag = flag;
        this.type = type;
    }

    @Override
    public void onSuccess(final String s)
    {
        try
        {
            // Boolean.valueOf is true only for "true" in any letter case, so "TRUE" gives true
            // while "1", "yes" or null give false.
            Boolean ok = Boolean.valueOf(s);
            owner.view.onCheckResult(ok, type);
        }
        catch (Exception e)
        {
            owner.view.onFailureWithFlag(-2, "", flag);
        }
    }

    @Override
    public void onError(
            final int code, final String msg)
    {
        owner.view.onFailureWithFlag(code, msg, flag);
    }

    @Override
    public void onStart()
    {

    }


}
