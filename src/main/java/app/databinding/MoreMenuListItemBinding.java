/*
 * Holds the type and value TextViews of one titled row. inflate builds the row from its own
 * layout, and bind wraps a row that is already in the view tree, such as a row included in the
 * router-info layout. Both paths end in the private constructor, which looks up the two TextViews.
 * setItem writes an item's title and value into them.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsaro.homeisq.R;
import com.valsaro.homeisq.model.InfoItem;

/**
 * Views of layout more_menu_list_item, a titled value row. setItem shows an InfoItem's title and
 * value.
 */
public class MoreMenuListItemBinding {
    private final View root;
    public final TextView typeView;
    public final TextView valueView;

    private MoreMenuListItemBinding(View root) {
        this.root = root;
        // Every row included in another layout must keep these two ids, or the matching field is
        // null.
        this.typeView = root.findViewById(R.id.routerInfoItem_type);
        this.valueView = root.findViewById(R.id.routerInfoItem_value);
    }

    public static MoreMenuListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // inflate delegates to bind, so a row built here is set up the same way as an included
        // row.
        return bind(inflater.inflate(R.layout.more_menu_list_item, parent, attachToParent));
    }

    public static MoreMenuListItemBinding bind(View root) {
        return new MoreMenuListItemBinding(root);
    }

    public View getRoot() {
        return root;
    }

    /**
     * A null item clears both texts.
     */
    public void setItem(InfoItem item) {
        // A non-null item whose title or value is null clears only that one view, because
        // TextView.setText shows null as empty text.
        typeView.setText(item == null ? null : item.getTitle());
        valueView.setText(item == null ? null : item.getValue());
    }
}
