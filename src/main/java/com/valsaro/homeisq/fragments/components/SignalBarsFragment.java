/*
 * Draws a five-bar signal indicator with a text label and an accessibility description.
 * onActivityCreated resolves the active and inactive colours and finds the five bars, the label
 * and the container. updateBars uses all of these, so it must be called only after
 * onActivityCreated. Each bar image must carry a GradientDrawable, because its colour is changed
 * in place.
 */
package com.valsaro.homeisq.fragments.components;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.valsaro.homeisq.R;

import java.util.Arrays;
import java.util.List;

import app.ui.BaseFragment;

public class SignalBarsFragment extends BaseFragment {

    ConstraintLayout barsContainer;

    ImageView barOne;
    ImageView barTwo;
    ImageView barThree;
    ImageView barFour;
    ImageView barFive;

    TextView label;

    /**
     * Resolved once in onActivityCreated: activeColor is the primary colour and inactiveColor is
     * light grey.
     */
    int activeColor;
    int inactiveColor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle bundle) {

        return inflater.inflate(R.layout.component_signal_bars, container,false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activeColor = ContextCompat.getColor(getContext(), R.color.colorPrimary);
        inactiveColor = ContextCompat.getColor(getContext(), R.color.lightGreyE8);

        barOne = getView().findViewById(R.id.signalStatus_barOne);
        barTwo = getView().findViewById(R.id.signalStatus_barTwo);
        barThree = getView().findViewById(R.id.signalStatus_barThree);
        barFour = getView().findViewById(R.id.signalStatus_barFour);
        barFive = getView().findViewById(R.id.signalStatus_barFive);
        label = getView().findViewById(R.id.signalStatus_label);
        barsContainer = getView().findViewById(R.id.signalStatus_barsContainer);
    }

    /**
     * Bars whose index is below numberOfBars get the active colour. For example, 3 lights bars one
     * to three and greys four and five. A value of 0 or less greys all five, and 5 or more lights
     * all of them.
     */
    public void updateBars(int numberOfBars, String labelText, String description) {
        List<ImageView> bars = Arrays.asList(barOne, barTwo, barThree, barFour, barFive);

        for (ImageView bar : bars) {
            // Any other drawable type throws ClassCastException here.
            GradientDrawable drawable = (GradientDrawable) bar.getDrawable();
            int color = bars.indexOf(bar) < numberOfBars ? activeColor : inactiveColor;
            drawable.setColor(color);
        }

        // update label (hidden if empty) and barsContainer description
        label.setText(labelText);
        // This only hides the label; nothing in this class makes it visible again after a later
        // non-empty text.
        if (labelText.isEmpty()) {
            label.setVisibility(View.GONE);
        }
        barsContainer.setContentDescription(description);
    }
}
