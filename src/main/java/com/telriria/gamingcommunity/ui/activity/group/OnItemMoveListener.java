/*
 * Callback for moving a grid item from one adapter position to another, which the drag callback in
 * PublishPostActivity calls.
 */
package com.telriria.gamingcommunity.ui.activity.group;

public interface OnItemMoveListener {
    void onItemMove(int fromPosition, int toPosition);
}
