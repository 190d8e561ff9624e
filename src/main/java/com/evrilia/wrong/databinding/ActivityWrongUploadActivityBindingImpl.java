/*
 * Builds the upload binding from a root view. sViewsWithIds numbers the eighteen id'd views 1 to
 * 18 in layout order, and mapBindings fills a nineteen-slot array with the root at 0. The private
 * constructor then casts and reorders those slots into the base class's alphabetical parameter
 * list. With no variables and no observed fields, rebinding only sets one dirty flag in
 * invalidateAll and clears it in executeBindings.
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

import com.evrilia.wrong.R;

public class ActivityWrongUploadActivityBindingImpl extends ActivityWrongUploadActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Values are slot indices into the bindings array; 0 is kept for the root LinearLayout.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.back_icon, 2);
        sViewsWithIds.put(R.id.project_choose, 3);
        sViewsWithIds.put(R.id.event_time_choose, 4);
        sViewsWithIds.put(R.id.device_time_layout, 5);
        sViewsWithIds.put(R.id.put_choose, 6);
        sViewsWithIds.put(R.id.overhaul_choose, 7);
        sViewsWithIds.put(R.id.pre_choose, 8);
        sViewsWithIds.put(R.id.text_thing, 9);
        sViewsWithIds.put(R.id.text_num, 10);
        sViewsWithIds.put(R.id.img_layout, 11);
        sViewsWithIds.put(R.id.left_img, 12);
        sViewsWithIds.put(R.id.video_left, 13);
        sViewsWithIds.put(R.id.middle_img, 14);
        sViewsWithIds.put(R.id.video_middle, 15);
        sViewsWithIds.put(R.id.right_img, 16);
        sViewsWithIds.put(R.id.video_right, 17);
        sViewsWithIds.put(R.id.upload_img, 18);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityWrongUploadActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the root plus eighteen id'd views, so the highest index, 18 for upload_img, still
        // fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityWrongUploadActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: projectChoose is the ninth argument but takes bindings[3], the slot of
        // R.id.project_choose; title takes bindings[1] in fourteenth place.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[5]
            , (TextView) bindings[4]
            , (LinearLayout) bindings[11]
            , (RelativeLayout) bindings[12]
            , (RelativeLayout) bindings[14]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[3]
            , (TextView) bindings[6]
            , (RelativeLayout) bindings[16]
            , (TextView) bindings[10]
            , (EditText) bindings[9]
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[18]
            , (ImageView) bindings[13]
            , (ImageView) bindings[15]
            , (ImageView) bindings[17]
            );
        // Each cast must match the class in the layout; a mismatch throws ClassCastException
        // during construction.
        this.mboundView0 = (LinearLayout) bindings[0];
        // The plain tag on the root is cleared once mapping is done, and setRootTag links this
        // binding to the root.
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
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
