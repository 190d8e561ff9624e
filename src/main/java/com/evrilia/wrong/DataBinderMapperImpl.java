/*
 * Resolves this module's layouts to their binding classes. getDataBinder turns a layout resource
 * ID into a small local code, checks the root view's tag against the one tag string that layout
 * accepts, and constructs the matching binding implementation. getLayoutId runs the other way,
 * from tag string to resource ID, and convertBrIdToString turns a BR index into its variable name.
 * All three tables are static, filled once when their class initialises and only read afterwards.
 * collectDependencies lists further mappers so that layouts from other modules can be resolved as
 * well.
 */
package com.evrilia.wrong;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evrilia.wrong.databinding.ActivityPhotoViewBindingImpl;
import com.evrilia.wrong.databinding.ActivityWrongDetailLayoutBindingImpl;
import com.evrilia.wrong.databinding.ActivityWrongManagerLayoutBindingImpl;
import com.evrilia.wrong.databinding.ActivityWrongUploadActivityBindingImpl;
import com.evrilia.wrong.databinding.DialogDeviceBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key, and
   * getDataBinder reads 0 as a layout that is not handled here.
   */
  private static final int LAYOUT_ACTIVITYPHOTOVIEW = 1;

  private static final int LAYOUT_ACTIVITYWRONGDETAILLAYOUT = 2;

  private static final int LAYOUT_ACTIVITYWRONGMANAGERLAYOUT = 3;

  private static final int LAYOUT_ACTIVITYWRONGUPLOADACTIVITY = 4;

  private static final int LAYOUT_DIALOGDEVICE = 5;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_photo_view, LAYOUT_ACTIVITYPHOTOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wrong_detail_layout, LAYOUT_ACTIVITYWRONGDETAILLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wrong_manager_layout, LAYOUT_ACTIVITYWRONGMANAGERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wrong_upload_activity, LAYOUT_ACTIVITYWRONGUPLOADACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_device, LAYOUT_DIALOGDEVICE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // Example: R.layout.dialog_device yields 5 and takes the last case, while a layout from
    // another module yields 0, skips the whole block and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A view with no tag is rejected with a RuntimeException, not a null result, once the layout
      // is known to be one of these five.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Only the exact "_0" tag is accepted for each layout; a matching layout ID with any other
        // tag throws IllegalArgumentException, and the message names the tag received.
        case  LAYOUT_ACTIVITYPHOTOVIEW: {
          if ("layout/activity_photo_view_0".equals(tag)) {
            return new ActivityPhotoViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_photo_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWRONGDETAILLAYOUT: {
          if ("layout/activity_wrong_detail_layout_0".equals(tag)) {
            return new ActivityWrongDetailLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wrong_detail_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWRONGMANAGERLAYOUT: {
          if ("layout/activity_wrong_manager_layout_0".equals(tag)) {
            return new ActivityWrongManagerLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wrong_manager_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWRONGUPLOADACTIVITY: {
          if ("layout/activity_wrong_upload_activity_0".equals(tag)) {
            return new ActivityWrongUploadActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wrong_upload_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDEVICE: {
          if ("layout/dialog_device_0".equals(tag)) {
            return new DialogDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_device is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup is made.
    if(views == null || views.length == 0) {
      return null;
    }
    // For a known layout only the first view's tag is checked. No case here builds a binding from
    // several roots, so every call that does not throw returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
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
    // A null tag returns 0, the same result as a tag that is not in the table.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/dialog_device_0" gives R.layout.dialog_device. A null from the map becomes
    // 0, so the unboxing never sees null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Example: 2 gives "vm". An ID outside 0..2 gives null, which SparseArray.get returns for any
    // missing key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Lists the base adapters mapper and two other module mappers, so variables and layouts
    // declared outside this module can still be resolved.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.evrilia.bfm.DataBinderMapperImpl());
    result.add(new com.evrilia.component.DataBinderMapperImpl());
    return result;
  }

  /**
   * The table is built the first time sKeys is read, because that first read initialises this
   * nested class. Its entries mirror the constants in BR.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
      sKeys.put(2, "vm");
    }
  }

  /**
   * The tag strings here must match, character for character, the literals checked in
   * getDataBinder; otherwise a tag cannot be turned back into the layout it came from.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/activity_photo_view_0", com.evrilia.wrong.R.layout.activity_photo_view);
      sKeys.put("layout/activity_wrong_detail_layout_0", com.evrilia.wrong.R.layout.activity_wrong_detail_layout);
      sKeys.put("layout/activity_wrong_manager_layout_0", com.evrilia.wrong.R.layout.activity_wrong_manager_layout);
      sKeys.put("layout/activity_wrong_upload_activity_0", com.evrilia.wrong.R.layout.activity_wrong_upload_activity);
      sKeys.put("layout/dialog_device_0", com.evrilia.wrong.R.layout.dialog_device);
    }
  }
}
