/*
 * Lists Wi-Fi networks from SortableEntry items, showing each network's name, its frequency bands
 * and, for single-band networks on an ASKEY gateway, a hint on whether the band favors range or
 * speed. Active entries show a chevron and open a WifiUpdateFragment when tapped, passing the
 * entry's code, all network names, and the connected network's name and password. The password is
 * read at tap time, so a value set through setConnectedPassword after rendering still reaches the
 * fragment.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.valsaro.homeisq.R;
import com.valsaro.homeisq.utils.BrowserUtils;

import app.hsi.GatewayType;
import app.hsi.LogUtil;
import app.status.cell.SortableEntry;
import app.ui2.WifiUpdateFragment;

import java.util.ArrayList;
import java.util.HashSet;

public class WifiSettingsAdapter extends ArrayAdapter<SortableEntry> {
    private ArrayList<SortableEntry> networks;
    private final String connectedNetworkName;
    private String password;
    private GatewayType connectionMode;

    public WifiSettingsAdapter(Context context, ArrayList<SortableEntry> networks, String connectedNetworkName, GatewayType connectionMode) {
        super(context, 0, networks);
        this.networks = networks;
        this.connectedNetworkName = connectedNetworkName;
        this.connectionMode = connectionMode;
    }

    public void setConnectedPassword(String password) {
        this.password = password;
        LogUtil.debug("WifiSettingsAdapter", "Connected Network Password updated");
    }

    /**
     * Formats each tag with the frequency string and joins them with commas, in HashSet order,
     * which is not fixed. The result goes into the singular template for one band and the plural
     * template otherwise; for example, tags 2.4 and 5 give two formatted entries inside
     * frequencyDetail.
     */
    private String frequencyText(View parent, HashSet<String> frequencies) {
        StringBuilder freqList = new StringBuilder();
        LogUtil.debug( "WifiSettingsAdapter", "Frequencies Size = " + frequencies.size());
        for(String freq: frequencies) {
            if(freqList.length() > 0) {
                freqList.append(", ");
            }

            freqList.append(parent.getResources().getString(R.string.frequency, freq));
        }

        int templateRes = frequencies.size() == 1 ? R.string.frequencyDetailSingular : R.string.frequencyDetail;
        return parent.getResources().getString(templateRes, freqList);
    }

    /**
     * Returns the range hint for a 2.4 tag, the speed hint for a 5 tag and the empty-string
     * resource for anything else. With several tags the last match in set order wins, though
     * getView calls this only for a single tag.
     */
    private String bestUseHint(View parent, HashSet<String> frequencies) {
        String freqString = parent.getResources().getString(R.string.empty_string);

        for(String freq: frequencies) {
            switch (freq) {
                case "2.4":
                    freqString = parent.getResources().getString(R.string.wifiSettings_bestUseRange);
                    break;
                case "5":
                    freqString = parent.getResources().getString(R.string.wifiSettings_bestUseSpeed);
                    break;
                default:
                    break;
            }

        }

        return freqString;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SortableEntry info = getItem(position);

        LayoutInflater inflater = LayoutInflater.from(getContext());

        // A new row is inflated on every call and convertView is not used, so no earlier listener
        // or visibility state carries over.
        View item = inflater.inflate(R.layout.wifi_settings_list_view, parent, false);

        TextView networkLabel = item.findViewById(R.id.wifiSettingsList_networkLabel);
        networkLabel.setText(info.getName());

        TextView frequencyLabel = item.findViewById(R.id.wifiSettingsList_frequencyLabel);
        TextView bestUse = item.findViewById(R.id.wifiSettingsList_bestUse);
        frequencyLabel.setText(frequencyText(item, info.getTags()));
        if(info.getTags().size() == 1 && connectionMode == GatewayType.ASKEY) {
            String bestUseText = bestUseHint(item, info.getTags());
            bestUse.setText(bestUseText);
            // An empty hint, as for a band other than 2.4 or 5, hides the row.
            bestUse.setVisibility(bestUseText.length() > 0 ? View.VISIBLE : View.GONE);
        }
        else {
            bestUse.setVisibility(View.GONE);
        }
        ImageView chevron = item.findViewById(R.id.wifiSettingsList_chevron);
        if(info.getActive()) {
            TextView nonLogicalNetworkNote = item.findViewById(R.id.wifiSettingsList_nonLogicalNetworkNote);
            nonLogicalNetworkNote.setVisibility(View.GONE);

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle args = new Bundle();
                    args.putString("networkIdentifier", info.getCode());
                    // The names come from the whole networks list at tap time, not just this row.
                    args.putStringArrayList("wifiNetworksList", new ArrayList<>(BrowserUtils.getNetworkNames(networks)));
                    args.putString("ConnectedNetworkName", connectedNetworkName);
                    args.putString("ConnectedNetworkPassword", password);
                    Fragment fragment = new WifiUpdateFragment();
                    fragment.setArguments(args);
                    ((FragmentActivity)parent.getContext()).getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fragmentHolder, fragment)
                            .addToBackStack(null)
                            .commit();
                }
            });

            item.setClickable(true);
            chevron.setVisibility(View.VISIBLE);
        }
        else {
            item.setOnClickListener(null);
            item.setClickable(false);
            chevron.setVisibility(View.GONE);
            // Hidden again because the branch above may have shown the hint for an inactive
            // single-band entry.
            bestUse.setVisibility(View.GONE);
        }

        return item;
    }
}
