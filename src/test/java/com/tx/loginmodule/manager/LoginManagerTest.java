/*
 * Checks the login state and the stored user row under Robolectric, with LitePal's application as
 * the app. setUp points the preference helper at a private "test" file and clears the session, so
 * each test starts logged out. userInfo builds UserData from JSON with Gson, the way a server
 * reply would be parsed. The tests then save a token and users through UserSession and read them
 * back through LoginManager, UserDataStore and LitePal queries.
 */
package com.tx.loginmodule.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dh.commonutilslib.PreferenceHelper;
import com.google.gson.Gson;
import com.tx.loginmodule.bean.UserData;
import com.tx.loginmodule.session.UserSession;
import com.tx.loginmodule.storage.UserDataStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePalApplication;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The account after login: the user info is kept as the one stored row, with the token
 * from the preferences, and the login module reports it as logged in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LitePalApplication.class)
public class LoginManagerTest {

    @Before
    public void setUp() {
        PreferenceHelper.init(RuntimeEnvironment.getApplication(), "test", Context.MODE_PRIVATE);
        UserSession.getInstance().clearUser();
    }

    private static UserData userInfo(String json) {
        return new Gson().fromJson(json, UserData.class);
    }

    @Test
    public void loggedInOnceTheUserInfoIsSaved() {
        // Before any token or user is saved, the manager reports logged out.
        assertFalse(LoginManager.getInstance().isLogin());

        // The token and its 7200 s lifetime are saved before the user, and the stored row is
        // expected to carry both.
        UserSession.getInstance().saveToken("token-7", 7200);
        UserSession.getInstance().saveUser(userInfo("{\"uid\":7,\"mobile\":\"13800000000\",\"gender\":1}"));

        assertTrue(LoginManager.getInstance().isLogin());
        UserData stored = UserDataStore.findCurrentUser();
        assertEquals(7, stored.getUid());
        assertEquals("13800000000", stored.getMobile());
        assertEquals("token-7", stored.getToken());
        assertEquals(7200, stored.getExpires_in());
    }

    @Test
    public void sameUserAgainOverwritesItsRow() {
        UserSession.getInstance().saveUser(userInfo("{\"uid\":7,\"mobile\":\"13800000000\"}"));
        // A second save with the same uid 7 is expected to leave one row holding the later mobile
        // number.
        UserSession.getInstance().saveUser(userInfo("{\"uid\":7,\"mobile\":\"13900000000\"}"));

        assertEquals(1, DataSupport.findAll(UserData.class).size());
        assertEquals("13900000000", UserDataStore.findCurrentUser().getMobile());
    }
}
