// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (not served by any registry): the player's
// controls (title, back, start, full screen) over a thumbnail; the start button plays, pauses and
// resumes; full screen puts a copy set up with the same URL over the activity's content.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

public class StandardGSYVideoPlayer extends GSYVideoView {
  private final TextView titleTextView;
  private final ImageView backButton;
  private final ImageView startButton;
  private final ImageView fullscreenButton;
  private final FrameLayout thumb;
  private View thumbImageView;
  /**
   * Both flags are kept only for their getters; nothing here rotates full screen by video size or
   * animates it, as the library does with them.
   */
  private boolean autoFullWithSize;
  private boolean showFullAnimation;

  public StandardGSYVideoPlayer(Context context) {
    this(context, null);
  }

  public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
    super(context, attrs);
    setBackgroundColor(Color.BLACK);
    thumb = new FrameLayout(context);
    addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    titleTextView = new TextView(context);
    titleTextView.setTextColor(Color.WHITE);
    addView(titleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    backButton = button(context, android.R.drawable.ic_menu_revert, Gravity.TOP | Gravity.START);
    startButton = button(context, android.R.drawable.ic_media_play, Gravity.CENTER);
    fullscreenButton = button(context, android.R.drawable.ic_menu_crop, Gravity.BOTTOM | Gravity.END);
    startButton.setOnClickListener(v -> {
      if (currentState == CURRENT_STATE_PLAYING) onVideoPause();
      else if (currentState == CURRENT_STATE_PAUSE) onVideoResume(false);
      else startPlayLogic();
    });
  }

  private ImageView button(Context context, int icon, int gravity) {
    ImageView b = new ImageView(context);
    b.setImageResource(icon);
    addView(b, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
    return b;
  }

  public TextView getTitleTextView() {
    return titleTextView;
  }

  public ImageView getBackButton() {
    return backButton;
  }

  public ImageView getStartButton() {
    return startButton;
  }

  public ImageView getFullscreenButton() {
    return fullscreenButton;
  }

  public View getThumbImageView() {
    return thumbImageView;
  }

  public void setThumbImageView(View view) {
    thumb.removeAllViews();
    thumbImageView = view;
    if (view != null) thumb.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  /** Back to the state before playing: the thumbnail shows and the start button is offered. */
  public void initUIState() {
    thumb.setVisibility(currentState == CURRENT_STATE_PLAYING ? GONE : VISIBLE);
    startButton.setImageResource(currentState == CURRENT_STATE_PLAYING
        ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
  }

  @Override
  public void startPlayLogic() {
    super.startPlayLogic();
    initUIState();
  }

  @Override
  public void onVideoPause() {
    super.onVideoPause();
    initUIState();
  }

  @Override
  public void onVideoResume(boolean seek) {
    super.onVideoResume(seek);
    initUIState();
  }

  /** A copy of this player over the activity's content; its back button closes it. */
  public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
    while (!(context instanceof Activity) && context instanceof ContextWrapper)
      context = ((ContextWrapper) context).getBaseContext();
    // actionBar and statusBar are not read, though the library hides those bars by them; the copy
    // is a new player given only the URL and title, not the thumbnail or listeners.
    StandardGSYVideoPlayer full = new StandardGSYVideoPlayer(context);
    full.setUp(url, true, title);
    ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
    content.addView(full, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    full.backButton.setOnClickListener(v -> content.removeView(full));
    // Only the playing state is mirrored: this player keeps its own state, so both count as
    // playing in GSYVideoManager, whereas the library carries the one playback over into full
    // screen.
    if (currentState == CURRENT_STATE_PLAYING) full.startPlayLogic();
    return full;
  }

  public boolean isAutoFullWithSize() {
    return autoFullWithSize;
  }

  public void setAutoFullWithSize(boolean autoFullWithSize) {
    this.autoFullWithSize = autoFullWithSize;
  }

  public boolean isShowFullAnimation() {
    return showFullAnimation;
  }

  public void setShowFullAnimation(boolean showFullAnimation) {
    this.showFullAnimation = showFullAnimation;
  }

  /** Touch gestures (seek, volume) are not part of this stand-in. */
  public void setIsTouchWiget(boolean touchWiget) {}
}
