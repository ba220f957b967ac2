/*
 * Keeps a title's two icons and two text colours and swaps them whenever its selected state
 * changes. IconButtonGroupView creates these buttons and drives their state through setSelected.
 */
package com.talletia.business.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/** A tab button: a title with its icon on top, in the normal or the selected look. */
public class IconButtonView extends TextView {
    /** The icon stands above the title. */
    public static final int ICON_TOP = 1;

    private final Drawable normalIcon;
    private final Drawable selectedIcon;
    private final int normalColor;
    private final int selectedColor;

    IconButtonView(Context context, String title, Drawable normalIcon, Drawable selectedIcon, int normalColor,
                   int selectedColor, int textSizeSp) {
        super(context);
        this.normalIcon = normalIcon;
        this.selectedIcon = selectedIcon;
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        setText(title);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        // Applies the normal icon and colour at once; without this the button would show no icon
        // until it is first selected.
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // With no normal icon only the selected state changes: the icon and the text colour stay
        // as they are.
        if (normalIcon != null) {
            setCompoundDrawablesWithIntrinsicBounds(null, selected ? selectedIcon : normalIcon, null, null);
            setTextColor(selected ? selectedColor : normalColor);
        }
    }
}
