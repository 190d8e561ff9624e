// Stand-in for the FreeCropImageView of the forked simplecropview (not served): only the crop mode
// that ImagePicker.setFreeCrop is given.
package com.isseiaoki.simplecropview;

public final class FreeCropImageView {
  public enum CropMode { FREE }

  private FreeCropImageView() {}
}
