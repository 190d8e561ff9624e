// Stand-in for bm PhotoView (com.bm.photoview:library, JCenter only): an ImageView that, once
// enable() is called, zooms its picture with a pinch (between 1x and 4x, around the fingers).
package com.bm.library;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {
  private final Matrix zoom = new Matrix();
  private float scale = 1f;
  private boolean enabled;
  private final ScaleGestureDetector detector;

  public PhotoView(Context context, AttributeSet attrs) {
    super(context, attrs);
    detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
      @Override
      public boolean onScale(ScaleGestureDetector d) {
        float next = Math.max(1f, Math.min(4f, scale * d.getScaleFactor()));
        zoom.postScale(next / scale, next / scale, d.getFocusX(), d.getFocusY());
        scale = next;
        setImageMatrix(zoom);
        return true;
      }
    });
  }

  /** Turns pinch zooming on. */
  public void enable() {
    enabled = true;
    setScaleType(ScaleType.MATRIX);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!enabled) return super.onTouchEvent(event);
    detector.onTouchEvent(event);
    return true;
  }
}
