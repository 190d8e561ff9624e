// Stand-in for DVMediaSelector (JitPack only): the list selector's settings and their builder.
// The pick itself is Android's document picker, so only the count and type settings take effect.
package com.devil.library.media.config;

import com.devil.library.media.enumtype.DVMediaType;

public class DVListConfig {
  public boolean multiSelect;
  public int maxNum = 9;
  public int minNum = 1;
  public DVMediaType mediaType = DVMediaType.PHOTO;

  public static class Builder {
    private final DVListConfig config = new DVListConfig();

    public Builder multiSelect(boolean multiSelect) {
      config.multiSelect = multiSelect;
      return this;
    }

    public Builder maxNum(int maxNum) {
      config.maxNum = maxNum;
      return this;
    }

    public Builder minNum(int minNum) {
      config.minNum = minNum;
      return this;
    }

    public Builder mediaType(DVMediaType mediaType) {
      config.mediaType = mediaType;
      return this;
    }

    public Builder sureBtnBgResource(int resId) {
      return this;
    }

    public Builder titleBgColor(int color) {
      return this;
    }

    public Builder hasPreview(boolean hasPreview) {
      return this;
    }

    public Builder quickLoadVideoThumb(boolean quick) {
      return this;
    }

    public DVListConfig build() {
      return config;
    }
  }
}
