/*
 * Concrete binding for the detail layout that wires up views but binds no expressions. The
 * constructor maps the view tree into a six-slot array, with index 0 as the root LinearLayout and
 * indices 1–5 taken from sViewsWithIds, and passes them to the base class. setVm only stores the
 * model, and executeBindings only clears the dirty flags. No view content is set from the model in
 * this class.
 */
package com.evrilia.report.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evrilia.report.BR;
import com.evrilia.report.R;
import com.evrilia.report.vm.ReportDetailViewModel;

public class ActivityReportDetailLayoutBindingImpl extends ActivityReportDetailLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    @NonNull
    private final LinearLayout mboundView0;

    static {
        // These indices decide the casts in the private constructor: for example, bindings[2] is
        // the cycle text view and bindings[5] the WebView. Index 0 is left for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.flag_text, 1);
        sViewsWithIds.put(R.id.cycle_text, 2);
        sViewsWithIds.put(R.id.left, 3);
        sViewsWithIds.put(R.id.right, 4);
        sViewsWithIds.put(R.id.web_view, 5);
    }

    public ActivityReportDetailLayoutBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone marks a full rebind. hasPendingBindings reports true until
            // executeBindings resets the flags to 0.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled = true;
        // Only BR.vm is accepted. Any other id returns false, which tells the caller the variable
        // does not belong to this layout.
        if (BR.vm != variableId) {
            handled = false;
        } else {
            setVm((ReportDetailViewModel) variable);
        }
        return handled;
    }

    @Override // com.evrilia.report.databinding.ActivityReportDetailLayoutBinding
    public void setVm(@Nullable ReportDetailViewModel reportDetailViewModel) {
        this.mVm = reportDetailViewModel;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private ActivityReportDetailLayoutBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // localFieldCount is 0 because nothing observable is registered, which is why
        // onFieldChange returns false.
        super(dataBindingComponent, view, 0, (TextView) bindings[2], (TextView) bindings[1], (TextView) bindings[3], (TextView) bindings[4], (WebView) bindings[5]);
        this.mDirtyFlags = -1L;
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
