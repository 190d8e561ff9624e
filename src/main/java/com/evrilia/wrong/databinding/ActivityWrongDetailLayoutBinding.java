/*
 * Gives typed access to the twenty-one views in the wrong detail layout that carry IDs: the title
 * bar, text fields for person, status, project, times and description, two containers, and three
 * image slots, each with a matching video view. The static factories either inflate the layout or
 * wrap an existing view, and any call without a component uses
 * DataBindingUtil.getDefaultComponent(). The bind path depends on DataBinderMapperImpl returning
 * ActivityWrongDetailLayoutBindingImpl for the tag "layout/activity_wrong_detail_layout_0".
 */
package com.evrilia.wrong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evrilia.cetuiplugin.view.SquareRelativeView;
import com.evrilia.wrong.R;
import com.devil.library.media.view.SquareRelativeLayout;

public abstract class ActivityWrongDetailLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final TextView describe;

  @NonNull
  public final LinearLayout deviceTimeLayout;

  @NonNull
  public final TextView eventTime;

  @NonNull
  public final ImageView imgLeft;

  /**
   * The left container is a SquareRelativeLayout from a different library, while the middle and
   * right containers are SquareRelativeView. Code that treats all three alike cannot hold them as
   * one type.
   */
  @NonNull
  public final SquareRelativeLayout imgLeftLayout;

  @NonNull
  public final ImageView imgMiddle;

  @NonNull
  public final SquareRelativeView imgMiddleLayout;

  @NonNull
  public final ImageView imgRight;

  @NonNull
  public final SquareRelativeView imgRightLayout;

  @NonNull
  public final TextView lastPareTime;

  @NonNull
  public final TextView lastTyrTime;

  @NonNull
  public final LinearLayout otherInfo;

  @NonNull
  public final TextView projectName;

  @NonNull
  public final TextView status;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final TextView touTime;

  @NonNull
  public final TextView upPerson;

  @NonNull
  public final ImageView videoLeft;

  @NonNull
  public final ImageView videoMiddle;

  @NonNull
  public final ImageView videoRight;

  /**
   * Parameters come in alphabetical order of field name, not in the order the views appear on
   * screen. Many neighbouring parameters share a type (TextView next to TextView, ImageView next
   * to ImageView), so a caller that swaps two of them still compiles but stores the wrong view in
   * each field. Any new field needs a parameter here and a matching argument in the subclass.
   */
  protected ActivityWrongDetailLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backIcon, TextView describe, LinearLayout deviceTimeLayout,
      TextView eventTime, ImageView imgLeft, SquareRelativeLayout imgLeftLayout,
      ImageView imgMiddle, SquareRelativeView imgMiddleLayout, ImageView imgRight,
      SquareRelativeView imgRightLayout, TextView lastPareTime, TextView lastTyrTime,
      LinearLayout otherInfo, TextView projectName, TextView status, RelativeLayout title,
      TextView touTime, TextView upPerson, ImageView videoLeft, ImageView videoMiddle,
      ImageView videoRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = backIcon;
    this.describe = describe;
    this.deviceTimeLayout = deviceTimeLayout;
    this.eventTime = eventTime;
    this.imgLeft = imgLeft;
    this.imgLeftLayout = imgLeftLayout;
    this.imgMiddle = imgMiddle;
    this.imgMiddleLayout = imgMiddleLayout;
    this.imgRight = imgRight;
    this.imgRightLayout = imgRightLayout;
    this.lastPareTime = lastPareTime;
    this.lastTyrTime = lastTyrTime;
    this.otherInfo = otherInfo;
    this.projectName = projectName;
    this.status = status;
    this.title = title;
    this.touTime = touTime;
    this.upPerson = upPerson;
    this.videoLeft = videoLeft;
    this.videoMiddle = videoMiddle;
    this.videoRight = videoRight;
  }

  @NonNull
  public static ActivityWrongDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If root is not null, it supplies layout params, and when attachToRoot is true it also
    // receives the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWrongDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWrongDetailLayoutBinding>inflateInternal(inflater, R.layout.activity_wrong_detail_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWrongDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached until the caller adds it to a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWrongDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWrongDetailLayoutBinding>inflateInternal(inflater, R.layout.activity_wrong_detail_layout, null, false, component);
  }

  /**
   * Wraps a view inflated elsewhere; the view must still carry this layout's tag, or the mapper
   * throws.
   */
  public static ActivityWrongDetailLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWrongDetailLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // If the tag names a different layout, the mapper throws IllegalArgumentException rather than
    // returning a binding whose fields point at the wrong views.
    return (ActivityWrongDetailLayoutBinding)bind(component, view, R.layout.activity_wrong_detail_layout);
  }
}
