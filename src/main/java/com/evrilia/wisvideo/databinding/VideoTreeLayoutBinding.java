/*
 * Gives typed access to the tree layout's TitleBar, the tvProName TextView and the CETNodeView,
 * plus static factories that inflate that layout or bind an inflated root. Each factory passes
 * R.layout.video_tree_layout into ViewDataBinding.inflateInternal or bind.
 * DataBinderMapperImpl.getDataBinder returns a VideoTreeLayoutBindingImpl for it.
 */
package com.evrilia.wisvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evrilia.cetuiplugin.view.CETNodeView;
import com.evrilia.component.view.TitleBar;
import com.evrilia.wisvideo.R;

/**
 * Views with ids in video_tree_layout.
 */
public abstract class VideoTreeLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvProName;

  @NonNull
  public final CETNodeView nodeView;

  /**
   * Arguments are positional (titleBar, tvProName, nodeView); the Impl casts each slot to the type
   * expected here.
   */
  protected VideoTreeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TitleBar titleBar,
      TextView tvProName,
      CETNodeView nodeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.tvProName = tvProName;
    this.nodeView = nodeView;
  }

  @NonNull
  public static VideoTreeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is null, attachToRoot has no effect and the view is returned unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoTreeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VideoTreeLayoutBinding>inflateInternal(inflater, R.layout.video_tree_layout, root, attachToRoot, component);
  }

  @NonNull
  public static VideoTreeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoTreeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VideoTreeLayoutBinding>inflateInternal(inflater, R.layout.video_tree_layout, null, false, component);
  }

  /**
   * Returns the binding for a root already inflated from video_tree_layout; a missing or different
   * tag makes DataBinderMapperImpl throw.
   */
  public static VideoTreeLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VideoTreeLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because getDataBinder builds a VideoTreeLayoutBindingImpl for this layout id.
    return (VideoTreeLayoutBinding)bind(component, view, R.layout.video_tree_layout);
  }
}
