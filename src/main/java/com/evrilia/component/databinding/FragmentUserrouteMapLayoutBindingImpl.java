/*
 * Builds the route-map binding by walking an inflated view tree once and casting each found view
 * into the fields of the abstract binding. The layout declares no variables, so the rebinding work
 * reduces to one dirty flag. invalidateAll raises that flag and schedules a rebind, and
 * executeBindings clears it.
 */
package com.evrilia.component.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.hms.maps.MapView;
import com.evrilia.component.R;

public class FragmentUserrouteMapLayoutBindingImpl extends FragmentUserrouteMapLayoutBinding  {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills; slot 0 is kept for
        // the root, so 7 ids plus the root give the size 8 passed below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.routeTitle, 1);
        sViewsWithIds.put(R.id.routeMap, 2);
        sViewsWithIds.put(R.id.routeWaiting, 3);
        sViewsWithIds.put(R.id.routeImg, 4);
        sViewsWithIds.put(R.id.routeTe, 5);
        sViewsWithIds.put(R.id.routeCancel, 6);
        sViewsWithIds.put(R.id.routeSure, 7);
    }

    public FragmentUserrouteMapLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentUserrouteMapLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in the superclass parameter order, not slot order: routeCancel comes from slot
        // 6 and routeMap from slot 2.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[0]
            , (TextView) bindings[6]
            , (ImageView) bindings[4]
            , (MapView) bindings[2]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            , (ProgressBar) bindings[3]
            );
        // Clears the tag on the root view that mapBindings read while finding it.
        this.rootView.setTag(null);
        // Attaches this binding to the root view so later lookups on that view return it.
        setRootTag(root);
        // Raises the dirty flag and schedules the first executeBindings.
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
        // Nothing is written to the views; the flags are only cleared, so hasPendingBindings turns
        // false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with all bits set so the binding counts as pending until the constructor's
     * invalidateAll narrows it to bit 0.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
