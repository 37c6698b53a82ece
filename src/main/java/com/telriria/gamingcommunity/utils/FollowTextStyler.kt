/*
 * Sets a TextView's selected state, label and left icon to show a follow relation from a single
 * isSelected flag, and works from any Context. The drawable is placed with its intrinsic bounds
 * and replaces any compound drawables already on the view. Two of the methods also set the text
 * color, and those two are mirror images of each other.
 */
package com.telriria.gamingcommunity.utils

import android.content.Context
import android.graphics.Color
import android.support.v4.app.ActivityCompat
import android.widget.TextView
import com.telriria.gamingcommunity.R

class FollowTextStyler {
    companion object {
        /**
         * Selected gives the follow_each_other text and icon, unselected gives the follow text
         * with the focus icon; the text color is left unchanged.
         */
        @JvmStatic
        fun applyFollowStyle(context: Context, textView: TextView, isSelected: Boolean) {
            // isSelected is set on the view as well, so any state-based drawable or color on it
            // follows the same flag.
            textView.isSelected = isSelected
            if (isSelected) {
                textView.text = context.resources.getText(R.string.follow_each_other)
            } else {
                textView.text = context.resources.getText(R.string.follow)
            }
            val drawable =
                if (isSelected) ActivityCompat.getDrawable(context, R.mipmap.focus_each_other)
                else ActivityCompat.getDrawable(context, R.mipmap.focus)
            textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        }

        /**
         * Selected gives the focus label in #FC5242 with the focus icon; unselected gives the
         * focused label in gray with the focus_each_other icon.
         */
        @JvmStatic
        fun applyFocusStyle(context: Context, textView: TextView, isSelected: Boolean) {
            textView.isSelected = isSelected
            if (isSelected) {
                textView.setTextColor(Color.parseColor("#FC5242"))
                textView.text = context.resources.getText(R.string.focus)
            } else {
                textView.setTextColor(Color.GRAY)
                textView.text = context.resources.getText(R.string.focused)
            }
            val drawable =
                if (isSelected) ActivityCompat.getDrawable(context, R.mipmap.focus)
                else ActivityCompat.getDrawable(context, R.mipmap.focus_each_other)
            textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        }

        /**
         * Inverse of applyFocusStyle: selected gives the gray focused label with the
         * focus_each_other icon, and unselected gives the #FC5242 focus label with the focus icon.
         */
        @JvmStatic
        fun applyFocusedStyle(context: Context, textView: TextView, isSelected: Boolean) {
            textView.isSelected = isSelected
            if (isSelected) {
                textView.setTextColor(Color.GRAY)
                textView.text = context.resources.getText(R.string.focused)
            } else {
                textView.setTextColor(Color.parseColor("#FC5242"))
                textView.text = context.resources.getText(R.string.focus)
            }
            val drawable =
                if (isSelected) ActivityCompat.getDrawable(context, R.mipmap.focus_each_other)
                else ActivityCompat.getDrawable(context, R.mipmap.focus)
            textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        }
    }
}
