/*
 * The view listens to its own text and focus. After each change it puts the clear drawable into
 * the end compound slot or takes it out. A release inside that drawable's area on the right
 * empties the text, which in turn hides the icon.
 */
package com.telriria.gamingcommunity.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.telriria.gamingcommunity.R;

/**
 * EditText with a clear icon at its end while it has focus and text; a tap on the icon clears it.
 */
public class ClearWriteEditText extends AppCompatEditText implements TextWatcher {

    private final Drawable clearIcon;

    public ClearWriteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearIcon = ContextCompat.getDrawable(context, R.drawable.ic_edit_clear);
        // setCompoundDrawables uses the drawable's bounds as given, so they are set once here to
        // the icon's own size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        addTextChangedListener(this);
        // The view starts without focus, so this first call leaves the end slot empty.
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        boolean visible = isFocused() && getText() != null && getText().length() > 0;
        // Only the end slot changes, and the start, top and bottom drawables are passed back
        // unchanged.
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearIcon : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reacts only on release and only while the icon is shown. It takes any x in the strip at
        // the right edge: with a width of 600, right padding of 20 and a 48 px icon, that is x of
        // 532 or more.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) {
            // Clearing the text runs onTextChanged, which removes the icon. Returning true keeps
            // the release from moving the cursor.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateClearIcon();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
