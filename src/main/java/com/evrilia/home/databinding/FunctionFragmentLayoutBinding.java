/*
 * Gives typed access to the four id'd views of function_fragment_layout, along with the static
 * ways to obtain them. Each inflate overload inflates the layout through
 * ViewDataBinding.inflateInternal, and each bind overload wraps a view already inflated from it.
 * Either way, the layout's binding class, such as FunctionFragmentLayoutBindingImpl, finds the
 * views and hands them to the protected constructor. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent(), which stays null unless the app sets one.
 */
package com.evrilia.home.databinding;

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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evrilia.home.R;

/**
 * Views with ids in function_fragment_layout; every field is non-null once bound.
 */
public abstract class FunctionFragmentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btIvQrcode;

  @NonNull
  public final TextView empty;

  @NonNull
  public final SwipeRefreshLayout fresh;

  @NonNull
  public final RecyclerView recyclerMenu;

  /**
   * The views arrive in field order and are stored once. _localFieldCount tells ViewDataBinding
   * how many observable fields to track, and the binding class passes 0.
   */
  protected FunctionFragmentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btIvQrcode,
      TextView empty,
      SwipeRefreshLayout fresh,
      RecyclerView recyclerMenu) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btIvQrcode = btIvQrcode;
    this.empty = empty;
    this.fresh = fresh;
    this.recyclerMenu = recyclerMenu;
  }

  @NonNull
  public static FunctionFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With root non-null and attachToRoot false, root only supplies layout params for the top
    // view. With attachToRoot true, the top view is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FunctionFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FunctionFragmentLayoutBinding>inflateInternal(inflater, R.layout.function_fragment_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FunctionFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FunctionFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FunctionFragmentLayoutBinding>inflateInternal(inflater, R.layout.function_fragment_layout, null, false, component);
  }

  public static FunctionFragmentLayoutBinding bind(@NonNull View view) {
    // The result's fields point at the existing children of view, so view must be the top view of
    // an inflated function_fragment_layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FunctionFragmentLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (FunctionFragmentLayoutBinding)bind(component, view, R.layout.function_fragment_layout);
  }
}
