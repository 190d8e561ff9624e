// Stand-in for VideoProcessor (com.github.yellowcath:VideoProcessor, JitPack only; it transcodes
// with MediaCodec, which a JVM host lacks). It is not rebuilt: process() copies the input to the
// output unchanged and reports progress 1 when done.
package com.hw.videoprocessor;

import android.content.Context;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public final class VideoProcessor {
  public interface ProgressListener {
    void onProgress(float progress);
  }

  public static Processor processor(Context context) {
    return new Processor();
  }

  public static final class Processor {
    private String input;
    private String output;
    private ProgressListener listener;

    public Processor input(String input) {
      this.input = input;
      return this;
    }

    public Processor output(String output) {
      this.output = output;
      return this;
    }

    public Processor bitrate(int bitrate) {
      return this;
    }

    public Processor outWidth(int width) {
      return this;
    }

    public Processor outHeight(int height) {
      return this;
    }

    public Processor progressListener(ProgressListener listener) {
      this.listener = listener;
      return this;
    }

    public void process() throws IOException {
      Files.copy(Paths.get(input), Paths.get(output), StandardCopyOption.REPLACE_EXISTING);
      if (listener != null) listener.onProgress(1f);
    }
  }
}
