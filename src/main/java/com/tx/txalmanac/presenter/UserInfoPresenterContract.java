/*
 * Presenter requests for the account screens: code login, province loading, a URL from a file
 * path, binding and unbinding authorization, saving extend items, logout, user edits and reloading
 * user data.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.Presenter;
import com.tx.loginmodule.bean.ExtendItem;

import java.util.List;
import java.util.Map;

/**
 * The requests of the account screens' presenter.
 */
public interface UserInfoPresenterContract extends Presenter {
    void loginByCode();

    void loadProvinces();

    void loadUrl(String filePath);

    void loadOpenIds(String params);

    void unbindAuthorize(String appId, String accessToken);

    void bindAuthorize(String openId, String appId);

    void saveExtendItems(List<ExtendItem> extendItemList);

    void logout();

    void editUser(Map<String, Object> map);

    void loadUserData();
}
