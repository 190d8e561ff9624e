/*
 * Gives typed access to the views of the route-map layout and the ways to create or attach it.
 * Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.fragment_userroute_map_layout, and every bind overload passes an inflated view to the
 * library bind and casts the result. The overloads without a component use
 * DataBindingUtil.getDefaultComponent(). The concrete subclass fills the view fields once in its
 * constructor, so they stay fixed for the binding's life.
 */
package com.evrilia.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.huawei.hms.maps.MapView;
import com.evrilia.component.R;

/**
 * Views with ids in fragment_userroute_map_layout.
 */
public abstract class FragmentUserrouteMapLayoutBinding extends ViewDataBinding {
  /**
   * Root of the layout; the concrete subclass takes it from slot 0 of the mapped views.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView routeCancel;

  @NonNull
  public final ImageView routeImg;

  /**
   * Only the reference is held here; nothing in this class calls the map view's lifecycle methods.
   */
  @NonNull
  public final MapView routeMap;

  @NonNull
  public final TextView routeSure;

  @NonNull
  public final TextView routeTe;

  @NonNull
  public final TextView routeTitle;

  @NonNull
  public final ProgressBar routeWaiting;

  /**
   * The views arrive already found and cast, in this parameter order; _localFieldCount is the
   * number of observed fields handed to ViewDataBinding.
   */
  protected FragmentUserrouteMapLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout rootView,
      TextView routeCancel,
      ImageView routeImg,
      MapView routeMap,
      TextView routeSure,
      TextView routeTe,
      TextView routeTitle,
      ProgressBar routeWaiting) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootView = rootView;
    this.routeCancel = routeCancel;
    this.routeImg = routeImg;
    this.routeMap = routeMap;
    this.routeSure = routeSure;
    this.routeTe = routeTe;
    this.routeTitle = routeTitle;
    this.routeWaiting = routeWaiting;
  }

  /**
   * Root may be null; the inflated view is added to root only when attachToRoot is true.
   */
  @NonNull
  public static FragmentUserrouteMapLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserrouteMapLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentUserrouteMapLayoutBinding>inflateInternal(inflater, R.layout.fragment_userroute_map_layout, root, attachToRoot, component);
  }

  /**
   * Same as inflating with a null parent and attachToRoot false, so the caller must add the
   * returned root to a parent itself.
   */
  @NonNull
  public static FragmentUserrouteMapLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserrouteMapLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentUserrouteMapLayoutBinding>inflateInternal(inflater, R.layout.fragment_userroute_map_layout, null, false, component);
  }

  /**
   * Expects a view already inflated from fragment_userroute_map_layout.
   */
  public static FragmentUserrouteMapLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserrouteMapLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentUserrouteMapLayoutBinding)bind(component, view, R.layout.fragment_userroute_map_layout);
  }
}
