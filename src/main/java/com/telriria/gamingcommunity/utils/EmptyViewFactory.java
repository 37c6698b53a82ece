/*
 * Inflates the empty layout, fills its image and text from the given resources, and wires an
 * optional retry click.
 */
package com.telriria.gamingcommunity.utils;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telriria.gamingcommunity.R;

/**
 * A list's empty view: an icon over a line of text; a tap runs retry when one is given.
 */
public class EmptyViewFactory {

    public static View create(Context context, @DrawableRes int icon, @StringRes int text, Runnable retry) {
        // Inflating with a null root drops the layout_ attributes of the XML root, so the
        // container the view is added to decides its size.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_empty_view, null);
        ((ImageView) view.findViewById(R.id.empty_iv)).setImageResource(icon);
        ((TextView) view.findViewById(R.id.empty_tv)).setText(text);
        // Without retry no listener is set, and the view stays unclickable.
        if (retry != null) {
            view.setOnClickListener(v -> retry.run());
        }
        return view;
    }
}
