package com.tx.loginmodule.manager;

import com.tx.loginmodule.session.UserSession;

/**
 * The login module's view of the account: logged in while the session holds a user, in memory or
 * in the store. The login flow itself (one-click or LoginActivity) is the app's
 * com.tx.txalmanac.delegate.LoginManager.
 */
public class LoginManager {
    private static LoginManager instance;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    public boolean isLogin() {
        return UserSession.getInstance().hasUser();
    }
}
