/*
 * Backs the CsContract2 view: it fetches user data, fetches a keyed group of BaseCSItem lists,
 * uploads an avatar to get its URL, and stores or reads a per-uid signature. The network calls go
 * through LoginApi and AlmanacApi with RequestCallback and are registered with addSubscription.
 * The signature work runs as ThreadUtils tasks against AlmanacDbHelper. Each result is delivered
 * by calling the matching method on the shared view field.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.RequestCallback;
import com.dh.commonutilslib.ScaleCalculator;
import com.dh.commonutilslib.ThreadUtils;
import com.dh.commonutilslib.callback.Action;
import com.dh.commonutilslib.callback.AsyncCallback;
import com.google.gson.Gson;
import com.tx.loginmodule.api.LoginApi;
import com.tx.loginmodule.bean.UserData;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.bean.SignatureBean;
import com.tx.txalmanac.net.AlmanacApi;
import com.tx.txalmanac.utils.AlmanacDbHelper;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CsPresenter2 extends BasePresenter<CsContract2.View2> implements CsPresenterContract2 {
    @Override
    public void loadUserData() {
        addSubscription(LoginApi.getUserInfo(32, new RequestCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // The response body is mapped by Gson directly onto UserData, with no intermediate
                // JSONObject step.
                Gson gson = new Gson();
                UserData userData = gson.fromJson(s, UserData.class);
                view.onUserData(userData);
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

    @Override
    public void loadCsItems(String types, String version) {
        addSubscription(AlmanacApi.getInfoBigList(types, version, "", new RequestCallback<String>() {
            @Override
            public void onSuccess(String s) {
                parseCsItems(s);
            }

            // Walks every top-level key and keeps only three: the array under "152" becomes
            // faqItems, "157" becomes problemTypes and "158" becomes messageItems. A key that is
            // absent leaves its list as the empty list created above, and any other key is
            // ignored. For {"152":[a,b],"999":[c]} the view receives ([a,b], [], []).
            public void parseCsItems(String jsonString) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    Iterator<String> keys = jsonObject.keys();
                    ArrayList<BaseCSItem> faqItems = new ArrayList<>();
                    ArrayList<BaseCSItem> problemTypes = new ArrayList<>();
                    ArrayList<BaseCSItem> messageItems = new ArrayList<>();

                    while (keys.hasNext()) {
                        String key = keys.next();
                        if ("152".equals(key)) {
                            JSONArray faqArray = jsonObject.getJSONArray(key);
                            faqItems = ScaleCalculator.parseArray(faqArray, BaseCSItem.class);
                        } else if ("157".equals(key)) {
                            JSONArray faqArray = jsonObject.getJSONArray(key);
                            problemTypes = ScaleCalculator.parseArray(faqArray, BaseCSItem.class);
                        } else if ("158".equals(key)) {
                            JSONArray faqArray = jsonObject.getJSONArray(key);
                            messageItems = ScaleCalculator.parseArray(faqArray, BaseCSItem.class);
                        }
                    }
                    view.onCsItemsLoaded(faqItems, problemTypes, messageItems);
                } catch (JSONException e) {
                    // A body that is not a JSON object, or a kept key whose value is not an array,
                    // lands here. It is reported as error code -2 with an empty message, and lists
                    // parsed so far are discarded.
                    e.printStackTrace();
                    view.onCsItemsError(-2,"");
                }
            }

            @Override
            public void onError(int i, String s) {
                view.onCsItemsError(i, s);
            }

            @Override
            public void onComplete() {

            }
        }));
    }

    @Override
    public void loadUrl(String filePath) {
        addSubscription(LoginApi.uploadAvatar(32, filePath, new RequestCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // Only the "url" field is read. When the body is not JSON or lacks that field, the
                // exception is logged and neither onUrl nor onUrlError is called.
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
    public void saveSignature(final String signature, final int uid) {
        // The Action returns nothing, so the view is not told when the save finishes or whether it
        // succeeded.
        ThreadUtils.runAsync(new Action() {
            @Override
            public void execute() {
                SignatureBean signatureBean = new SignatureBean();
                signatureBean.setSignature(signature);
                signatureBean.setUid(uid);
                AlmanacDbHelper.saveSignature(signatureBean);
            }
        });
    }

    @Override
    public void loadSignature(final int uid) {
        // The lookup runs in parse, and its String result is passed on to onSuccess, which
        // forwards it unchanged to onSignatureLoaded.
        ThreadUtils.runAsync(new AsyncCallback() {
            @Override
            public Object parse(Object o) {
                String signature = AlmanacDbHelper.getSignature(uid);
                return signature;
            }

            @Override
            public void onSuccess(Object o) {
                String signature = (String) o;
                view.onSignatureLoaded(signature);
            }
        });
    }
}
