/*
 * Fills in the PEC report binding: it finds the views, watches three Calendar LiveData on the view
 * model, and sets flagText to vm.getText(liveCalendar, liveMixCalendarStart, liveMixCalendarEnd).
 * mDirtyFlags records what changed: bits 0 to 2 stand for those three LiveData, bit 3 for vm, and
 * bit 4 for a full invalidation. setVm and onFieldChange set bits and request a rebind.
 * executeBindings takes and clears the flags under the lock, re-registers the observers, and
 * writes the text. Every bit falls under the same 0x1f mask, so any change recomputes the text
 * from all three values.
 */
package com.evrilia.report.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evrilia.report.BR;
import com.evrilia.report.R;

public class ActivityReportPecLayoutBindingImpl extends ActivityReportPecLayoutBinding  {

    /**
     * Stays null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 (root
        // LinearLayout) and slot 1 (flagText) have no entry because they are found by their
        // binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.root, 2);
        sViewsWithIds.put(R.id.image, 3);
        sViewsWithIds.put(R.id.text, 4);
        sViewsWithIds.put(R.id.right_text, 5);
        sViewsWithIds.put(R.id.left, 6);
        sViewsWithIds.put(R.id.right, 7);
        sViewsWithIds.put(R.id.progressBar, 8);
        sViewsWithIds.put(R.id.web_view, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityReportPecLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the slot count, slots 0 through 9, one more than the highest slot listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityReportPecLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 matches the observable slots 0 to 2 that onFieldChange handles. The casts pick views
        // by slot, so the slot numbers must match sViewsWithIds.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (com.tencent.smtt.sdk.WebView) bindings[9]
            );
        // The binding tags were only needed to find these views in mapBindings; clearing them
        // leaves the views' tags free for other use.
        this.flagText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules a first pass so flagText is set even before a model is supplied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 4 alone lies inside the 0x1f mask, so the next pass
                // recomputes everything.
                mDirtyFlags = 0x10L;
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
        // Any id other than BR.vm returns false, telling the caller this layout has no such
        // variable.
        if (BR.vm == variableId) {
            setVm((com.evrilia.report.vm.ReportPecViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.evrilia.report.vm.ReportPecViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 3 marks a new model; the next pass re-reads its three LiveData and moves the
            // observers to them.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is liveMixCalendarEnd, 1
        // is liveCalendar, 2 is liveMixCalendarStart. Unknown slots return false, so no rebind is
        // requested.
        switch (localFieldId) {
            case 0 :
                return onChangeVmLiveMixCalendarEnd((androidx.lifecycle.MutableLiveData<java.util.Calendar>) object, fieldId);
            case 1 :
                return onChangeVmLiveCalendar((androidx.lifecycle.MutableLiveData<java.util.Calendar>) object, fieldId);
            case 2 :
                return onChangeVmLiveMixCalendarStart((androidx.lifecycle.MutableLiveData<java.util.Calendar>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmLiveMixCalendarEnd(androidx.lifecycle.MutableLiveData<java.util.Calendar> VmLiveMixCalendarEnd, int fieldId) {
        // LiveData changes arrive as BR._all. Any other field id is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLiveCalendar(androidx.lifecycle.MutableLiveData<java.util.Calendar> VmLiveCalendar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLiveMixCalendarStart(androidx.lifecycle.MutableLiveData<java.util.Calendar> VmLiveMixCalendarStart, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags under the lock means a change that arrives while the rest
        // of this method runs sets fresh bits and triggers another pass, so it is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.Calendar vmLiveMixCalendarEndGetValue = null;
        java.util.Calendar actualCalendarEnd = null;
        java.util.Calendar vmLiveCalendarGetValue = null;
        java.util.Calendar expectCalendar = null;
        com.evrilia.report.vm.ReportPecViewModel vm = mVm;
        java.lang.String vmGetText = null;
        java.util.Calendar vmLiveMixCalendarStartGetValue = null;
        androidx.lifecycle.MutableLiveData<java.util.Calendar> vmLiveMixCalendarEnd = null;
        androidx.lifecycle.MutableLiveData<java.util.Calendar> vmLiveCalendar = null;
        java.util.Calendar actualCalendarStart = null;
        androidx.lifecycle.MutableLiveData<java.util.Calendar> vmLiveMixCalendarStart = null;

        // For example, flags 0x2 from liveCalendar alone still re-read all three values and call
        // getText again.
        if ((dirtyFlags & 0x1fL) != 0) {

                // With vm null, all three LiveData stay null.
                if (vm != null) {
                    // read vm.liveMixCalendarEnd
                    vmLiveMixCalendarEnd = vm.getLiveMixCalendarEnd();
                    // read vm.liveCalendar
                    vmLiveCalendar = vm.getLiveCalendar();
                    // read vm.liveMixCalendarStart
                    vmLiveMixCalendarStart = vm.getLiveMixCalendarStart();
                }
                // Registering null drops the observer held in that slot. Swapping models therefore
                // stops updates from the old model's LiveData.
                updateLiveDataRegistration(0, vmLiveMixCalendarEnd);
                updateLiveDataRegistration(1, vmLiveCalendar);
                updateLiveDataRegistration(2, vmLiveMixCalendarStart);


                // A missing LiveData or an unset value reaches getText as null.
                if (vmLiveMixCalendarEnd != null) {
                    // read vm.liveMixCalendarEnd.getValue()
                    vmLiveMixCalendarEndGetValue = vmLiveMixCalendarEnd.getValue();
                }
                // read actualCalendarEnd
                actualCalendarEnd = vmLiveMixCalendarEndGetValue;

                if (vmLiveCalendar != null) {
                    // read vm.liveCalendar.getValue()
                    vmLiveCalendarGetValue = vmLiveCalendar.getValue();
                }
                // read expectCalendar
                expectCalendar = vmLiveCalendarGetValue;

                if (vmLiveMixCalendarStart != null) {
                    // read vm.liveMixCalendarStart.getValue()
                    vmLiveMixCalendarStartGetValue = vmLiveMixCalendarStart.getValue();
                }
                // read actualCalendarStart
                actualCalendarStart = vmLiveMixCalendarStartGetValue;

                // With vm null, vmGetText stays null and flagText is given null text.
                if (vm != null) {
                    // read vm.getText(expectCalendar, actualCalendarStart, actualCalendarEnd)
                    vmGetText = vm.getText(expectCalendar, actualCalendarStart, actualCalendarEnd);
                }
        }
        if ((dirtyFlags & 0x1fL) != 0) {
            // TextViewBindingAdapter.setText skips the call when the new text equals the current
            // text, so repeated passes with the same result do not reset the view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.flagText, vmGetText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.liveMixCalendarEnd
        flag 1 (0x2L): vm.liveCalendar
        flag 2 (0x4L): vm.liveMixCalendarStart
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
    flag mapping end*/
}
