/*
 * Concrete binding for the wrong detail layout. In a single mapBindings pass it collects the root
 * and twenty-one views that carry IDs into a slot array, then passes them to the parent in that
 * class's parameter order. With no variables or observable fields, its only state is one dirty
 * flag that invalidateAll sets and executeBindings clears.
 */
package com.evrilia.wrong.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evrilia.cetuiplugin.view.SquareRelativeView;
import com.evrilia.wrong.R;
import com.devil.library.media.view.SquareRelativeLayout;

public class ActivityWrongDetailLayoutBindingImpl extends ActivityWrongDetailLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The slot numbers follow the order of this table. Slot 0 is left for the root
        // LinearLayout, which is why mapBindings is asked for 22 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.back_icon, 2);
        sViewsWithIds.put(R.id.up_person, 3);
        sViewsWithIds.put(R.id.status, 4);
        sViewsWithIds.put(R.id.project_name, 5);
        sViewsWithIds.put(R.id.event_time, 6);
        sViewsWithIds.put(R.id.device_time_layout, 7);
        sViewsWithIds.put(R.id.tou_time, 8);
        sViewsWithIds.put(R.id.last_tyr_time, 9);
        sViewsWithIds.put(R.id.last_pare_time, 10);
        sViewsWithIds.put(R.id.describe, 11);
        sViewsWithIds.put(R.id.other_info, 12);
        sViewsWithIds.put(R.id.img_left_layout, 13);
        sViewsWithIds.put(R.id.img_left, 14);
        sViewsWithIds.put(R.id.video_left, 15);
        sViewsWithIds.put(R.id.img_middle_layout, 16);
        sViewsWithIds.put(R.id.img_middle, 17);
        sViewsWithIds.put(R.id.video_middle, 18);
        sViewsWithIds.put(R.id.img_right_layout, 19);
        sViewsWithIds.put(R.id.img_right, 20);
        sViewsWithIds.put(R.id.video_right, 21);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityWrongDetailLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivityWrongDetailLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast takes the slot of the view the parent expects in that position. For example,
        // backIcon comes first and back_icon is slot 2, so the first argument is bindings[2]. If
        // the layout gives an ID a view of a different type, the matching cast throws
        // ClassCastException during construction.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (TextView) bindings[11]
            , (LinearLayout) bindings[7]
            , (TextView) bindings[6]
            , (ImageView) bindings[14]
            , (SquareRelativeLayout) bindings[13]
            , (ImageView) bindings[17]
            , (SquareRelativeView) bindings[16]
            , (ImageView) bindings[20]
            , (SquareRelativeView) bindings[19]
            , (TextView) bindings[10]
            , (TextView) bindings[9]
            , (LinearLayout) bindings[12]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[8]
            , (TextView) bindings[3]
            , (ImageView) bindings[15]
            , (ImageView) bindings[18]
            , (ImageView) bindings[21]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The tag has already been checked by the mapper, so it is cleared; setRootTag then ties
        // the root view to this binding.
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
        // No value is stored, and true is returned for any variable ID.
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
            // There is nothing to bind, so executing only marks the binding as clean.
            mDirtyFlags = 0;
        }
    }
    /**
     * This all-ones start value is overwritten with 1 by invalidateAll in the constructor, because
     * field initialisers run before the constructor body.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
