/*
 * The whole dialog is built in the constructor, so the title and outside-cancel choice must be set
 * on the Builder before build(). setPicker must then be called before show, or the columns stay
 * unfilled. While fillColumn runs, the filling flag stops each column's setValue(0) from starting
 * a second fill of the columns to its right. Without that flag, one fill would refill the later
 * columns again for every column it sets.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * Stand-in for Android-PickerView 3.x's OptionsPickerView: a dialog with a title bar (取消, title,
 * 确定) over up to three linked NumberPicker columns; a column shows the items under the choice in
 * the column left of it, and a new choice in a column (by scrolling or setValue) fills the columns
 * right of it anew. 确定 closes the dialog and reports the chosen indices. The views carry tags:
 * "btnCancel", "btnSubmit", "options1", "options2", "options3".
 */
public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title = "";
        private boolean outSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        /**
         * The columns keep the platform's NumberPicker look, so the colours and text size are
         * taken and not used.
         */
        public Builder setDividerColor(int dividerColor) {
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            return this;
        }

        public Builder setContentTextSize(int textSize) {
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final Dialog dialog;
    private final NumberPicker[] columns = new NumberPicker[3];
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private boolean filling;

    private OptionsPickerView(Builder builder) {
        Context context = builder.context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setTag("btnCancel");
        cancel.setOnClickListener(v -> dialog.dismiss());
        TextView title = new TextView(context);
        title.setText(builder.title);
        Button submit = new Button(context);
        submit.setText("确定");
        submit.setTag("btnSubmit");
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            builder.listener.onOptionsSelect(columns[0].getValue(), columns[1].getValue(),
                    columns[2].getValue(), v);
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        for (int i = 0; i < columns.length; i++) {
            final int next = i + 1;
            columns[i] = new NumberPicker(context) {
                @Override
                public void setValue(int value) {
                    super.setValue(value);
                    if (!filling) {
                        fillColumn(next);
                    }
                }
            };
            columns[i].setTag("options" + next);
            columns[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            columns[i].setOnValueChangedListener((picker, oldVal, newVal) -> fillColumn(next));
            wheels.addView(columns[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheels);
        dialog.setContentView(root);
    }

    /**
     * The second and third lists hold, per item of the list before, the items under it; either
     * may be null for fewer columns.
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items,
                          List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        fillColumn(0);
    }

    public void show() {
        dialog.show();
    }

    /**
     * Fills a column with the items under the current choices to its left, choosing the first,
     * and so on for the columns to its right.
     */
    private void fillColumn(int column) {
        filling = true;
        for (int c = column; c < columns.length; c++) {
            List<?> items = itemsOf(c);
            NumberPicker picker = columns[c];
            picker.setVisibility(items == null ? View.GONE : View.VISIBLE);
            String[] texts = new String[items == null || items.isEmpty() ? 1 : items.size()];
            for (int i = 0; i < texts.length; i++) {
                Object item = items == null || items.isEmpty() ? "" : items.get(i);
                texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText()
                        : String.valueOf(item);
            }
            picker.setDisplayedValues(null);
            picker.setMinValue(0);
            picker.setMaxValue(texts.length - 1);
            picker.setDisplayedValues(texts);
            picker.setValue(0);
        }
        filling = false;
    }

    private List<?> itemsOf(int column) {
        int o1 = columns[0].getValue();
        int o2 = columns[1].getValue();
        if (column == 0) {
            return options1Items;
        } else if (column == 1) {
            return options2Items == null || o1 >= options2Items.size() ? null : options2Items.get(o1);
        }
        return options3Items == null || o1 >= options3Items.size() || o2 >= options3Items.get(o1).size()
                ? null : options3Items.get(o1).get(o2);
    }
}
