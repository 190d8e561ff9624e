/*
 * Gives typed fields for the five views with ids in activity_file_select_list. The inflate
 * overloads create the layout through ViewDataBinding.inflateInternal, and bind wraps a view that
 * is already inflated. Both go through the data binding mapper, which in this module builds
 * ActivityFileSelectListBindingImpl from a root tagged "layout/activity_file_select_list_0". The
 * subclass supplies the views in its constructor, so each final field is set once.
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
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.evrilia.component.view.TitleBar;
import com.google.android.material.tabs.TabLayout;

import com.evrilia.home.R;

/**
 * Views with ids in activity_file_select_list; every field is non-null once bound.
 */
public abstract class ActivityFileSelectListBinding extends ViewDataBinding {
  @NonNull
  public final TextView btSend;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final ViewPager vpFile;

  /**
   * The local field count is how many observable objects the subclass watches; the Impl passes 0.
   */
  protected ActivityFileSelectListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btSend,
      TabLayout tabLayout,
      TitleBar titleBar,
      TextView tvNum,
      ViewPager vpFile) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btSend = btSend;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.tvNum = tvNum;
    this.vpFile = vpFile;
  }

  @NonNull
  public static ActivityFileSelectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component installed through DataBindingUtil.setDefaultComponent, if there is one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFileSelectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot behave as in LayoutInflater.inflate: when attachToRoot is false, root
    // only supplies layout parameters.
    return ViewDataBinding.<ActivityFileSelectListBinding>inflateInternal(inflater, R.layout.activity_file_select_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFileSelectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFileSelectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent here, so the caller must attach the returned root itself.
    return ViewDataBinding.<ActivityFileSelectListBinding>inflateInternal(inflater, R.layout.activity_file_select_list, null, false, component);
  }

  public static ActivityFileSelectListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFileSelectListBinding bind(@NonNull View view, @Nullable Object component) {
    // A view without this layout's tag fails in DataBinderMapperImpl.getDataBinder.
    return (ActivityFileSelectListBinding)bind(component, view, R.layout.activity_file_select_list);
  }
}
