/*
 * Concrete binding for activity_login_layout. The public constructor walks the inflated tree with
 * mapBindings into a ten-slot array; the private one casts slots 1 to 9 into the superclass fields
 * and keeps slot 0, the root LinearLayout, privately. The layout has no variables, so its only
 * state is a dirty flag. invalidateAll sets the flag to 1 and schedules a rebind, executeBindings
 * clears it, and hasPendingBindings reports whether it is non-zero.
 */
package com.evrilia.wispower.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.evrilia.cetuiplugin.view.ChooseView;
import com.evrilia.cetuiplugin.view.IpAddressView;

import com.evrilia.wispower.R;

public class ActivityLoginLayoutBindingImpl extends ActivityLoginLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; the ids follow in the superclass's alphabetical field order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bt_look_pwd, 1);
        sViewsWithIds.put(R.id.choose_view, 2);
        sViewsWithIds.put(R.id.choose_view_privacy, 3);
        sViewsWithIds.put(R.id.down_layout, 4);
        sViewsWithIds.put(R.id.ip_address, 5);
        sViewsWithIds.put(R.id.login_btn, 6);
        sViewsWithIds.put(R.id.password_edit, 7);
        sViewsWithIds.put(R.id.privacy_text, 8);
        sViewsWithIds.put(R.id.user_edit, 9);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityLoginLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the slot count: the root plus the nine ids in the table. Adding an id to the table
        // means raising this count with it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityLoginLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ChooseView) bindings[2]
            , (ChooseView) bindings[3]
            , (ImageView) bindings[4]
            , (IpAddressView) bindings[5]
            , (TextView) bindings[6]
            , (EditText) bindings[7]
            , (TextView) bindings[8]
            , (EditText) bindings[9]
            );
        // mapBindings fills slot 0 with the root itself, so this cast requires the layout's root
        // element to be a LinearLayout.
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag held the layout marker that the mapper reads; it is cleared once the
        // binding exists.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty and requests the first pass, so hasPendingBindings is true right
        // after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 1 is the only dirty bit, since nothing in this layout is bound to data.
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
        // Accepts any variable id and stores nothing, because the layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered (the local field count is 0), so no change can dirty
        // the binding.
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
     * The all-ones start value is replaced by 1 in the constructor, before any pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
