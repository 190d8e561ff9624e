/*
 * Builds the manager binding from a root view. sViewsWithIds numbers the twelve id'd views 1 to 12
 * in layout order, mapBindings fills a thirteen-slot array, and the private constructor reorders
 * those slots into the base class's field-name order. With no variables or observed fields,
 * rebinding only toggles one dirty flag: invalidateAll sets it and requests a rebind, and
 * executeBindings clears it.
 */
package com.evrilia.wrong.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.recyclerview.widget.RecyclerView;
import com.evrilia.cetuiplugin.view.DropDownFilteringView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evrilia.wrong.R;

public class ActivityWrongManagerLayoutBindingImpl extends ActivityWrongManagerLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Numbers are slot indices, not view ids; slot 0 stays free for the root LinearLayout.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.back_img, 2);
        sViewsWithIds.put(R.id.area_layout, 3);
        sViewsWithIds.put(R.id.area_text, 4);
        sViewsWithIds.put(R.id.fresh_icon, 5);
        sViewsWithIds.put(R.id.upload, 6);
        sViewsWithIds.put(R.id.search, 7);
        sViewsWithIds.put(R.id.search_edit, 8);
        sViewsWithIds.put(R.id.drop_down_view, 9);
        sViewsWithIds.put(R.id.fresh_layout, 10);
        sViewsWithIds.put(R.id.recycle_view, 11);
        sViewsWithIds.put(R.id.empty, 12);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityWrongManagerLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root at 0 plus twelve id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityWrongManagerLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: areaLayout is the first argument but reads bindings[3], because
        // R.id.area_layout maps to 3 above; title, last but one, reads bindings[1].
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[3]
            , (TextView) bindings[4]
            , (ImageView) bindings[2]
            , (DropDownFilteringView) bindings[9]
            , (LinearLayout) bindings[12]
            , (ImageView) bindings[5]
            , (SmartRefreshLayout) bindings[10]
            , (RecyclerView) bindings[11]
            , (LinearLayout) bindings[7]
            , (EditText) bindings[8]
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[6]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // After mapping, the root's plain tag is cleared and setRootTag links this binding to the
        // root view.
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
     * invalidateAll in the constructor replaces this start value with 0x1, so hasPendingBindings
     * is true until the first executeBindings.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
