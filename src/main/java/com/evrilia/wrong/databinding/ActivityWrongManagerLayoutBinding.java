/*
 * Holds typed references to the twelve id'd views of activity_wrong_manager_layout, among them a
 * DropDownFilteringView, a SmartRefreshLayout, a RecyclerView and an EditText. It also supplies
 * static inflate and bind entry points. Each inflate overload reaches
 * ViewDataBinding.inflateInternal with R.layout.activity_wrong_manager_layout, and bind reaches
 * ViewDataBinding.bind with that id. Views arrive in field-name order, not in the order of the
 * Impl's slot numbers.
 */
package com.evrilia.wrong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.recyclerview.widget.RecyclerView;
import com.evrilia.cetuiplugin.view.DropDownFilteringView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evrilia.wrong.R;

/**
 * Views with ids in activity_wrong_manager_layout, exposed as non-null fields for the screen code.
 */
public abstract class ActivityWrongManagerLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout areaLayout;

  @NonNull
  public final TextView areaText;

  @NonNull
  public final ImageView backImg;

  @NonNull
  public final DropDownFilteringView dropDownView;

  /**
   * empty is filled from slot 12, the last id'd view in the layout's order.
   */
  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final ImageView freshIcon;

  @NonNull
  public final SmartRefreshLayout freshLayout;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final LinearLayout search;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final TextView upload;

  /**
   * Order is positional and several parameters share a type: areaLayout, empty and search are all
   * LinearLayout. A swapped argument in the Impl would still compile and cast, yet wire the wrong
   * view.
   */
  protected ActivityWrongManagerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout areaLayout,
      TextView areaText,
      ImageView backImg,
      DropDownFilteringView dropDownView,
      LinearLayout empty,
      ImageView freshIcon,
      SmartRefreshLayout freshLayout,
      RecyclerView recycleView,
      LinearLayout search,
      EditText searchEdit,
      RelativeLayout title,
      TextView upload) {
    super(_bindingComponent, _root, _localFieldCount);
    this.areaLayout = areaLayout;
    this.areaText = areaText;
    this.backImg = backImg;
    this.dropDownView = dropDownView;
    this.empty = empty;
    this.freshIcon = freshIcon;
    this.freshLayout = freshLayout;
    this.recycleView = recycleView;
    this.search = search;
    this.searchEdit = searchEdit;
    this.title = title;
    this.upload = upload;
  }

  /**
   * With attachToRoot false, root only supplies layout params; with true the inflated view is also
   * added to it.
   */
  @NonNull
  public static ActivityWrongManagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWrongManagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWrongManagerLayoutBinding>inflateInternal(inflater, R.layout.activity_wrong_manager_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the result is returned unattached.
   */
  @NonNull
  public static ActivityWrongManagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWrongManagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWrongManagerLayoutBinding>inflateInternal(inflater, R.layout.activity_wrong_manager_layout, null, false, component);
  }

  public static ActivityWrongManagerLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWrongManagerLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is this layout's root; a binding for another layout would throw
    // ClassCastException.
    return (ActivityWrongManagerLayoutBinding)bind(component, view, R.layout.activity_wrong_manager_layout);
  }
}
