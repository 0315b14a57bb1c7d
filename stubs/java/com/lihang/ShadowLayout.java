// Stand-in for ShadowLayout: a FrameLayout on a white rounded card that casts a shadow (by
// elevation) into a margin of mShadowLimit around its children.
package com.lihang;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {
    private final GradientDrawable card = new GradientDrawable();
    private int shadowLimit;

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        card.setColor(Color.WHITE);
        setBackground(card);
    }

    public void setmShadowLimit(int shadowLimit) {
        this.shadowLimit = shadowLimit;
        setPadding(shadowLimit, shadowLimit, shadowLimit, shadowLimit);
        setElevation(shadowLimit);
        setBackground(new InsetDrawable(card, shadowLimit));
    }

    public void setmCornerRadius(int cornerRadius) {
        card.setCornerRadius(cornerRadius);
        setBackground(new InsetDrawable(card, shadowLimit));
    }
}
