/*
 * Lists the calls IjkVideoView makes on its controller: wiring through setMediaPlayer and
 * setAnchorView, enabling once the player is prepared, and show, hide and isShowing for tap
 * toggling.
 */
package com.telriria.ijkplayer.media;

import android.view.View;
import android.widget.MediaController;

/**
 * Controller that IjkVideoView drives: it gets the view as its MediaPlayerControl and is shown or
 * hidden by a tap on the view.
 */
public interface IMediaController {
    void hide();

    boolean isShowing();

    void setAnchorView(View view);

    void setEnabled(boolean enabled);

    void setMediaPlayer(MediaController.MediaPlayerControl player);

    void show(int timeout);

    void show();
}
