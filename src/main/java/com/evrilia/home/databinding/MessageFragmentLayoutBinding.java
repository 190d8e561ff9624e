/*
 * Gives typed access to freshLayout, a SmartRefreshLayout, and recycler, a RecyclerView, in
 * message_fragment_layout, along with the static ways to obtain them. The inflate overloads create
 * the layout through ViewDataBinding.inflateInternal, and the bind overloads wrap a view already
 * inflated from it. In both cases the layout's binding class hands the found views to the
 * protected constructor. Overloads without a component pass DataBindingUtil.getDefaultComponent(),
 * which is null unless the app sets one.
 */
package com.evrilia.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.evrilia.home.R;

/**
 * Views with ids in message_fragment_layout; every field is non-null once bound.
 */
public abstract class MessageFragmentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final SmartRefreshLayout freshLayout;

  @NonNull
  public final RecyclerView recycler;

  protected MessageFragmentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SmartRefreshLayout freshLayout,
      RecyclerView recycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.freshLayout = freshLayout;
    this.recycler = recycler;
  }

  @NonNull
  public static MessageFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MessageFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and binds its top view in one call, so the result is the
    // same as inflating and then calling bind on the top view.
    return ViewDataBinding.<MessageFragmentLayoutBinding>inflateInternal(inflater, R.layout.message_fragment_layout, root, attachToRoot, component);
  }

  @NonNull
  public static MessageFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MessageFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MessageFragmentLayoutBinding>inflateInternal(inflater, R.layout.message_fragment_layout, null, false, component);
  }

  public static MessageFragmentLayoutBinding bind(@NonNull View view) {
    // The result reuses view's existing children rather than creating new ones, so view must be
    // the top of an inflated message_fragment_layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MessageFragmentLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (MessageFragmentLayoutBinding)bind(component, view, R.layout.message_fragment_layout);
  }
}
