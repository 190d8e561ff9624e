/*
 * Binds mine_fragment_layout. mapBindings walks the tree into a fifteen-slot array, putting the
 * root LinearLayout at index 0 and each of the fourteen ids at the index sViewsWithIds gives it.
 * The private constructor then casts slots 1 to 14 into the base class fields in that order. The
 * binding evaluates no expressions, so its whole state is mDirtyFlags: invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings clears it, all under the binding's lock.
 */
package com.evrilia.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import com.evrilia.cetuiplugin.view.SwitchButton;

import com.evrilia.home.R;

public class MineFragmentLayoutBindingImpl extends MineFragmentLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; the ids follow in the superclass's alphabetical field order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.about_us_layout, 1);
        sViewsWithIds.put(R.id.bt_my_pro, 2);
        sViewsWithIds.put(R.id.contact, 3);
        sViewsWithIds.put(R.id.exit, 4);
        sViewsWithIds.put(R.id.my_ride, 5);
        sViewsWithIds.put(R.id.notification_message, 6);
        sViewsWithIds.put(R.id.permission_setting, 7);
        sViewsWithIds.put(R.id.privacy_layout, 8);
        sViewsWithIds.put(R.id.track_layout, 9);
        sViewsWithIds.put(R.id.tv_pro_name, 10);
        sViewsWithIds.put(R.id.user_name, 11);
        sViewsWithIds.put(R.id.user_permission, 12);
        sViewsWithIds.put(R.id.work_state, 13);
        sViewsWithIds.put(R.id.work_status_layout, 14);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public MineFragmentLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 15 is one root slot plus fourteen mapped ids, with 14 as the largest index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private MineFragmentLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the index table: slot 6 is notification_message and slot 13 is
        // work_state, both SwitchButton. A view of another type under either id throws
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (SwitchButton) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (SwitchButton) bindings[13]
            , (LinearLayout) bindings[14]
            );
        // The root LinearLayout is kept privately. Its plain tag is cleared, and setRootTag stores
        // this binding on root for DataBindingUtil.getBinding.
        this.mboundView0 = (LinearLayout) bindings[0];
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

    /**
     * No expressions to evaluate: clearing the flags is the whole binding pass.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits are set until the constructor's invalidateAll narrows the flags to 0x1. Either
     * value is non-zero, so hasPendingBindings returns true until executeBindings writes 0.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
