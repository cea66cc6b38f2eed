package com.tx.txalmanac.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * The 60 s wait after a verification code was sent: the "get code" text counts down, then turns
 * back into the enabled "获取验证码" button. Shared by the login, register and bind screens.
 */
public class CodeCountDown extends CountDownTimer {
    private final TextView getCodeView;

    public CodeCountDown(TextView getCodeView) {
        super(60000, 1000);
        this.getCodeView = getCodeView;
    }

    /** Stops the screen's running countdown, if any, and starts a new one on the same view. */
    public static CodeCountDown restart(CountDownTimer running, TextView getCodeView) {
        if (running != null) {
            running.cancel();
        }
        CodeCountDown countDown = new CodeCountDown(getCodeView);
        countDown.start();
        return countDown;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        getCodeView.setText((millisUntilFinished / 1000) + "s后重新获取");
    }

    @Override
    public void onFinish() {
        getCodeView.setText("获取验证码");
        getCodeView.setEnabled(true);
    }
}
