// Stand-in for GSYVideoPlayer's GSYVideoView (not served by any registry; the real one renders
// through native libraries): a plain view that keeps the URL it was set up with and its play
// state. Nothing is decoded or drawn.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import java.io.File;
import java.util.Map;

public abstract class GSYVideoView extends FrameLayout {
  public static final int CURRENT_STATE_NORMAL = 0;
  public static final int CURRENT_STATE_PLAYING = 1;
  public static final int CURRENT_STATE_PAUSE = 2;
  public static final int CURRENT_STATE_AUTO_COMPLETE = 3;

  protected int currentState = CURRENT_STATE_NORMAL;
  protected String url = "";
  protected String title = "";
  private String playTag = "";
  private int playPosition = -1;
  /**
   * Only stored: no audio focus is requested, so nothing here releases playback when focus is
   * lost.
   */
  private boolean releaseWhenLossAudio = true;

  public GSYVideoView(Context context) {
    super(context);
  }

  public GSYVideoView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * cacheWithPlay is ignored; the library uses it to cache the stream while playing.
   */
  public boolean setUp(String url, boolean cacheWithPlay, String title) {
    this.url = url == null ? "" : url;
    this.title = title == null ? "" : title;
    currentState = CURRENT_STATE_NORMAL;
    return true;
  }

  /**
   * cachePath and headers are dropped, so no request headers are kept for playback.
   */
  public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> headers, String title) {
    return setUp(url, cacheWithPlay, title);
  }

  /** The URL the player was set up with. */
  public String getUrl() {
    return url;
  }

  public int getCurrentState() {
    return currentState;
  }

  public void startPlayLogic() {
    if (url.isEmpty()) return;
    currentState = CURRENT_STATE_PLAYING;
    GSYVideoManager.playing(this);
  }

  public void onVideoPause() {
    if (currentState == CURRENT_STATE_PLAYING) currentState = CURRENT_STATE_PAUSE;
  }

  public void onVideoResume(boolean seek) {
    if (currentState == CURRENT_STATE_PAUSE) currentState = CURRENT_STATE_PLAYING;
  }

  public void release() {
    currentState = CURRENT_STATE_NORMAL;
  }

  public String getPlayTag() {
    return playTag;
  }

  public void setPlayTag(String playTag) {
    this.playTag = playTag;
  }

  public int getPlayPosition() {
    return playPosition;
  }

  public void setPlayPosition(int playPosition) {
    this.playPosition = playPosition;
  }

  public boolean isReleaseWhenLossAudio() {
    return releaseWhenLossAudio;
  }

  public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
    this.releaseWhenLossAudio = releaseWhenLossAudio;
  }
}
