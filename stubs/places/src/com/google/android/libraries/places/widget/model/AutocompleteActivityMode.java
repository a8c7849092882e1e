package com.google.android.libraries.places.widget.model;

/**
 * Stand-in: how the address search screen is shown.
 */
public enum AutocompleteActivityMode {
    FULLSCREEN, OVERLAY
}
