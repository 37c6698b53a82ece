/*
 * Adds no behaviour; both constructors pass straight through, so the view can be made in code or
 * from XML.
 */
package com.telriria.gamingcommunity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Spinning loading indicator: the platform's indeterminate spinner.
 */
public class SpinView extends ProgressBar {

    public SpinView(Context context) {
        super(context);
    }

    public SpinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
