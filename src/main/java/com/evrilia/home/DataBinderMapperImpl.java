/*
 * Connects this module's layout resources, their root tags and its binding variable ids to the
 * binding classes in com.evrilia.home.databinding. getDataBinder turns a layout id into a local
 * constant through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag against the expected
 * string, and constructs the matching BindingImpl. getLayoutId goes the other way, from tag to
 * resource id, through InnerLayoutIdLookup. Ids it does not know give null or 0, and
 * collectDependencies lists the other modules' mappers that cover those.
 */
package com.evrilia.home;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Resolves this module's layouts to their binding classes. Layouts from other modules go
 * through collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as "not one of these layouts".
   */
  private static final int LAYOUT_MAINACTIVITYLAYOUT = 1;

  private static final int LAYOUT_HOMEFRAGMENTLAYOUT = 2;

  private static final int LAYOUT_FUNCTIONFRAGMENTLAYOUT = 3;

  private static final int LAYOUT_MESSAGEFRAGMENTLAYOUT = 4;

  private static final int LAYOUT_MINEFRAGMENTLAYOUT = 5;

  private static final int LAYOUT_ACTIVITYTENNATPROLIST = 6;

  private static final int LAYOUT_ACTIVITYFILESELECTLIST = 7;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evrilia.home.R.layout.main_activity_layout, LAYOUT_MAINACTIVITYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evrilia.home.R.layout.home_fragment_layout, LAYOUT_HOMEFRAGMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evrilia.home.R.layout.function_fragment_layout, LAYOUT_FUNCTIONFRAGMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evrilia.home.R.layout.message_fragment_layout, LAYOUT_MESSAGEFRAGMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evrilia.home.R.layout.mine_fragment_layout, LAYOUT_MINEFRAGMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evrilia.home.R.layout.activity_tennat_pro_list, LAYOUT_ACTIVITYTENNATPROLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evrilia.home.R.layout.activity_file_select_list, LAYOUT_ACTIVITYFILESELECTLIST);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout from another module, say one in com.evrilia.mine, is not in the table, so it gets 0
    // and falls through to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root of each of these layouts carries a tag naming the layout. Without a tag the view
      // cannot be matched, so the call throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_MAINACTIVITYLAYOUT: {
          // The tag must equal the string mapped in InnerLayoutIdLookup. A root inflated from a
          // different layout, or a tag with another suffix, reaches the IllegalArgumentException
          // below.
          if ("layout/main_activity_layout_0".equals(tag)) {
            return new com.evrilia.home.databinding.MainActivityLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_activity_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEFRAGMENTLAYOUT: {
          if ("layout/home_fragment_layout_0".equals(tag)) {
            return new com.evrilia.home.databinding.HomeFragmentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_fragment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FUNCTIONFRAGMENTLAYOUT: {
          if ("layout/function_fragment_layout_0".equals(tag)) {
            return new com.evrilia.home.databinding.FunctionFragmentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for function_fragment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MESSAGEFRAGMENTLAYOUT: {
          if ("layout/message_fragment_layout_0".equals(tag)) {
            return new com.evrilia.home.databinding.MessageFragmentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for message_fragment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEFRAGMENTLAYOUT: {
          if ("layout/mine_fragment_layout_0".equals(tag)) {
            return new com.evrilia.home.databinding.MineFragmentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_fragment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTENNATPROLIST: {
          if ("layout/activity_tennat_pro_list_0".equals(tag)) {
            return new com.evrilia.home.databinding.ActivityTennatProListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tennat_pro_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFILESELECTLIST: {
          if ("layout/activity_file_select_list_0".equals(tag)) {
            return new com.evrilia.home.databinding.ActivityFileSelectListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_file_select_list is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper does not know the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // None of these layouts is bound from several root views, so this overload has nothing to
    // build.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag is treated like an unknown one.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/home_fragment_layout_0" gives R.layout.home_fragment_layout. Any tag
    // not listed gives null here and 0 to the caller.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0, 1 and 2.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity matches the ten mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.evrilia.bfm.DataBinderMapperImpl());
    result.add(new com.evrilia.component.DataBinderMapperImpl());
    result.add(new com.evrilia.knowledge.DataBinderMapperImpl());
    result.add(new com.evrilia.wrong.DataBinderMapperImpl());
    result.add(new com.evrilia.report.DataBinderMapperImpl());
    result.add(new com.evrilia.mine.DataBinderMapperImpl());
    result.add(new com.evrilia.monitor.DataBinderMapperImpl());
    result.add(new com.evrilia.wisreport.DataBinderMapperImpl());
    result.add(new com.evrilia.wisvideo.DataBinderMapperImpl());
    return result;
  }

  /**
   * Both lookups are nested classes, so their tables are filled on first use of that class, not
   * when this mapper loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
      sKeys.put(2, "vm");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      // The keys must stay identical to the tag strings tested in getDataBinder; otherwise the
      // tag-to-layout and layout-to-tag directions disagree.
      sKeys.put("layout/main_activity_layout_0", com.evrilia.home.R.layout.main_activity_layout);
      sKeys.put("layout/home_fragment_layout_0", com.evrilia.home.R.layout.home_fragment_layout);
      sKeys.put("layout/function_fragment_layout_0", com.evrilia.home.R.layout.function_fragment_layout);
      sKeys.put("layout/message_fragment_layout_0", com.evrilia.home.R.layout.message_fragment_layout);
      sKeys.put("layout/mine_fragment_layout_0", com.evrilia.home.R.layout.mine_fragment_layout);
      sKeys.put("layout/activity_tennat_pro_list_0", com.evrilia.home.R.layout.activity_tennat_pro_list);
      sKeys.put("layout/activity_file_select_list_0", com.evrilia.home.R.layout.activity_file_select_list);
    }
  }
}
