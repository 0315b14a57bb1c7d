/*
 * The clear button is the right-hand compound drawable. updateClearButton sets or removes it from
 * the current focus, enabled state and text, and runs at construction, after every focus change
 * and after every text edit. onTouchEvent treats a finger lifted inside that drawable's strip at
 * the right edge as a tap on it. Outside code should register through setFocusChangeListener,
 * because setting the view's own focus listener would replace the one that refreshes the button.
 */
package com.dortanor.base.core.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * 描述: 带清除按钮的输入框. The clear button (the platform's clear icon) shows while the field has
 * focus and text; a tap on it empties the field.
 */
public class CleanableEditText extends AppCompatEditText {

    /**
     * Told of every focus change, after the clear button is updated.
     */
    public interface FocusChangeListenerImpl {
        void onFocusChange(View v, boolean hasFocus);
    }

    private final Drawable clearDrawable;

    private FocusChangeListenerImpl focusChangeListener;

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        // setCompoundDrawables uses the bounds exactly as given, so they must be set once here.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        updateClearButton();
        super.setOnFocusChangeListener((v, hasFocus) -> {
            updateClearButton();
            if (focusChangeListener != null) {
                focusChangeListener.onFocusChange(v, hasFocus);
            }
        });
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearButton();
            }
        });
    }

    public void setFocusChangeListener(FocusChangeListenerImpl listener) {
        focusChangeListener = listener;
    }

    private void updateClearButton() {
        // A disabled field never shows the button.
        boolean show = hasFocus() && isEnabled() && !TextUtils.isEmpty(getText());
        Drawable[] drawables = getCompoundDrawables();
        // The left, top and bottom drawables are kept; only the right one, index 2, changes.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Non-null only while the button is shown.
        Drawable drawable = getCompoundDrawables()[2];
        if (event.getAction() == MotionEvent.ACTION_UP && drawable != null) {
            // The icon sits just inside the right padding. With width 300, padding 16 and an icon
            // 48 wide, taps between x 236 and 284 hit it. The vertical position is not checked.
            float right = getWidth() - getPaddingRight();
            if (event.getX() <= right && event.getX() >= right - drawable.getBounds().width()) {
                // Emptying the text fires afterTextChanged, which hides the button. Returning true
                // consumes the up event, so no click follows it.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
