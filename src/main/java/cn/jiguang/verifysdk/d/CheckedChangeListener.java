package cn.jiguang.verifysdk.d;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.jiguang.verifysdk.e.ResourceUtils;

/**
 * Shows the checked or unchecked image of the terms box, and lets the login button take clicks
 * only while the terms are accepted.
 */
class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final LoginUIHelper owner;
    final Context context;
    final CheckBox checkBox;

    CheckedChangeListener(LoginUIHelper owner, Context context, CheckBox checkBox) {
        this.owner = owner;
        this.context = context;
        this.checkBox = checkBox;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id;
        // As in LoginUIHelper, an image the config names but the app lacks falls back to the
        // built-in one.
        try {
            id = ResourceUtils.getDrawableId(context, isChecked
                    ? owner.uiConfig.getCheckedImgPath() : owner.uiConfig.getUncheckedImgPath());
        } catch (Exception e) {
            id = ResourceUtils.getDrawableId(context, isChecked ? "umcsdk_check_image" : "umcsdk_uncheck_image");
        }
        checkBox.setBackgroundResource(id);
        if (owner.loginButton != null) {
            owner.loginButton.setEnabled(isChecked);
        }
    }
}
