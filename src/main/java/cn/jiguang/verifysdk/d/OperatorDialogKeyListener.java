package cn.jiguang.verifysdk.d;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back closes LoginUIHelper's operatorDialog and is consumed there,
 * so it does not reach the login screen.
 */
class OperatorDialogKeyListener implements DialogInterface.OnKeyListener {
    final LoginUIHelper owner;

    OperatorDialogKeyListener(LoginUIHelper owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                owner.operatorDialog.dismiss();
            }
            return true;
        }
        return false;
    }
}
