/*
 * Gives typed access to tabLayout and viewPager in main_activity_layout, along with the static
 * ways to obtain them. The inflate overloads create the layout via
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a view already inflated from it. In
 * both cases the layout's binding class passes the found views to the protected constructor in
 * alphabetical field order. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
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
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import com.evrilia.home.R;

/**
 * Views with ids in main_activity_layout; every field is non-null once bound.
 */
public abstract class MainActivityLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  protected MainActivityLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayout,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static MainActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated LinearLayout is added to root. With false and a
    // non-null root, only root's layout params are taken.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MainActivityLayoutBinding>inflateInternal(inflater, R.layout.main_activity_layout, root, attachToRoot, component);
  }

  @NonNull
  public static MainActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MainActivityLayoutBinding>inflateInternal(inflater, R.layout.main_activity_layout, null, false, component);
  }

  public static MainActivityLayoutBinding bind(@NonNull View view) {
    // The fields of the result are the existing children of view, which must be the top view of an
    // inflated main_activity_layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainActivityLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (MainActivityLayoutBinding)bind(component, view, R.layout.main_activity_layout);
  }
}
