/*
 * Shows a failure step with a title, optional info text, an always-labelled primary button and an
 * optional secondary button, using resource ids stored by the constructor and applied in
 * onViewCreated. The layout holds two alternative secondary buttons. hasBorderButton picks which
 * one is labelled and receives clicks, and the other is always hidden. setLoading shows a progress
 * view and blocks touches on the whole activity window until it is called again with false.
 */
package flow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsaro.homeisq.R;

import app.ui.BaseFragment;

public class FlowFailureFragment extends BaseFragment
{
	TextView titleText, infoText;
	Button primaryButton, secondaryButton, borderSecondaryButton;
	RelativeLayout overlay;
	int titleRes, infoRes, primaryRes, secondaryRes;
	boolean hasBorderButton;

	/**
	 * Defaults to the plain secondary button rather than the bordered one.
	 */
	public FlowFailureFragment(int titleRes, int infoRes, int primaryRes, int secondaryRes)
	{
		this(titleRes, infoRes, primaryRes, secondaryRes, false);
	}

	public FlowFailureFragment(int titleRes, int infoRes, int primaryRes, int secondaryRes, boolean hasBorderButton)
	{
		this.titleRes = titleRes;
		this.infoRes = infoRes;
		this.primaryRes = primaryRes;
		this.secondaryRes = secondaryRes;
		this.hasBorderButton = hasBorderButton;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
	                         ViewGroup container,
	                         Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.flow_screens_failure, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		titleText = view.findViewById(R.id.elsaRio_failure_titleText);
		titleText.setText(titleRes);

		infoText = view.findViewById(R.id.elsaRio_failure_infoText);
		// The id R.string.empty_string marks the info text as absent and hides it; the secondary
		// button follows the same rule below.
		if (infoRes != R.string.empty_string) {
			infoText.setText(infoRes);
			infoText.setVisibility(View.VISIBLE);
		} else {
			infoText.setVisibility(View.GONE);
		}

		primaryButton = view.findViewById(R.id.elsaRio_failure_primaryBtn);
		primaryButton.setText(primaryRes);

		// With true, the bordered view becomes secondaryButton and the plain view is hidden; with
		// false the roles swap. A later setSecondaryClickListener goes to whichever view ended up
		// in secondaryButton.
		if (hasBorderButton) {

			secondaryButton = view.findViewById(R.id.elsaRio_failure_border_secondaryBtn);
			borderSecondaryButton = view.findViewById(R.id.elsaRio_failure_secondaryBtn);

		} else {

			secondaryButton = view.findViewById(R.id.elsaRio_failure_secondaryBtn);
			borderSecondaryButton = view.findViewById(R.id.elsaRio_failure_border_secondaryBtn);

		}

		if (secondaryRes != R.string.empty_string) {
			secondaryButton.setText(secondaryRes);
			secondaryButton.setVisibility(View.VISIBLE);
		} else {
			secondaryButton.setVisibility(View.GONE);
		}

		// the unused alternate secondary button is always hidden
		borderSecondaryButton.setVisibility(View.GONE);

		overlay = view.findViewById(R.id.progressSpinner);
		overlay.setVisibility(View.GONE);
	}

	public void setPrimaryClickListener(View.OnClickListener listener)
	{
		primaryButton.setOnClickListener(listener);
	}

	public void setSecondaryClickListener(View.OnClickListener listener)
	{
		secondaryButton.setOnClickListener(listener);
	}

	/**
	 * True blocks every touch on the window through FLAG_NOT_TOUCHABLE, so it must be paired with
	 * a false call or the screen stays unresponsive. Both branches skip the window change when the
	 * fragment has no activity.
	 */
	protected void setLoading(boolean value)
	{
		if (value) {
			overlay.setVisibility(View.VISIBLE);
			if (getActivity() != null) getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		} else {
			overlay.setVisibility(View.GONE);
			if (getActivity() != null) getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		}
	}
}
