/*
 * Exposes the map view, route image, route text and title bar of track_map_activity; the layout
 * declares no variables. The inflate overloads lead to inflateInternal and the bind overloads lead
 * to ViewDataBinding.bind, each with this layout id. The overloads that take no component use
 * DataBindingUtil.getDefaultComponent(). Each view field is final and assigned only in the
 * constructor.
 */
package com.evrilia.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.evrilia.component.view.TitleBar;
import com.huawei.hms.maps.MapView;

import com.evrilia.mine.R;

/**
 * Views with ids in track_map_activity; every field is non-null once bound.
 */
public abstract class TrackMapActivityBinding extends ViewDataBinding {
  /**
   * Taken from bindings slot 1 of the implementation.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final ImageView routeImg;

  @NonNull
  public final TextView routeTe;

  @NonNull
  public final TitleBar titleBar;

  /**
   * The parameter order matches slots 1 to 4 of the implementation's bindings array, so reordering
   * here means reordering the casts there.
   */
  protected TrackMapActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MapView mapView,
      ImageView routeImg,
      TextView routeTe,
      TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mapView = mapView;
    this.routeImg = routeImg;
    this.routeTe = routeTe;
    this.titleBar = titleBar;
  }

  @NonNull
  public static TrackMapActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TrackMapActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true the new view is added to root.
    return ViewDataBinding.<TrackMapActivityBinding>inflateInternal(inflater, R.layout.track_map_activity, root, attachToRoot, component);
  }

  @NonNull
  public static TrackMapActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TrackMapActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent container.
    return ViewDataBinding.<TrackMapActivityBinding>inflateInternal(inflater, R.layout.track_map_activity, null, false, component);
  }

  public static TrackMapActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TrackMapActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The view's tag must be this layout's tag, or the mapper throws.
    return (TrackMapActivityBinding)bind(component, view, R.layout.track_map_activity);
  }
}
