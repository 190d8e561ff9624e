// Stand-in for DVMediaSelector (JitPack only): what the selector may pick, with its MIME types.
package com.devil.library.media.enumtype;

public enum DVMediaType {
  ALL("image/*", "video/*"),
  PHOTO("image/*"),
  VIDEO("video/*");

  public final String[] mimeTypes;

  DVMediaType(String... mimeTypes) {
    this.mimeTypes = mimeTypes;
  }
}
