/*
 * Gives typed fields for the four views with ids in activity_tennat_pro_list: the refresh layout,
 * the lin_data container, the RecyclerView and the title bar. inflate creates the layout, and bind
 * wraps one that is already inflated. Both reach ActivityTennatProListBindingImpl through the
 * module mapper when the root carries the tag "layout/activity_tennat_pro_list_0". Each field is
 * assigned once in the constructor from the views the subclass found.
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
import com.evrilia.component.view.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.evrilia.home.R;

/**
 * Views with ids in activity_tennat_pro_list; every field is non-null once bound.
 */
public abstract class ActivityTennatProListBinding extends ViewDataBinding {
  @NonNull
  public final SmartRefreshLayout fresh;

  @NonNull
  public final LinearLayout linData;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TitleBar titleBar;

  /**
   * The parameters follow the view ids in alphabetical order, matching slots 1 to 4 in the
   * subclass.
   */
  protected ActivityTennatProListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SmartRefreshLayout fresh,
      LinearLayout linData,
      RecyclerView recycler,
      TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fresh = fresh;
    this.linData = linData;
    this.recycler = recycler;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityTennatProListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTennatProListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the new hierarchy is added to root; the binding is returned
    // either way.
    return ViewDataBinding.<ActivityTennatProListBinding>inflateInternal(inflater, R.layout.activity_tennat_pro_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTennatProListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTennatProListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent, so no layout parameters from a parent are applied.
    return ViewDataBinding.<ActivityTennatProListBinding>inflateInternal(inflater, R.layout.activity_tennat_pro_list, null, false, component);
  }

  public static ActivityTennatProListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTennatProListBinding bind(@NonNull View view, @Nullable Object component) {
    // Fails for a view whose root tag does not name this layout.
    return (ActivityTennatProListBinding)bind(component, view, R.layout.activity_tennat_pro_list);
  }
}
