/*
 * Turns a layout resource id and its inflated root into the binding for
 * video_monitor_activity_layout or video_tree_layout, and maps tag strings and BR ids back to
 * resource ids and names. getDataBinder turns the resource id into a local code through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root's tag before building the matching Impl
 * class. The JVM builds each nested lookup table the first time it is used.
 */
package com.evrilia.wisvideo;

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
 * Resolves this module's two layouts to their binding classes. Layouts from other modules go
 * through collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes begin at 1 because SparseIntArray.get yields 0 for a missing key, so 0 can mean
   * "not one of these layouts".
   */
  private static final int LAYOUT_VIDEOMONITORACTIVITYLAYOUT = 1;

  private static final int LAYOUT_VIDEOTREELAYOUT = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evrilia.wisvideo.R.layout.video_monitor_activity_layout, LAYOUT_VIDEOMONITORACTIVITYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evrilia.wisvideo.R.layout.video_tree_layout, LAYOUT_VIDEOTREELAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Example: a layout id from another module reads back as 0, skips this block and returns null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Without a tag the view cannot be checked against the layout, so binding stops with an
      // exception.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_VIDEOMONITORACTIVITYLAYOUT: {
          // Only the exact root tag is accepted; any other tag value throws
          // IllegalArgumentException below.
          if ("layout/video_monitor_activity_layout_0".equals(tag)) {
            return new com.evrilia.wisvideo.databinding.VideoMonitorActivityLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_monitor_activity_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOTREELAYOUT: {
          if ("layout/video_tree_layout_0".equals(tag)) {
            return new com.evrilia.wisvideo.databinding.VideoTreeLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_tree_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout here is bound from an array of root views, so every call gives null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids other than 0, 1 and 2 give null, as SparseArray.get does for absent keys.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.evrilia.bfm.DataBinderMapperImpl());
    result.add(new com.evrilia.component.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Keys equal the BR constants, e.g. BR.vm = 2 reads back as "vm".
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
      sKeys.put(2, "vm");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys must match the tags tested in getDataBinder so that both lookups agree for each layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/video_monitor_activity_layout_0", com.evrilia.wisvideo.R.layout.video_monitor_activity_layout);
      sKeys.put("layout/video_tree_layout_0", com.evrilia.wisvideo.R.layout.video_tree_layout);
    }
  }
}
