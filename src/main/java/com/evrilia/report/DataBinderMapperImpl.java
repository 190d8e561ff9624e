/*
 * Routes data-binding requests for the report module's four layouts to their binding classes. A
 * layout resource id is first turned into a local number 1–4 through INTERNAL_LAYOUT_ID_LOOKUP.
 * The root view's tag must then match that layout's tag string before the matching BindingImpl is
 * built. getLayoutId works the other way, from tag string to resource id, and convertBrIdToString
 * turns BR variable ids back into names. Unknown layouts yield null or 0, so the dependency
 * mappers can answer instead.
 */
package com.evrilia.report;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evrilia.report.databinding.ActivityReportDetailLayoutBindingImpl;
import com.evrilia.report.databinding.ActivityReportMLayoutBindingImpl;
import com.evrilia.report.databinding.ActivityReportPecLayoutBindingImpl;
import com.evrilia.report.databinding.ReportQueryFragmentLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local numbers 1–4 are the switch cases in getDataBinder. 0 stays free because
     * SparseIntArray.get returns 0 for a missing key.
     */
    private static final int LAYOUT_ACTIVITYREPORTDETAILLAYOUT = 1;

    private static final int LAYOUT_ACTIVITYREPORTMLAYOUT = 2;

    private static final int LAYOUT_ACTIVITYREPORTPECLAYOUT = 3;

    private static final int LAYOUT_REPORTQUERYFRAGMENTLAYOUT = 4;

    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

    /**
     * The name table sits in a holder class, so it is built only when convertBrIdToString first
     * reads it. Its keys match the constants in BR.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<>(3);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "item");
            sKeys.put(2, "vm");
        }
    }

    /**
     * Maps tag strings to layout resource ids for getLayoutId. The strings are the same ones
     * getDataBinder compares with the root view's tag.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<>(4);

        static {
            sKeys.put("layout/activity_report_detail_layout_0", Integer.valueOf(R.layout.activity_report_detail_layout));
            sKeys.put("layout/activity_report_m_layout_0", Integer.valueOf(R.layout.activity_report_m_layout));
            sKeys.put("layout/activity_report_pec_layout_0", Integer.valueOf(R.layout.activity_report_pec_layout));
            sKeys.put("layout/report_query_fragment_layout_0", Integer.valueOf(R.layout.report_query_fragment_layout));
        }
    }

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_report_detail_layout, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_report_m_layout, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_report_pec_layout, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.report_query_fragment_layout, 4);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // An unknown resource id comes back as 0, so the <= 0 test turns any layout outside this
        // module into a null result instead of an exception.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId <= 0) {
            return null;
        }
        // Only the root view's tag is checked. A recognised layout whose root has no tag is an
        // error, not a miss.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        switch (localizedLayoutId) {
            case 1:
                // Example: R.layout.activity_report_m_layout maps to 2, and its root must carry
                // exactly "layout/activity_report_m_layout_0"; any other tag throws.
                if ("layout/activity_report_detail_layout_0".equals(tag)) {
                    return new ActivityReportDetailLayoutBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_report_detail_layout is invalid. Received: " + tag);
            case 2:
                if ("layout/activity_report_m_layout_0".equals(tag)) {
                    return new ActivityReportMLayoutBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_report_m_layout is invalid. Received: " + tag);
            case 3:
                if ("layout/activity_report_pec_layout_0".equals(tag)) {
                    return new ActivityReportPecLayoutBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_report_pec_layout is invalid. Received: " + tag);
            case 4:
                if ("layout/report_query_fragment_layout_0".equals(tag)) {
                    return new ReportQueryFragmentLayoutBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for report_query_fragment_layout is invalid. Received: " + tag);
            default:
                return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // No binding here is built from several roots. A null or empty array, an unknown layout or
        // a tagged first view all return null. Only a known layout with an untagged first view
        // throws.
        if (views == null || views.length == 0 || INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Example: "layout/report_query_fragment_layout_0" yields
        // R.layout.report_query_fragment_layout, while an unrecognised tag gives 0, just as a null
        // tag does.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        if (tmpVal == null) {
            return 0;
        }
        return tmpVal.intValue();
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Example: 2 becomes "vm"; an id with no entry gives null.
        return InnerBrLookup.sKeys.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The base adapters and com.evrilia.bfm mappers are consulted for layouts this mapper returns
        // null for.
        ArrayList<DataBinderMapper> result = new ArrayList<>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.evrilia.bfm.DataBinderMapperImpl());
        return result;
    }
}
