/*
 * Keeps the logged-in user in a process-wide singleton. One UserData is cached in memory, and each
 * change is mirrored to UserDataStore, while the access token and its expiry live in preferences.
 * Reads fill the cache lazily from the store on first use. Writes update the cached copy when it
 * is loaded and then the stored row. saveUser and saveToken carry the token, expiry and tim
 * identifier from the earlier session into the new record, and clearUser wipes memory, preferences
 * and rows together.
 */
package com.tx.loginmodule.session;

import android.text.TextUtils;

import com.dh.commonutilslib.PreferenceHelper;
import com.dh.commonutilslib.ThreadUtils;
import com.dh.commonutilslib.callback.AsyncCallback;
import com.tx.loginmodule.bean.UserData;
import com.tx.loginmodule.callback.LoginCallback;
import com.tx.loginmodule.storage.UserDataStore;

public class UserSession {
    private static UserSession instance;
    /**
     * Cached user; null means nothing has been loaded yet or no user is stored, so readers fall
     * back to UserDataStore.
     */
    UserData currentUser;

    private UserSession() {

    }

    /**
     * Creates the instance lazily, checking again under the class lock before constructing it.
     */
    public static UserSession getInstance() {
        if (instance == null) {
            synchronized (UserSession.class) {
                if (instance == null) {
                    instance = new UserSession();
                }
            }
        }
        return instance;
    }

    /**
     * Answers synchronously when the user is cached. Otherwise the store lookup runs through
     * ThreadUtils and the callback gets the result in onPostExecute, so the answer may arrive
     * after this returns. A null callback is allowed.
     */
    public void checkLogin(final LoginCallback callback) {
        if (currentUser != null) {
            if (callback != null) {
                callback.onResult(true);
            }
        } else {
            ThreadUtils.execute(new AsyncCallback<Boolean, Integer>() {
                @Override
                public Boolean doInBackground(Integer value) {
                    UserData baseUserInfo = UserDataStore.findCurrentUser();
                    if (baseUserInfo != null) {
                        currentUser = baseUserInfo;
                        return true;
                    }
                    return false;
                }

                @Override
                public void onPostExecute(Boolean result) {
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }
            });
        }
    }

    /**
     * Same lookup as checkLogin but blocking on the calling thread, since it queries the store
     * directly when nothing is cached.
     */
    public boolean hasUser() {
        //内存中存在
        if (currentUser != null) {
            return true;
        }
        //从数据库中查找
        UserData baseUserInfo = UserDataStore.findCurrentUser();
        if (baseUserInfo != null) {
            currentUser = baseUserInfo;
            return true;
        }
        return false;
    }

    /**
     * Mutates the passed record: it inherits the tim identifier from the cached user and the token
     * and expiry from preferences, so a profile saved without them keeps the session. An empty
     * token or a zero expiry leaves the record's own value in place.
     */
    public void saveUser(UserData userData) {
        //缓存tim账号
        if (currentUser != null && !TextUtils.isEmpty(currentUser.getTimIdentifier())) {
            userData.setTimIdentifier(currentUser.getTimIdentifier());
        }

        //缓存token和expires_in
        String token = getToken();
        if (!TextUtils.isEmpty(token)){
            userData.setToken(token);
        }
        long expiresIn = getExpiresIn();
        if (expiresIn != 0){
            userData.setExpires_in(expiresIn);
        }

        // The store replaces all rows when the uid differs from the stored user's, so saving here
        // also drops a previous account.
        UserDataStore.saveUser(userData);
        currentUser = userData;
    }


    /**
     * Type matching is exact and case-sensitive; any type other than these three changes nothing.
     */
    public void bindOpenId(String type,String openid){
        if ("QQ".equals(type)) {
            if (currentUser != null) {
                currentUser.setQqOpenId(openid);
            }
            UserDataStore.updateQqOpenId(openid);
        } else if ("weibo".equals(type)) {
            if (currentUser != null) {
                currentUser.setWeiboOpenId(openid);
            }
            UserDataStore.updateWeiboOpenId(openid);
        } else if ("weixin".equals(type)) {
            if (currentUser != null) {
                currentUser.setWeixinOpenId(openid);
            }
            UserDataStore.updateWeixinOpenId(openid);
        }
    }

    /**
     * The cached field becomes null while the stored column becomes an empty string, so a user
     * reloaded from the store shows an empty value instead.
     */
    public void unbindOpenId(String type) {
        if ("QQ".equals(type)) {
            if (currentUser != null) {
                currentUser.setQqOpenId(null);
            }
            UserDataStore.updateQqOpenId("");
        } else if ("weibo".equals(type)) {
            if (currentUser != null) {
                currentUser.setWeiboOpenId(null);
            }
            UserDataStore.updateWeiboOpenId("");
        } else if ("weixin".equals(type)) {
            if (currentUser != null) {
                currentUser.setWeixinOpenId(null);
            }
            UserDataStore.updateWeixinOpenId("");
        }

    }

    /**
     * The store write happens even when nothing is cached; UserDataStore itself skips it when no
     * row exists.
     */
    public void setUsername(String username) {
        if (currentUser != null) {
            currentUser.setUsername(username);
        }
        UserDataStore.updateUsername(username);
    }

    public void setNickname(String nickname) {
        if (currentUser != null) {
            currentUser.setNickname(nickname);
        }
        UserDataStore.updateNickname(nickname);
    }

    /**
     * Numeric fields go through the generic updateField, stored as their decimal string, so the
     * names passed must match the column names.
     */
    public void setGender(int gender) {
        if (currentUser != null) {
            currentUser.setGender(gender);
        }
        UserDataStore.updateField("gender", "" + gender);
    }

    public void setBirthday(long birthday) {
        if (currentUser != null) {
            currentUser.setBirthday(birthday);
        }
        UserDataStore.updateField("birthday", "" + birthday);
    }

    /**
     * Unlike the other setters, nothing is written unless a user is cached, because the store
     * update is keyed by the cached uid.
     */
    public void setAvatar(String avatar) {
        if (currentUser != null) {
            currentUser.setAvatar(avatar);
            UserDataStore.updateAvatar(currentUser.getUid(), avatar);
        }
    }

    /**
     * last_newal records the save time in seconds since the epoch. The new record carries only
     * token, expiry and tim identifier, and it replaces the cached user, so other profile fields
     * are not carried over from the cache.
     */
    public void saveToken(String token, long expiresTime) {
        PreferenceHelper.getInstance().putString("access_token", token);
        PreferenceHelper.getInstance().putLong("expires_in", expiresTime);
        PreferenceHelper.getInstance().putLong("last_newal", System.currentTimeMillis() / 1000);
        UserData userData = new UserData();
        userData.setToken(token);
        userData.setExpires_in(expiresTime);
        if (currentUser != null && !TextUtils.isEmpty(currentUser.getTimIdentifier())) {
            userData.setTimIdentifier(currentUser.getTimIdentifier());
        }
        UserDataStore.saveUser(userData);
        currentUser = userData;
    }

    public String getToken() {
        return PreferenceHelper.getInstance().getString("access_token");
    }

    public long getExpiresIn() {
        return PreferenceHelper.getInstance().getLong("expires_in");
    }

    /**
     * Returns null when neither memory nor the store holds a user.
     */
    public UserData getCurrentUser() {

        if (currentUser != null) {
            return currentUser;
        }
        UserData userData = UserDataStore.findCurrentUser();
        if (userData != null) {
            currentUser = userData;
        }
        return currentUser;
    }

    /**
     * Clears memory, the three token preference keys and every stored row, so a later hasUser
     * returns false.
     */
    public void clearUser() {
        currentUser = null;
        PreferenceHelper.getInstance().remove("expires_in");
        PreferenceHelper.getInstance().remove("access_token");
        PreferenceHelper.getInstance().remove("last_newal");
        UserDataStore.clearUsers();
    }
}
