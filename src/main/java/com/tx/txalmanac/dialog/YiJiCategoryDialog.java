/*
 * A dialog that builds its question text from four string resources joined in order. It colors and
 * resizes only the third part and shows the result in the bound text view. Touching outside closes
 * it.
 */
package com.tx.txalmanac.dialog;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;

import com.dh.commonutilslib.ScaleCalculator;
import com.updrv.po.lifecalendar.R;

public class YiJiCategoryDialog extends BaseDialogResetWidth {

    @BindView(R.id.tv_dialog_question)
    TextView tvQuestion;

    public YiJiCategoryDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_yijicategory;
    }

    @Override
    public void initView() {
        setCanceledOnTouchOutside(true);
        String subTitle3 = getContext().getString(R.string.s_yiji_category_question_subtitle3);
        String subTitle4 = getContext().getString(R.string.s_yiji_category_question_subtitle4);
        String subTitle5 = getContext().getString(R.string.s_yiji_category_question_subtitle5);
        String subTitle6 = getContext().getString(R.string.s_yiji_category_question_subtitle6);
        // The span covers exactly the subtitle5 part: with lengths 10 and 6 for the first two
        // parts and 9 for the third, startIndex is 16 and endIndex is 25.
        int startIndex = subTitle3.length() + subTitle4.length();
        int endIndex = startIndex + subTitle5.length();
        CharSequence charSequence = ScaleCalculator.buildColorSizeSpan(
                subTitle3 + subTitle4 + subTitle5 + subTitle6,
                getContext().getResources().getColor(R.color.c_title_bar),
                getContext().getResources().getDimensionPixelSize(R.dimen.d_yijicategory_dialog_qqgroup),
                startIndex,
                endIndex);
        tvQuestion.setText(charSequence);
    }
}
