/*
 * Binding for the m layout that keeps flagText and textCycle in step with four LiveData values of
 * ReportMViewModel. Each LiveData sits in a registration slot 0–3, and that slot's change handler
 * sets its own dirty bit; setVm sets bit 16 and invalidateAll sets bit 32. executeBindings takes
 * and clears the bits. It recomputes the period text with vm.getText only when a calendar, vm or
 * full-rebind bit is set, and the cycle name with vm.getNameById only when the cycle, vm or
 * full-rebind bit is set.
 */
package com.evrilia.report.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.evrilia.report.BR;
import com.evrilia.report.R;
import com.evrilia.report.bean.CycleBean;
import com.evrilia.report.vm.ReportMViewModel;
import com.tencent.smtt.sdk.WebView;

import java.util.Calendar;

public class ActivityReportMLayoutBindingImpl extends ActivityReportMLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    @NonNull
    private final LinearLayout mboundView0;

    static {
        // flagText and textCycle are not listed here. mapBindings places them at indices 1 and 2
        // from the binding tags on those views, and the constructor then clears those tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.left, 3);
        sViewsWithIds.put(R.id.right, 4);
        sViewsWithIds.put(R.id.web_view, 5);
    }

    public ActivityReportMLayoutBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    /**
     * Handler for slot 2: only a BR._all notification counts as a change, and it sets bit 4.
     * Returning true lets the base class schedule a rebind.
     */
    private boolean onChangeVmCurrentChooseCycle(MutableLiveData<CycleBean> mutableLiveData, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeVmLiveCalendar(MutableLiveData<Calendar> mutableLiveData, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Slot 0 maps to bit 1, so a change to the end date alone refreshes only flagText.
     */
    private boolean onChangeVmLiveMixCalendarEnd(MutableLiveData<Calendar> mutableLiveData, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Slot 3 maps to bit 8, which is inside mask 0x3b but not 0x34.
     */
    private boolean onChangeVmLiveMixCalendarStart(MutableLiveData<Calendar> mutableLiveData, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The bits are read and reset under the lock, so a change that arrives during binding
            // sets new bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ReportMViewModel vm = this.mVm;
        String flagValue = null;
        String cycleName = null;
        // 0x3f covers all six bits. 0x3b is 1+2+8+16+32, every bit except the cycle's 4, and 0x34
        // is 4+16+32. Example: a change to liveCalendar sets only bit 2, so only the period text
        // is recomputed and written.
        if ((dirtyFlags & 0x3fL) != 0) {
            // calendar values changed: rebuild the period text
            if ((dirtyFlags & 0x3bL) != 0) {
                MutableLiveData<Calendar> liveMixCalendarEnd = vm != null ? vm.getLiveMixCalendarEnd() : null;
                MutableLiveData<Calendar> liveCalendar = vm != null ? vm.getLiveCalendar() : null;
                MutableLiveData<Calendar> liveMixCalendarStart = vm != null ? vm.getLiveMixCalendarStart() : null;
                // Registering on every pass keeps each slot bound to the current vm's LiveData.
                // When vm is null, the null argument drops the old observer for that slot.
                updateLiveDataRegistration(0, liveMixCalendarEnd);
                updateLiveDataRegistration(1, liveCalendar);
                updateLiveDataRegistration(3, liveMixCalendarStart);
                Calendar mixCalendarEnd = liveMixCalendarEnd != null ? liveMixCalendarEnd.getValue() : null;
                Calendar calendar = liveCalendar != null ? liveCalendar.getValue() : null;
                Calendar mixCalendarStart = liveMixCalendarStart != null ? liveMixCalendarStart.getValue() : null;
                if (vm != null) {
                    flagValue = vm.getText(calendar, mixCalendarStart, mixCalendarEnd);
                }
            }
            // chosen cycle changed: resolve its display name
            if ((dirtyFlags & 0x34L) != 0) {
                MutableLiveData<CycleBean> currentChooseCycle = vm != null ? vm.getCurrentChooseCycle() : null;
                updateLiveDataRegistration(2, currentChooseCycle);
                CycleBean cycle = currentChooseCycle != null ? currentChooseCycle.getValue() : null;
                // When no cycle is chosen, the id falls back to 0, and 0 is still passed to
                // getNameById.
                int cycleId = 0;
                if (cycle != null) {
                    cycleId = cycle.getCycleId();
                }
                if (vm != null) {
                    cycleName = vm.getNameById(cycleId);
                }
            }
        }
        // The views are written outside the branch above, using the same masks, so a null vm still
        // pushes null text to both views.
        if ((dirtyFlags & 0x3bL) != 0) {
            TextViewBindingAdapter.setText(this.flagText, flagValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.textCycle, cycleName);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 32 alone satisfies both masks. The next pass therefore refreshes both text views
            // and registers all four LiveData slots again.
            this.mDirtyFlags = 32L;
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
        if (BR.vm != variableId) {
            handled = false;
        } else {
            setVm((ReportMViewModel) variable);
        }
        return handled;
    }

    @Override // com.evrilia.report.databinding.ActivityReportMLayoutBinding
    public void setVm(@Nullable ReportMViewModel reportMViewModel) {
        this.mVm = reportMViewModel;
        synchronized (this) {
            // Bit 16 is set before the rebind so that executeBindings reads every getter again
            // from the new model.
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateLiveDataRegistration: 0 for the end
        // date, 1 for the calendar, 2 for the cycle and 3 for the start date.
        if (localFieldId == 0) {
            return onChangeVmLiveMixCalendarEnd((MutableLiveData) object, fieldId);
        }
        if (localFieldId == 1) {
            return onChangeVmLiveCalendar((MutableLiveData) object, fieldId);
        }
        if (localFieldId == 2) {
            return onChangeVmCurrentChooseCycle((MutableLiveData) object, fieldId);
        }
        if (localFieldId != 3) {
            return false;
        }
        return onChangeVmLiveMixCalendarStart((MutableLiveData) object, fieldId);
    }

    private ActivityReportMLayoutBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // localFieldCount 4 matches the four LiveData slots. bindings[1] goes to flagText and
        // bindings[2] to textCycle.
        super(dataBindingComponent, view, 4, (TextView) bindings[1], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[2], (WebView) bindings[5]);
        // invalidateAll at the end of the constructor replaces this -1 with 32 and requests the
        // first binding pass.
        this.mDirtyFlags = -1L;
        this.flagText.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textCycle.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
