/*
 * Presenter for managing stored users and loading provinces. Local database work is handed to
 * ThreadUtils through small AsyncCallback helpers. Registration and edit requests go through
 * AlmanacApi, with callbacks that keep the entered fields so they can be saved locally once the
 * server agrees, and the resulting subscriptions are kept with addSubscription.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.BasePresenter;
import com.dh.commonutilslib.ThreadUtils;
import com.google.gson.Gson;
import com.tx.txalmanac.bean.JsonBean;
import com.tx.txalmanac.bean.User;
import com.tx.txalmanac.net.AlmanacApi;

import java.util.ArrayList;

import org.json.JSONArray;

import rx.Subscription;

public class UserManagePresenter extends BasePresenter<UserInfoView> implements CalendarPresenterContract {
    public void loadProvinces() {
        ThreadUtils.execute(new CityListLoader(this));
    }

    /**
     * 用Gson 转成实体
     */
    public ArrayList<JsonBean> parseJsonBeans(String jsonData) {
        // Parses the JSON array string with Gson, one element at a time. Any failure, such as
        // malformed text or a non-object element, is logged and leaves only the elements parsed
        // before it, so callers may get an empty list but never null.
        ArrayList<JsonBean> jsonBeans = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                JsonBean entity = gson.fromJson(jsonArray.optJSONObject(i).toString(), JsonBean.class);
                jsonBeans.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonBeans;
    }

    public void loadUser(User user) {
        Subscription subscription = ThreadUtils.execute(new UserLoader(this, user));
        addSubscription(subscription);
    }

    public void updateUser(User user) {
        ThreadUtils.execute(new UserUpdater(this, user));
    }

    public void registerUser(String username, String time, int gender, String homeplace, String domicile) {
        Subscription saveUserDataSub =
                AlmanacApi.addUserData(username, time, gender, homeplace, domicile, new UserSaveCallback(this, username, gender, time, homeplace, domicile));
        addSubscription(saveUserDataSub);
    }

    public void modifyUser(int id, String username, String time, int gender, String homeplace, String domicile) {
        Subscription editUserDataSub =
                AlmanacApi.editUserData(id, username, time, gender, homeplace, domicile,
                        new UserModifyCallback(this, username, gender, time, homeplace, domicile, id));
        addSubscription(editUserDataSub);
    }

    public void selectUser(User user) {
        Subscription subscription = ThreadUtils.execute(new UserSelector(this, user));
        addSubscription(subscription);
    }
}
