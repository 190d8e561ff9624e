/*
 * Exposes the one id-carrying view of activity_qr_share_layout, the back image; the layout
 * declares no variables. Every inflate overload ends in inflateInternal with this layout's id, and
 * every bind overload ends in ViewDataBinding.bind. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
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

import com.evrilia.mine.R;

/**
 * Views with ids in activity_qr_share_layout; every field is non-null once bound.
 */
public abstract class ActivityQrShareLayoutBinding extends ViewDataBinding {
  /**
   * Filled once by the constructor from bindings slot 1.
   */
  @NonNull
  public final ImageView backImg;

  /**
   * _localFieldCount is the number of observed fields; the implementation passes 0.
   */
  protected ActivityQrShareLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImg = backImg;
  }

  @NonNull
  public static ActivityQrShareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityQrShareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; root may be null only when
    // attachToRoot is false.
    return ViewDataBinding.<ActivityQrShareLayoutBinding>inflateInternal(inflater, R.layout.activity_qr_share_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityQrShareLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityQrShareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root's layout params are not resolved against a container.
    return ViewDataBinding.<ActivityQrShareLayoutBinding>inflateInternal(inflater, R.layout.activity_qr_share_layout, null, false, component);
  }

  public static ActivityQrShareLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityQrShareLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view's tag must match this layout, or the mapper throws.
    return (ActivityQrShareLayoutBinding)bind(component, view, R.layout.activity_qr_share_layout);
  }
}
