/*
 * Abstract binding for monitor_activity_layout that holds its frame layout and title bar as final
 * fields, each set once by the constructor. The static inflate methods inflate the layout with
 * DataBindingUtil's default component and return the concrete subclass that the mapper creates.
 * bind wraps a view that is already inflated.
 */
package com.evrilia.monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evrilia.monitor.R;

/**
 * Views with ids in monitor_activity_layout.
 */
public abstract class MonitorActivityLayoutBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout frameLayout;

  @NonNull
  public final com.evrilia.component.view.TitleBar titleBar;

  protected MonitorActivityLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout frameLayout,
      com.evrilia.component.view.TitleBar titleBar) {
    // The superclass must be built before the fields are assigned; _localFieldCount is the number
    // of observed fields, and the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.titleBar = titleBar;
  }

  @NonNull
  public static MonitorActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved and nothing is attached.
    return ViewDataBinding.<MonitorActivityLayoutBinding>inflateInternal(inflater, R.layout.monitor_activity_layout, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MonitorActivityLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<MonitorActivityLayoutBinding>inflateInternal(inflater, R.layout.monitor_activity_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static MonitorActivityLayoutBinding bind(@NonNull View view) {
    // The cast holds only because the mapper picked by this layout id returns this layout's
    // binding; a view with a foreign tag ends in the mapper's exception.
    return (MonitorActivityLayoutBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.monitor_activity_layout);
  }
}
