package com.google.android.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Stand-in for the camera preview view of Google's cameraview sample library (never published):
 * no device camera here. start() opens a virtual camera, takePicture() delivers a black JPEG frame
 * of the view's size to the callbacks, stop() closes it.
 */
public class CameraView extends FrameLayout {
    public static final int FACING_BACK = 0;
    public static final int FACING_FRONT = 1;

    public abstract static class Callback {
        public void onCameraOpened(CameraView cameraView) {
        }

        public void onCameraClosed(CameraView cameraView) {
        }

        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }
    }

    private final ArrayList<Callback> callbacks = new ArrayList<>();
    private boolean opened;
    private int facing = FACING_BACK;
    private int flash;
    private boolean autoFocus;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public void start() {
        opened = true;
        for (Callback callback : new ArrayList<>(callbacks)) callback.onCameraOpened(this);
    }

    public void stop() {
        if (!opened) return;
        opened = false;
        for (Callback callback : new ArrayList<>(callbacks)) callback.onCameraClosed(this);
    }

    public boolean isCameraOpened() {
        return opened;
    }

    /**
     * Callbacks get the frame before takePicture returns, whereas the cameraview library delivers
     * the picture later, once the camera has captured it.
     */
    public void takePicture() {
        if (!opened) return;
        Bitmap frame = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLACK);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        byte[] data = out.toByteArray();
        for (Callback callback : new ArrayList<>(callbacks)) callback.onPictureTaken(this, data);
    }

    public int getFacing() {
        return facing;
    }

    /**
     * Facing, flash and auto-focus are only stored here, while the library applies them to the
     * open camera.
     */
    public void setFacing(int facing) {
        this.facing = facing;
    }

    public int getFlash() {
        return flash;
    }

    public void setFlash(int flash) {
        this.flash = flash;
    }

    public boolean getAutoFocus() {
        return autoFocus;
    }

    public void setAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
    }
}
