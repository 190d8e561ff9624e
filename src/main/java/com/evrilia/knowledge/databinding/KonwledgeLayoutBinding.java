/*
 * Creates the binding for konwledge_layout either by inflating the layout or by binding a view
 * that is already inflated. The overloads without a component use DataBindingUtil's default
 * component and delegate to the deprecated overloads that take one. Only those deprecated
 * overloads name the layout id, either through ViewDataBinding.inflateInternal or through the
 * static bind. The vm setter is abstract, so a subclass supplies how the value is stored and
 * applied.
 */
package com.evrilia.knowledge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evrilia.component.view.TitleBar;
import com.evrilia.knowledge.vm.KnowledgeViewModel;

/**
 * Binding for konwledge_layout. It exposes the views that have ids and holds one variable,
 * vm.
 */
public abstract class KonwledgeLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final RecyclerView recycle;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TitleBar titleBar;

  /**
   * This field is protected so that a subclass's setVm can store the value that getVm returns.
   */
  @Bindable
  protected KnowledgeViewModel mVm;

  /**
   * _localFieldCount is passed to ViewDataBinding unchanged, and the four views are stored as
   * given.
   */
  protected KonwledgeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout empty, RecyclerView recycle, RelativeLayout root, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.empty = empty;
    this.recycle = recycle;
    this.root = root;
    this.titleBar = titleBar;
  }

  public abstract void setVm(@Nullable KnowledgeViewModel vm);

  @Nullable
  public KnowledgeViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static KonwledgeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the layout is added to root and the binding is still returned.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KonwledgeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing root lets the layout params come from the parent even when attachToRoot is false.
    return ViewDataBinding.<KonwledgeLayoutBinding>inflateInternal(inflater, com.evrilia.knowledge.R.layout.konwledge_layout, root, attachToRoot, component);
  }

  @NonNull
  public static KonwledgeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KonwledgeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the caller must attach the returned binding's root
    // view itself.
    return ViewDataBinding.<KonwledgeLayoutBinding>inflateInternal(inflater, com.evrilia.knowledge.R.layout.konwledge_layout, null, false, component);
  }

  /**
   * Expects a view inflated from konwledge_layout.
   */
  public static KonwledgeLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static KonwledgeLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (KonwledgeLayoutBinding)bind(component, view, com.evrilia.knowledge.R.layout.konwledge_layout);
  }
}
