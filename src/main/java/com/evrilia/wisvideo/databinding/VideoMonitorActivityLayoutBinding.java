/*
 * Gives typed access to the monitor layout's TitleBar and FrameLayout, plus static factories that
 * either inflate the layout or bind an existing root. Each factory ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.video_monitor_activity_layout.
 * DataBinderMapperImpl.getDataBinder supplies the concrete VideoMonitorActivityLayoutBindingImpl.
 */
package com.evrilia.wisvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evrilia.component.view.TitleBar;
import com.evrilia.wisvideo.R;

/**
 * Views with ids in video_monitor_activity_layout.
 */
public abstract class VideoMonitorActivityLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Views are stored once in final fields; the subclass must pass them in this parameter order.
   */
  protected VideoMonitorActivityLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TitleBar titleBar,
      FrameLayout frameLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.frameLayout = frameLayout;
  }

  /**
   * With attachToRoot true the new view is added to root; with false, root only supplies layout
   * params.
   */
  @NonNull
  public static VideoMonitorActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoMonitorActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VideoMonitorActivityLayoutBinding>inflateInternal(inflater, R.layout.video_monitor_activity_layout, root, attachToRoot, component);
  }

  @NonNull
  public static VideoMonitorActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoMonitorActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VideoMonitorActivityLayoutBinding>inflateInternal(inflater, R.layout.video_monitor_activity_layout, null, false, component);
  }

  /**
   * view must be this layout's root and still carry its layout tag; DataBinderMapperImpl throws if
   * the tag is missing or different.
   */
  public static VideoMonitorActivityLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VideoMonitorActivityLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (VideoMonitorActivityLayoutBinding)bind(component, view, R.layout.video_monitor_activity_layout);
  }
}
