// Stand-in for the ycuwq datepicker WheelPicker (not served by any registry): a vertical wheel
// that draws its data list around the current position, moves by dragging, and reports the item
// it settles on. setDataList takes a raw List so callers holding a WheelPicker<*> can set it.
package com.ycuwq.datepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import java.util.ArrayList;
import java.util.List;

public class WheelPicker<T> extends View {
  public interface OnWheelChangeListener<T> {
    void onWheelSelected(T item, int position);
  }

  private List<T> dataList = new ArrayList<>();
  private int currentPosition;
  private int halfVisibleItemCount = 2;
  private int curtainColor = Color.TRANSPARENT;
  private int textColor = Color.GRAY;
  private int selectedItemTextColor = Color.BLACK;
  private OnWheelChangeListener<T> listener;
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private float downY;
  private int downPosition;

  public WheelPicker(Context context) {
    this(context, null);
  }

  public WheelPicker(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint.setTextAlign(Paint.Align.CENTER);
    paint.setTextSize(16 * getResources().getDisplayMetrics().density);
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  public void setDataList(List dataList) {
    this.dataList = new ArrayList<>(dataList);
    if (currentPosition >= this.dataList.size()) currentPosition = Math.max(0, this.dataList.size() - 1);
    invalidate();
  }

  public List<T> getDataList() {
    return dataList;
  }

  /** Moves to position (clamped to the list); smooth is accepted for the callers' form. */
  public void setCurrentPosition(int position, boolean smooth) {
    if (dataList.isEmpty()) return;
    int p = Math.max(0, Math.min(position, dataList.size() - 1));
    if (p == currentPosition) return;
    currentPosition = p;
    invalidate();
    if (listener != null) listener.onWheelSelected(dataList.get(p), p);
  }

  public int getCurrentPosition() {
    return currentPosition;
  }

  public void setOnWheelChangeListener(OnWheelChangeListener<T> listener) {
    this.listener = listener;
  }

  public int getHalfVisibleItemCount() {
    return halfVisibleItemCount;
  }

  public void setHalfVisibleItemCount(int count) {
    halfVisibleItemCount = count;
    requestLayout();
  }

  public int getCurtainColor() {
    return curtainColor;
  }

  public void setCurtainColor(int color) {
    curtainColor = color;
    invalidate();
  }

  public void setTextColor(int color) {
    textColor = color;
    invalidate();
  }

  public void setSelectedItemTextColor(int color) {
    selectedItemTextColor = color;
    invalidate();
  }

  private float itemHeight() {
    return paint.getTextSize() * 2;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int h = (int) (itemHeight() * (halfVisibleItemCount * 2 + 1));
    setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    float ih = itemHeight();
    float centerY = getHeight() / 2f;
    paint.setColor(curtainColor);
    canvas.drawRect(0, centerY - ih / 2, getWidth(), centerY + ih / 2, paint);
    // Rows are drawn without the library's wrap-around, selected-item zoom or fading, so past
    // either end of the list the rows stay blank.
    for (int i = -halfVisibleItemCount; i <= halfVisibleItemCount; i++) {
      int p = currentPosition + i;
      if (p < 0 || p >= dataList.size()) continue;
      paint.setColor(i == 0 ? selectedItemTextColor : textColor);
      canvas.drawText(String.valueOf(dataList.get(p)), getWidth() / 2f, centerY + i * ih + paint.getTextSize() / 3, paint);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        downY = event.getY();
        downPosition = currentPosition;
        return true;
      case MotionEvent.ACTION_MOVE:
      // The position follows the finger at each move event and the listener fires at every step,
      // with no fling or settle animation, while the library reports the item only once the wheel
      // comes to rest.
      case MotionEvent.ACTION_UP:
        // dragging up by one item height moves to the next item
        setCurrentPosition(downPosition + Math.round((downY - event.getY()) / itemHeight()), false);
        return true;
      default:
        return super.onTouchEvent(event);
    }
  }
}
