/*
 * Wraps a ZXing-based DecoratedBarcodeView in an inflated layout. It decodes many 1D and 2D
 * formats continuously, beeps on each hit, hands the decoded text to a BarcodeListener, then
 * pauses until resumed. The constructor finds the child views, installs the decoder and callback,
 * and wires the rescan, torch and camera-flip buttons. The torch and flip buttons are hidden when
 * the device lacks a flash or a front camera. isFlashOn and isCameraFront hold the toggle state
 * that the two switch methods flip.
 */
package com.norvenex.customViews;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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

public class DraneTiaBarcodeScanner extends LinearLayout {

    private static final String QR_TAG = "ScanQRActivity";

    private BarcodeListener barcodeListener;
    private DecoratedBarcodeView decoratedBarcodeView;
    private Button buttonReScanBarCode;
    private ImageButton buttonToggleCamera;
    private ImageButton buttonToggleFlash;
    private boolean isFlashOn;
    private boolean isCameraFront;
    private Context context;
    private Activity activity;

    // Constructor
    public DraneTiaBarcodeScanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        // The context is cast to Activity because initQrBarCode reads the host's launch intent, so
        // this view must be inflated with an Activity context or the cast throws
        // ClassCastException. The init calls must keep this order, since the later two use the
        // views found by initViews.
        super(context, attrs);
        this.context = context;
        this.activity = (Activity) context;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.dranetia_barcode_scanner_layout, this);
        initViews();
        initObjects();
        initListeners();
    }

    private void initViews() {
        decoratedBarcodeView = findViewById(R.id.barcode_scanner_journeyapps);
        buttonReScanBarCode = findViewById(R.id.barCodeReScan);
        buttonToggleCamera = findViewById(R.id.barCodeToggleCamera);
        buttonToggleFlash = findViewById(R.id.barCodeToggleFlash);
    }

    private void initObjects() {
        isFlashOn = false;
        isCameraFront = false;
        initQrBarCode();
    }

    private void initListeners() {
        // Rescan only resumes the view; the callback pauses after every result, so this is how the
        // next code gets read.
        buttonReScanBarCode.setOnClickListener(view -> decoratedBarcodeView.resume());
        // The flash button is hidden but still gets its listener below, while the camera button
        // gets one only when shown.
        if (!hasFlash()) {
            buttonToggleFlash.setVisibility(GONE);
        }
        buttonToggleFlash.setOnClickListener(view -> {
            switchFlashlight();
        });
        if (!hasFrontCamera()) {
            buttonToggleCamera.setVisibility(GONE);
        } else {
            buttonToggleCamera.setOnClickListener(view -> {
                switchCamera();
            });
        }
    }

    /**
     * Restricts decoding to the 17 listed formats, applies scanner options from the host intent,
     * and starts continuous decoding into callback. Calling it from the constructor works because
     * the callback field initializer runs before the constructor body.
     */
    public void initQrBarCode() {
        List<BarcodeFormat> barcodes = Arrays.asList(BarcodeFormat.CODE_39,
                BarcodeFormat.CODE_93,
                BarcodeFormat.CODE_128,
                BarcodeFormat.QR_CODE,
                BarcodeFormat.UPC_EAN_EXTENSION,
                BarcodeFormat.UPC_A,
                BarcodeFormat.UPC_E,
                BarcodeFormat.RSS_14,
                BarcodeFormat.RSS_EXPANDED,
                BarcodeFormat.AZTEC,
                BarcodeFormat.CODABAR,
                BarcodeFormat.DATA_MATRIX,
                BarcodeFormat.EAN_8,
                BarcodeFormat.EAN_13,
                BarcodeFormat.ITF,
                BarcodeFormat.MAXICODE,
                BarcodeFormat.PDF_417
        );
        decoratedBarcodeView.getBarcodeView().setDecoderFactory(new DefaultDecoderFactory(barcodes));
        decoratedBarcodeView.initializeFromIntent(activity.getIntent());
        decoratedBarcodeView.decodeContinuous(callback);
    }

    private boolean hasFlash() {
        return getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    public void resumeCamera() {
        decoratedBarcodeView.resume();
    }

    public void pauseCamera() {
        decoratedBarcodeView.pause();
    }

    /**
     * isFlashOn is only this view's record of the torch, and it picks both the next torch call and
     * the icon.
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

    private boolean hasFrontCamera() {
        // One CameraInfo is refilled for each index; returns true at the first front-facing camera
        // and false if none, including when no cameras are reported.
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();
        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            Camera.getCameraInfo(camIdx, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {

                return true;
            }
        }
        return false;
    }

    /**
     * pauseAndWait blocks until the open camera has closed, so the new settings take effect on the
     * following resume. Id 0 is requested for back and id 1 for front; the flag flips before the
     * try, so after a logged exception it still names the new side.
     */
    public void switchCamera() {
        if (isCameraFront) {
            isCameraFront = false;
            decoratedBarcodeView.pauseAndWait();
            CameraSettings setting = new CameraSettings();
            try {
                setting.setRequestedCameraId(0);
                decoratedBarcodeView.getBarcodeView().setCameraSettings(setting);
                decoratedBarcodeView.resume();
            } catch (Exception ex) {
                Log.i("TAG", "onClick: " + ex.getMessage());
            }
        } else {
            isCameraFront = true;
            decoratedBarcodeView.pauseAndWait();
            CameraSettings setting = new CameraSettings();
            try {
                setting.setRequestedCameraId(1);
                decoratedBarcodeView.getBarcodeView().setCameraSettings(setting);
                decoratedBarcodeView.resume();
            } catch (Exception ex) {
                Log.i("TAG", "onClick: " + ex.getMessage());
            }
        }
    }

    public BarcodeListener getBarcodeListener() {
        return barcodeListener;
    }

    public void setBarcodeListener(BarcodeListener barcodeListener) {
        this.barcodeListener = barcodeListener;
    }

    public interface BarcodeListener {
        void onBarcodeDetect(String msg);
    }

    /**
     * For each decoded result, plays a beep through a MediaPlayer that releases itself when done,
     * passes the text to barcodeListener, and pauses so one code arrives per resume.
     * barcodeListener is called without a null check, so it must be set before scanning starts.
     */
    private BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {

            MediaPlayer mediaPlayer = MediaPlayer.create(context, R.raw.scanner_beep);
            mediaPlayer.setOnCompletionListener(mp -> mp.release());
            mediaPlayer.start();

            barcodeListener.onBarcodeDetect(result.getText());
            Log.e(QR_TAG, result.getText());
            decoratedBarcodeView.pause();
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> result) {

        }
    };
}
