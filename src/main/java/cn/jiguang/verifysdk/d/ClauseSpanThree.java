package cn.jiguang.verifysdk.d;

/**
 * The span over the second app agreement's name; it opens that agreement's dialog.
 */
class ClauseSpanThree extends ClauseSpan {

    ClauseSpanThree(LoginUIHelper owner, AgreementDialog dialog) {
        super(owner, dialog);
    }
}
