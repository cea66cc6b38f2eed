// Stand-in for SmartRefreshLayout 1.x, not the real library: the classic header, a line of
// status text that SmartRefreshLayout shows above its content while pulling and refreshing.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsHeader extends TextView {

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setTextColor(0xFF666666);
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        setText("下拉可以刷新");
    }

    /** Accent colour: the colour of the status text. */
    public ClassicsHeader b(int color) {
        setTextColor(color);
        return this;
    }
}
