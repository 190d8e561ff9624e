// Stand-in for the lzy ImagePicker fork (not served): the shared picker settings that
// ui.ImageGridActivity reads, and the result contract (code 1004, extra "extra_result_items").
package com.lzy.imagepicker;

import com.isseiaoki.simplecropview.FreeCropImageView;

public class ImagePicker {
  public static final int RESULT_CODE_ITEMS = 1004;
  public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
  public static final String EXTRA_TAKE = "TAKE";

  private static final ImagePicker INSTANCE = new ImagePicker();

  private int selectLimit = 9;
  private boolean multiMode = true;
  private boolean showCamera = true;
  private boolean freeCrop;
  /**
   * Only stored, and isFreeCrop just reports the flag; no crop screen follows a pick here, though
   * the library can send a single pick on to cropping.
   */
  private FreeCropImageView.CropMode cropMode = FreeCropImageView.CropMode.FREE;

  public static ImagePicker getInstance() {
    return INSTANCE;
  }

  public int getSelectLimit() {
    return selectLimit;
  }

  public void setSelectLimit(int selectLimit) {
    this.selectLimit = selectLimit;
  }

  public boolean isMultiMode() {
    return multiMode;
  }

  public void setMultiMode(boolean multiMode) {
    this.multiMode = multiMode;
  }

  public boolean isShowCamera() {
    return showCamera;
  }

  public void setShowCamera(boolean showCamera) {
    this.showCamera = showCamera;
  }

  public void setFreeCrop(boolean freeCrop, FreeCropImageView.CropMode mode) {
    this.freeCrop = freeCrop;
    this.cropMode = mode;
  }

  public boolean isFreeCrop() {
    return freeCrop;
  }
}
