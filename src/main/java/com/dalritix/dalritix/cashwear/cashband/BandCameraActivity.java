/*
 * Runs a camera screen whose shutter can fire from an on-screen button or from a capture signal
 * sent by a Bluetooth wrist band. Each resume asks for camera permission. Once access is granted
 * or not needed, the band is connected and put into camera mode, and only then is the camera
 * started and the band's capture signal wired to takePicture. Each picture goes to the shared
 * image collection and a rotated copy becomes the thumbnail. Pausing stops the camera and takes
 * the band out of camera mode.
 */
package com.dalritix.dalritix.cashwear.cashband;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaActionSound;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.base.BaseActivity;
import com.dalritix.dalritix.cashwear.cashband.util.BluetoothConnectionManager;
import com.dalritix.dalritix.cashwear.cashband.util.CashBandManager;
import com.dalritix.dalritix.util.KotlinUtils;
import com.dalritix.dalritix.util.permission.DalriTixPermissionHelper;
import com.dalritix.dalritix.util.permission.PermissionAlertDialog;
import com.dalritix.dalritix.util.permission.callback.OnPermissionCallback;
import com.google.android.cameraview.CameraView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BandCameraActivity extends BaseActivity implements View.OnClickListener, OnPermissionCallback {
    private DalriTixPermissionHelper mDalriTixPermissionHelper;
    private PermissionAlertDialog mPermissionAlertDialog;
    /**
     * Chooses between the explained and the bare permission dialog in onPermissionDeclined; reset
     * to false on each resume.
     */
    private boolean isSinglePermission = false;
    private View fl_camera_preview;
    private CameraView cv_camera_finder;
    private ImageView iv_camera_preview;
    private Handler mBackgroundHandler;
    private ProgressBar progress;
    /**
     * Set only after a successful connection and cleared on failure; onPause checks it before
     * leaving camera mode.
     */
    private CashBandManager mCashBandManager;
    /**
     * Created on the first picture and released in onDestroy.
     */
    private MediaActionSound mSound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing else is set up here, because the camera and band are started from onResume
        // through the permission flow.
        setContentView(R.layout.activity_cashband_camera);
    }

    /**
     * Runs after each successful band connection, so it can run again on every resume; removing
     * the callback before adding it keeps mCallback registered once.
     */
    private void initView() {
        cv_camera_finder = findViewById(R.id.cv_camera_finder);
        if (cv_camera_finder != null) {
            cv_camera_finder.removeCallback(mCallback);
            cv_camera_finder.addCallback(mCallback);
            cv_camera_finder.start();
        }

        findViewById(R.id.iv_camera_shot).setOnClickListener(this);
        findViewById(R.id.iv_camera_self).setOnClickListener(this);
        findViewById(R.id.iv_back_btn).setOnClickListener(this);

        fl_camera_preview = findViewById(R.id.fl_camera_preview);
        iv_camera_preview = findViewById(R.id.iv_camera_preview);
        iv_camera_preview.setOnClickListener(this);

        // A capture signal from the band takes a picture only while the camera view exists.
        mCashBandManager.setOnCameraCaptureListener(new CashBandManager.OnCameraCaptureListener() {
            @Override
            public void onCapture() {
                if (cv_camera_finder != null)
                    cv_camera_finder.takePicture();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume repeats the permission request, which in turn reconnects the band and
        // restarts the camera stopped in onPause.
        isSinglePermission = false;

        mDalriTixPermissionHelper = DalriTixPermissionHelper.getInstance(this);
        mDalriTixPermissionHelper.setForceAccepting(false).request(DalriTixApp.CAMERA_PERMISSION);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_camera_shot:
                cv_camera_finder.takePicture();
                break;
            case R.id.iv_camera_self:
                if (cv_camera_finder != null) {
                    int facing = cv_camera_finder.getFacing();
                    cv_camera_finder.setFacing(facing == CameraView.FACING_FRONT ? CameraView.FACING_BACK : CameraView.FACING_FRONT);
                }
                break;
            case R.id.iv_back_btn:
                finish();
                break;
            case R.id.iv_camera_preview:
                // Tapping the thumbnail opens a chooser for a gallery app.
                Intent intent = KotlinUtils.getGalleryOpenIntent();
                startActivity(Intent.createChooser(intent, DalriTixApp.string(R.string.gallery_pick_msg)));
                break;
        }
    }

    private CameraView.Callback mCallback = new CameraView.Callback() {
        @Override
        public void onCameraOpened(CameraView cameraView) {

        }

        @Override
        public void onCameraClosed(CameraView cameraView) {

        }

        @Override
        public void onPictureTaken(CameraView cameraView, final byte[] data) {
            fl_camera_preview.setVisibility(View.VISIBLE);

            if (mSound == null)
                mSound = new MediaActionSound();
            mSound.play(MediaActionSound.SHUTTER_CLICK);

            // Names are millisecond timestamps, so 1234567890123 gives image_1234567890123.jpg,
            // and two shots in the same millisecond get the same name.
            String photoName = "image_" + String.format("%d.jpg", System.currentTimeMillis());

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, photoName);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                // IS_PENDING set to 1 keeps the new entry hidden from other apps until it is
                // cleared after the write below.
                values.put(MediaStore.Images.Media.IS_PENDING, 1);

                ContentResolver resolver = getContentResolver();
                // An empty media row is created first, and its URI is where the bytes are written.
                Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                try (OutputStream os = resolver.openOutputStream(uri)) {

                    Matrix matrix = new Matrix();
                    // A 90-degree turn swaps width and height, so a 4000×3000 capture is saved as
                    // 3000×4000.
                    matrix.postRotate(90);

                    Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
                    bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
                    // Re-encodes the rotated bitmap at JPEG quality 100 instead of writing the
                    // camera bytes directly.
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, os);
                    os.flush();
                    os.close();

                    iv_camera_preview.setImageBitmap(bmp);
                } catch (IOException e) {
                    e.printStackTrace();
                    // On a write failure the half-made row is deleted and the method returns
                    // before the pending flag is cleared, so no broken entry stays behind.
                    resolver.delete(uri, null, null);
                    return;
                }

                values.clear();
                values.put(MediaStore.Images.Media.IS_PENDING, 0);
                // Clearing the flag publishes the finished image to other apps.
                resolver.update(uri, values, null, null);
            } else {
                // On older versions the raw bytes go unrotated into a "dalritix" folder on
                // external storage. Only the thumbnail is rotated.
                File file = null;
                try {
                    File externatstoragedir = Environment.getExternalStorageDirectory();
                    File path = new File(externatstoragedir.getAbsolutePath() + "/dalritix");
                    // Creates the folder if it is missing; an existing folder is left as it is.
                    path.mkdirs();
                    file = new File(path, photoName);
                    FileOutputStream os = null;
                    os = new FileOutputStream(file);
                    try {
                        os.write(data);
                        os.flush();
                    } finally {
                        os.close();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }

                // The scan broadcast asks the media scanner to index the new file so galleries can
                // list it.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(file));
                sendBroadcast(intent);

                // Reached only when the file was written, because each exception returns earlier
                // without a thumbnail.
                setThumbnail(data);
            }
        }
    };

    /**
     * Shows a spinner while connecting. On success the band enters camera mode and the view is set
     * up. On failure the camera is never started and a short toast is shown.
     */
    private void checkBluetooth() {
        progress = findViewById(R.id.progress);
        progress.setVisibility(View.VISIBLE);

        BluetoothConnectionManager manager = new BluetoothConnectionManager(BandCameraActivity.this);
        manager.connect(new BluetoothConnectionManager.OnConnectionFinishListener() {
            @Override
            public void onSuccess(final CashBandManager cashBandManager) {
                progress.setVisibility(View.INVISIBLE);

                mCashBandManager = cashBandManager;
                // Camera mode is switched on here and off again in onPause.
                mCashBandManager.setWristBandCamera(true);
                initView();
            }

            @Override
            public void onFailed(int errCode) {
                progress.setVisibility(View.INVISIBLE);

                mCashBandManager = null;
                //연결 실패 Toast 메시지
                Toast.makeText(BandCameraActivity.this, getResources().getString(R.string.cashband_camera_connect_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (cv_camera_finder != null) {
            // Stopping the camera and dropping the callback here pairs with initView adding them
            // again after the next resume.
            cv_camera_finder.stop();
            cv_camera_finder.removeCallback(mCallback);
        }
        if (mCashBandManager != null)
            mCashBandManager.setWristBandCamera(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mBackgroundHandler != null) {
            mBackgroundHandler.getLooper().quitSafely();
            mBackgroundHandler = null;
        }
        if (mSound != null) {
            mSound.release();
            mSound = null;
        }
    }

    private void setThumbnail(byte[] data) {
        Matrix matrix = new Matrix();
        matrix.postRotate(90);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The decoder rounds a sample size down to a power of two, so 10 acts as 8, and a
        // 4000×3000 frame decodes to 500×375 before rotation.
        options.inSampleSize = 10;

        Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);

        iv_camera_preview.setImageBitmap(bmp);
    }

    /** 권한 */
    @Override
    public void onPermissionGranted(String[] permissionName) {
        // Granted, pre-granted and no-permission-needed all lead to the same connection step.
        checkBluetooth();
    }

    @Override
    public void onPermissionDeclined(String[] permissionName) {
        // While isSinglePermission is false the dialog carries a fixed explanation of why camera
        // access is needed; otherwise it shows no message.
        if (!isSinglePermission) {
            mPermissionAlertDialog = new PermissionAlertDialog(this, mDalriTixPermissionHelper);
            mPermissionAlertDialog.show(null, "캐시워크를 사용하기 위해 아래와 같은 권한이 필요로 합니다."
                    + "\n\n카메라 권한: 사진 촬영을 위해 필요합니다.\n", permissionName);
        } else {
            mPermissionAlertDialog = new PermissionAlertDialog(this, mDalriTixPermissionHelper);
            mPermissionAlertDialog.show(null, null, permissionName);
        }
    }

    @Override
    public void onPermissionPreGranted(String permissionsName) {
        checkBluetooth();
    }

    @Override
    public void onPermissionDialogCanceled() {
    }

    @Override
    public void onPermissionNeedExplanation(String permissionName) {
        mPermissionAlertDialog = new PermissionAlertDialog(this, mDalriTixPermissionHelper);
        mPermissionAlertDialog.show(null, null, permissionName);
    }

    @Override
    public void onPermissionReallyDeclined(String permissionName) {
        mPermissionAlertDialog = new PermissionAlertDialog(this, mDalriTixPermissionHelper);
        // Here the dialog is shown without any permission names.
        mPermissionAlertDialog.show(null, null);
    }

    @Override
    public void onNoPermissionNeeded() {
        checkBluetooth();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the system's permission result to the helper instance obtained in onResume.
        mDalriTixPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (mDalriTixPermissionHelper != null) {
            // Only the request code is passed on; the result code and data are not used here.
            mDalriTixPermissionHelper.onActivityForResult(requestCode);
        }
    }
}
