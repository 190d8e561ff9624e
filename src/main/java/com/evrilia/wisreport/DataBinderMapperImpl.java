/*
 * Maps the layout id and root-view tag of wis_report_activity_layout to
 * WisReportActivityLayoutBindingImpl and lists three dependency mappers. The runtime asks the
 * mappers in turn, so a null answer here hands the id to another mapper, including the report
 * module's mapper for that module's own layouts.
 */
package com.evrilia.wisreport;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evrilia.wisreport.databinding.WisReportActivityLayoutBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Resolves this module's one layout, wis_report_activity_layout, to its binding class; the rest goes to the
 * mappers from collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any other layout id gets null, so the lookup continues with the dependency mappers.
    if (layoutId != R.layout.wis_report_activity_layout) {
      return null;
    }
    // Only a root whose tag is exactly this string is bound; any other tag, null included, reaches
    // the exception below.
    if ("layout/wis_report_activity_layout_0".equals(view.getTag())) {
      return new WisReportActivityLayoutBindingImpl(component, view);
    }
    throw new IllegalArgumentException("The tag for wis_report_activity_layout is invalid. Received: " + view.getTag());
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returns null for every id, so no layout of this module is bound from an array of roots.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // An unknown tag gives 0, which no resource id uses.
    return "layout/wis_report_activity_layout_0".equals(tag) ? R.layout.wis_report_activity_layout : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>();
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.evrilia.component.DataBinderMapperImpl());
    // Unlike the monitor module's list, this one also adds the report module's mapper after the
    // base adapters and component mappers.
    result.add(new com.evrilia.report.DataBinderMapperImpl());
    return result;
  }
}
