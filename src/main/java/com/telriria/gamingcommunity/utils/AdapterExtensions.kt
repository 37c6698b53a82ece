/*
 * Extensions that empty a quick adapter's data list; only clearAndNotify also redraws, while
 * clearData leaves notifying to the caller.
 */
package com.telriria.gamingcommunity.utils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

fun <T, K : BaseViewHolder> BaseQuickAdapter<T, K>.clearAndNotify() {
    this.data.clear()
    this.notifyDataSetChanged()
}

fun <T, K : BaseViewHolder> BaseQuickAdapter<T, K>.clearData() {
    this.data.clear()
}
