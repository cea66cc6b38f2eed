package cn.jiguang.verifysdk.d;

import android.view.View;
import android.widget.CheckBox;

/**
 * Click handler of the wrapper around the small terms box: a tap anywhere on it flips the box.
 */
class CheckBoxToggleListener implements View.OnClickListener {
    final LoginUIHelper owner;
    final CheckBox checkBox;

    CheckBoxToggleListener(LoginUIHelper owner, CheckBox checkBox) {
        this.owner = owner;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        checkBox.toggle();
    }
}
