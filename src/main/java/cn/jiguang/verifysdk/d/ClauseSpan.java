package cn.jiguang.verifysdk.d;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Tapping an agreement's name in the privacy text opens its dialog (this span: the operator's
 * agreement). The name is drawn in the config's clause color, without underline.
 */
class ClauseSpan extends ClickableSpan {
    final LoginUIHelper owner;
    final AgreementDialog dialog;

    ClauseSpan(LoginUIHelper owner, AgreementDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View widget) {
        dialog.show();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(owner.uiConfig.getClauseColor());
        ds.setUnderlineText(false);
    }
}
