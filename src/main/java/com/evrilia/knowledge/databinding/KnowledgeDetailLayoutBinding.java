/*
 * Abstract binding for the knowledge_detail_layout screen. It exposes the layout's four id'd views
 * as final fields and holds a KnowledgeDetailViewModel as its bindable vm variable. The
 * constructor takes the views already found by the subclass. The inflate and bind helpers resolve
 * this layout id through ViewDataBinding and the mapper, filling in DataBindingUtil's default
 * component when none is given.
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
import com.evrilia.knowledge.vm.KnowledgeDetailViewModel;

public abstract class KnowledgeDetailLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final RecyclerView recycle;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Unlike the views, vm may be null until setVm is called; getVm returns whatever was last
   * stored.
   */
  @Bindable
  protected KnowledgeDetailViewModel mVm;

  protected KnowledgeDetailLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout empty, RecyclerView recycle, RelativeLayout root, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.empty = empty;
    this.recycle = recycle;
    this.root = root;
    this.titleBar = titleBar;
  }

  /**
   * The concrete class decides how a new view model reaches the views; this base only declares the
   * setter.
   */
  public abstract void setVm(@Nullable KnowledgeDetailViewModel vm);

  @Nullable
  public KnowledgeDetailViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static KnowledgeDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KnowledgeDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<KnowledgeDetailLayoutBinding>inflateInternal(inflater, com.evrilia.knowledge.R.layout.knowledge_detail_layout, root, attachToRoot, component);
  }

  @NonNull
  public static KnowledgeDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KnowledgeDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached from any parent, so the caller must add getRoot() to a view hierarchy.
    return ViewDataBinding.<KnowledgeDetailLayoutBinding>inflateInternal(inflater, com.evrilia.knowledge.R.layout.knowledge_detail_layout, null, false, component);
  }

  public static KnowledgeDetailLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static KnowledgeDetailLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws from the mapper if the view's tag does not match knowledge_detail_layout.
    return (KnowledgeDetailLayoutBinding)bind(component, view, com.evrilia.knowledge.R.layout.knowledge_detail_layout);
  }
}
