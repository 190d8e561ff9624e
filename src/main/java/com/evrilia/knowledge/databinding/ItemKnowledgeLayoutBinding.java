/*
 * Abstract binding for the item_knowledge_layout layout holding one bindable FolderBean item. The
 * inflate overloads pass this layout id to ViewDataBinding.inflateInternal, filling in
 * DataBindingUtil's default component when none is given. bind casts what the mapper builds for an
 * existing view.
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

import com.evrilia.knowledge.bean.FolderBean;

public abstract class ItemKnowledgeLayoutBinding extends ViewDataBinding {
  @Bindable
  protected FolderBean mItem;

  /**
   * The subclass passes 0 here, as it observes no fields of the folder.
   */
  protected ItemKnowledgeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * getItem returns mItem, so implementations store the new item there before rebinding.
   */
  public abstract void setItem(@Nullable FolderBean item);

  @Nullable
  public FolderBean getItem() {
    return mItem;
  }

  @NonNull
  public static ItemKnowledgeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemKnowledgeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ItemKnowledgeLayoutBinding>inflateInternal(inflater, com.evrilia.knowledge.R.layout.item_knowledge_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemKnowledgeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemKnowledgeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemKnowledgeLayoutBinding>inflateInternal(inflater, com.evrilia.knowledge.R.layout.item_knowledge_layout, null, false, component);
  }

  public static ItemKnowledgeLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemKnowledgeLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // A tag that does not belong to item_knowledge_layout throws in the mapper before this cast.
    return (ItemKnowledgeLayoutBinding)bind(component, view, com.evrilia.knowledge.R.layout.item_knowledge_layout);
  }
}
