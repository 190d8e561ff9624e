// Stand-in for DVMediaSelector (com.github.Devil-Chen:DVMediaSelector, JitPack only): opens the
// selector screen with a config and hands the picked files' paths to the listener.
package com.devil.library.media;

import android.app.Activity;
import android.content.Intent;
import com.devil.library.media.common.ImageLoader;
import com.devil.library.media.config.DVListConfig;
import com.devil.library.media.ui.activity.DVMediaSelectActivity;
import java.util.List;

public class MediaSelectorManager {
  public interface OnSelectMediaListener {
    void onSelectMedia(List<String> paths);
  }

  private static final MediaSelectorManager INSTANCE = new MediaSelectorManager();
  private ImageLoader imageLoader;
  private DVListConfig config;
  private OnSelectMediaListener listener;

  public static MediaSelectorManager getInstance() {
    return INSTANCE;
  }

  public void initImageLoader(ImageLoader imageLoader) {
    this.imageLoader = imageLoader;
  }

  public ImageLoader getImageLoader() {
    return imageLoader;
  }

  public static DVListConfig.Builder getDefaultListConfigBuilder() {
    return new DVListConfig.Builder();
  }

  public static void openSelectMediaWithConfig(Activity activity, DVListConfig config, OnSelectMediaListener listener) {
    INSTANCE.config = config;
    INSTANCE.listener = listener;
    activity.startActivity(new Intent(activity, DVMediaSelectActivity.class));
  }

  public DVListConfig getConfig() {
    return config;
  }

  /** Called by the selector screen with the picked paths. */
  public void deliver(List<String> paths) {
    if (listener != null && paths.size() >= config.minNum) listener.onSelectMedia(paths);
    listener = null;
  }
}
