/*
 * View callbacks for UserInfoPresenter, mostly in result and error pairs. They cover user data,
 * extended user info, the avatar URL, open ids, unbinding, the onUserDeleted pair that
 * bindAuthorize uses, extended items, logout and user edits. Province data has only a success
 * callback.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.BaseContract.MvpView;
import com.tx.loginmodule.bean.ExtendItem;
import com.tx.loginmodule.bean.UserData;
import com.tx.txalmanac.bean.ExtendUserInfo;
import com.tx.txalmanac.bean.JsonBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface UserInfoContract {
    interface View2 extends MvpView {
        void onUserData(UserData userData);

        void onUserDataError(int errorCode, String errorMsg);

        /**
         * The three lists are parallel: cityList.get(p) names the cities of provinceList.get(p),
         * and areaList.get(p).get(c) holds the areas of that city.
         */
        void onProvincesLoaded(ArrayList<JsonBean> provinceList, ArrayList<ArrayList<String>> cityList, ArrayList<ArrayList<ArrayList<String>>> areaList);

        void onUrlError(int errorCode, String errorMsg);

        void onUrl(String url);

        void onExtendUserInfo(ExtendUserInfo extendUserInfo);

        void onExtendUserInfoError(int errorCode, String errorMsg);

        void onUnbindResult(boolean result, String appName, String accessToken);

        void onUnbindError(int errorCode, String errorMsg);

        void onUserDeleted(String appId, String openId);

        void onUserDeleteError(int errorCode, String errorMsg);

        void onOpenIdError(int errorCode, String errorMsg);

        /**
         * Called once for each requested app id. A uid of 0 with a null openId means the server
         * answered that id with a boolean.
         */
        void onOpenIdLoaded(String appId, int uid, String openId);

        void onExtendItemsError(int errorCode, String errorMsg);

        void onExtendItemsSaved(List<ExtendItem> extendItemList);

        void onLogoutError(int errorCode, String errorMsg);

        void onLocalDataCleared(int uid);

        void onUserMapSaved(Map<String, Object> params);

        void onUserMapError(int errorCode, String errorMsg);
    }
}
