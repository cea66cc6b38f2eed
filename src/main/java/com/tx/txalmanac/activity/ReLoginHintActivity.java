/*
 * Shows a blocking prompt saying the account was signed in on another device. Both buttons clear
 * the stored user and post a CommonBean of type 2. "Re-login" starts login type 1 through
 * LoginManager, and "cancel" opens MainActivity at tab index 0. The activity ignores the back key
 * and closes itself with a fade-out when a LoginEvent arrives. It is registered with
 * BaseApplication under its simple class name while it exists.
 */
package com.tx.txalmanac.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobstat.IIgnoreAutoTrace;
import com.dh.commonlibrary.BaseApplication;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.bean.CommonBean;
import com.tx.txalmanac.bean.LoginEvent;
import com.tx.txalmanac.delegate.LoginManager;
import com.updrv.po.lifecalendar.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReLoginHintActivity extends Activity implements View.OnClickListener, IIgnoreAutoTrace {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_login_hint);
        // Registered here so loginSuccess can close the prompt, and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        String msg = getIntent().getStringExtra("msg");
        TextView mTvHint = (TextView) findViewById(R.id.tv_hint);
        // The "msg" extra is read, but the text shown is always this fixed message.
        mTvHint.setText("该帐号已在其他设备登录，请重新登录");
        TextView mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        mTvConfirm.setText("重新登录");
        mTvConfirm.setOnClickListener(this);
        View mTvCancel = findViewById(R.id.tv_cancel);
        mTvCancel.setOnClickListener(this);
        // Tracked by simple class name; onDestroy removes it under the same key.
        BaseApplication.getInstance().addActivity(getClass().getSimpleName(), this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // The stored user is cleared before the type-2 CommonBean is posted and before
                // login begins, so subscribers react to a signed-out state.
                UserSession.getInstance().clearUser();
                CommonBean commonBean = new CommonBean();
                commonBean.setType(2);
                EventBus.getDefault().post(commonBean);
                // LoginManager is initialised with this activity before loginWithType, so the
                // login flow runs from this screen.
                LoginManager.getInstance().init(ReLoginHintActivity.this);
                LoginManager.getInstance().loginWithType(1);
                break;
            case R.id.tv_cancel:
                UserSession.getInstance().clearUser();
                CommonBean commonBean1 = new CommonBean();
                commonBean1.setType(2);
                EventBus.getDefault().post(commonBean1);
                Intent intent = new Intent(ReLoginHintActivity.this, MainActivity.class);
                intent.putExtra("currentIndex", 0);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        BaseApplication.getInstance().removeActivity(ReLoginHintActivity.this.getClass().getSimpleName());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming the back key forces the user to pick one of the two buttons.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginEvent loginEvent) {
        // A successful login closes the prompt, and the fade-out animation replaces the default
        // exit transition.
        finish();
        overridePendingTransition(0, R.anim.perfect_info_dialog_fade_out);
    }
}
