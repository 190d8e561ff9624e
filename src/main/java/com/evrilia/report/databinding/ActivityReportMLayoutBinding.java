/*
 * Base binding for activity_report_m_layout. It exposes the layout's text views and a WebView from
 * the imported SDK package rather than android.webkit, and keeps the ReportMViewModel in mVm.
 * Every inflate overload reaches ViewDataBinding.inflateInternal with this layout id. bind is
 * resolved by DataBinderMapperImpl, which creates ActivityReportMLayoutBindingImpl when the root
 * tag matches, and that subclass drives flagText and textCycle from the model.
 */
package com.evrilia.report.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evrilia.report.R;
import com.evrilia.report.vm.ReportMViewModel;
import com.tencent.smtt.sdk.WebView;

public abstract class ActivityReportMLayoutBinding extends ViewDataBinding {

    @NonNull
    public final TextView flagText;

    @NonNull
    public final TextView left;

    /**
     * The subclass reads this during executeBindings. getVm returns it as is, which is null before
     * setVm.
     */
    @Bindable
    protected ReportMViewModel mVm;

    @NonNull
    public final TextView right;

    @NonNull
    public final TextView textCycle;

    @NonNull
    public final WebView webView;

    /**
     * Parameter order differs from the detail layout: textCycle comes fourth here, and the
     * subclass fills it from bindings[2].
     */
    protected ActivityReportMLayoutBinding(Object bindingComponent, View root, int localFieldCount, TextView flagText, TextView left, TextView right, TextView textCycle, WebView webView) {
        super(bindingComponent, root, localFieldCount);
        this.flagText = flagText;
        this.left = left;
        this.right = right;
        this.textCycle = textCycle;
        this.webView = webView;
    }

    @NonNull
    public static ActivityReportMLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityReportMLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public ReportMViewModel getVm() {
        return this.mVm;
    }

    public abstract void setVm(@Nullable ReportMViewModel reportMViewModel);

    @NonNull
    public static ActivityReportMLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityReportMLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        // The cast relies on the mapper returning ActivityReportMLayoutBindingImpl for this layout
        // id.
        return (ActivityReportMLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_report_m_layout, viewGroup, attachToParent, component);
    }

    @NonNull
    @Deprecated
    public static ActivityReportMLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        return (ActivityReportMLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_report_m_layout, null, false, component);
    }

    @Deprecated
    public static ActivityReportMLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // Throws through the mapper when the view's root tag is not the m layout's tag.
        return (ActivityReportMLayoutBinding) bind(component, view, R.layout.activity_report_m_layout);
    }
}
