/*
 * Binds the knowledge detail layout to a KnowledgeDetailViewModel and feeds its detailList
 * LiveData into the recycler and the empty placeholder. Changes reach the views through
 * mDirtyFlags, a bit set guarded by synchronized(this). setVm, onFieldChange and invalidateAll
 * only set bits and ask for a rebind. executeBindings later takes and clears those bits in one
 * step and redoes the whole list. The constructor calls invalidateAll, so one pass runs even
 * before any vm is set, and that pass shows the empty view.
 */
package com.evrilia.knowledge.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.evrilia.bfm.recycle.RecycleBindingAdapter;
import com.evrilia.component.view.TitleBar;
import com.evrilia.knowledge.BR;
import com.evrilia.knowledge.R;
import com.evrilia.knowledge.bean.FileBean;
import com.evrilia.knowledge.vm.KnowledgeDetailViewModel;

import java.util.ArrayList;

public class KnowledgeDetailLayoutBindingImpl extends KnowledgeDetailLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers in the bindings array that mapBindings fills: 0 is the root, then the title
        // bar, the recycler and the empty view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.recycle, 2);
        sViewsWithIds.put(R.id.empty, 3);
    }

    public KnowledgeDetailLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private KnowledgeDetailLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, id 0, which executeBindings ties to vm.detailList.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[3]
            , (RecyclerView) bindings[2]
            , (RelativeLayout) bindings[0]
            , (TitleBar) bindings[1]
            );
        this.root.setTag(null);
        // Stores this binding on the root view, so a later bind on that view finds it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 forces a full pass: it falls inside the 0x7 mask in executeBindings even
                // when neither the vm nor the list has changed.
                mDirtyFlags = 0x4L;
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
        if (BR.vm == variableId) {
            setVm((KnowledgeDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable KnowledgeDetailViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x2 marks the vm as replaced, so the next pass re-reads detailList from the new
            // vm, or uses null if the vm was cleared.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // field 0 is vm.detailList: each value it posts rebinds the list and the empty view
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            // Returning true makes the framework schedule a rebind.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags together means a change that lands during this pass
            // sets new bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        KnowledgeDetailViewModel vm = mVm;
        MutableLiveData<ArrayList<FileBean>> vmDetailList = null;
        ArrayList<FileBean> vmDetailListGetValue = null;

        if ((dirtyFlags & 0x7L) != 0) {
                if (vm != null) {
                    // read vm.detailList
                    vmDetailList = vm.getDetailList();
                }
                // Registering on every pass, even with null, drops the observer on a previous vm's
                // LiveData, so its posts stop marking this binding dirty. The LiveData is observed
                // only while a lifecycle owner is set on the binding.
                updateLiveDataRegistration(0, vmDetailList);
                if (vmDetailList != null) {
                    vmDetailListGetValue = vmDetailList.getValue();
                }
            // @{vm.detailList} with item layout item_know_detail; the empty view shows while it is empty
            RecycleBindingAdapter.bindList(this.recycle, vmDetailListGetValue, R.layout.item_know_detail, vm);
            // Example: a list of three files hides the placeholder; null (no vm, or nothing posted
            // yet) or an empty list shows it.
            this.empty.setVisibility(vmDetailListGetValue == null || vmDetailListGetValue.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.detailList
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
