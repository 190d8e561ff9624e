/*
 * Gives typed access to the privacy screen's title bar and web view, plus the ways to inflate or
 * attach its layout. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.layout_privacy_activity, and every bind overload calls the library bind with the same
 * id. Overloads without a component pass DataBindingUtil.getDefaultComponent().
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
import com.evrilia.component.view.TitleBar;
import com.evrilia.component.R;

/**
 * Views with ids in layout_privacy_activity.
 */
public abstract class LayoutPrivacyActivityBinding extends ViewDataBinding {
  /**
   * Found by id title_bar; set once by the subclass constructor.
   */
  @NonNull
  public final TitleBar titleBar;

  /**
   * Found by id webView; set once by the subclass constructor.
   */
  @NonNull
  public final X5WebView webView;

  /**
   * Views arrive already cast from the subclass's mapped array.
   */
  protected LayoutPrivacyActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TitleBar titleBar,
      X5WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.webView = webView;
  }

  /**
   * Root may be null; the view is added to root only when attachToRoot is true.
   */
  @NonNull
  public static LayoutPrivacyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPrivacyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutPrivacyActivityBinding>inflateInternal(inflater, R.layout.layout_privacy_activity, root, attachToRoot, component);
  }

  /**
   * Same as a null parent with attachToRoot false, so the caller attaches the returned root
   * itself.
   */
  @NonNull
  public static LayoutPrivacyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPrivacyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutPrivacyActivityBinding>inflateInternal(inflater, R.layout.layout_privacy_activity, null, false, component);
  }

  /**
   * Expects a view already inflated from layout_privacy_activity.
   */
  public static LayoutPrivacyActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutPrivacyActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutPrivacyActivityBinding)bind(component, view, R.layout.layout_privacy_activity);
  }
}
