// Stand-in for DVMediaSelector (JitPack only): the video screen, playing the file of extra
// "videoPath" in a VideoView with media controls.
package com.devil.library.media.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

public class DVEasyVideoPlayActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    VideoView video = new VideoView(this);
    setContentView(video);
    video.setMediaController(new MediaController(this));
    video.setVideoPath(getIntent().getStringExtra("videoPath"));
    video.start();
  }
}
