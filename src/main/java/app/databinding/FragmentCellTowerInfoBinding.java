/*
 * Inflates the cell-tower screen layout and keeps its metrics list. It also passes the view with
 * id tabs to CellTowerTabsBinding, so the tab views are reached through the tabs field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.homeisq.R;

/**
 * Views of layout fragment_cell_tower_info: the network tabs and the metrics list.
 */
public class FragmentCellTowerInfoBinding {
    private final View root;
    public final CellTowerTabsBinding tabs;
    public final RecyclerView metricsList;

    private FragmentCellTowerInfoBinding(View root) {
        this.root = root;
        // The layout must contain the tabs id, because CellTowerTabsBinding calls findViewById on
        // whatever view it is given.
        this.tabs = CellTowerTabsBinding.bind(root.findViewById(R.id.tabs));
        this.metricsList = root.findViewById(R.id.metricsList);
    }

    public static FragmentCellTowerInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, LayoutInflater returns the parent instead of the inflated
        // layout's root, so root and every lookup then start from the parent.
        return new FragmentCellTowerInfoBinding(inflater.inflate(R.layout.fragment_cell_tower_info, parent, attachToParent));
    }

    public View getRoot() {
        return root;
    }
}
