/*
 * Gives typed access to the single web view of the TBS web view layout and the ways to inflate or
 * attach it. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.tbs_webview_activity_layout, and every bind overload calls the library bind with the
 * same id and casts the result. Overloads without a component use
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

import com.evrilia.component.utils.X5WebView;
import com.evrilia.component.R;

/**
 * Views with ids in tbs_webview_activity_layout.
 */
public abstract class TbsWebviewActivityLayoutBinding extends ViewDataBinding {
  /**
   * Found by id webview; set once by the subclass constructor.
   */
  @NonNull
  public final X5WebView webview;

  /**
   * The web view arrives already cast from the subclass's mapped array.
   */
  protected TbsWebviewActivityLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      X5WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webview = webview;
  }

  /**
   * Root may be null; the view joins root only when attachToRoot is true.
   */
  @NonNull
  public static TbsWebviewActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TbsWebviewActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TbsWebviewActivityLayoutBinding>inflateInternal(inflater, R.layout.tbs_webview_activity_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller adds the returned root itself.
   */
  @NonNull
  public static TbsWebviewActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TbsWebviewActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TbsWebviewActivityLayoutBinding>inflateInternal(inflater, R.layout.tbs_webview_activity_layout, null, false, component);
  }

  /**
   * Expects a view already inflated from tbs_webview_activity_layout.
   */
  public static TbsWebviewActivityLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TbsWebviewActivityLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (TbsWebviewActivityLayoutBinding)bind(component, view, R.layout.tbs_webview_activity_layout);
  }
}
