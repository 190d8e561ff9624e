/*
 * Maps the four layouts of this module to their binding classes for the data binding library.
 * getDataBinder turns a layout resource id into a small local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the expected layout tag
 * and builds the matching binding. getLayoutId runs the other way, from tag to resource id, and
 * convertBrIdToString turns the ids in BR back into names. Layouts it does not know yield null or
 * 0, and collectDependencies lists further mappers for those.
 */
package com.evrilia.knowledge;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 means
   * the layout is not from this module.
   */
  private static final int LAYOUT_ITEMKNOWDETAIL = 1;

  private static final int LAYOUT_ITEMKNOWLEDGELAYOUT = 2;

  private static final int LAYOUT_KNOWLEDGEDETAILLAYOUT = 3;

  private static final int LAYOUT_KONWLEDGELAYOUT = 4;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evrilia.knowledge.R.layout.item_know_detail, LAYOUT_ITEMKNOWDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evrilia.knowledge.R.layout.item_knowledge_layout, LAYOUT_ITEMKNOWLEDGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evrilia.knowledge.R.layout.knowledge_detail_layout, LAYOUT_KNOWLEDGEDETAILLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evrilia.knowledge.R.layout.konwledge_layout, LAYOUT_KONWLEDGELAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId reads as 0 and falls through to the final null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // Once the layout is known to belong here, a root view without a tag is treated as an
        // error rather than a null result.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMKNOWDETAIL: {
          // The tag must name the same layout as layoutId; item_know_detail inflated with another
          // layout's tag throws below.
          if ("layout/item_know_detail_0".equals(tag)) {
            return new com.evrilia.knowledge.databinding.ItemKnowDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_know_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMKNOWLEDGELAYOUT: {
          if ("layout/item_knowledge_layout_0".equals(tag)) {
            return new com.evrilia.knowledge.databinding.ItemKnowledgeLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_knowledge_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_KNOWLEDGEDETAILLAYOUT: {
          if ("layout/knowledge_detail_layout_0".equals(tag)) {
            return new com.evrilia.knowledge.databinding.KnowledgeDetailLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for knowledge_detail_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_KONWLEDGELAYOUT: {
          if ("layout/konwledge_layout_0".equals(tag)) {
            return new com.evrilia.knowledge.databinding.KonwledgeLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for konwledge_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // For a layout spread over several root views, only the tag of views[0] is checked; every path
    // here ends in null or an exception.
    if(views == null || views.length == 0) {
      return null;
    }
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
    // Returns 0 for a null or unrecognised tag, matching the 0 used for absent layouts above.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get yields null for an id outside 0 to 2.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returns the mappers of the base adapters library and of two other modules, so the library
    // can look up layouts this mapper does not handle.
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
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/item_know_detail_0", com.evrilia.knowledge.R.layout.item_know_detail);
      sKeys.put("layout/item_knowledge_layout_0", com.evrilia.knowledge.R.layout.item_knowledge_layout);
      sKeys.put("layout/knowledge_detail_layout_0", com.evrilia.knowledge.R.layout.knowledge_detail_layout);
      sKeys.put("layout/konwledge_layout_0", com.evrilia.knowledge.R.layout.konwledge_layout);
    }
  }
}
