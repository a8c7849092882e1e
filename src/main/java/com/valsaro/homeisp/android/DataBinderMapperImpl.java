/*
 * Resolves four data-binding layouts to their binding classes: getDataBinder translates a layout
 * resource id through a static table into a local id from 1 to 4, checks the root view's tag
 * against that layout's expected tag and constructs the matching binding. Unknown layouts give
 * null, while a missing or mismatched tag on a known layout throws. collectDependencies returns
 * the base adapters mapper next to this one.
 */
package com.valsaro.homeisp.android;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsaro.homeisq.R;

import java.util.ArrayList;
import java.util.List;

import databinding.CellTowerTabsBindingImpl;
import databinding.FragmentCellTowerInfoBindingImpl;
import databinding.FragmentRouterInfoBindingImpl;
import databinding.MoreMenuListItemBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local ids must stay positive and equal the literals in the static block, because
     * getDataBinder reads 0 from the table as "not found".
     */
    private static final int LAYOUT_CELLTOWERTABS = 1;
    private static final int LAYOUT_FRAGMENTCELLTOWERINFO = 2;
    private static final int LAYOUT_FRAGMENTROUTERINFO = 3;
    private static final int LAYOUT_MOREMENULISTITEM = 4;
    // Maps layout resource ids to the local layout ids above
    private static final SparseIntArray layoutIdLookup = new SparseIntArray(4);

    static {
        layoutIdLookup.put(R.layout.cell_tower_tabs, 1);
        layoutIdLookup.put(R.layout.fragment_cell_tower_info, 2);
        layoutIdLookup.put(R.layout.fragment_router_info, 3);
        layoutIdLookup.put(R.layout.more_menu_list_item, 4);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> mappers = new ArrayList<>(1);
        mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return mappers;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get yields 0 for an absent key, so a layout outside the four skips the
        // whole block and reaches return null.
        int localizedLayoutId = layoutIdLookup.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag != null) {
                // No default case is needed: every value stored in the table is 1 to 4, so each
                // path returns a binding or throws.
                switch (localizedLayoutId) {
                    case LAYOUT_CELLTOWERTABS:
                        // Exact string match; for example a cell_tower_tabs view tagged with
                        // anything other than layout/cell_tower_tabs_0 throws
                        // IllegalArgumentException.
                        if ("layout/cell_tower_tabs_0".equals(tag)) {
                            return new CellTowerTabsBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for cell_tower_tabs is invalid. Received: " + tag);
                    case LAYOUT_FRAGMENTCELLTOWERINFO:
                        if ("layout/fragment_cell_tower_info_0".equals(tag)) {
                            return new FragmentCellTowerInfoBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_cell_tower_info is invalid. Received: " + tag);
                    case LAYOUT_FRAGMENTROUTERINFO:
                        if ("layout/fragment_router_info_0".equals(tag)) {
                            return new FragmentRouterInfoBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_router_info is invalid. Received: " + tag);
                    case LAYOUT_MOREMENULISTITEM:
                        if ("layout/more_menu_list_item_0".equals(tag)) {
                            return new MoreMenuListItemBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for more_menu_list_item is invalid. Received: " + tag);
                }
            } else {
                // A known layout whose root view has no tag throws rather than returning null.
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Never builds a binding: returns null for null or empty views, an unknown layout, or a
        // tagged first view, and throws only when a known layout's views[0] has no tag; later
        // views are not checked.
        if (views == null || views.length == 0 || layoutIdLookup.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }
}
