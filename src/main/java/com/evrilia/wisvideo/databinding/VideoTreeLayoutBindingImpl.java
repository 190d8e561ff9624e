/*
 * Builds the tree binding from a root view. sViewsWithIds gives the title bar, the tvProName text
 * and the node view slots 1 to 3, mapBindings fills a four-slot array, and the private constructor
 * casts those slots into the base fields. With no variables or observable fields, rebinding only
 * moves one dirty flag between set (invalidateAll) and cleared (executeBindings).
 */
package com.evrilia.wisvideo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evrilia.cetuiplugin.view.CETNodeView;
import com.evrilia.component.view.TitleBar;
import com.evrilia.wisvideo.R;

public class VideoTreeLayoutBindingImpl extends VideoTreeLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.tv_pro_name, 2);
        sViewsWithIds.put(R.id.node_view, 3);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public VideoTreeLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 4: slot 0 for the root plus three id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private VideoTreeLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TitleBar) bindings[1]
            , (TextView) bindings[2]
            , (CETNodeView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the plain tag after mapping, then calling setRootTag, leaves the root linked to
        // this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Overwritten with 0x1 by invalidateAll in the constructor; hasPendingBindings stays true
     * until executeBindings sets 0.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
