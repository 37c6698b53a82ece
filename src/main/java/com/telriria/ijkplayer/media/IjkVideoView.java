/*
 * Wraps one IjkMediaPlayer at a time in a state machine. setVideoPath opens and prepares a player.
 * The prepared callback applies any pending seek and starts playback if start() was asked for. The
 * completion and error callbacks record the end state and pass the event on. currentState follows
 * the player while targetState remembers the request, so start(), pause() and seekTo() may be
 * called before preparation ends. Outside a playback state the MediaPlayerControl methods give
 * neutral answers, and taps go through onTap to the controller and the OnBufferListener.
 */
package com.telriria.ijkplayer.media;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.MediaController;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Video view over an ijkplayer IjkMediaPlayer. It opens the player for the path it is given, hands
 * itself to its IMediaController as the MediaPlayerControl, and reports completion, errors and
 * buffering. A tap toggles the controller; a second tap within the double-tap timeout also asks
 * the OnBufferListener to toggle playback.
 */
public class IjkVideoView extends FrameLayout implements MediaController.MediaPlayerControl {
    /**
     * isInPlaybackState treats PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED as usable, and
     * ERROR, IDLE and PREPARING as not.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    private String path;
    private IMediaPlayer mediaPlayer;
    private IMediaController mediaController;
    private int currentState = STATE_IDLE;
    // The state start() or pause() asked for, reached once the player is prepared.
    private int targetState = STATE_IDLE;
    /**
     * A position in milliseconds that seekTo keeps while the player is not ready, applied once by
     * the prepared callback; 0 means none.
     */
    private int seekWhenPrepared;
    /**
     * The last percent from the buffering update callback, reset to 0 for each new player.
     */
    private int bufferPercentage;
    /**
     * Uptime in milliseconds of the previous tap, which onTap compares to spot a double tap.
     */
    private long lastTapTime;

    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private OnBufferListener onBufferListener;

    /**
     * Buffering start and end come from the player's info events. Only the first two methods must
     * be implemented.
     */
    public interface OnBufferListener {
        void onBufferingStart();

        void onBufferingEnd();

        default void onBufferingChanged(boolean buffering) {
        }

        /**
         * Asked with true on a double tap on the view.
         */
        default void onPlayToggle(boolean toggle) {
        }
    }

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoPath(String path) {
        this.path = path;
        // A new path forgets a seek asked for the old one, so the new source starts at its
        // beginning unless seekTo is called again.
        seekWhenPrepared = 0;
        openVideo();
    }

    public String getVideoPath() {
        return path;
    }

    private void openVideo() {
        // Without a path nothing is opened, and any current player is kept.
        if (path == null) {
            return;
        }
        // A new path keeps the target state, so playback goes on with the new source.
        release(false);
        // All listeners are attached before prepareAsync, so every callback of the new player
        // reaches this view.
        mediaPlayer = new IjkMediaPlayer();
        mediaPlayer.setOnPreparedListener(preparedListener);
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setOnErrorListener(errorListener);
        mediaPlayer.setOnInfoListener(infoListener);
        // The buffering listener writes straight into bufferPercentage, which getBufferPercentage
        // reads.
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> bufferPercentage = percent);
        bufferPercentage = 0;
        mediaPlayer.setDataSource(path);
        mediaPlayer.prepareAsync();
        currentState = STATE_PREPARING;
        // The controller is disabled while preparing, because duration and position would answer
        // -1 and 0 until then.
        if (mediaController != null) {
            mediaController.setEnabled(false);
        }
    }

    private final IMediaPlayer.OnPreparedListener preparedListener = mp -> {
        currentState = STATE_PREPARED;
        if (mediaController != null) {
            mediaController.setEnabled(true);
        }
        // The pending seek goes through seekTo, which now reaches the player because the state is
        // PREPARED, and seekTo clears seekWhenPrepared.
        if (seekWhenPrepared != 0) {
            seekTo(seekWhenPrepared);
        }
        // Playback starts here only if start() was called during preparation or its target was
        // kept across a new path. Otherwise the player stays PREPARED until start().
        if (targetState == STATE_PLAYING) {
            start();
            if (mediaController != null) {
                mediaController.show();
            }
        }
    };

    /**
     * Both states become PLAYBACK_COMPLETED, which still counts as a playback state, so start()
     * plays again and a tap can show the controller.
     */
    private final IMediaPlayer.OnCompletionListener completionListener = mp -> {
        currentState = STATE_PLAYBACK_COMPLETED;
        targetState = STATE_PLAYBACK_COMPLETED;
        if (mediaController != null) {
            mediaController.hide();
        }
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion(mp);
        }
    };

    /**
     * After an error both states are ERROR: the controller is hidden, taps no longer show it, and
     * start() only records PLAYING as the target. The return value tells the player whether the
     * app's listener handled the error.
     */
    private final IMediaPlayer.OnErrorListener errorListener = (mp, what, extra) -> {
        currentState = STATE_ERROR;
        targetState = STATE_ERROR;
        if (mediaController != null) {
            mediaController.hide();
        }
        return onErrorListener != null && onErrorListener.onError(mp, what, extra);
    };

    /**
     * Without a buffer listener, info events are reported as unhandled. With one, every info event
     * is reported as handled, and only buffering start and end are forwarded.
     */
    private final IMediaPlayer.OnInfoListener infoListener = (mp, what, extra) -> {
        if (onBufferListener == null) {
            return false;
        }
        if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
            onBufferListener.onBufferingStart();
            onBufferListener.onBufferingChanged(true);
        } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
            onBufferListener.onBufferingEnd();
            onBufferListener.onBufferingChanged(false);
        }
        return true;
    };

    public void setMediaController(IMediaController controller) {
        mediaController = controller;
        if (mediaController != null) {
            // The controller reads position, duration and play state back through this view's
            // MediaPlayerControl methods.
            mediaController.setMediaPlayer(this);
            mediaController.setAnchorView(this);
            // Enabled at once only if a prepared player already exists; otherwise the prepared
            // callback enables it later.
            mediaController.setEnabled(isInPlaybackState());
        }
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnBufferListener(OnBufferListener listener) {
        onBufferListener = listener;
    }

    /**
     * A clickable view (the controller makes video_layout clickable) is toggled by its click on
     * release; any other by the touch going down, so that the touch still reaches its parent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isClickable() && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            onTap();
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean performClick() {
        onTap();
        return super.performClick();
    }

    private void onTap() {
        long now = SystemClock.uptimeMillis();
        // Example with a 300 ms timeout: taps at 1000 and 1200 ms are 200 ms apart, so the second
        // asks for a play toggle. Because lastTapTime moves on every tap, a third tap at 1400 ms
        // toggles again.
        if (now - lastTapTime < ViewConfiguration.getDoubleTapTimeout() && onBufferListener != null) {
            onBufferListener.onPlayToggle(true);
        }
        lastTapTime = now;
        // The controller is toggled on every tap, including the second of a double tap, but only
        // once the player is prepared and has not failed.
        if (isInPlaybackState() && mediaController != null) {
            if (mediaController.isShowing()) {
                mediaController.hide();
            } else {
                mediaController.show();
            }
        }
    }

    /**
     * Full screen is landscape without the status bar, with the view as tall as its parent; the
     * caller sets the height back when leaving it.
     */
    public void setFullScreen(Activity activity, boolean fullScreen) {
        if (fullScreen) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Changing the height on the existing LayoutParams needs requestLayout so that the
            // parent measures again.
            getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            requestLayout();
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    private boolean isInPlaybackState() {
        return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }

    @Override
    public void start() {
        // Before preparation only the target is recorded, and the prepared callback calls start()
        // again.
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
        }
        targetState = STATE_PLAYING;
    }

    @Override
    public void pause() {
        // Only a playing player is paused. The target becomes PAUSED in every case, so a pause
        // during preparation keeps the prepared callback from starting playback.
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
        }
        targetState = STATE_PAUSED;
    }

    @Override
    public int getDuration() {
        // -1 here and 0 from getCurrentPosition are the answers outside a playback state, for
        // example while preparing or after an error.
        return isInPlaybackState() ? (int) mediaPlayer.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return isInPlaybackState() ? (int) mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int msec) {
        // Before preparation the position is kept, and a later call overwrites it: seekTo(5000)
        // and then seekTo(8000) makes the prepared callback seek to 8000 ms.
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            seekWhenPrepared = 0;
        } else {
            seekWhenPrepared = msec;
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        // The percent is answered even before preparation ends; only a missing player gives 0.
        return mediaPlayer != null ? bufferPercentage : 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    public void stopPlayback() {
        if (mediaPlayer != null) {
            // stop comes before release, and both states return to IDLE, so a later setVideoPath
            // prepares without starting until start() is called.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            targetState = STATE_IDLE;
        }
    }

    /**
     * Releases the player; clearTargetState also forgets whether playback was asked for.
     */
    public void release(boolean clearTargetState) {
        if (mediaPlayer != null) {
            // reset comes before release, and the controller is not told. With clearTargetState
            // false, a later openVideo still resumes a playback that was asked for.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            if (clearTargetState) {
                targetState = STATE_IDLE;
            }
        }
    }

    /**
     * Nothing plays in the background here (there is no background player service), so there is
     * nothing to stop.
     */
    public void stopBackgroundPlay() {
    }
}
