/*
 * Draws a five-bar signal meter with a text label and an accessibility description.
 * onActivityCreated resolves the two bar colours and binds the views. updateSignal reads those
 * fields directly, so it must only be called after onActivityCreated has run.
 */
package com.valsaro.homeisp.fragments.components;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.valsaro.homeisq.R;

import java.util.Arrays;
import java.util.List;

import common.BaseFragment;

public class SignalBarsFragment extends BaseFragment {
    ImageView barOne;
    ImageView barTwo;
    ImageView barThree;
    ImageView barFour;
    ImageView barFive;
    TextView label;
    ConstraintLayout barsContainer;
    /**
     * Both colours are resolved once in onActivityCreated and reused on every update.
     */
    int primaryColor;
    int inactiveColor;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.component_signal_bars, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        primaryColor = ContextCompat.getColor(getContext(), R.color.colorPrimary);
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
     * A bar is filled with the primary colour when its zero-based position is below the count, and
     * greyed otherwise. For example, bars = 3 lights positions 0, 1 and 2 and greys 3 and 4. A
     * count of 0 or less greys every bar, and 5 or more lights all of them.
     */
    public void updateSignal(int bars, String labelText, String barsDescription) {
        List<ImageView> barsList = Arrays.asList(barOne, barTwo, barThree, barFour, barFive);

        for (ImageView bar : barsList) {
            // Each bar's drawable is cast to GradientDrawable and recoloured in place, so the
            // layout must give every bar a gradient shape.
            GradientDrawable drawable = (GradientDrawable) bar.getDrawable();
            int lightenedColor = barsList.indexOf(bar) < bars ? primaryColor : inactiveColor;
            drawable.setColor(lightenedColor);
        }

        label.setText(labelText);
        // An empty label sets the text view to GONE. A non-empty label leaves the visibility as it
        // already is.
        if (labelText.isEmpty()) {
            label.setVisibility(View.GONE);
        }

        barsContainer.setContentDescription(barsDescription);
    }
}
