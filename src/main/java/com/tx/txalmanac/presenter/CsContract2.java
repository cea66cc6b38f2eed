/*
 * View callbacks for CsPresenter2: user data, the avatar upload URL, three lists of BaseCSItem and
 * the stored signature. Each result has a matching error callback except onSignatureLoaded.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.BaseContract.MvpView;
import com.tx.loginmodule.bean.UserData;
import com.tx.txalmanac.bean.BaseCSItem;

import java.util.ArrayList;

public interface CsContract2 {
    interface View2 extends MvpView {
        void onUserData(UserData userData);

        void onUserDataError(int errorCode, String errorMsg);

        void onUrlError(int errorCode, String errorMsg);

        void onUrl(String url);

        void onCsItemsLoaded(ArrayList<BaseCSItem> faqItems, ArrayList<BaseCSItem> problemTypes, ArrayList<BaseCSItem> messageItems);

        void onCsItemsError(int errorCode, String errorMsg);

        void onSignatureLoaded(String signature);
    }
}
