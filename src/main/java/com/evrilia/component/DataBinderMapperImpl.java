/*
 * Turns layout resource ids and root-view tags into data-binding objects for five layouts of this
 * module. getDataBinder maps a resource id through INTERNAL_LAYOUT_ID_LOOKUP to a local code from
 * 1 to 5, checks that the root view's tag is the string expected for that layout, and constructs
 * the matching binding. getLayoutId goes the other way, from tag to resource id, through
 * InnerLayoutIdLookup. convertBrIdToString names binding variable ids, and collectDependencies
 * returns two further mappers.
 */
package com.evrilia.component;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evrilia.component.databinding.FragmentUserrouteMapLayoutBindingImpl;
import com.evrilia.component.databinding.LayoutPrivacyActivityBindingImpl;
import com.evrilia.component.databinding.NoticeSubmitDialogLayoutBindingImpl;
import com.evrilia.component.databinding.QrScanActivityBindingImpl;
import com.evrilia.component.databinding.TbsWebviewActivityLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean "not a layout of this module".
   */
  private static final int LAYOUT_FRAGMENTUSERROUTEMAPLAYOUT = 1;

  private static final int LAYOUT_LAYOUTPRIVACYACTIVITY = 2;

  private static final int LAYOUT_NOTICESUBMITDIALOGLAYOUT = 3;

  private static final int LAYOUT_QRSCANACTIVITY = 4;

  private static final int LAYOUT_TBSWEBVIEWACTIVITYLAYOUT = 5;

  /**
   * Keys are R.layout ids and values are the local codes; the capacity of 5 matches the five
   * entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_userroute_map_layout, LAYOUT_FRAGMENTUSERROUTEMAPLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_privacy_activity, LAYOUT_LAYOUTPRIVACYACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notice_submit_dialog_layout, LAYOUT_NOTICESUBMITDIALOGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qr_scan_activity, LAYOUT_QRSCANACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tbs_webview_activity_layout, LAYOUT_TBSWEBVIEWACTIVITYLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id from outside this module, such as another module's layout, gives 0 and skips straight
    // to returning null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTUSERROUTEMAPLAYOUT: {
          // Only the exact string "layout/fragment_userroute_map_layout_0" is accepted; any other
          // tag throws with the received value, and the four cases below follow the same pattern.
          if ("layout/fragment_userroute_map_layout_0".equals(tag)) {
            return new FragmentUserrouteMapLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_userroute_map_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPRIVACYACTIVITY: {
          if ("layout/layout_privacy_activity_0".equals(tag)) {
            return new LayoutPrivacyActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_privacy_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_NOTICESUBMITDIALOGLAYOUT: {
          if ("layout/notice_submit_dialog_layout_0".equals(tag)) {
            return new NoticeSubmitDialogLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for notice_submit_dialog_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_QRSCANACTIVITY: {
          if ("layout/qr_scan_activity_0".equals(tag)) {
            return new QrScanActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for qr_scan_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_TBSWEBVIEWACTIVITYLAYOUT: {
          if ("layout/tbs_webview_activity_layout_0".equals(tag)) {
            return new TbsWebviewActivityLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tbs_webview_activity_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids that are not in the lookup.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns before the lookup, so views[0] is only read when at least one
    // view exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout this checks only that the first view has a tag; every path of this method
    // still returns null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only when it is non-null, so an unknown tag gives 0 rather than a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0, 1 or 2.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two mappers added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.evrilia.bfm.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Index 0 holds "_all", followed by the names of the two variables.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
      sKeys.put(2, "vm");
    }
  }

  /**
   * Maps each tag string to its R.layout id, so getLayoutId(“layout/qr_scan_activity_0”) returns
   * R.layout.qr_scan_activity.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/fragment_userroute_map_layout_0", com.evrilia.component.R.layout.fragment_userroute_map_layout);
      sKeys.put("layout/layout_privacy_activity_0", com.evrilia.component.R.layout.layout_privacy_activity);
      sKeys.put("layout/notice_submit_dialog_layout_0", com.evrilia.component.R.layout.notice_submit_dialog_layout);
      sKeys.put("layout/qr_scan_activity_0", com.evrilia.component.R.layout.qr_scan_activity);
      sKeys.put("layout/tbs_webview_activity_layout_0", com.evrilia.component.R.layout.tbs_webview_activity_layout);
    }
  }
}
