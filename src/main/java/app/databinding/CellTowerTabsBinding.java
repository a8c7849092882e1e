/*
 * Looks up the LTE and 5G tab views under a given root once, when bind is called, and keeps them
 * in fields. findViewById returns null for an id that is missing from the root's subtree, so the
 * matching field stays null.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import com.valsaro.homeisq.R;

/**
 * Views of layout cell_tower_tabs, the LTE / 5G selector.
 */
public class CellTowerTabsBinding {
    private final View root;
    public final View networkSelector;
    public final TextView lteTab;
    public final View lteIndicator;
    public final TextView fiveGTab;
    public final View fiveGIndicator;

    /**
     * Each lookup searches the root and its descendants.
     */
    private CellTowerTabsBinding(View root) {
        this.root = root;
        this.networkSelector = root.findViewById(R.id.networkSelector);
        this.lteTab = root.findViewById(R.id.lteTab);
        this.lteIndicator = root.findViewById(R.id.lteIndicator);
        this.fiveGTab = root.findViewById(R.id.fiveGTab);
        this.fiveGIndicator = root.findViewById(R.id.fiveGIndicator);
    }

    public static CellTowerTabsBinding bind(View root) {
        return new CellTowerTabsBinding(root);
    }

    public View getRoot() {
        return root;
    }
}
