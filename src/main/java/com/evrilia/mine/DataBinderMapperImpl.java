/*
 * Turns a layout resource id and its inflated root view into the matching binding for
 * track_map_activity or activity_qr_share_layout. getDataBinder first maps the resource id to a
 * small local constant, then checks the root view's tag before building the implementation class.
 * getLayoutId runs the other way, from tag to resource id, and convertBrIdToString names the BR
 * ids.
 */
package com.evrilia.mine;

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
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, which
   * getDataBinder treats as not this module's layout.
   */
  private static final int LAYOUT_TRACKMAPACTIVITY = 1;

  private static final int LAYOUT_ACTIVITYQRSHARELAYOUT = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evrilia.mine.R.layout.track_map_activity, LAYOUT_TRACKMAPACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evrilia.mine.R.layout.activity_qr_share_layout, LAYOUT_ACTIVITYQRSHARELAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view without a tag was not inflated from a data binding layout, so binding fails loudly
      // rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_TRACKMAPACTIVITY: {
          // The tag must match exactly; any other tag throws and the message carries the received
          // tag.
          if ("layout/track_map_activity_0".equals(tag)) {
            return new com.evrilia.mine.databinding.TrackMapActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for track_map_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQRSHARELAYOUT: {
          if ("layout/activity_qr_share_layout_0".equals(tag)) {
            return new com.evrilia.mine.databinding.ActivityQrShareLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_qr_share_layout is invalid. Received: " + tag);
        }
      }
    }
    // Null signals that this mapper does not handle the layout id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returns null for every layout id.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // Zero stands for no known layout.
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Example: "layout/track_map_activity_0" gives R.layout.track_map_activity; an unknown tag
    // gives 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 to 2 give the names in BR; any other id gives null.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.evrilia.bfm.DataBinderMapperImpl());
    result.add(new com.evrilia.component.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
      sKeys.put(2, "vm");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/track_map_activity_0", com.evrilia.mine.R.layout.track_map_activity);
      sKeys.put("layout/activity_qr_share_layout_0", com.evrilia.mine.R.layout.activity_qr_share_layout);
    }
  }
}
