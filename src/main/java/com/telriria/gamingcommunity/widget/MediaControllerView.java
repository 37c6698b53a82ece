package com.telriria.gamingcommunity.widget;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.utils.LogUtils;
import com.telriria.ijkplayer.media.IMediaController;

import java.util.Formatter;
import java.util.Locale;

/**
 * Controller over views that already exist in the item view passed to the constructor. The seek
 * bar uses a 0..1000 scale: progress is playback position in thousandths of the duration.
 */
public class MediaControllerView implements IMediaController {

    /**
     * Auto-hide delay in ms. It is static, so every instance shares it.
     */
    private static int defaultTimeout = 3000;

    private Context context;
    private int screenWidth;

    private ImageView playPauseButton;
    private ImageView collectButton;
    private SeekBar seekBar;
    private TextView startTimeView;
    private TextView endTimeView;

    private View controlRoot;
    private View controlLayout;

    private boolean userSeeking;
    private MediaController.MediaPlayerControl player;

    private boolean showing;

    private ImageView rotationButton;
    private PlaybackListener listener;

    public interface PlaybackListener {
        default void onPlayStarted() {
        }

        default void onPlayPaused() {
        }

        void onRotateRequested();
    }

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    /**
     * 暂停正在进行的播放。
     * <p>Pauses playback if the player is currently playing.</p>
     */
    public void pauseVideo() {
        // Does nothing without a player, and does nothing if already paused, so repeated calls
        // fire onPlayPaused at most once per pause.
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
            playPauseButton.setSelected(false);
            if (listener != null) {
                listener.onPlayPaused();
            }
        }
    }

    /**
     * 若当前未在播放，则开始播放。
     * <p>Starts playback if the player is not already playing.</p>
     */
    public void playVideo() {
        // Does nothing without a player, and does nothing if already playing, so onPlayStarted
        // fires only on an actual start.
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            return;
        }
        player.start();
        playPauseButton.setSelected(true);
        if (listener != null) {
            listener.onPlayStarted();
        }
    }

    @Override
    public void show() {
        show(defaultTimeout);
    }

    @Override
    public void hide() {
        // The action bar and system UI are hidden only while playing. When paused they stay up
        // even though the control layout goes away.
        if (actionBar != null && player.isPlaying()) {
            actionBar.hide();
            hideSystemUi((Activity) context);
        }

        if (controlLayout != null) {
            controlLayout.setVisibility(View.GONE);
        }

        // Removing the progress callbacks and clearing showing together stops the once-per-second
        // refresh loop.
        if (showing) {
            try {
                handler.removeCallbacks(progressRunnable);
            } catch (IllegalArgumentException ex) {
                Log.w("MediaController", "already removed");
            }

            showing = false;
        }
    }

    /**
     * Whichever way it toggles, this restarts the auto-hide timer and the progress loop.
     */
    private void togglePlayPause() {
        LogUtils.log("AndroidMediaController", "isPlaying = " + player.isPlaying());
        if (player.isPlaying()) {
            player.pause();
            showSystemUi((Activity) context);
            playPauseButton.setSelected(false);
            if (listener != null) {
                listener.onPlayPaused();
            }
        } else {
            player.start();
            playPauseButton.setSelected(true);
            if (listener != null) {
                listener.onPlayStarted();
            }
        }

        // Remove before re-posting so only one hide is ever pending.
        handler.removeCallbacks(hideControlsRunnable);
        handler.postDelayed(hideControlsRunnable, defaultTimeout);

        handler.post(progressRunnable);
    }

    private void updatePlayPauseState() {
        if (player.isPlaying()) {
            playPauseButton.setSelected(true);
        } else {
            playPauseButton.setSelected(false);
        }
    }

    private final Runnable hideControlsRunnable = this::hide;
    private final Runnable hideOverlayRunnable = this::hideGestureOverlays;

    /**
     * Self-rescheduling refresh that runs while shown, playing and not being dragged.
     */
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            int pos = updateProgress();
            if (!userSeeking && showing && player.isPlaying()) {
                // Aligns the next tick to the next whole second of playback. For example, at pos
                // 12340 it waits 660 ms, so the next tick lands near 13000.
                handler.postDelayed(progressRunnable, 1000 - (pos % 1000));
            }
        }
    };

    private int updateProgress() {

        // Returns 0 during a drag so the dragged time in the start label isn't overwritten.
        if (player == null || userSeeking) {
            return 0;
        }

        int position = player.getCurrentPosition();
        int duration = player.getDuration();

        if (seekBar != null) {

            if (duration > 0) {
                seekBar.setClickable(true);
                // 1000L forces long math: 3,000,000 ms × 1000 would overflow int. For example,
                // 30000 of 120000 gives 250.
                long pos = 1000L * position / duration;
                seekBar.setProgress((int) pos);
            } else {
                seekBar.setClickable(false);
            }

            int percent = player.getBufferPercentage();
            // The buffer percentage (0..100) is scaled by 10 to match the 1000 max.
            seekBar.setSecondaryProgress(percent * 10);
        }

        if (endTimeView != null)
            endTimeView.setText(formatTime(duration));
        if (startTimeView != null)
            startTimeView.setText(formatTime(position));

        return position;
    }

    StringBuilder formatBuilder;
    Formatter formatter;

    /**
     * For example, 3725000 ms gives "1:02:05" and 65000 gives "01:05". The builder is shared and
     * the Formatter appends to it, so it is cleared first and calls must not interleave.
     */
    private String formatTime(long timeMs) {
        long totalSeconds = timeMs / 1000;

        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;

        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * A Handler built without a Looper binds to the constructing thread's looper, so the view must
     * be created on such a thread. Returning false lets normal message dispatch continue.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 4) {
                fastForwardBox.setVisibility(View.GONE);
                brightnessView.setVisibility(View.GONE);
                volumeView.setVisibility(View.GONE);
            }
            return false;
        }
    });

    private ActionBar actionBar;

    /**
     * Applies the current shown or hidden state to the new bar right away. Null simply detaches
     * it.
     */
    public void setActionBar(@Nullable ActionBar actionBar) {
        this.actionBar = actionBar;

        if (this.actionBar == null) {
            return;
        }

        if (isShowing()) {
            actionBar.show();
        } else {
            actionBar.hide();
        }

    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (playPauseButton != null) {
            playPauseButton.setEnabled(enabled);
        }
        if (collectButton != null) {
            collectButton.setEnabled(enabled);
        }
        if (seekBar != null) {
            seekBar.setEnabled(enabled);
        }
    }

    /**
     * The views come from the constructor's item view, so the anchor is not used.
     */
    @Override
    public void setAnchorView(View view) {

    }

    @Override
    public void setMediaPlayer(MediaController.MediaPlayerControl player) {
        // updatePlayPauseState dereferences the player, so the player must be non-null here.
        this.player = player;
        updatePlayPauseState();
    }

    /**
     * A timeout of 0 schedules no hide, but it also leaves any hide already pending in place. The
     * action bar and layout are touched only on the hidden-to-shown transition.
     */
    @Override
    public void show(int timeout) {
        if (!showing) {
            if (actionBar != null) {
                actionBar.show();
                showSystemUi((Activity) context);
            }

            if (controlLayout != null) {
                controlLayout.setVisibility(View.VISIBLE);
            }
        }

        // Must be set before posting progressRunnable, which only reschedules itself while
        // showing.
        showing = true;

        updatePlayPauseState();

        handler.post(progressRunnable);

        if (timeout != 0) {
            handler.removeCallbacks(this.hideControlsRunnable);
            handler.postDelayed(this.hideControlsRunnable, timeout);
        }
    }

    private View fastForwardBox;
    private TextView brightnessView;
    private TextView volumeView;
    private AudioManager audioManager;
    private int startVolume = -1;
    private float startBrightness = -1;
    private int maxVolume = 100;
    private boolean locked;

    /**
     * The screen width is read once here. Later rotation does not change the left/right split used
     * by gestures.
     */
    public MediaControllerView(Context context, View itemView) {
        this.context = context;
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        initViews(context, itemView);
    }

    private void initViews(Context context, View root) {
        startTimeView = root.findViewById(R.id.start_time_tv);
        endTimeView = root.findViewById(R.id.end_time_tv);
        playPauseButton = root.findViewById(R.id.video_play_control_iv);
        collectButton = root.findViewById(R.id.collect_iv);
        seekBar = root.findViewById(R.id.seekbar);
        rotationButton = root.findViewById(R.id.rotation_iv);
        fastForwardBox = root.findViewById(R.id.app_video_fastForward_box);
        brightnessView = root.findViewById(R.id.app_video_brightness);
        volumeView = root.findViewById(R.id.app_video_volume);
        controlRoot = root;
        controlLayout = controlRoot.findViewById(R.id.layout_video_control);

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The real stream maximum replaces the placeholder 100 used in the volume math.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // Must match the 1000 divisor in updateProgress and onProgressChanged.
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            long seekTarget = 0;

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) {
                    return;
                }

                // The long cast avoids int overflow. For example, a 600000 ms duration at progress
                // 250 gives 150000.
                seekTarget = (long) player.getDuration() * progress / 1000L;
                if (startTimeView != null)
                    startTimeView.setText(formatTime((int) seekTarget));
            }

            public void onStartTrackingTouch(SeekBar bar) {
                // One hour keeps the controls up for the whole drag. onStopTrackingTouch restores
                // the default timeout.
                show(3600000);

                // The flag plus stopping the loop keeps periodic updates from moving the thumb
                // under the finger.
                userSeeking = true;
                handler.removeCallbacks(progressRunnable);
            }

            public void onStopTrackingTouch(SeekBar bar) {
                // Seeking happens only on release. Mid-drag changes only update the label.
                player.seekTo((int) seekTarget);

                userSeeking = false;
                updateProgress();
                updatePlayPauseState();
                MediaControllerView.this.show(defaultTimeout);

                handler.post(progressRunnable);
            }
        });

        playPauseButton.setOnClickListener((view) -> {
            LogUtils.log("AndroidMediaController", "控制播放按钮按下");
            togglePlayPause();
        });

        if (rotationButton != null) {
            rotationButton.setOnClickListener((view) -> {
                if (listener != null) {
                    listener.onRotateRequested();
                }
            });
        }

        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());

        GestureDetector gestureDetector = new GestureDetector(this.context, new GestureListener());

        View playerView = this.controlRoot.findViewById(R.id.video_layout);
        // Clickable makes the view take ACTION_DOWN, so it keeps receiving the move/up stream even
        // though onTouch returns false.
        playerView.setClickable(true);
        playerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Cancels the pending auto-hide at touch start so the controls don't vanish
                // mid-gesture. Masking strips the pointer-index bits.
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                    if (hideControlsRunnable != null) {
                        handler.removeCallbacks(hideControlsRunnable);
                    }
                }
                // If the detector consumes an event, the up/cancel handling below is skipped for
                // it.
                if (gestureDetector.onTouchEvent(event))
                    return true;
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        onGestureEnd();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 隐藏所有手势触发的操作浮层（快进/亮度/音量）。
     * <p>Hides all gesture-triggered overlays (fast-forward/brightness/volume).</p>
     */
    public void hideGestureOverlays() {
        fastForwardBox.setVisibility(View.GONE);
        brightnessView.setVisibility(View.GONE);
        volumeView.setVisibility(View.GONE);
    }

    /**
     * 手势结束时重置音量起始值、亮度起始值，并应用待执行的快进位置。
     * <p>Resets gesture start values for volume/brightness and applies any pending
     * fast-forward position when the gesture ends (finger lifted / cancelled).</p>
     *
     * <p>中文说明：将 {@code startVolume} 和 {@code startBrightness} 重置为 {@code -1}，
     * 以便下次触摸从当前设备状态重新读取。
     * 若存在待执行（{@code gestureSeekDisabled == false}）的快进位置（{@code pendingSeekPosition >= 0}），
     * 则调用 {@code player.seekTo(...)} 完成跳转，并将 {@code pendingSeekPosition} 重置为 {@code -1}。
     * 最后延迟 {@code defaultTimeout} 毫秒后隐藏控制栏。</p>
     *
     * <p>English: Resets {@code startVolume} and {@code startBrightness} to {@code -1} so the
     * next touch re-reads the current device state. If a fast-forward position was queued
     * (pendingSeekPosition >= 0 and gesture-seek is enabled), calls {@code player.seekTo(...)}
     * and clears the pending position. Finally schedules hiding the controls after
     * {@code defaultTimeout} ms.</p>
     */
    private void onGestureEnd() {
        startVolume = -1;
        startBrightness = -1f;
        // A gesture seek is applied once, at lift, not on every scroll step.
        if (pendingSeekPosition >= 0 && !gestureSeekDisabled) {
            player.seekTo((int) pendingSeekPosition);
            pendingSeekPosition = -1;
        }
        // The hide timer cancelled at ACTION_DOWN is restarted here.
        handler.removeCallbacks(hideControlsRunnable);
        handler.postDelayed(hideControlsRunnable, defaultTimeout);
    }

    /**
     * 隐藏系统状态栏。
     * <p>Hides the system status bar.</p>
     */
    private void hideSystemUi(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    /**
     * 恢复系统界面可见性（API 16 以下仍设置全屏标志）。
     * <p>Restores the system UI visibility (below API 16 the fullscreen flag is still set).</p>
     */
    private void showSystemUi(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * -1 means no gesture seek is pending.
     */
    private long pendingSeekPosition = -1;
    private boolean gestureSeekDisabled = false;

    /**
     * 处理播放器触摸手势的监听器，支持快进/快退、亮度调节和音量调节。
     * <p>Gesture listener for the video player touch area. Handles horizontal swipe to fast-forward/rewind,
     * vertical swipe on the left side to adjust brightness, and vertical swipe on the right side to adjust volume.</p>
     *
     * <p>中文说明：继承自 {@link GestureDetector.SimpleOnGestureListener}，重写 {@code onDown}、
     * {@code onDoubleTap}、{@code onSingleTapUp} 和 {@code onScroll} 方法来识别各类手势。
     * 水平滑动（{@code isSwipeHorizontal = true}）触发快进或快退并调用 {@code seekByGesture}；
     * 右侧上下滑动调节音量，左侧上下滑动调节屏幕亮度，调节完成后 1.5 秒自动隐藏浮层。</p>
     *
     * <p>English: Extends {@link GestureDetector.SimpleOnGestureListener} and overrides
     * {@code onDown}, {@code onDoubleTap}, {@code onSingleTapUp}, and {@code onScroll} to recognise
     * gesture types. A horizontal swipe ({@code isSwipeHorizontal = true}) triggers fast-forward/rewind
     * via {@code seekByGesture}; vertical swipes on the right half adjust volume; vertical swipes on
     * the left half adjust screen brightness; the overlay automatically hides after 1.5 seconds.</p>
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private boolean isInGesture;
        private boolean isSwipeHorizontal;
        private boolean isSwipeRight;

        /**
         * 手指按下时调用，标记手势已开始。
         * <p>Called when a finger touches the screen. Marks the gesture as active so that
         * the next {@code onScroll} determines the gesture direction.</p>
         *
         * @param event 触摸事件 / Touch {@link MotionEvent}
         * @return 父类的返回值 / The superclass result
         */
        @Override
        public boolean onDown(MotionEvent event) {
            isInGesture = true;
            return super.onDown(event);
        }

        /**
         * 双击事件回调，当前不响应双击手势。
         * <p>Callback for a double-tap. Currently not used; always returns {@code false}.</p>
         *
         * @param e 触摸事件 / Touch {@link MotionEvent}
         * @return {@code false}，不消费事件 / {@code false} to not consume the event
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return false;
        }

        /**
         * 单击抬起事件回调，当前不响应单击操作。
         * <p>Callback for a single-tap-up event. Currently not used; always returns {@code false}.</p>
         *
         * @param e 触摸事件 / Touch {@link MotionEvent}
         * @return {@code false}，不消费事件 / {@code false} to not consume the event
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        /**
         * 滑动手势回调，根据水平/垂直方向执行快进/快退、音量调节或亮度调节。
         * <p>Scroll-gesture callback. Dispatches to fast-forward/rewind (horizontal),
         * volume adjustment (vertical on right side), or brightness adjustment (vertical on left side).</p>
         *
         * <p>中文说明：若 {@code locked} 为 {@code false}，则计算 X/Y 轴相对起始触点的位移量。
         * 第一次进入时根据本次滑动增量大小比较确定 {@code isSwipeHorizontal}，根据起始触点 X 坐标判断
         * {@code isSwipeRight}（超过屏幕宽度一半为右侧）。
         * 水平滑动且 {@code gestureSeekDisabled == false} 时调用 {@code seekByGesture}；
         * 右侧垂直滑动调用 {@code adjustVolume}，左侧调用 {@code adjustBrightness}。</p>
         *
         * <p>English: When {@code locked} is {@code false}, computes X/Y displacements from the
         * starting touch. On the first event compares the scroll deltas to determine
         * {@code isSwipeHorizontal}, and checks whether the starting touch X exceeds half the screen
         * width to set {@code isSwipeRight}. Horizontal swipes call {@code seekByGesture} (when
         * {@code gestureSeekDisabled} is {@code false}); right-side vertical swipes call
         * {@code adjustVolume()}; left-side vertical swipes call {@code adjustBrightness()}.</p>
         *
         * @param e1        起始触点 / Starting touch {@link MotionEvent}
         * @param e2        当前触点 / Current touch {@link MotionEvent}
         * @param deltaX    X 轴本次滚动距离 / X distance scrolled since the last call
         * @param deltaY    Y 轴本次滚动距离 / Y distance scrolled since the last call
         * @return 父类的返回值 / The superclass result
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float deltaX, float deltaY) {
            LogUtils.log("AndroidMediaController", "*************** onScroll");
            //没有锁屏的情况下
            if (!locked) {
                //上、下、左、右分别计算位移
                float startX = e1.getX(), startY = e1.getY();
                // Offsets are measured from the gesture's start point, not accumulated, so each
                // step recomputes from the same start volume, brightness or position. Positive Y
                // means the finger moved up.
                float offsetY = startY - e2.getY();
                float offsetX = startX - e2.getX();

                //如果是第一次，则根据位移的大小确定移动目标
                if (isInGesture) {
                    // Direction is fixed by the first scroll of the gesture. Ties count as
                    // horizontal.
                    isSwipeHorizontal = (Math.abs(deltaX) >= Math.abs(deltaY));

                    isSwipeRight = (startX > screenWidth * 0.5f);

                    isInGesture = false;
                }
                if (isSwipeHorizontal) {
                    //左、右的滑动操作
                    if (!gestureSeekDisabled) {
                        // Negated so a rightward swipe is positive. For example, 540 px right on a
                        // 1080 px-wide root gives 0.5.
                        seekByGesture(-offsetX / controlRoot.getWidth());
                    }
                } else {
                    // For example, 300 px up on a 600 px-tall root gives 0.5.
                    final float percent = offsetY / controlRoot.getHeight();
                    //右
                    if (isSwipeRight) {//音量
                        adjustVolume(percent);
                    } else {//亮度
                        adjustBrightness(percent);
                    }
                }
            }
            return super.onScroll(e1, e2, deltaX, deltaY);
        }
    }

    /**
     * 根据手势比例调整设备音量，并在屏幕侧边显示当前音量百分比（1.5 秒后自动隐藏）。
     * <p>Adjusts the device media volume by the given percentage ratio and shows a brief
     * volume overlay (auto-hides after 1.5 seconds).</p>
     *
     * <p>中文说明：若 {@code startVolume == -1}（即手势结束后），则从
     * {@code audioManager} 读取当前媒体音量作为起始基准。
     * 目标音量 = {@code startVolume + (int)(percent * maxVolume)}，限制在 [0, maxVolume] 内后调用
     * {@code setStreamVolume}。将音量换算为整数百分比显示到 {@code volumeView}，并隐藏 {@code brightnessView}
     * 和 {@code fastForwardBox}。在 {@code fastForwardBox} 上调用
     * {@code removeCallbacks(hideOverlayRunnable)} + {@code postDelayed(hideOverlayRunnable, 1500)}
     * 重置 1.5 秒自动隐藏计时器。</p>
     *
     * <p>English: If {@code startVolume == -1} (gesture just ended), reads the
     * current media volume from {@code audioManager} as the baseline.
     * Target volume = {@code startVolume + (int)(percent * maxVolume)}, clamped to
     * [0, maxVolume], then applied via {@code setStreamVolume}. The volume is converted to an
     * integer percentage and shown in {@code volumeView}; {@code brightnessView} and {@code fastForwardBox}
     * are hidden. Resets the 1.5-second auto-hide timer by calling
     * {@code removeCallbacks(hideOverlayRunnable)} then
     * {@code postDelayed(hideOverlayRunnable, 1500)} on {@code fastForwardBox}.</p>
     *
     * @param percent 手势竖直方向位移比例（向上为正）/ Vertical swipe ratio (positive = up = louder)
     */
    private void adjustVolume(float percent) {
        if (startVolume == -1) {
            startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (startVolume < 0) {
                startVolume = 0;
            }
        }

        // The cast truncates toward zero. For example, max 15, start 5, percent 0.4 gives 6 + 5 =
        // 11.
        int volume = (int) (percent * maxVolume) + startVolume;
        if (volume > maxVolume) {
            volume = maxVolume;
        } else if (volume < 0) {
            volume = 0;
        }

        //调节音量
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);

        //显示
        int volumePercent = (int) (volume * 1.0 / maxVolume * 100);
        String textVolume = volumePercent + "%";
        if (volumePercent == 0) {
            textVolume = "off";
        }
        volumeView.setText(textVolume);
        volumeView.setVisibility(View.VISIBLE);
        brightnessView.setVisibility(View.GONE);
        fastForwardBox.setVisibility(View.GONE);

        // The timer lives on the view, so it must be removed from the same view to restart it.
        fastForwardBox.removeCallbacks(hideOverlayRunnable);
        fastForwardBox.postDelayed(hideOverlayRunnable, 1500);
    }

    /**
     * 根据手势比例调整当前 Activity 窗口亮度，并在屏幕侧边显示当前亮度百分比（1.5 秒后自动隐藏）。
     * <p>Adjusts the Activity window brightness by the given percentage and shows a brief
     * brightness overlay (auto-hides after 1.5 seconds).</p>
     *
     * <p>中文说明：若 {@code startBrightness < 0}（即手势结束后），
     * 则从 {@code ((Activity) context).getWindow().getAttributes().screenBrightness} 读取当前亮度；
     * 若获取到的亮度 &le; 0（表示跟随系统），则默认设为 0.5；若 &lt; 0.01 则设为 0.01。
     * 目标亮度 = {@code startBrightness + percent}，限制在 [0.01, 1.0] 后设置到 {@code LayoutParams}。
     * 将亮度百分比（&times;100）拼接 "%" 后显示在 {@code brightnessView}，
     * 并隐藏 {@code volumeView} 和 {@code fastForwardBox}。
     * 在 {@code fastForwardBox} 上调用 {@code removeCallbacks(hideOverlayRunnable)} +
     * {@code postDelayed(hideOverlayRunnable, 1500)} 重置自动隐藏。</p>
     *
     * <p>English: If {@code startBrightness < 0} (gesture just ended), reads the
     * current brightness from the Activity window attributes. If the value is &le; 0 (system
     * mode), defaults to 0.5; clamps to a minimum of 0.01. Target brightness =
     * {@code startBrightness + percent}, clamped to [0.01, 1.0], then applied to
     * {@code LayoutParams.screenBrightness}. The brightness percentage (&times;100) plus "%"
     * is shown in {@code brightnessView}; {@code volumeView} and {@code fastForwardBox} are hidden.
     * Resets the auto-hide timer by calling {@code removeCallbacks(hideOverlayRunnable)} then
     * {@code postDelayed(hideOverlayRunnable, 1500)} on {@code fastForwardBox}.</p>
     *
     * @param percent 手势竖直方向位移比例（向上为正）/ Vertical swipe ratio (positive = up = brighter)
     */
    private void adjustBrightness(float percent) {
        if (startBrightness < 0) {
            startBrightness = ((Activity) context).getWindow().getAttributes().screenBrightness;
            if (startBrightness <= 0.00f) {
                startBrightness = 0.50f;
            } else if (startBrightness < 0.01f) {
                startBrightness = 0.01f;
            }
        }
        Log.d("AndroidMediaController", "brightness:" + startBrightness + ",percent:" + percent);
        WindowManager.LayoutParams lpa = ((Activity) context).getWindow().getAttributes();
        // The start value stays fixed during a gesture and percent is the total offset. For
        // example, 0.5 + 0.3 gives 0.8.
        lpa.screenBrightness = (startBrightness + percent);
        if (lpa.screenBrightness > 1.0f) {
            lpa.screenBrightness = 1.0f;
        } else if (lpa.screenBrightness < 0.01f) {
            lpa.screenBrightness = 0.01f;
        }
        ((Activity) context).getWindow().setAttributes(lpa);

        brightnessView.setText(Math.round(lpa.screenBrightness * 100) + "%");
        brightnessView.setVisibility(View.VISIBLE);
        volumeView.setVisibility(View.GONE);
        fastForwardBox.setVisibility(View.GONE);

        fastForwardBox.removeCallbacks(hideOverlayRunnable);
        fastForwardBox.postDelayed(hideOverlayRunnable, 1500);
    }

    /**
     * 根据手势水平位移比例计算目标播放时间，刷新进度条并在浮层显示快进/快退提示。
     * <p>Calculates the target playback position from a horizontal swipe ratio, refreshes the
     * progress display (without seeking), and shows a fast-forward/rewind indicator.</p>
     *
     * <p>中文说明：正值表示快进（向右滑），负值表示快退（向左滑）。
     * 最大调整幅度为 min(100000ms, duration - currentPos)，根据 percent 计算实际偏移量 {@code delta}。
     * 目标位置存入 {@code pendingSeekPosition} 供 {@code onGestureEnd} 时应用，边界值做钳位处理。
     * 调用 {@code updateProgress()} 刷新进度条显示。
     * 偏移量秒数不为 0 时，在 {@code fastForwardBox} 中以「+Ns / -Ns」格式展示偏移量及目标时间。
     * 显示后隐藏亮度和音量浮层，在 1.5 秒后通过 {@code hideOverlayRunnable} 自动隐藏 {@code fastForwardBox}。</p>
     *
     * <p>English: Positive ratio = swipe right = fast-forward; negative = swipe left = rewind.
     * Maximum adjustment is min(100000ms, duration − currentPos). The target position is stored in
     * {@code pendingSeekPosition} (applied later by {@code onGestureEnd}) and clamped to [0, duration].
     * Calls {@code updateProgress()} to refresh the progress display.
     * When the seconds offset is non-zero, it is shown (with +/− sign) in the overlay together with
     * the target time. Brightness and volume overlays are hidden, and {@code fastForwardBox}
     * auto-hides after 1.5 s via {@code hideOverlayRunnable}.</p>
     *
     * @param percent 水平滑动位移比例（右为正，左为负）/ Horizontal swipe ratio (right = positive = forward)
     */
    private void seekByGesture(float percent) {
        int currentPosition = player.getCurrentPosition();
        long duration = player.getDuration();
        // The range is capped at 100 s and at the time left. At 30 s of 60 s it is 30000, so
        // percent 0.5 gives +15000. The same cap limits rewinding, so near the end both directions
        // shrink.
        long maxOffset = Math.min(100000L, duration - currentPosition);
        long delta = (long) (percent * maxOffset);
        pendingSeekPosition = currentPosition + delta;
        if (pendingSeekPosition > duration) {
            pendingSeekPosition = duration;
        } else if (pendingSeekPosition <= 0) {
            pendingSeekPosition = 0;
            // The delta is reset so the overlay shows the real distance back to the start. For
            // example, at 30 s a −50000 step shows −30s.
            delta = -currentPosition;
        }
        //fast forward
        updateProgress();
        // The cast applies before the division, and integer division truncates. Moves under one
        // second show nothing, and −1500 shows −1.
        int offset = (int) delta / 1000;
        if (offset != 0) {
            // Negative values already carry their own minus sign.
            String text = ((offset > 0) ? "+" : "") + offset;
            brightnessView.setVisibility(View.GONE);
            volumeView.setVisibility(View.GONE);
            fastForwardBox.setVisibility(View.VISIBLE);
            ((TextView) fastForwardBox.findViewById(R.id.app_video_fastForward)).setText(text + "s");
            ((TextView) fastForwardBox.findViewById(R.id.app_video_fastForward_target)).setText(context.getString(R.string.forward_target, formatTime(pendingSeekPosition), formatTime(player.getDuration())));

            fastForwardBox.removeCallbacks(hideOverlayRunnable);
            fastForwardBox.postDelayed(hideOverlayRunnable, 1500);
        }

    }

}
