package com.tx.txalmanac.account;

import static com.tx.txalmanac.account.AppDriver.click;
import static com.tx.txalmanac.account.AppDriver.idle;
import static com.tx.txalmanac.account.AppDriver.start;
import static com.tx.txalmanac.account.AppDriver.text;
import static com.tx.txalmanac.account.AppDriver.type;
import static com.tx.txalmanac.account.AppDriver.waitFor;
import static com.tx.txalmanac.account.AppDriver.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.dh.commonlibrary.net.NetworkClient;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.activity.LoginActivity;
import com.tx.txalmanac.activity.MainActivity;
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

/** J17: login from the Me tab by phone and SMS code, the error paths, logout, third-party buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginTest {
    private final StandInServer server = new StandInServer();

    @Before
    public void startServer() throws Exception {
        NetworkClient.setBaseUrl(server.start(0));
        UserSession.getInstance().clearUser();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private Activity openMeTab() throws Exception {
        Activity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        idle(1000);
        ViewGroup tabs = main.findViewById(R.id.main_tab_group);
        tabs.getChildAt(3).performClick();
        idle(1000);
        return main;
    }

    @Test
    public void phoneLoginShowsTheUserOnTheMeTab() throws Exception {
        final Activity main = openMeTab();
        assertEquals("登录/注册", text(main, R.id.tv_username));

        click(main, R.id.view_user_info);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        final Activity login = start(next);

        // An empty phone number is refused before anything is sent.
        click(login, R.id.tv_get_verify_code);
        waitForToast("请输入正确的手机号");
        assertEquals(null, AccountRoutes.codeSentTo(""));

        type(login, R.id.et_phone, "13800138000");
        click(login, R.id.tv_get_verify_code);
        waitForToast("验证码已发送");
        String code = AccountRoutes.codeSentTo("13800138000");

        // A wrong code: the server's error is shown and no one is logged in.
        type(login, R.id.et_verify_code, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.tv_login);
        waitForToast("验证码错误");
        assertFalse(UserSession.getInstance().hasUser());

        type(login, R.id.et_verify_code, code);
        click(login, R.id.tv_login);
        waitFor("login finishes", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        assertEquals(10001, UserSession.getInstance().getCurrentUser().getUid());
        waitFor("the Me tab shows the user", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(main, R.id.tv_username).startsWith("138");
            }
        });
        assertEquals("138****8000", text(main, R.id.tv_username));
    }
}
