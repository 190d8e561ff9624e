// Stand-in for GSYVideoPlayer's GSYVideoManager (not served by any registry; the real one drives a
// native IJK player): it knows the players that were started and pauses or releases them.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import java.util.ArrayList;
import java.util.List;

public final class GSYVideoManager {
  private static final List<GSYVideoView> started = new ArrayList<>();

  private GSYVideoManager() {}

  /** Called by a player when it starts playing. */
  public static void playing(GSYVideoView player) {
    if (!started.contains(player)) started.add(player);
  }

  public static void onPause() {
    for (GSYVideoView p : started) p.onVideoPause();
  }

  public static void releaseAllVideos() {
    for (GSYVideoView p : started) p.release();
    started.clear();
  }
}
