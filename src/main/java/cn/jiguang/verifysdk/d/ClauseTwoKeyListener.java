package cn.jiguang.verifysdk.d;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back closes LoginUIHelper's clauseDialogTwo and is consumed there,
 * so it does not reach the login screen.
 */
class ClauseTwoKeyListener implements DialogInterface.OnKeyListener {
    final LoginUIHelper owner;

    ClauseTwoKeyListener(LoginUIHelper owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                owner.clauseDialogTwo.dismiss();
            }
            return true;
        }
        return false;
    }
}
