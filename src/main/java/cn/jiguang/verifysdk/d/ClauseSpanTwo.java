package cn.jiguang.verifysdk.d;

/**
 * The span over the first app agreement's name; it opens that agreement's dialog.
 */
class ClauseSpanTwo extends ClauseSpan {

    ClauseSpanTwo(LoginUIHelper owner, AgreementDialog dialog) {
        super(owner, dialog);
    }
}
