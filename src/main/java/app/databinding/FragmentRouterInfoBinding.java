/*
 * Inflates the router-info layout and wraps each of its five included rows in a
 * MoreMenuListItemBinding. Each row's title and value views can then be reached through the row
 * fields, for example imeiItem.valueView. Every row id must be present in the layout, because
 * MoreMenuListItemBinding looks up its views on the view it is given.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valsaro.homeisq.R;

/**
 * Views of layout fragment_router_info: one more_menu_list_item row per router identifier.
 */
public class FragmentRouterInfoBinding {
    private final View root;
    public final MoreMenuListItemBinding firmwareItem;
    public final MoreMenuListItemBinding imeiItem;
    public final MoreMenuListItemBinding imsiItem;
    public final MoreMenuListItemBinding iccidItem;
    public final MoreMenuListItemBinding msisdnItem;

    private FragmentRouterInfoBinding(View root) {
        this.root = root;
        // Each row keeps the same two view ids inside it; binding through the row's own view keeps
        // the firmware title view apart from the IMEI title view.
        this.firmwareItem = MoreMenuListItemBinding.bind(root.findViewById(R.id.firmwareItem));
        this.imeiItem = MoreMenuListItemBinding.bind(root.findViewById(R.id.imeiItem));
        this.imsiItem = MoreMenuListItemBinding.bind(root.findViewById(R.id.imsiItem));
        this.iccidItem = MoreMenuListItemBinding.bind(root.findViewById(R.id.iccidItem));
        this.msisdnItem = MoreMenuListItemBinding.bind(root.findViewById(R.id.msisdnItem));
    }

    public static FragmentRouterInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // As with the other inflate methods, passing attachToParent true makes root the parent
        // instead of the layout's own root.
        return new FragmentRouterInfoBinding(inflater.inflate(R.layout.fragment_router_info, parent, attachToParent));
    }

    public View getRoot() {
        return root;
    }
}
