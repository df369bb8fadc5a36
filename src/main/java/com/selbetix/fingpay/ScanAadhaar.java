/*
 * Full-screen portrait barcode scanner: camera preview frames go to a ZBar ImageScanner, and the
 * first decoded symbol ends the activity with RESULT_OK and its text under the scannedTag extra,
 * while Cancel or Back end it with RESULT_CANCELED. The camera is opened in onCreate, reopened in
 * onResume if it was released, and freed in onPause and on close. The previewing flag gates both
 * frame decoding and the repeating autofocus cycle, so clearing it stops that work before the
 * camera goes away.
 */
package com.selbetix.fingpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ToggleButton;

import com.selsarel.custom.CameraPreview;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

public class ScanAadhaar extends Activity implements SensorEventListener {

    private final static String Y800_FORMAT = "Y800";
    public static final String scannedTag = "ScannedTag";
    static {
        System.loadLibrary("iconv");
    }
    /**
     * Light readings below this value, in the lux units the light sensor reports, count as dark: a
     * reading of 10 turns the flash on, while exactly 15 counts as bright.
     */
    public  static final int LIGHT_THRESHOLD = 15;
    private CameraPreview preview;
    private ImageScanner scanner;
    private Camera camera;
    private Handler autoFocusHandler;
    private Button scanCancel;
    private boolean previewing = true;
    private String scannedVal;
    private SensorManager mSensorManager;
    private Sensor mLight;
    private ToggleButton flash_tbtn;
    private boolean isFlash;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.scan_aadhaar);
        previewing = false;
        scanner = null;

        preview = new CameraPreview(this, (SurfaceView) findViewById(R.id.cameraPreview));
        preview.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ((FrameLayout) findViewById(R.id.preview)).addView(preview);
        preview.setKeepScreenOn(true);
        setCamera();

        scanCancel = (Button) findViewById(R.id.scan_cancel_btn);
        scanCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close(false);
            }
        });

        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mLight = mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (mLight != null){
            Log.d("IMAGECAPTURE","sensor max range "+mLight.getMaximumRange());
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        // Switch the flash on in low light, off otherwise
        if( event.values[0] < LIGHT_THRESHOLD) {

            // Flash changes happen only while isFlash is true; previewing is dropped around each
            // flash call so frames arriving during the change are skipped, and the toggle button
            // is kept in step with the flash.
            if (preview != null && isFlash) {
                previewing = false;
                preview.flash(true);
                previewing = true;
                flash_tbtn.setChecked(true);
            }
        }else{
            if (preview != null && isFlash) {
                previewing = false;
                preview.flash(false);
                previewing = true;
                flash_tbtn.setChecked(false);
            }
        }
    }

    private void setCamera() {
        // The camera == null guard makes repeated calls harmless: onCreate opens the camera, the
        // onResume that follows finds it open and does nothing, and only after onPause has
        // released it does onResume open it again.
        if (preview != null && camera == null) {
            releaseCamera();
            camera = Camera.open();
            if (camera != null) {
                preview.setCamera(camera, previewCb, autoFocusCB, null);
                autoFocusHandler = new Handler();
                previewing = true;
            }
            if (scanner == null) {
                scanner = new ImageScanner();
                // The density settings make ZBar examine every third pixel row and column instead
                // of every one, trading detail for speed.
                scanner.setConfig(0, Config.X_DENSITY, 3);
                scanner.setConfig(0, Config.Y_DENSITY, 3);

            }
        }
    }

    /**
     * Clears previewing first so callbacks still arriving skip their work, and drops the handler
     * to end the autofocus cycle; the preview gets null callbacks before the camera is stopped and
     * released, and camera is left null so setCamera can reopen it.
     */
    private void releaseCamera() {
        if (camera != null) {
            previewing = false;
            autoFocusHandler = null;
            scanner = null;
            preview.setCamera(camera, null, null, null);
            camera.stopPreview();
            preview.setCamera(null, null, null, null);
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setCamera();
        mSensorManager.registerListener(this, mLight, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onPause() {
        releaseCamera();
        super.onPause();
        mSensorManager.unregisterListener(this);
    }

    /**
     * The scanned value is attached in both cases; on a cancel it is null when nothing was
     * decoded.
     */
    private void close(boolean barcodeScanned) {
        releaseCamera();
        Intent intent = new Intent();
        intent.putExtra(scannedTag, scannedVal);

        if (barcodeScanned)
            setResult(RESULT_OK, intent);
        else
            setResult(RESULT_CANCELED, intent);

        finish();
    }

    /**
     * Guards the preview callback so a new frame is skipped while the previous one is still being
     * decoded.
     */
    private boolean isProcessing;
    private Camera.PreviewCallback previewCb = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {

            if (previewing && !isProcessing) {
                isProcessing = true;
                Camera.Size size;
                Camera.Parameters parameters = camera.getParameters();
                if (parameters != null) {
                    size = parameters.getPreviewSize();
                    if (size != null) {
                        // Each accepted frame is wrapped as a Y800 (8-bit grayscale) image of the
                        // current preview size before scanning.
                        Image barcode = new Image(size.width, size.height,
                                Y800_FORMAT);
                        barcode.setData(data);

                        if (scanner != null) {
                            int result = scanner.scanImage(barcode);

                            if (result != 0) {
                                // A nonzero scanImage result is the number of symbols found;
                                // previewing is cleared before reading them so later frames are
                                // ignored.
                                previewing = false;
                                scannedVal = "";
                                SymbolSet syms = scanner.getResults();

                                // Only the first decoded symbol is used
                                for (Symbol sym : syms) {
                                    scannedVal = sym.getData();
                                    close(true);
                                    break;
                                }
                            }
                        } else {
                            // If the scanner was released, it is rebuilt with the same settings
                            // and this frame is dropped; the next frame is decoded.
                            scanner = new ImageScanner();
                            scanner.setConfig(0, Config.X_DENSITY, 3);
                            scanner.setConfig(0, Config.Y_DENSITY, 3);
                        }
                    }
                }
                isProcessing = false;
            }
        }
    };

    private Camera.AutoFocusCallback autoFocusCB = new Camera.AutoFocusCallback() {
        // Each finished focus schedules doAutoFocus a second later, which focuses again, so the
        // camera refocuses about every second while previewing is true and the handler exists.
        public void onAutoFocus(boolean success, Camera camera) {
            if (previewing && autoFocusHandler != null)
                autoFocusHandler.postDelayed(doAutoFocus, 1000);
        }
    };

    private Runnable doAutoFocus = new Runnable() {
        public void run() {
            if (previewing && camera != null && autoFocusCB != null)
                camera.autoFocus(autoFocusCB);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back behaves like the Cancel button and is consumed here, so the default Back handling
        // does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
