/*
 * Abstract binding for wis_report_activity_layout that holds its title bar and frame as final
 * fields, each set once by the constructor. The static inflate methods inflate the layout with
 * DataBindingUtil's default component and return the concrete subclass that the mapper creates;
 * bind wraps a view that is already inflated.
 */
package com.evrilia.wisreport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evrilia.wisreport.R;

/**
 * Views with ids in wis_report_activity_layout.
 */
public abstract class WisReportActivityLayoutBinding extends ViewDataBinding {
  @NonNull
  public final com.evrilia.component.view.TitleBar titleBar;

  @NonNull
  public final android.widget.FrameLayout wisFrame;

  protected WisReportActivityLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.evrilia.component.view.TitleBar titleBar,
      android.widget.FrameLayout wisFrame) {
    // The superclass must be built before the fields are assigned; the subclass passes 0 observed
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.wisFrame = wisFrame;
  }

  @NonNull
  public static WisReportActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved and nothing is attached.
    return ViewDataBinding.<WisReportActivityLayoutBinding>inflateInternal(inflater, R.layout.wis_report_activity_layout, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WisReportActivityLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<WisReportActivityLayoutBinding>inflateInternal(inflater, R.layout.wis_report_activity_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static WisReportActivityLayoutBinding bind(@NonNull View view) {
    // The cast holds only because the mapper for this layout id returns this layout's binding; a
    // view with another tag ends in the mapper's exception.
    return (WisReportActivityLayoutBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.wis_report_activity_layout);
  }
}
