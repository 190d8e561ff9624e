/*
 * Declares the data-binding base for the dialog_device layout and exposes its single id-bearing
 * view, nodeView, as a final field. The four inflate overloads all end in
 * ViewDataBinding.inflateInternal with R.layout.dialog_device. bind attaches to a view that is
 * already inflated. The forms without a component fill in DataBindingUtil's default component, and
 * the forms that take one are deprecated. A concrete subclass builds the object and passes in the
 * nodeView it has already looked up.
 */
package com.evrilia.wrong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evrilia.cetuiplugin.view.CETNodeView;
import com.evrilia.wrong.R;

/**
 * Views with ids in dialog_device: the device tree of DeviceDialog.
 */
public abstract class DialogDeviceBinding extends ViewDataBinding {
  @NonNull
  public final CETNodeView nodeView;

  /**
   * Subclasses hand in the view already cast for the node_view id. _localFieldCount tells the base
   * class how many observable local fields it must track.
   */
  protected DialogDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CETNodeView nodeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nodeView = nodeView;
  }

  @NonNull
  public static DialogDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so inflation and binding share one component source.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogDeviceBinding>inflateInternal(inflater, R.layout.dialog_device, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false gives a detached root, and the caller must supply its
    // layout params when adding it.
    return ViewDataBinding.<DialogDeviceBinding>inflateInternal(inflater, R.layout.dialog_device, null, false, component);
  }

  public static DialogDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the binding that ViewDataBinding creates for R.layout.dialog_device
    // being a subclass of this type.
    return (DialogDeviceBinding)bind(component, view, R.layout.dialog_device);
  }
}
