package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the legacy Autocomplete widget: builds the intent that opens the address search
 * screen (AutocompleteActivity) and reads the place or status that the screen returns.
 */
public final class Autocomplete {

    static final String EXTRA_COUNTRIES = "places.countries";
    static final String EXTRA_NAME = "places.name";
    static final String EXTRA_ADDRESS = "places.address";
    static final String EXTRA_LATITUDE = "places.latitude";
    static final String EXTRA_LONGITUDE = "places.longitude";
    static final String EXTRA_STATUS = "places.status";

    private Autocomplete() {
    }

    public static Place getPlaceFromIntent(Intent intent) {
        LatLng latLng = new LatLng(intent.getDoubleExtra(EXTRA_LATITUDE, 0),
                intent.getDoubleExtra(EXTRA_LONGITUDE, 0));
        return new Place(intent.getStringExtra(EXTRA_NAME), intent.getStringExtra(EXTRA_ADDRESS), latLng);
    }

    public static Status getStatusFromIntent(Intent intent) {
        return new Status(AutocompleteActivity.RESULT_ERROR, intent.getStringExtra(EXTRA_STATUS));
    }

    /**
     * Builds the intent for the search screen; the modes and fields only shape the screen and
     * are not needed by the stand-in.
     */
    public static final class IntentBuilder {
        private List<String> countries = new ArrayList<>();

        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
        }

        public IntentBuilder setCountries(List<String> countries) {
            this.countries = countries;
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, AutocompleteActivity.class)
                    .putStringArrayListExtra(EXTRA_COUNTRIES, new ArrayList<>(countries));
        }
    }
}
