/*
 * Robolectric tests of the account flows: phone and SMS-code login from the Me tab and its error
 * paths, logout, QQ sign-in and binding, an expired session, registration, and one-click login
 * falling back to the login screen. Each test gets its own StandInServer on a free port, whose URL
 * becomes NetworkClient's base URL, and library state is reset before any screen is built. Screens
 * are chained by taking the intent the previous activity queued in its shadow and building it with
 * AppDriver.start. Asynchronous results are awaited by polling for toasts, finishing activities or
 * screen text. The SMS code a number received is read back from AccountRoutes. The static
 * loginByPhone helper is also used by other test classes to reach a signed-in state.
 */
package com.tx.txalmanac.account;

import static com.tx.txalmanac.account.AppDriver.click;
import static com.tx.txalmanac.account.AppDriver.idle;
import static com.tx.txalmanac.account.AppDriver.openMeTab;
import static com.tx.txalmanac.account.AppDriver.start;
import static com.tx.txalmanac.account.AppDriver.text;
import static com.tx.txalmanac.account.AppDriver.type;
import static com.tx.txalmanac.account.AppDriver.waitFor;
import static com.tx.txalmanac.account.AppDriver.waitForFinish;
import static com.tx.txalmanac.account.AppDriver.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dh.commonlibrary.net.NetworkClient;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.activity.LoginActivity;
import com.updrv.po.lifecalendar.R;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.AccountRoutes;
import standin.server.StandInServer;

/** Login from the Me tab by phone and SMS code, the error paths, logout, the QQ button. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginTest {
    /**
     * JUnit builds a new LoginTest for each test method, so each test has its own server, with no
     * codes, sessions or bound accounts carried over from another test.
     */
    private final StandInServer server = new StandInServer();

    @Before
    public void startServer() throws Exception {
        // start(0) lets the server choose a free port and returns its base URL. The client must
        // point there before any screen sends a request.
        NetworkClient.setBaseUrl(server.start(0));
        // Runs before every test so that ignored clicks, an old Glide context or a signed-in user
        // left by an earlier test do not affect this one.
        AppDriver.resetLibraryState();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void phoneLoginShowsTheUserOnTheMeTab() throws Exception {
        // openMeTab has already advanced the looper past the tab switch, so the header shows the
        // logged-out label when no one is signed in.
        final Activity main = openMeTab();
        assertEquals("登录/注册", text(main, R.id.tv_username));

        click(main, R.id.view_user_info);
        // The click only records the intent in the shadow, so the login screen has to be built
        // from it with start().
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        final Activity login = start(next);
        com.tx.txalmanac.ScreenDump.dump(login, "acc-login");

        // An empty phone number is refused before anything is sent.
        click(login, R.id.tv_get_verify_code);
        waitForToast("请输入正确的手机号");
        // codeSentTo gives null for a number that never received a code, which shows that the
        // empty number is refused before a request is made.
        assertEquals(null, AccountRoutes.codeSentTo(""));

        type(login, R.id.et_phone, "13800138000");
        click(login, R.id.tv_get_verify_code);
        waitForToast("验证码已发送");
        // This is the code the server issued for this number; the test uses it later as the only
        // correct one.
        String code = AccountRoutes.codeSentTo("13800138000");

        // A wrong code: the server's error is shown and no one is logged in.
        type(login, R.id.et_verify_code, code.equals("000000") ? "111111" : "000000");
        // The ternary above always types a code that differs from the issued one: 111111 if the
        // server sent 000000, and 000000 otherwise.
        click(login, R.id.tv_login);
        waitForToast("验证码错误");
        // After a rejected code there is still no user in the session.
        assertFalse(UserSession.getInstance().hasUser());

        type(login, R.id.et_verify_code, code);
        click(login, R.id.tv_login);
        // The login screen finishing is the signal of success. Only after that is the session's
        // uid checked, and the test expects the server to assign 10001.
        waitForFinish("login finishes", login);
        assertEquals(10001, UserSession.getInstance().getCurrentUser().getUid());
        // The Me tab refreshes asynchronously after login, so the test polls until the header
        // starts with the number's prefix before asserting its exact text.
        waitFor("the Me tab shows the user", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(main, R.id.tv_username).startsWith("138");
            }
        });
        // The header masks the middle of the number. 13800138000 keeps its first three and last
        // four digits, which gives 138****8000.
        assertEquals("138****8000", text(main, R.id.tv_username));
        com.tx.txalmanac.ScreenDump.dump(main, "acc-me-logged-in");
    }

    /** Logs in through the app's LoginActivity as LoginManager opens it; returns the finished screen. */
    public static void loginByPhone(String phone) throws Exception {
        // Builds the same intent that the app uses to open LoginActivity and sets the two extras
        // to the values the helper always passes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        intent.putExtra("loginType", 0);
        intent.putExtra("action", 0);
        final Activity login = start(intent);
        type(login, R.id.et_phone, phone);
        org.robolectric.shadows.ShadowToast.reset(); // an earlier login's toast is not this one's
        click(login, R.id.tv_get_verify_code);
        // Waiting for the sent toast makes sure the server has issued the code before codeSentTo
        // reads it; reading earlier could give null.
        waitForToast("验证码已发送");
        type(login, R.id.et_verify_code, AccountRoutes.codeSentTo(phone));
        click(login, R.id.tv_login);
        // Returns only once the screen is finishing, so callers go on with the new user already in
        // the session.
        waitForFinish("login finishes", login);
    }

    @Test
    public void logoutThenTheBoundQQAccountSignsInAgain() throws Exception {
        loginByPhone("13900139000");
        final Activity main = openMeTab();
        // The masked number on the Me tab shows that the helper's login reached the main screen.
        assertEquals("139****9000", text(main, R.id.tv_username));

        click(main, R.id.view_user_info);
        final Activity profile = start(shadowOf(main).getNextStartedActivity());
        assertEquals("ModifyUserInfoActivity", profile.getClass().getSimpleName());
        // The click on the QQ row waits until the row shows its unbound label, which is the sign
        // that the bindings have loaded from the server.
        waitFor("the bindings are loaded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "未绑定".equals(text(profile, R.id.tv_qq_bind));
            }
        });
        // Bind QQ to the account: the QQ SDK stand-in signs this device in.
        click(profile, R.id.layout_QQ_bind);
        // The row's label changing to the bound text is the only sign the test has that the bind
        // request completed.
        waitFor("QQ bound", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已绑定".equals(text(profile, R.id.tv_qq_bind));
            }
        });
        // The account's reminder (synced copy) and the reminder flag are the account's data.
        com.tx.txalmanac.bean.AlarmBean alarm = new com.tx.txalmanac.bean.AlarmBean();
        // The alarm is stored under the current uid so that the check after logout can show this
        // account's alarms were removed.
        alarm.setUid(UserSession.getInstance().getCurrentUser().getUid());
        alarm.setTitle("开会");
        com.tx.txalmanac.utils.AlmanacDbHelper.saveAlarm(alarm);
        com.dh.commonutilslib.PreferenceHelper.getInstance().putString("remind_flag", "1");
        // The uid is captured before logout because the session holds no user afterwards. It is
        // needed for the alarm lookup and for the later QQ sign-in.
        int uid = UserSession.getInstance().getCurrentUser().getUid();
        click(profile, R.id.tv_logout);
        // Logout asks for confirmation first. The latest dialog is that prompt, and its positive
        // button performs the logout.
        android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitForFinish("logged out", profile);
        assertFalse(UserSession.getInstance().hasUser());
        // After logout, the token and the reminder flag read back as empty strings and the uid has
        // no alarms left.
        assertEquals("", com.dh.commonutilslib.PreferenceHelper.getInstance().getString("access_token"));
        assertEquals("", com.dh.commonutilslib.PreferenceHelper.getInstance().getString("remind_flag"));
        assertTrue(com.tx.txalmanac.utils.AlmanacDbHelper.getAlarmsByUid(uid).isEmpty());
        waitFor("the Me tab asks to log in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "登录/注册".equals(text(main, R.id.tv_username));
            }
        });

        // Log in again with the QQ button: the bound account signs in without a phone code.
        click(main, R.id.iv_avatar);
        // On the logged-out Me tab, the avatar click opens the login screen.
        final Activity login = start(shadowOf(main).getNextStartedActivity());
        // The QQ button signs in with the account bound earlier, so there is no SMS step and the
        // same uid comes back.
        click(login, R.id.iv_qq_auth);
        waitForFinish("login finishes", login);
        assertEquals(uid, UserSession.getInstance().getCurrentUser().getUid());
        waitFor("the Me tab shows the user again", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "139****9000".equals(text(main, R.id.tv_username));
            }
        });
    }

    @Test
    public void expiredSessionOpensReLoginThenLogin() throws Exception {
        // The session created here is known only to the first server.
        loginByPhone("13700137000");
        // The server forgets the session (as when the account signs in elsewhere).
        server.stop();
        // A second server on a new port has none of the first server's sessions, so the saved
        // token is rejected. The stop call above is why @After cannot be relied on for this one.
        StandInServer other = new StandInServer();
        NetworkClient.setBaseUrl(other.start(0));
        // The finally block stops the second server; @After only stops the server held in the
        // field.
        try {
            // The app holds its own signature permission that guards the session-expire broadcast.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    RuntimeEnvironment.getApplication().getPackageName() + ".permission.SESSION_EXPIRE_INTERNAL");
            // Opening the Me tab sends requests with the rejected token. The poll uses peek so
            // that the ReLoginHintActivity intent stays queued for the start() call below.
            final Activity main = openMeTab();
            waitFor("the re-login prompt", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    Intent next = shadowOf(main).peekNextStartedActivity();
                    return next != null && next.getComponent().getClassName().endsWith("ReLoginHintActivity");
                }
            });
            final Activity hint = start(shadowOf(main).getNextStartedActivity());
            com.tx.txalmanac.ScreenDump.dump(hint, "acc-relogin");
            click(hint, R.id.tv_confirm);
            // Confirming the prompt clears the user before the login screen opens.
            assertFalse(UserSession.getInstance().hasUser());
            assertEquals(LoginActivity.class.getName(), shadowOf(hint).peekNextStartedActivity().getComponent().getClassName());
            final Activity login = start(shadowOf(hint).getNextStartedActivity());
            type(login, R.id.et_phone, "13700137000");
            click(login, R.id.tv_get_verify_code);
            waitForToast("验证码已发送");
            type(login, R.id.et_verify_code, AccountRoutes.codeSentTo("13700137000"));
            click(login, R.id.tv_login);
            // The test waits on the prompt rather than the login screen: the prompt has to close
            // once the new login succeeds.
            waitForFinish("the prompt closes after the new login", hint);
        } finally {
            other.stop();
        }
    }

    @Test
    public void aNewQQAccountIsBoundToAPhoneFirst() throws Exception {
        // A plain login intent with no extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        final Activity login = start(intent);
        click(login, R.id.iv_qq_auth);
        // For a QQ account the server does not know, LoginActivity starts the bind screen for a
        // result. The poll peeks so the request stays queued.
        waitFor("the bind screen for an unknown account", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(login).peekNextStartedActivityForResult() != null;
            }
        });
        Intent toBind = shadowOf(login).getNextStartedActivityForResult().intent;
        // The appid extra names the third-party account being bound.
        assertEquals("QQ", toBind.getStringExtra("appid"));
        final Activity bind = start(toBind);
        type(bind, R.id.et_phone, "13300133000");
        click(bind, R.id.tv_get_verify_code);
        waitForToast("验证码已发送");
        String code = AccountRoutes.codeSentTo("13300133000");
        // A wrong code: the server's error is shown and the screen stays.
        type(bind, R.id.et_verify_code, code.equals("000000") ? "111111" : "000000");
        // The same trick as the phone login test: a code that is sure to be wrong.
        click(bind, R.id.tv_bind);
        waitForToast("验证码错误");
        // On a wrong code the bind screen stays open.
        assertFalse(bind.isFinishing());
        type(bind, R.id.et_verify_code, code);
        click(bind, R.id.tv_bind);
        waitForFinish("bound", bind);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        // The two activities were built separately, so the bind screen's RESULT_OK is delivered to
        // LoginActivity by hand, and that completes the login.
        shadowOf(login).receiveResult(toBind, Activity.RESULT_OK, null);
        waitForFinish("login finishes", login);
        // The signed-in user's mobile is the number that was just bound.
        assertEquals("13300133000", UserSession.getInstance().getCurrentUser().getMobile());
    }

    @Test
    public void registerFromTheWebPagesSignsTheNewAccountIn() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.tx.txalmanac.activity.RegisterActivity.class);
        final Activity register = start(intent);
        type(register, R.id.et_phone, "13200132000");
        click(register, R.id.tv_get_verify_code);
        waitForToast("验证码已发送");
        type(register, R.id.et_verify_code, AccountRoutes.codeSentTo("13200132000"));
        click(register, R.id.tv_register);
        // Registration creates the account and signs it in. Success is detected in the session,
        // not through a toast.
        waitFor("the new account is signed in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UserSession.getInstance().getCurrentUser() != null
                        && "13200132000".equals(UserSession.getInstance().getCurrentUser().getMobile());
            }
        });
        assertTrue(register.isFinishing());

        // The number has an account now: registering it again is refused.
        Activity again = start(intent);
        // The same intent opens a second register screen. This time the code request for the
        // now-registered number is refused with a toast.
        type(again, R.id.et_phone, "13200132000");
        click(again, R.id.tv_get_verify_code);
        waitForToast("该手机号已注册");
    }

    @Test
    public void oneClickLoginFallsBackToTheLoginScreenWhenTheCarrierFails() throws Exception {
        // The global config turns one-click login on; the carrier's pre-login answers a failure.
        com.dh.commonutilslib.PreferenceHelper.getInstance().putString("oneclicklogin", "1");
        // The finally block removes the flag even if the wait fails, so the one-click setting is
        // not left on.
        try {
            final Activity main = openMeTab();
            click(main, R.id.iv_avatar);
            // When the carrier's pre-login fails, the avatar click still ends at LoginActivity.
            // The poll accepts it only when that class is the next queued intent.
            waitFor("the login screen", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    Intent next = shadowOf(main).peekNextStartedActivity();
                    return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
                }
            });
        } finally {
            com.dh.commonutilslib.PreferenceHelper.getInstance().remove("oneclicklogin");
        }
    }
}
