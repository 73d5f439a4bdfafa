/*
 * Opens the default camera, sets the NV21 preview format and the torch, turns the preview to match
 * the screen rotation, and registers itself so that onPreviewFrame passes each frame to the
 * FrameCallback. As the SurfaceHolder callback it tracks surfaceReady, so the preview display is
 * attached by whichever of openCamera or surfaceCreated runs second, and detached when the surface
 * is destroyed. The flash and preview methods do nothing until openCamera has stored a camera.
 * closeCamera clears the callback, stops and releases the camera, and nulls the field so
 * openCamera can open it again.
 */
package heart.rate.monitor.app.util;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Runs the back camera with its torch on and hands each NV21 preview frame to a FrameCallback.
 * The preview is shown on the given SurfaceView once its surface exists.
 */
@SuppressWarnings("deprecation")
public class HeartRateDetector implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * size receives the preview width, not the buffer length; the argument order matches
     * ImageUtils.calcRedAverage(data, width, format).
     */
    public interface FrameCallback {
        void onFrame(byte[] data, int size, int format);
    }

    private final Activity activity;
    private final SurfaceHolder holder;
    private boolean surfaceReady;
    /**
     * Non-null only between a successful openCamera and closeCamera; every public method checks it
     * first.
     */
    private Camera camera;
    private FrameCallback frameCallback;
    private int previewWidth;
    private int previewFormat;

    public HeartRateDetector(Activity activity, SurfaceView surfaceView) {
        this.activity = activity;
        holder = surfaceView.getHolder();
        holder.addCallback(this);
        Surface surface = holder.getSurface();
        // Covers a surface that already exists when the callback is added, for which
        // surfaceCreated will not be called.
        surfaceReady = surface != null && surface.isValid();
    }

    public void openCamera() {
        // A second call while a camera is held does nothing, so it is not opened twice.
        if (camera != null)
            return;
        // Camera.open returns null when there is no back-facing camera, and then nothing further
        // is set up.
        camera = Camera.open();
        if (camera == null)
            return;
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewFormat(ImageFormat.NV21);
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(parameters);
        camera.setDisplayOrientation(displayOrientation());
        // The parameters are read back after setParameters, so width and format are the values the
        // camera applied, not the ones requested.
        Camera.Parameters applied = camera.getParameters();
        previewWidth = applied.getPreviewSize().width;
        previewFormat = applied.getPreviewFormat();
        camera.setPreviewCallback(this);
        // Without a surface yet, the preview starts showing once surfaceCreated supplies it.
        if (surfaceReady)
            setDisplay();
        // The preview is started whether or not a display is attached yet.
        camera.startPreview();
    }

    public void closeCamera() {
        if (camera == null)
            return;
        // The callback is cleared first so no frame reaches this object during release; nulling
        // the field turns the flash and preview methods into no-ops.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    public void openFlash() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void closeFlash() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    public void startPreview() {
        if (camera != null)
            camera.startPreview();
    }

    public void stopPreview() {
        if (camera != null)
            camera.stopPreview();
    }

    /** Frames go to callback; null stops their delivery. */
    public void setFrameCallback(FrameCallback callback) {
        frameCallback = callback;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The field is read once, so the null check and the call use the same reference even if
        // setFrameCallback changes it in between.
        FrameCallback callback = frameCallback;
        if (callback != null && data != null)
            callback.onFrame(data, previewWidth, previewFormat);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null)
            setDisplay();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (camera != null) {
            try {
                // The display is detached so the camera no longer draws to a surface that is going
                // away; the IOException is ignored because the surface is being discarded anyway.
                camera.setPreviewDisplay(null);
            } catch (IOException ignored) {
            }
        }
    }

    private void setDisplay() {
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Read-modify-write of the current parameters, so only the flash mode changes and the format
     * set in openCamera stays.
     */
    private void setFlashMode(String mode) {
        if (camera == null)
            return;
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(mode);
        camera.setParameters(parameters);
    }

    // Back camera sensors are mounted at 90 degrees to the natural (portrait) orientation.
    private int displayOrientation() {
        int degrees;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
                break;
        }
        // Adding 360 keeps the value non-negative before the modulo: ROTATION_0 gives 90,
        // ROTATION_90 gives 0, ROTATION_180 gives 270 and ROTATION_270 gives (90 - 270 + 360) %
        // 360 = 180.
        return (90 - degrees + 360) % 360;
    }
}
