/*
 * Exposes the four id-bearing views of report_query_fragment_layout: edit, nullInfo, recycle and
 * refresh. It also holds a ReportQueryViewModel for the layout. The inflate and bind overloads
 * resolve to ViewDataBinding.inflateInternal or bind with that layout id. They use
 * DataBindingUtil's default component when none is given. The concrete subclass passes the views
 * to the constructor and implements setVm, and getVm returns the stored model.
 */
package com.evrilia.report.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evrilia.report.R;
import com.evrilia.report.vm.ReportQueryViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ReportQueryFragmentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final EditText edit;

  @NonNull
  public final LinearLayout nullInfo;

  @NonNull
  public final RecyclerView recycle;

  @NonNull
  public final SmartRefreshLayout refresh;

  @Bindable
  protected ReportQueryViewModel mVm;

  /**
   * The views are stored once in final fields, so callers can hold them for the life of the
   * binding.
   */
  protected ReportQueryFragmentLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText edit, LinearLayout nullInfo, RecyclerView recycle,
      SmartRefreshLayout refresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edit = edit;
    this.nullInfo = nullInfo;
    this.recycle = recycle;
    this.refresh = refresh;
  }

  public abstract void setVm(@Nullable ReportQueryViewModel vm);

  @Nullable
  public ReportQueryViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ReportQueryFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReportQueryFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false it only takes root's
    // layout params.
    return ViewDataBinding.<ReportQueryFragmentLayoutBinding>inflateInternal(inflater, R.layout.report_query_fragment_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ReportQueryFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReportQueryFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller must add the root view to the hierarchy.
    return ViewDataBinding.<ReportQueryFragmentLayoutBinding>inflateInternal(inflater, R.layout.report_query_fragment_layout, null, false, component);
  }

  public static ReportQueryFragmentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReportQueryFragmentLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of a view inflated from report_query_fragment_layout; the
    // binding class is chosen by that layout id.
    return (ReportQueryFragmentLayoutBinding)bind(component, view, R.layout.report_query_fragment_layout);
  }
}
