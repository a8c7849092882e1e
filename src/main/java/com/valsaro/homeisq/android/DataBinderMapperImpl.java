/*
 * Maps layout resource ids to data-binding classes for the four layouts listed in LAYOUT_ID_MAP. A
 * layout id is first turned into a small local index. The view's tag is then checked against the
 * expected root tag before the matching binding is built. Layouts outside the map yield null, and
 * collectDependencies supplies the base-adapters mapper as a further mapper.
 */
package com.valsaro.homeisq.android;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsaro.homeisq.R;

import java.util.ArrayList;
import java.util.List;

import binding.CellTowerTabsBinding;
import binding.FragmentCellTowerInfoBinding;
import binding.FragmentRouterInfoBinding;
import binding.MoreMenuListItemBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for an absent key, and 0 here
   * means "not mapped".
   */
  private static final SparseIntArray LAYOUT_ID_MAP = new SparseIntArray(4);

  static {
    LAYOUT_ID_MAP.put(R.layout.cell_tower_tabs, 1);
    LAYOUT_ID_MAP.put(R.layout.fragment_cell_tower_info, 2);
    LAYOUT_ID_MAP.put(R.layout.fragment_router_info, 3);
    LAYOUT_ID_MAP.put(R.layout.more_menu_list_item, 4);
  }
  
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // For example, R.layout.fragment_router_info maps to 3, while any unlisted layout gives 0 and
    // falls through to return null.
    int localizedLayoutId = LAYOUT_ID_MAP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A mapped layout whose view has no tag throws instead of returning null, so the caller sees
      // the mismatch at once.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The tag must equal the exact layout path with the _0 suffix; any other tag is rejected
          // with an IllegalArgumentException that includes the received value.
          if ("layout/cell_tower_tabs_0".equals(tag)) {
            return new CellTowerTabsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cell_tower_tabs is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/fragment_cell_tower_info_0".equals(tag)) {
            return new FragmentCellTowerInfoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cell_tower_info is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/fragment_router_info_0".equals(tag)) {
            return new FragmentRouterInfoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_router_info is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/more_menu_list_item_0".equals(tag)) {
            return new MoreMenuListItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for more_menu_list_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Null or empty arrays return null before any lookup; otherwise only the first view's tag is
    // checked, and a mapped layout with a tagged view still yields null.
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_ID_MAP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
