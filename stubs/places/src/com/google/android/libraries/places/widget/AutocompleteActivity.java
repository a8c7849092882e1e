/*
 * Unlike the Places widget, which asks the Places service, this screen uses the platform Geocoder
 * and accepts the first of up to five matches whose country code is requested (any country when
 * the list is null or empty), returning its fields as intent extras.
 */
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the address search screen: the user types an address, and the platform's
 * Geocoder finds it among the requested countries. The first match comes back as the place;
 * none, or a Geocoder failure, comes back as RESULT_ERROR with a status message.
 */
public class AutocompleteActivity extends Activity {

    public static final int RESULT_ERROR = 2;

    private EditText query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        query = new EditText(this);
        query.setHint("Address");
        Button search = new Button(this);
        search.setText("Search");
        search.setOnClickListener(view -> search(query.getText().toString()));
        layout.addView(query);
        layout.addView(search);
        setContentView(layout);
    }

    void search(String text) {
        ArrayList<String> countries = getIntent().getStringArrayListExtra(Autocomplete.EXTRA_COUNTRIES);
        Intent result = new Intent();
        try {
            List<Address> found = new Geocoder(this).getFromLocationName(text, 5);
            for (Address address : found == null ? new ArrayList<Address>() : found) {
                if (countries == null || countries.isEmpty() || countries.contains(address.getCountryCode())) {
                    String line = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : text;
                    result.putExtra(Autocomplete.EXTRA_NAME, address.getFeatureName() != null ? address.getFeatureName() : line)
                            .putExtra(Autocomplete.EXTRA_ADDRESS, line)
                            .putExtra(Autocomplete.EXTRA_LATITUDE, address.getLatitude())
                            .putExtra(Autocomplete.EXTRA_LONGITUDE, address.getLongitude());
                    setResult(RESULT_OK, result);
                    finish();
                    return;
                }
            }
            result.putExtra(Autocomplete.EXTRA_STATUS, "No address found for \"" + text + "\"");
        } catch (IOException e) {
            result.putExtra(Autocomplete.EXTRA_STATUS, "Address search failed: " + e.getMessage());
        }
        setResult(RESULT_ERROR, result);
        finish();
    }
}
