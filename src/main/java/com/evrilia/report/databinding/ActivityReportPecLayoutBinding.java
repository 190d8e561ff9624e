/*
 * Exposes the views of the activity_report_pec_layout resource as typed final fields and holds the
 * ReportPecViewModel variable that the layout reads. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with that layout id. The overloads without a component
 * pass DataBindingUtil's default component. The concrete subclass supplies the views through the
 * constructor and implements setVm, and getVm returns whatever that setter last stored.
 */
package com.evrilia.report.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evrilia.report.R;
import com.evrilia.report.vm.ReportPecViewModel;
import com.tencent.smtt.sdk.WebView;

public abstract class ActivityReportPecLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView flagText;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RelativeLayout left;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout right;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView text;

  @NonNull
  public final WebView webView;

  @Bindable
  protected ReportPecViewModel mVm;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks. Each view is stored
   * once in a final field, so the fields point at the same views for the whole life of the
   * binding.
   */
  protected ActivityReportPecLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView flagText, ImageView image, RelativeLayout left, ProgressBar progressBar,
      RelativeLayout right, TextView rightText, RelativeLayout root, TextView text,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flagText = flagText;
    this.image = image;
    this.left = left;
    this.progressBar = progressBar;
    this.right = right;
    this.rightText = rightText;
    this.root = root;
    this.text = text;
    this.webView = webView;
  }

  public abstract void setVm(@Nullable ReportPecViewModel vm);

  @Nullable
  public ReportPecViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityReportPecLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With root non-null and attachToRoot false, the view gets root's layout params but is not
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReportPecLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is passed through unchecked; null means no custom binding component.
    return ViewDataBinding.<ActivityReportPecLayoutBinding>inflateInternal(inflater, R.layout.activity_report_pec_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityReportPecLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReportPecLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the returned root view has no parent until the
    // caller adds it.
    return ViewDataBinding.<ActivityReportPecLayoutBinding>inflateInternal(inflater, R.layout.activity_report_pec_layout, null, false, component);
  }

  public static ActivityReportPecLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityReportPecLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes that view is the root of a view inflated from activity_report_pec_layout,
    // because the binding class is looked up by that layout id.
    return (ActivityReportPecLayoutBinding)bind(component, view, R.layout.activity_report_pec_layout);
  }
}
