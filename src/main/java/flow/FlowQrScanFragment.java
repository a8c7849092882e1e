/*
 * Scans for a QR code with the camera and hands Google Mobile Vision detections to a subclass
 * through abstract callbacks. onViewCreated builds the detector and camera source and registers a
 * surface callback. When the surface appears, startScanning either requests the camera permission
 * or starts the camera and arms a 20-second timeout. Permission results, the rationale dialog
 * buttons and the timeout lead back to startScanning or to the subclass's onPermissionDenied and
 * onScanTimeout. stopScanning cancels the timeout and stops the camera, and onDestroyView releases
 * it.
 */
package flow;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.valsaro.homeisq.R;

import java.io.IOException;

import app.ui.BaseFragment;
import app.ui2.CustomDialogFragment;

public abstract class FlowQrScanFragment extends BaseFragment implements CustomDialogFragment.CustomDialogListener
{
	private static final String TAG = FlowQrScanFragment.class.getSimpleName();
	/**
	 * Posts the timeout task to the thread that created the fragment.
	 */
	private final Handler handler = new Handler();
	private RelativeLayout overlay;
	/**
	 * The most recently scheduled timeout, kept so that stopScanning and onDestroyView can cancel
	 * it. A new instance is created on each start attempt.
	 */
	private ScanTimeoutTask scanTask;
	private CameraSource cameraSource;
	private SurfaceView surfaceView;
	private View viewFinder;
	public TextView titleText;
	public TextView infoText;

	/**
	 * Registered as a field initializer because the activity result API requires registration
	 * before the fragment is started.
	 */
	private ActivityResultLauncher<String> permissionLauncher =
		registerForActivityResult(new ActivityResultContracts.RequestPermission(), this::onPermissionResult);

	private void onPermissionResult(Boolean isGranted) {
		handlePermissionResult(isGranted);
	}

	/**
	 * On denial, the explanation dialog is shown only while the system still allows a rationale;
	 * otherwise the subclass is told the permission was denied.
	 */
	private void handlePermissionResult(boolean isGranted)
	{
		if (isGranted) {
			startScanning(surfaceView.getHolder());
		} else if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
			// Should we show an explanation?
			showPermissionRationale();
		} else {
			// No explanation needed
			onPermissionDenied();
		}
	}

	/**
	 * Serves both as the first attempt and as the retry after a grant or the dialog's OK. A
	 * missing permission leads to a new request instead of a camera start.
	 */
	private void startScanning(SurfaceHolder holder)
	{
		// Check if the user granted access to the camera
		if (ContextCompat.checkSelfPermission(getActivity().getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
		{
			permissionLauncher.launch(Manifest.permission.CAMERA);
		}
		else
		{
			try
			{
				// Schedule task to timeout the scan
				scanTask = new ScanTimeoutTask();
				cameraSource.start(holder);
				// The timeout is posted only after start returns. If start throws, onScanTimeout
				// is reported at once and no task is pending.
				handler.postDelayed(scanTask, 20000);
			}
			catch (IOException ex)
			{
				onScanTimeout();
			}
		}
	}

	private void stopScanning()
	{
		if (scanTask != null && handler != null)
		{
			handler.removeCallbacks(scanTask);
		}

		if (cameraSource != null)
		{
			cameraSource.stop();
		}
	}

	private void showPermissionRationale()
	{
		// Show an explanation to the user *asynchronously* -- don't block
		// this thread waiting for the user's response! After the user
		// sees the explanation, try again to request the permission.
		CustomDialogFragment cdf = new CustomDialogFragment();
		cdf.setMessage(getResources().getString(R.string.camera_needed_for_qr_scan));
		cdf.setPositiveButtonResId(R.string.ok);
		cdf.setNegativeButtonResId(R.string.cancel);
		// The target fragment lets the dialog report back through onPositive and onNegative. Since
		// the dialog cannot be cancelled, the user has to pick one of its buttons.
		cdf.setTargetFragment(this, 1);
		cdf.setCancelable(false);
		cdf.show(getActivity().getSupportFragmentManager(),"CameraForQrScan");
	}

	private class ScanTimeoutTask implements Runnable
	{
		@Override
		public void run() {
			onScanTimeout();
		}
	}

	/**
	 * Sets the viewfinder border to the success or failure drawable, vibrates for 500 ms, then
	 * stops the timeout and the camera. If the fragment is detached, requireContext throws
	 * IllegalStateException; the catch logs it and still stops scanning.
	 */
	protected void showScanResult(boolean isSuccess)
	{
		try
		{
			Context context = requireContext();
			Resources res = context.getResources();

			if (isSuccess)
			{
				Drawable drawable = ResourcesCompat.getDrawable(res, R.drawable.viewfinder_success_borders, null);
				viewFinder.setBackground(drawable);
			}
			else
			{
				Drawable drawable = ResourcesCompat.getDrawable(res, R.drawable.viewfinder_failure_borders, null);
				viewFinder.setBackground(drawable);
			}

			Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			v.vibrate(500);

			stopScanning();
		}
		catch(IllegalStateException ex)
		{
			Log.i(TAG, ex.getMessage());
			stopScanning();
		}
	}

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
	// region lifecycle methods

	@Override
	public void onNegative(DialogFragment dialog)
	{
		onPermissionDenied();
	}

	@Override
	public void onPositive(DialogFragment dialog)
	{
		startScanning(surfaceView.getHolder());
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
	                         ViewGroup container,
	                         Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.flow_screens_qr_scanner, container, false);
	}

	/**
	 * After a pause, scanning restarts only through surfaceCreated or the permission flow, the
	 * only callers of startScanning.
	 */
	@Override
	public void onPause()
	{
		super.onPause();
		stopScanning();
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		if (handler != null && scanTask != null) handler.removeCallbacks(scanTask);
		// Releases the camera and the underlying barcode detector created in onViewCreated.
		if (cameraSource != null) cameraSource.release();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		infoText = view.findViewById(R.id.flow_qrScan_infoText);

		titleText = view.findViewById(R.id.flow_qrScan_titleText);
		titleText.setText(R.string.elsaRio_captureQRCode_title);

		overlay = view.findViewById(R.id.flow_qrScan_overlay);

		viewFinder = view.findViewById(R.id.flow_qrViewFinder);

		surfaceView = view.findViewById(R.id.flow_cameraView);

		// The preview size is requested as height then width, each doubled: a 1080 x 2400 screen
		// asks for 4800 x 2160.
		DisplayMetrics screen = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(screen);

		// Create the barcode detector
		BarcodeDetector barcodeDetector = new BarcodeDetector.Builder(getContext())
			.setBarcodeFormats(Barcode.QR_CODE)
			.build();

		// Create the camera source
		cameraSource = new CameraSource.Builder(requireActivity().getApplicationContext(), barcodeDetector)
			.setAutoFocusEnabled(true)
			.setRequestedPreviewSize(screen.heightPixels * 2, screen.widthPixels * 2)  // twice the screen size
			.build();

		// The first scan starts only once the SurfaceView's surface exists. surfaceDestroyed stops
		// the camera alone; the timeout is cancelled by stopScanning.
		SurfaceHolder.Callback callback = new SurfaceHolder.Callback() {
			@Override
			public void surfaceCreated(SurfaceHolder surfaceHolder) {
				startScanning(surfaceHolder);
			}

			@Override
			public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) { }

			@Override
			public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
				cameraSource.stop();
			}
		};

		Detector.Processor<Barcode> processor = new Detector.Processor<Barcode>()
		{
			private void notifyBarcodeDetected(final SparseArray<Barcode> barcodes)
			{
				if (getContext() != null) onBarcodeDetected(barcodes.valueAt(0));
			}

			// Runs on the detector's worker thread for each processed frame, and posting through
			// infoText moves the call to the UI thread. Only the first barcode is passed on, and
			// nothing is delivered once the fragment has lost its context. Frames keep arriving
			// until the camera stops, so the subclass may be called more than once.
			@Override
			public void receiveDetections(Detector.Detections<Barcode> detections)
			{
				final SparseArray<Barcode> barcodes = detections.getDetectedItems();
				if (barcodes.size() > 0)
				{
					infoText.post(() -> notifyBarcodeDetected(barcodes));
				}
			}

			@Override
			public void release()
			{
				// Do nothing here
			}
		};

		// End QR code detection setup
		surfaceView.getHolder().addCallback(callback);
		barcodeDetector.setProcessor(processor);
	}
	// endregion

	public abstract void onBarcodeDetected(Barcode barcode);

	//-----------------------------ABSTRACT METHODS--------------------------//

	public abstract void onScanTimeout();

	public abstract void onPermissionDenied();
}
