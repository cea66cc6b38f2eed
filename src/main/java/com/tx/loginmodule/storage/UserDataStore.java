/*
 * Persists the session user through LitePal's DataSupport and treats the first UserData row as the
 * current user. saveUser keeps only the latest account by deleting all rows when the uid changes.
 * Each update helper changes a single column.
 */
package com.tx.loginmodule.storage;

import android.content.ContentValues;

import com.tx.loginmodule.bean.UserData;

import java.util.List;

import org.litepal.crud.DataSupport;

public class UserDataStore {
    /**
     * Loads every row and picks the first; returns null on an empty table.
     */
    public static UserData findCurrentUser(){
        List<UserData> userDatas = DataSupport.findAll(UserData.class);
        if (userDatas.size() > 0) {
            return userDatas.get(0);
        } else {
            return null;
        }
    }

    public static void clearUsers(){
        DataSupport.deleteAll(UserData.class);
    }

    /**
     * Scoped to rows with the given uid; a uid with no stored row is a no-op.
     */
    public static void updateAvatar(int uid, String avatar) {
        int count = DataSupport.where("uid=?", String.valueOf(uid)).count(UserData.class);
        if (count > 0) {
            ContentValues cv = new ContentValues();
            cv.put("avatar", avatar);
            DataSupport.updateAll(UserData.class, cv, "uid=?", String.valueOf(uid));
        }
    }

    /**
     * Example: a stored uid of 7 and an incoming uid of 7 updates that row by its id, while an
     * incoming uid of 9 deletes all rows and inserts the new one.
     */
    public static void saveUser(UserData userData) {
        UserData currentUser = findCurrentUser();
        if (currentUser == null) {
            userData.save();
        } else {
            if (currentUser.getUid() == userData.getUid()) {
                userData.update(currentUser.getId());
            } else {
                //删除以前登录过的用户数据，只保留最新登录用户的数据
                clearUsers();
                userData.save();
            }
        }
    }

    /**
     * Runs only when some row exists, and then updates every row without a condition, which
     * touches one user as long as saveUser has kept a single row.
     */
    public static void updateUsername(String username) {
        UserData currentUser = findCurrentUser();
        if (currentUser != null) {
            ContentValues cv = new ContentValues();
            cv.put("username", username);
            DataSupport.updateAll(UserData.class, cv);
        }
    }

    public static void updateNickname(String nickname) {
        UserData currentUser = findCurrentUser();
        if (currentUser != null) {
            ContentValues cv = new ContentValues();
            cv.put("nickname", nickname);
            DataSupport.updateAll(UserData.class, cv);
        }
    }

    /**
     * fieldName is used directly as the column key, so it must match a UserData column.
     */
    public static void updateField(String fieldName, String value) {
        UserData currentUser = findCurrentUser();
        if (currentUser != null) {
            ContentValues cv = new ContentValues();
            cv.put(fieldName, value);
            DataSupport.updateAll(UserData.class, cv);
        }
    }

    public static void updateQqOpenId(String openId) {
        UserData currentUser = findCurrentUser();
        if (currentUser != null) {
            ContentValues cv = new ContentValues();
            cv.put("qqOpenId", openId);
            DataSupport.updateAll(UserData.class, cv);
        }
    }

    public static void updateWeixinOpenId(String openId) {
        UserData currentUser = findCurrentUser();
        if (currentUser != null) {
            ContentValues cv = new ContentValues();
            cv.put("weixinOpenId", openId);
            DataSupport.updateAll(UserData.class, cv);
        }
    }

    public static void updateWeiboOpenId(String openId) {
        UserData currentUser = findCurrentUser();
        if (currentUser != null) {
            ContentValues cv = new ContentValues();
            cv.put("weiboOpenId", openId);
            DataSupport.updateAll(UserData.class, cv);
        }
    }
}
