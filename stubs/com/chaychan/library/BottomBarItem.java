// Stand-in for chaychan BottomBarLayout's BottomBarItem, not the real library: one tab of the
// bottom bar, an icon over a text, drawn normal or selected. Layout attributes (app:): iconNormal,
// iconSelected, itemText, textColorNormal, textColorSelected.
package com.chaychan.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BottomBarItem extends LinearLayout {
    private final ImageView icon;
    private final TextView text;
    private Drawable iconNormal, iconSelected;
    private int colorNormal = 0xFF999999, colorSelected = 0xFFE35C57;

    public BottomBarItem(Context context) {
        this(context, null);
    }

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        text = new TextView(context);
        text.setTextSize(12);
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (attrs != null) {
            TypedArray a = styled(attrs, "iconNormal");
            if (a != null) { iconNormal = a.getDrawable(0); a.recycle(); }
            a = styled(attrs, "iconSelected");
            if (a != null) { iconSelected = a.getDrawable(0); a.recycle(); }
            a = styled(attrs, "itemText");
            if (a != null) { text.setText(a.getString(0)); a.recycle(); }
            a = styled(attrs, "textColorNormal");
            if (a != null) { colorNormal = a.getColor(0, colorNormal); a.recycle(); }
            a = styled(attrs, "textColorSelected");
            if (a != null) { colorSelected = a.getColor(0, colorSelected); a.recycle(); }
        }
        setStatus(false);
    }

    private TypedArray styled(AttributeSet attrs, String name) {
        // Attributes are looked up by name in the app's package at run time, so one the app does
        // not declare is skipped; only five are read, while the library's item also reads others
        // such as itemTextSize and itemMarginTop.
        int id = getResources().getIdentifier(name, "attr", getContext().getPackageName());
        return id == 0 ? null : getContext().obtainStyledAttributes(attrs, new int[]{id});
    }

    /** Shows the item as selected or not. */
    public void setStatus(boolean isSelected) {
        setSelected(isSelected);
        Drawable d = isSelected && iconSelected != null ? iconSelected : iconNormal;
        icon.setImageDrawable(d);
        text.setTextColor(isSelected ? colorSelected : colorNormal);
    }
}
