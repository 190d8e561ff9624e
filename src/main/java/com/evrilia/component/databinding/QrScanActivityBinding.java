/*
 * Provides the ways to inflate or attach the QR scan layout. No view in it has an id, so the
 * binding exposes only its root. Inflate overloads end in ViewDataBinding.inflateInternal with
 * R.layout.qr_scan_activity, and overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.evrilia.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evrilia.component.R;

/**
 * Views with ids in qr_scan_activity.
 */
public abstract class QrScanActivityBinding extends ViewDataBinding {
  /**
   * Takes no view parameters because no view in the layout has an id.
   */
  protected QrScanActivityBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Root may be null; the view is added only when attachToRoot is true.
   */
  @NonNull
  public static QrScanActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QrScanActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<QrScanActivityBinding>inflateInternal(inflater, R.layout.qr_scan_activity, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent; the caller attaches the returned root.
   */
  @NonNull
  public static QrScanActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QrScanActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<QrScanActivityBinding>inflateInternal(inflater, R.layout.qr_scan_activity, null, false, component);
  }

  /**
   * Expects a view already inflated from qr_scan_activity.
   */
  public static QrScanActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static QrScanActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (QrScanActivityBinding)bind(component, view, R.layout.qr_scan_activity);
  }
}
