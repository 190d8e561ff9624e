/*
 * Gives typed access to the single id'd view of home_fragment_layout, webview, an X5WebView, along
 * with the static ways to obtain it. The inflate overloads create the layout through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a view already inflated from it. In
 * both cases the layout's binding class passes the found view to the protected constructor.
 * Overloads without a component use DataBindingUtil.getDefaultComponent(), which is null unless
 * the app sets one.
 */
package com.evrilia.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.FrameLayout;
import com.evrilia.component.utils.X5WebView;

import com.evrilia.home.R;

/**
 * Views with ids in home_fragment_layout; every field is non-null once bound.
 */
public abstract class HomeFragmentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final X5WebView webview;

  protected HomeFragmentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      X5WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webview = webview;
  }

  @NonNull
  public static HomeFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HomeFragmentLayoutBinding>inflateInternal(inflater, R.layout.home_fragment_layout, root, attachToRoot, component);
  }

  @NonNull
  public static HomeFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_* attributes on the top FrameLayout produce no layout params here;
    // the container that later adds it supplies them.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HomeFragmentLayoutBinding>inflateInternal(inflater, R.layout.home_fragment_layout, null, false, component);
  }

  public static HomeFragmentLayoutBinding bind(@NonNull View view) {
    // The result's webview is the existing child of view, so view must be the top view of an
    // inflated home_fragment_layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeFragmentLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (HomeFragmentLayoutBinding)bind(component, view, R.layout.home_fragment_layout);
  }
}
