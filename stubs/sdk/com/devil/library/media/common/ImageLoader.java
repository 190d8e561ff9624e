// Stand-in for DVMediaSelector (com.github.Devil-Chen:DVMediaSelector, JitPack only): the image
// loader the app hands the selector.
package com.devil.library.media.common;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
  void displayImage(Context context, String path, ImageView imageView);
}
