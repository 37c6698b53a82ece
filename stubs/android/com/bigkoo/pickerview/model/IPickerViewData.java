package com.bigkoo.pickerview.model;

/**
 * Stand-in for Android-PickerView's IPickerViewData: the text an options-picker row shows.
 */
public interface IPickerViewData {
    String getPickerViewText();
}
