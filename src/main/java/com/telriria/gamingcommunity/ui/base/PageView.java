/*
 * Holds a context and a view that subclasses build in createView. onInit is an empty hook that
 * this class never calls.
 */
package com.telriria.gamingcommunity.ui.base;

import android.content.Context;
import android.view.View;

public abstract class PageView {

    protected Context context;

    protected View rootView;

    public PageView(Context context) {
        this.context = context;
        // createView runs inside this constructor, before subclass field initializers, so it must
        // not rely on subclass fields.
        rootView = createView(context);
    }

    public View getView() {
        return rootView;
    }

    public void onInit() {
    }

    protected abstract View createView(Context context);
}
