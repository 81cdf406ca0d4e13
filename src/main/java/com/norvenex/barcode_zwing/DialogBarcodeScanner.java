/*
 * Shows a full-width dialog that the back key cannot close, runs a continuous camera barcode scan
 * and hands decoded text to the subclass through getBarcode. onCreate lays out the views, starts
 * scanning, then wires the back, rescan, flash and camera buttons. The camera is paused whenever
 * the dialog stops, hides or is dismissed. The scan callback beeps, reports the text, pauses and
 * dismisses, so a successful scan ends the dialog. Flash and camera choice are kept in two
 * booleans that mirror what was last requested of the view.
 */
package com.norvenex.barcode_zwing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;
import com.journeyapps.barcodescanner.camera.CameraSettings;

import java.util.Arrays;
import java.util.List;

import dranetia.shreyans.R;

public abstract class DialogBarcodeScanner extends Dialog {

    private static final String FLASH_STATE = "FLASH_STATE";
    private static final String QR_TAG = "ScanQRActivity";
    private final Context context;
    private final Activity activity;
    private final Typeface face;
    private ImageView backButton;
    private TextView text;
    private ListView list;
    private View layout;
    private Button buttonReScanBarCode;
    private String barCode;
    private ImageButton buttonToggleCamera;
    private ImageButton buttonToggleFlash;
    private DecoratedBarcodeView decoratedBarcodeView;
    /**
     * Torch state last requested. It starts false and is flipped only by switchFlashlight.
     */
    private boolean isFlashOn;
    /**
     * True once the front camera has been requested. Only switchCamera flips it.
     */
    private boolean isCameraFront;

    /**
     * Registered through decodeContinuous in initQrBarCode, so results keep arriving for decoded
     * frames until the view is paused.
     */
    private BarcodeCallback callback = new BarcodeCallback() {
        public void barcodeResult(BarcodeResult result) {

            // Plays the beep on every decoded result; the player is created here for each scan and
            // is released when the beep completes.
            MediaPlayer mp = MediaPlayer.create(context, R.raw.scanner_beep);
            mp.setOnCompletionListener(player -> player.release());
            mp.start();
            // The subclass receives the decoded text before the scanner pauses and the dialog
            // closes.
            getBarcode(result.getText());
            Log.e(QR_TAG, result.getText());

            // Pausing stops further decoding, so the same code is not reported again while the
            // dialog goes away.
            decoratedBarcodeView.pause();
            dismiss();

        }

        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }
    };


    /**
     * Implemented by the caller to receive the decoded text. It runs inside the scan callback.
     */
    public abstract void getBarcode(String barcodeNo);

    @Override
    protected void onStop() {
        super.onStop();
        // Together with hide and dismiss, this releases the camera whenever the dialog leaves the
        // screen, so the camera is not held afterwards.
        decoratedBarcodeView.pause();
    }

    @Override
    public void hide() {
        super.hide();
        decoratedBarcodeView.pause();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        decoratedBarcodeView.pause();
    }

    /**
     * The activity serves both as context and as the source of the launch intent read in
     * initQrBarCode. The font file must exist in the activity's assets, because createFromAsset
     * fails otherwise.
     */
    public DialogBarcodeScanner(Activity activity) {
        super(activity, android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen);
        this.context = activity;
        this.activity = activity;
        face = Typeface.createFromAsset(activity.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.barcode_scanner_dialog);
        // The back key does not close the dialog. Only the back button or a scan result dismisses
        // it.
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Stretches the window to the full screen width and anchors it to the top.
        WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(wmlp);
        getWindow().setGravity(Gravity.TOP);
        // The order matters. initViews finds decoratedBarcodeView, which initObjects needs to
        // start scanning, and initListeners needs the buttons found first.
        initViews();
        initObjects();
        initListeners();
        // The toast layout is inflated and its text view is stored in fields. Nothing else in this
        // class reads them.
        layout = getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toastText));
        text = (TextView) layout.findViewById(R.id.toastText);
    }


    private void initViews() {
        TextView paymentTitle = findViewById(R.id.paymentTitle);
        paymentTitle.setTypeface(face);
        paymentTitle.setText(context.getResources().getString(R.string.barcode_layout_scan_your_product_barcode));

        backButton = findViewById(R.id.back_payment);

        decoratedBarcodeView = (DecoratedBarcodeView) findViewById(R.id.barcode_scanner);

        buttonReScanBarCode = (Button) findViewById(R.id.barCodeReScan);
        buttonToggleCamera = (ImageButton) findViewById(R.id.barCodeToggleCamera);
        buttonToggleFlash = (ImageButton) findViewById(R.id.barCodeToggleFlash);
    }

    private void initObjects() {
        isFlashOn = false;
        isCameraFront = false;
        initQrBarCode();
    }

    private void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        buttonReScanBarCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts decoding on the same view after a pause.
                decoratedBarcodeView.resume();
            }
        });

        // The button is hidden when the device reports no camera flash. Its listener is still
        // attached but cannot be tapped while the button is gone.
        if (!hasFlash()) {
            buttonToggleFlash.setVisibility(View.GONE);
        }

        buttonToggleFlash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchFlashlight();
            }
        });

        // The camera switch appears only when at least one camera faces front.
        if (!hasFrontCamera()) {
            buttonToggleCamera.setVisibility(View.GONE);
        } else {
            buttonToggleCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchCamera();
                }
            });
        }

    }


    /**
     * Resumes the preview, then limits decoding to the seventeen listed formats. It applies any
     * scan options carried by the activity's intent and starts continuous decoding with callback.
     */
    public void initQrBarCode() {

        decoratedBarcodeView.resume();

        List<BarcodeFormat> formats = Arrays.asList(BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.QR_CODE,
                BarcodeFormat.UPC_EAN_EXTENSION, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED
                , BarcodeFormat.AZTEC, BarcodeFormat.CODABAR, BarcodeFormat.DATA_MATRIX, BarcodeFormat.EAN_8, BarcodeFormat.EAN_13
                , BarcodeFormat.ITF, BarcodeFormat.MAXICODE, BarcodeFormat.PDF_417);
        decoratedBarcodeView.getBarcodeView().setDecoderFactory(new DefaultDecoderFactory(formats));
        decoratedBarcodeView.initializeFromIntent(activity.getIntent());
        decoratedBarcodeView.decodeContinuous(callback);

    }

    private boolean hasFlash() {
        return getContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

    }

    /**
     * Flips the flag, the torch and the icon together so the three stay in step. Tapping twice
     * returns to torch off.
     */
    public void switchFlashlight() {
        if (isFlashOn) {
            isFlashOn = false;
            decoratedBarcodeView.setTorchOff();
            buttonToggleFlash.setImageResource(R.drawable.flash_off);
        } else {
            isFlashOn = true;
            decoratedBarcodeView.setTorchOn();
            buttonToggleFlash.setImageResource(R.drawable.flash_on);
        }
    }

    /**
     * Walks every camera id and stops at the first front-facing one. It returns false when there
     * is none.
     */
    private boolean hasFrontCamera() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return true;
            }
        }

        return false;

    }

    /**
     * Toggles between the two requested cameras. pauseAndWait blocks until the current camera is
     * closed, so a fresh CameraSettings can be applied before resume reopens it. The flag flips
     * before the attempt, so it still changes if applying the settings throws; the exception is
     * only logged.
     */
    public void switchCamera() {

        if (isCameraFront) {
            isCameraFront = false;
            decoratedBarcodeView.pauseAndWait();
            CameraSettings settings = new CameraSettings();
            try {
                settings.setRequestedCameraId(Camera.CameraInfo.CAMERA_FACING_BACK);
                decoratedBarcodeView.getBarcodeView().setCameraSettings(settings);
                decoratedBarcodeView.resume();
            } catch (Exception e) {
                Log.i("TAG", "onClick: " + e.getMessage());
            }
        } else {
            isCameraFront = true;
            decoratedBarcodeView.pauseAndWait();
            CameraSettings settings = new CameraSettings();
            try {
                settings.setRequestedCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT);
                decoratedBarcodeView.getBarcodeView().setCameraSettings(settings);
                decoratedBarcodeView.resume();
            } catch (Exception e) {
                Log.i("TAG", "onClick: " + e.getMessage());
            }
        }

    }


}
