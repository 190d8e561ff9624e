/*
 * Gives typed access to the three views in the photo view layout that carry IDs, and offers static
 * factories that either inflate that layout or wrap a view that is already inflated. Each factory
 * without a component argument forwards to its deprecated overload, passing
 * DataBindingUtil.getDefaultComponent(). Those overloads go through ViewDataBinding, which returns
 * an instance of the concrete subclass.
 */
package com.evrilia.wrong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bm.library.PhotoView;
import com.evrilia.wrong.R;

public abstract class ActivityPhotoViewBinding extends ViewDataBinding {
  @NonNull
  public final PhotoView image;

  @NonNull
  public final ImageView left;

  @NonNull
  public final RelativeLayout title;

  /**
   * The subclass supplies views it has already looked up; _localFieldCount is the number of
   * observable fields that subclass tracks.
   */
  protected ActivityPhotoViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PhotoView image, ImageView left, RelativeLayout title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.left = left;
    this.title = title;
  }

  @NonNull
  public static ActivityPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If root is not null, it supplies layout params to the inflated view, and when attachToRoot
    // is true the inflated view is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPhotoViewBinding>inflateInternal(inflater, R.layout.activity_photo_view, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the inflated layout stays detached, and its root gets no layout params from a
    // container.
    return ViewDataBinding.<ActivityPhotoViewBinding>inflateInternal(inflater, R.layout.activity_photo_view, null, false, component);
  }

  public static ActivityPhotoViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPhotoViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because DataBinderMapperImpl builds ActivityPhotoViewBindingImpl for this
    // layout when the tag is "layout/activity_photo_view_0"; any other tag throws instead.
    return (ActivityPhotoViewBinding)bind(component, view, R.layout.activity_photo_view);
  }
}
