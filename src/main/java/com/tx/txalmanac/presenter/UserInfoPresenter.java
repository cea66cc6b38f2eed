/*
 * Serves UserInfoContract.View2. It fetches user data and extended info, uploads an avatar, and
 * builds province, city and area lists from a bundled asset. It also queries, binds and unbinds
 * app ids, saves extended items and user edits, and logs out. Every network call goes through
 * LoginApi with a RequestCallback registered via addSubscription, and its outcome goes to the
 * matching view callback. Logout clears local alarms, flags and the session only after the server
 * call succeeds, then reports the cleared uid.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.BasePresenter;
import com.dh.commonlibrary.net.RequestCallback;
import com.dh.commonutilslib.PreferenceHelper;
import com.dh.commonutilslib.ScaleCalculator;
import com.dh.commonutilslib.ThreadUtils;
import com.dh.commonutilslib.callback.AsyncCallback;
import com.google.gson.Gson;
import com.tx.loginmodule.api.LoginApi;
import com.tx.loginmodule.bean.ExtendItem;
import com.tx.loginmodule.bean.UserData;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.MyApplication;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.ExtendUserInfo;
import com.tx.txalmanac.bean.JsonBean;
import com.tx.txalmanac.utils.AlarmHelper;
import com.tx.txalmanac.utils.AlmanacDbHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoPresenter extends BasePresenter<UserInfoContract.View2> implements UserInfoPresenterContract {
    @Override
    public void loginByCode() {
        addSubscription(LoginApi.getOtherInfo(25, new RequestCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    // The body goes through JSONObject first, so only text that parses as a JSON
                    // object reaches Gson.
                    JSONObject jsonObject = new JSONObject(s);
                    Gson gson = new Gson();
                    ExtendUserInfo extendUserInfo = gson.fromJson(jsonObject.toString(), ExtendUserInfo.class);
                    view.onExtendUserInfo(extendUserInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not a JSON object still produces a success callback, carrying
                    // an empty ExtendUserInfo instead of a call to onExtendUserInfoError.
                    view.onExtendUserInfo(new ExtendUserInfo());
                }
            }

            @Override
            public void onError(int i, String s) {
                view.onExtendUserInfoError(i, s);
            }

            @Override
            public void onComplete() {

            }
        }));
    }

    /**
     * Parses a JSON array of province objects with Gson, one JsonBean per element. Parsing stops
     * at the first failure and returns the provinces read before it. A non-object element counts
     * as a failure, because optJSONObject returns null and toString then throws. Input that cannot
     * be parsed at all gives an empty list, never null.
     */
    public ArrayList<JsonBean> parseProvinceJson(String json) {
        ArrayList<JsonBean> provinceList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonItem = jsonArray.optJSONObject(i);
                JsonBean provinceItem = gson.fromJson(jsonItem.toString(), JsonBean.class);
                provinceList.add(provinceItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return provinceList;
    }

    @Override
    public void loadProvinces() {
        ThreadUtils.runAsync(new AsyncCallback() {
            @Override
            public Object parse(Object o) {
                String provinceJson = ScaleCalculator.readAssetFile(MyApplication.getInstance(), "province.json");
                ArrayList<JsonBean> provinceList = parseProvinceJson(provinceJson);
                return provinceList;
            }

            @Override
            public void onSuccess(Object o) {
                ArrayList<JsonBean> provinceList = (ArrayList<JsonBean>) o;
                buildProvinceLists(provinceList);
            }

            // Turns the province list into nested lists indexed by province, then by city. A city
            // whose area list is null or empty gets a single empty string, so every city has at
            // least one area entry. For a province with city A (no areas) and city B (areas x, y),
            // cityOptions gets [A, B] and areaOptions gets [[""], [x, y]].
            public void buildProvinceLists(ArrayList<JsonBean> provinceList) {
                ArrayList<String> provinceOptions = new ArrayList<>();
                ArrayList<ArrayList<String>> cityOptions = new ArrayList<>();
                ArrayList<ArrayList<ArrayList<String>>> areaOptions = new ArrayList<>();

                for (int pos = 0; pos < provinceList.size(); pos++) {
                    ArrayList<String> cityItem = new ArrayList<>();
                    ArrayList<ArrayList<String>> cityAreaList = new ArrayList<>();
                    for (int c = 0; c < provinceList.get(pos).getCityList().size(); c++) {
                        String cityName = provinceList.get(pos).getCityList().get(c).getName();
                        cityItem.add(cityName);
                        ArrayList<String> areaItem = new ArrayList<>();
                        if (provinceList.get(pos).getCityList().get(c).getArea() == null || provinceList.get(pos).getCityList().get(c).getArea().size() == 0) {
                            areaItem.add("");
                        } else {
                            areaItem.addAll(provinceList.get(pos).getCityList().get(c).getArea());
                        }
                        cityAreaList.add(areaItem);
                    }
                    cityOptions.add(cityItem);
                    areaOptions.add(cityAreaList);
                }
                // The original JsonBean list is sent as the first argument, and the two nested
                // lists line up with it by index.
                view.onProvincesLoaded(provinceList, cityOptions, areaOptions);
            }
        });
    }

    @Override
    public void loadUrl(String filePath) {
        addSubscription(LoginApi.uploadAvatar(25, filePath, new RequestCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // Only the "url" field is read. A body that is not JSON or lacks that field is
                // logged, and the view gets neither onUrl nor onUrlError.
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String url = jsonObject.getString("url");
                    view.onUrl(url);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int i, String s) {
                view.onUrlError(i, s);
            }

            @Override
            public void onComplete() {

            }
        }));
    }

    @Override
    public void loadOpenIds(final String params) {
        // params is a comma-separated list of app ids, and the response is read as a JSON object
        // keyed by those same ids.
        addSubscription(LoginApi.isAppIdBound(25, params, new RequestCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String[] appIds = params.split(",");
                    // For params "a,b" and the response {"a":{"uid":5,"openid":"x"},"b":false},
                    // the view gets onOpenIdLoaded(a, 5, x) and then onOpenIdLoaded(b, 0, null).
                    for (int i = 0; i < appIds.length; i++) {
                        String appId = appIds[i];
                        // get throws when an id is missing from the response, which ends the loop
                        // in the catch. Ids handled before that point have already been reported.
                        // Values that are neither objects nor booleans are skipped without a
                        // callback.
                        Object object = jsonObject.get(appId);
                        if (object instanceof JSONObject) {
                            JSONObject itemJson = (JSONObject) object;
                            int uid = itemJson.getInt("uid");
                            String openId = itemJson.getString("openid");
                            view.onOpenIdLoaded(appId, uid, openId);
                        } else if (object instanceof Boolean) {
                            view.onOpenIdLoaded(appId, 0, null);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int i, String s) {
                view.onOpenIdError(i, s);
            }

            @Override
            public void onComplete() {

            }
        }));
    }

    @Override
    public void unbindAuthorize(final String appId, final String accessToken) {
        addSubscription(LoginApi.unbindAuthorize(25, appId, accessToken, new RequestCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    // Boolean.valueOf gives true only for the text "true" in any letter case.
                    // Every other body, including null, gives false rather than throwing.
                    boolean result = Boolean.valueOf(s);
                    view.onUnbindResult(result, appId, accessToken);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int i, String s) {
                view.onUnbindError(i, s);
            }

            @Override
            public void onComplete() {

            }
        }));
    }


    @Override
    public void bindAuthorize(final String openId, final String appId) {
        // The response body is ignored: success goes to onUserDeleted and failure to
        // onUserDeleteError.
        addSubscription(LoginApi.bindAuthorize(25, appId, openId, new RequestCallback<String>() {
            @Override
            public void onSuccess(String s) {
                view.onUserDeleted(openId, appId);
            }

            @Override
            public void onError(int i, String s) {
                view.onUserDeleteError(i, s);
            }

            @Override
            public void onComplete() {

            }
        }));
    }

    @Override
    public void saveExtendItems(final List<ExtendItem> extendItemList) {
        addSubscription(LoginApi.saveExtendItems(25, extendItemList, new RequestCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // Success echoes the caller's list back rather than anything from the response, so
                // the view sees exactly what was sent.
                view.onExtendItemsSaved(extendItemList);
            }

            @Override
            public void onError(int i, String s) {
                view.onExtendItemsError(i, s);
            }

            @Override
            public void onComplete() {

            }
        }));
    }

    @Override
    public void logout() {
        // Local cleanup starts only after the server accepts the logout. On failure, onLogoutError
        // is called and no local data is touched.
        addSubscription(LoginApi.logout(25, new RequestCallback<String>() {
            @Override
            public void onSuccess(String s) {
                ThreadUtils.runAsync(new AsyncCallback<Integer, Integer>() {
                    @Override
                    public Integer parse(Integer integer) {
                        // The uid is read first because the session is cleared at the end of this
                        // task, and this value is what the view receives.
                        int uid = UserSession.getInstance().getCurrentUser().getUid();
                        List<AlarmBean> alarmBeans = AlmanacDbHelper.getAlarmsByUid(uid);
                        // Each alarm of this user is cancelled through AlarmHelper and its files
                        // are removed by alarm id, before deleteUserAlarms removes the alarm
                        // records.
                        for (AlarmBean alarm : alarmBeans) {
                            AlarmHelper.cancelAlarm(MyApplication.getInstance(), alarm);
                            AlmanacDbHelper.deleteFilesByAlarmId(alarm.getId());
                        }
                        AlmanacDbHelper.deleteUserAlarms();
                        PreferenceHelper.getInstance().remove("remind_flag");
                        // is_pay is reset to "0" for uid 0, and also for the signed-in uid when it
                        // is non-zero. Any failure here is swallowed, so the session is still
                        // cleared.
                        try {
                            Map<String, String> map = new HashMap<>();
                            map.put("is_pay", "0");
                            AlmanacDbHelper.updateUserFieldsByUid(0, map);

                            if (uid != 0) {
                                Map<String, String> map1 = new HashMap<>();
                                map1.put("is_pay", "0");
                                AlmanacDbHelper.updateUserFieldsByUid(uid, map1);
                            }
                        } catch (Exception e) {
                        }
                        //清除登录信息
                        UserSession.getInstance().clearUser();
                        return uid;
                    }

                    @Override
                    public void onSuccess(Integer integer) {
                        view.onLocalDataCleared(integer);
                    }
                });
            }

            @Override
            public void onError(int i, String s) {
                view.onLogoutError(i, s);
            }

            @Override
            public void onComplete() {

            }
        }));
    }

    @Override
    public void editUser(final Map<String, Object> map) {
        addSubscription(LoginApi.editUser(25, map, new RequestCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // The view gets back the same map that was sent, not data parsed from the
                // response.
                view.onUserMapSaved(map);
            }

            @Override
            public void onError(int i, String s) {
                view.onUserMapError(i, s);
            }

            @Override
            public void onComplete() {

            }
        }));
    }

    @Override
    public void loadUserData() {
        addSubscription(LoginApi.getUserInfo(25, new RequestCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    // The body is checked as a JSON object before Gson maps it. If that check
                    // fails, the error is only logged and the view is not called.
                    JSONObject jsonObject = new JSONObject(s);
                    Gson gson = new Gson();
                    UserData userData = gson.fromJson(jsonObject.toString(), UserData.class);
                    view.onUserData(userData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int i, String s) {
                view.onUserDataError(i, s);
            }

            @Override
            public void onComplete() {

            }
        }));
    }
}
