/*
 * Base binding for activity_report_detail_layout: it holds the layout's text views and WebView as
 * public fields and the ReportDetailViewModel in mVm. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id. Both bind overloads go through the data
 * binding mapper, where DataBinderMapperImpl checks the root tag and builds
 * ActivityReportDetailLayoutBindingImpl. What setVm does is left to the subclass.
 */
package com.evrilia.report.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evrilia.report.R;
import com.evrilia.report.vm.ReportDetailViewModel;

public abstract class ActivityReportDetailLayoutBinding extends ViewDataBinding {

    @NonNull
    public final TextView cycleText;

    @NonNull
    public final TextView flagText;

    @NonNull
    public final TextView left;

    /**
     * Bindable holder for the view model. Only the subclass setter writes it, and getVm returns it
     * as is, possibly null.
     */
    @Bindable
    protected ReportDetailViewModel mVm;

    @NonNull
    public final TextView right;

    @NonNull
    public final WebView webView;

    /**
     * The subclass passes in view references already taken from the mapped bindings array.
     * localFieldCount is the number of observable slots the subclass registers.
     */
    protected ActivityReportDetailLayoutBinding(Object bindingComponent, View root, int localFieldCount, TextView cycleText, TextView flagText, TextView left, TextView right, WebView webView) {
        super(bindingComponent, root, localFieldCount);
        this.cycleText = cycleText;
        this.flagText = flagText;
        this.left = left;
        this.right = right;
        this.webView = webView;
    }

    @NonNull
    public static ActivityReportDetailLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Uses the app-wide default DataBindingComponent, which may be null.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityReportDetailLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public ReportDetailViewModel getVm() {
        return this.mVm;
    }

    public abstract void setVm(@Nullable ReportDetailViewModel reportDetailViewModel);

    @NonNull
    public static ActivityReportDetailLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityReportDetailLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        // With attachToParent true, the inflated root is added to viewGroup. The cast holds
        // because the mapper builds the Impl class for this layout id.
        return (ActivityReportDetailLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_report_detail_layout, viewGroup, attachToParent, component);
    }

    @NonNull
    @Deprecated
    public static ActivityReportDetailLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        return (ActivityReportDetailLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_report_detail_layout, null, false, component);
    }

    @Deprecated
    public static ActivityReportDetailLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The mapper throws if the view's tag does not name this layout, so the view must come
        // from activity_report_detail_layout.
        return (ActivityReportDetailLayoutBinding) bind(component, view, R.layout.activity_report_detail_layout);
    }
}
