/*
 * Runs startup work for a SyncView: an app update check and a fetch of global configuration. The
 * update check hands the view, cast to MainActivity, to AppVersionManager and relays its show
 * state back through showSyncState. The configuration fetch stores the raw response in the
 * database and copies five named values into PreferenceHelper in a background task. Neither method
 * reports a failure to the view.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.RequestCallback;
import com.dh.commonutilslib.PreferenceHelper;
import com.dh.commonutilslib.ScaleCalculator;
import com.dh.commonutilslib.ThreadUtils;
import com.dh.commonutilslib.callback.AsyncCallback;
import com.tx.appversionmanagerlib.AppVersionManager;
import com.tx.appversionmanagerlib.intent.UpdateListener;
import com.tx.txalmanac.activity.MainActivity;
import com.tx.txalmanac.bean.GlobalConfigItem;
import com.tx.txalmanac.bean.GlobalConfigJson;
import com.tx.txalmanac.net.AlmanacApi;
import com.tx.txalmanac.utils.AlmanacDbHelper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class StartupPresenter extends BasePresenter<SyncView> implements StartupContract {
    @Override
    public void checkAppVersion() {
        // The view must actually be a MainActivity, or the cast throws ClassCastException before
        // any request is made. The returned subscription is tracked by addSubscription.
        addSubscription(AppVersionManager.getInstance().checkUpdate((MainActivity) view, 19, String.valueOf(32), "com.tx.txalmanac.fileprovider", new UpdateListener() {
            @Override
            public void restartApp() {
                // a forced update refused: MainActivity ends the app here
                view.setTransparentStatusBar();
            }

            @Override
            public void onUrlReceived(String url) {

            }

            @Override
            public void onShowStateChanged(boolean isShowing) {
                view.showSyncState(isShowing);
            }
        }));
    }

    @Override
    public void loadGlobalConfig() {
        // Requests list 153 with empty second and third arguments. The response is parsed below as
        // a JSON array of GlobalConfigItem name/value objects.
        addSubscription(AlmanacApi.getInfoBigList(String.valueOf(153), "", "", new RequestCallback<String>() {
            @Override
            public void onSuccess(final String s) {
                ThreadUtils.runAsync(new AsyncCallback<Object, Integer>() {
                    @Override
                    public Object parse(Integer integer) {
                        // The raw string is saved before parsing, so it is kept in the database
                        // even when the array parse below fails.
                        GlobalConfigJson json = new GlobalConfigJson();
                        json.setGlobalConfigJson(s);
                        AlmanacDbHelper.saveGlobalConfig(json);

                        try {
                            JSONArray jsonArray = new JSONArray(s);
                            List<GlobalConfigItem> items = ScaleCalculator.parseArray(jsonArray, GlobalConfigItem.class);
                            // Only five names are copied, each under a preference key equal to its
                            // name, and other items are skipped. If a name repeats, the later item
                            // is written last. For
                            // [{name:"m_driver",value:"v1"},{name:"m_driver",value:"v2"}],
                            // m_driver is written with v1 and then with v2.
                            for (GlobalConfigItem item : items) {
                                if ("ffsmurl".equals(item.getName())) {
                                    PreferenceHelper.getInstance().putString("ffsmurl", item.getValue());
                                } else if ("m_driver".equals(item.getName())) {
                                    PreferenceHelper.getInstance().putString("m_driver", item.getValue());
                                } else if ("m_template".equals(item.getName())) {
                                    PreferenceHelper.getInstance().putString("m_template", item.getValue());
                                } else if ("oneclicklogin".equals(item.getName())) {
                                    PreferenceHelper.getInstance().putString("oneclicklogin", item.getValue());
                                } else if ("feedback_mobile".equals(item.getName())) {
                                    PreferenceHelper.getInstance().putString("feedback_mobile", item.getValue());
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    public void onSuccess(Object o) {

                    }
                });
            }

            // Network failures are ignored, so any configuration stored earlier stays in place.
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onComplete() {

            }
        }));
    }

}
