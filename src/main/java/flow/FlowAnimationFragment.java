/*
 * Shows one flow step with a title, optional info text, up to two optional buttons and a child
 * Lottie animation, all set from resource ids passed to the constructor. The ids are kept in
 * fields and applied only in onViewCreated. The click-listener setters therefore work only after
 * the view exists, because the buttons are looked up there. The id R.string.empty_string acts as a
 * marker that hides a view.
 */
package flow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsaro.homeisq.R;
import com.valsaro.homeisq.fragments.components.LottieAnimationFragment;

import app.ui.BaseFragment;

public class FlowAnimationFragment extends BaseFragment
{
	protected TextView titleText;
	protected TextView infoText;
	Button primaryButton, secondaryButton;
	RelativeLayout overlay;
	ProgressBar spinner;
	LottieAnimationFragment animationFragment;

	int titleRes, infoRes, animationResId, animationSpeed, primaryRes, secondaryRes, animationRepeat;

	/**
	 * Passes an animationRepeat of -1, so onViewCreated leaves the third animation argument out of
	 * the bundle.
	 */
	public FlowAnimationFragment(int titleRes, int infoRes, int animationResId, int animationSpeed, int primaryRes, int secondaryRes)
	{
		this(titleRes, infoRes, animationResId, animationSpeed, primaryRes, secondaryRes, -1);
	}

	public FlowAnimationFragment(int titleRes, int infoRes, int animationResId, int animationSpeed, int primaryRes, int secondaryRes, int animationRepeat)
	{
		this.titleRes = titleRes;
		this.infoRes = infoRes;
		this.animationResId = animationResId;
		this.animationSpeed = animationSpeed;
		this.primaryRes = primaryRes;
		this.secondaryRes = secondaryRes;
		this.animationRepeat = animationRepeat;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
	                         ViewGroup container,
	                         Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.flow_screens_animation, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		overlay = view.findViewById(R.id.flow_overlay);
		overlay.setVisibility(View.GONE);

		// The animation fragment comes from the inflated layout, so it is fetched from the child
		// fragment manager rather than created. Its arguments are replaced with a new bundle each
		// time the view is created.
		animationFragment = (LottieAnimationFragment) getChildFragmentManager().findFragmentById(R.id.component_lottie_animation);
		Bundle args = new Bundle();
		args.putInt(LottieAnimationFragment.ANIMATION_ID_ARG, animationResId);
		args.putInt(LottieAnimationFragment.FALLBACK_IMAGE_ID_ARG, animationSpeed);
		// Only non-negative values are passed on, so the -1 default leaves this key absent.
		if(animationRepeat > -1)
		{
			args.putInt(LottieAnimationFragment.CONTENT_DESC_ID_ARG, animationRepeat);
		}
		animationFragment.setArguments(args);

		titleText = view.findViewById(R.id.flow_animation_titleText);
		titleText.setText(titleRes);

		infoText = view.findViewById(R.id.flow_animation_infoText);
		// This compares resource ids, not text. The empty_string id hides the view, and any other
		// id becomes its text. Both buttons below follow the same rule.
		if (infoRes != R.string.empty_string) {
			infoText.setText(infoRes);
			infoText.setVisibility(View.VISIBLE);
		} else {
			infoText.setVisibility(View.GONE);
		}

		primaryButton = view.findViewById(R.id.flow_animation_primaryBtn);
		if (primaryRes != R.string.empty_string) {
			primaryButton.setText(primaryRes);
			primaryButton.setVisibility(View.VISIBLE);
		} else {
			primaryButton.setVisibility(View.GONE);
		}

		secondaryButton = view.findViewById(R.id.flow_animation_secondaryBtn);
		if (secondaryRes != R.string.empty_string) {
			secondaryButton.setText(secondaryRes);
			secondaryButton.setVisibility(View.VISIBLE);
		} else {
			secondaryButton.setVisibility(View.GONE);
		}

		spinner = view.findViewById(R.id.progressSpinner);
	}

	/**
	 * Call only after onViewCreated; before that primaryButton is null.
	 */
	public void setPrimaryClickListener(View.OnClickListener listener)
	{
		primaryButton.setOnClickListener(listener);
	}

	public void setSecondaryClickListener(View.OnClickListener listener)
	{
		secondaryButton.setOnClickListener(listener);
	}
}
