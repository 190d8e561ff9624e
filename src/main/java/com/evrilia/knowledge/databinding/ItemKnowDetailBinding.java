/*
 * Abstract binding for the item_know_detail layout that holds one bindable FileBean item. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with this layout id; those without a
 * component pass DataBindingUtil's default component. bind wraps an existing view through the
 * mapper lookup and casts the result.
 */
package com.evrilia.knowledge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evrilia.knowledge.bean.FileBean;

public abstract class ItemKnowDetailBinding extends ViewDataBinding {
  @Bindable
  protected FileBean mItem;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks;
   * ItemKnowDetailBindingImpl passes 0.
   */
  protected ItemKnowDetailBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the item in mItem, mark it dirty and request a rebind.
   */
  public abstract void setItem(@Nullable FileBean item);

  @Nullable
  public FileBean getItem() {
    return mItem;
  }

  @NonNull
  public static ItemKnowDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemKnowDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemKnowDetailBinding>inflateInternal(inflater, com.evrilia.knowledge.R.layout.item_know_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ItemKnowDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemKnowDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the root view itself.
    return ViewDataBinding.<ItemKnowDetailBinding>inflateInternal(inflater, com.evrilia.knowledge.R.layout.item_know_detail, null, false, component);
  }

  public static ItemKnowDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemKnowDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // A view whose tag does not match item_know_detail throws in the mapper before this cast is
    // reached.
    return (ItemKnowDetailBinding)bind(component, view, com.evrilia.knowledge.R.layout.item_know_detail);
  }
}
