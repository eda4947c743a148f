/*
 * Shows a camera viewfinder that takes pictures from its own shutter button or from an
 * "ACTION_BLE_CAMERA" broadcast, and saves each picture to the shared image collection. Every
 * onResume asks for the camera permission. The granted, pre-granted and not-needed callbacks all
 * lead to checkBluetooth, which either starts the viewfinder and calls setCamera with 1, or shows
 * a toast and closes the screen. onPause stops the viewfinder and calls setCamera with 0, so the
 * two calls bracket the time the screen is visible. onPictureTaken writes through MediaStore on
 * Android 10 and later, and to a plain file before that.
 */
package com.dalritix.dalritix.cashwear.cashwatch2;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.base.BaseActivity;
import com.dalritix.dalritix.cashwear.cashwatch2.util.CashWatch2BluetoothManager;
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

public class CashWatch2CameraActivity extends BaseActivity implements View.OnClickListener, OnPermissionCallback {

    private ProgressBar progress;
    /**
     * Reset to false on each onResume. onPermissionDeclined reads it to choose whether the dialog
     * gets the fixed message text or none.
     */
    private boolean isSinglePermission = false;
    private PermissionAlertDialog permissionAlertDialog;
    private DalriTixPermissionHelper dalriTixPermissionHelper;
    private ImageView iv_camera_preview;
    private Handler backgroundHandler;
    private CameraView cv_camera_finder;
    private View fl_camera_preview;
    /**
     * Created on the first picture and then reused. onDestroy releases it.
     */
    private MediaActionSound sound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashband_camera);
        // Registered here and unregistered in onDestroy, so broadcasts are received for the
        // activity's whole life, including while paused. The receiver ignores them until initView
        // has set cv_camera_finder.
        initReceiver();
    }

    private void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_BLE_CAMERA");
        // RECEIVER_NOT_EXPORTED means only broadcasts sent from within this app reach the
        // receiver.
        ContextCompat.registerReceiver(this, cashWatch2CameraReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Runs from checkBluetooth each time the permission flow succeeds, which can happen on every
     * resume, so this setup repeats and must stay repeatable.
     */
    private void initView() {
        cv_camera_finder = (CameraView) findViewById(R.id.cv_camera_finder);
        if (cv_camera_finder != null) {
            // Removed and added again on every initView call, and onPause removes it and stops
            // the camera, so exactly one callback is attached at a time.
            cv_camera_finder.removeCallback(mCallback);
            cv_camera_finder.addCallback(mCallback);
            cv_camera_finder.start();
        }
        findViewById(R.id.iv_camera_shot).setOnClickListener(this);
        findViewById(R.id.iv_camera_self).setOnClickListener(this);
        findViewById(R.id.iv_back_btn).setOnClickListener(this);
        fl_camera_preview = findViewById(R.id.fl_camera_preview);
        iv_camera_preview =  findViewById(R.id.iv_camera_preview);
        iv_camera_preview.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume restarts the permission flow. Returning from the background or from a
        // settings screen therefore runs checkBluetooth again through the helper's callbacks.
        isSinglePermission = false;
        dalriTixPermissionHelper = DalriTixPermissionHelper.getInstance(this);
        dalriTixPermissionHelper.setForceAccepting(false).request(DalriTixApp.CAMERA_PERMISSION);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back_btn) {
            finish();
        } else if (id == R.id.iv_camera_preview) {
            startActivity(Intent.createChooser(KotlinUtils.getGalleryOpenIntent(), DalriTixApp.string(R.string.gallery_pick_msg)));
        } else if (id == R.id.iv_camera_shot) {
            // The picture arrives asynchronously in mCallback.onPictureTaken, the same path the
            // Bluetooth broadcast uses.
            cv_camera_finder.takePicture();
        } else if (id == R.id.iv_camera_self) {
            if (cv_camera_finder != null) {
                int facing = cv_camera_finder.getFacing();
                // Any facing other than front switches to front, and front switches to back.
                cv_camera_finder.setFacing(facing == CameraView.FACING_FRONT ?
                        CameraView.FACING_BACK : CameraView.FACING_FRONT);
            }
        }
    }

    /**
     * Checks the connection once, with no retry. When connected, the viewfinder starts; when not
     * connected, the activity ends. The progress bar is shown only while this decision runs.
     */
    private void checkBluetooth() {
        progress = (ProgressBar) findViewById(R.id.progress);
        progress.setVisibility(View.VISIBLE);

        if (CashWatch2BluetoothManager.isConnected()) {
            initView();
            progress.setVisibility(View.INVISIBLE);
            // Runs only after initView, so the viewfinder has already been started when
            // setCamera(this, 1) is called.
            CashWatch2BluetoothManager.INSTANCE.setCamera(this, 1);
        } else {
            progress.setVisibility(View.INVISIBLE);
            Toast.makeText(this, getResources().getString(R.string.cashband_camera_connect_failed), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (cv_camera_finder != null) {
            cv_camera_finder.stop();
            cv_camera_finder.removeCallback(mCallback);
        }
        // Uses the same connection check as checkBluetooth, so setCamera(this, 0) is skipped if
        // the link dropped while the screen was visible.
        if (CashWatch2BluetoothManager.isConnected()) {
            CashWatch2BluetoothManager.INSTANCE.setCamera(this, 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initReceiver. Unregistering a receiver that was never
        // registered would throw, and onCreate always registers it.
        unregisterReceiver(cashWatch2CameraReceiver);
        if (backgroundHandler != null) {
            backgroundHandler.getLooper().quitSafely();
            backgroundHandler = null;
        }
        if (sound != null) {
            // Releases the shutter sound created lazily in onPictureTaken.
            sound.release();
            sound = null;
        }
    }

    @Override
    public void onPermissionGranted(String[] permissionName) {
        checkBluetooth();
    }

    @Override
    public void onPermissionPreGranted(String permissionName) {
        checkBluetooth();
    }

    @Override
    public void onPermissionNeedExplanation(String permissionName) {
        permissionAlertDialog = new PermissionAlertDialog(this, dalriTixPermissionHelper);
        permissionAlertDialog.show(null, null, permissionName);
    }

    @Override
    public void onPermissionDialogCanceled() {

    }

    @Override
    public void onPermissionReallyDeclined(String permissionName) {
        permissionAlertDialog = new PermissionAlertDialog(this, dalriTixPermissionHelper);
        permissionAlertDialog.show(null, null);
    }

    @Override
    public void onNoPermissionNeeded() {
        checkBluetooth();
    }

    @Override
    public void onPermissionDeclined(String[] permissionName) {
        // With the flag false, which is the value onResume sets, the dialog gets the fixed message
        // text. Otherwise it gets null text.
        if (!isSinglePermission) {
            String text = "캐시워크를 사용하기 위해 아래와 같은 권한이 필요로 합니다.\n\n" +
                    "카메라 권한: 사진 촬영을 위해 필요합니다.\n";
            permissionAlertDialog = new PermissionAlertDialog(this, dalriTixPermissionHelper);
            permissionAlertDialog.show(null, text, permissionName);
        } else {
            permissionAlertDialog = new PermissionAlertDialog(this, dalriTixPermissionHelper);
            permissionAlertDialog.show(null, null, permissionName);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the system result so the helper can dispatch one of the OnPermissionCallback
        // methods above.
        dalriTixPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The helper is created only in onResume, so a result delivered before the first resume is
        // ignored.
        if (dalriTixPermissionHelper != null) {
            dalriTixPermissionHelper.onActivityForResult(requestCode);
        }
    }

    private final BroadcastReceiver cashWatch2CameraReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // TextUtils.equals also accepts a null action without throwing.
            if (TextUtils.equals(action, "ACTION_BLE_CAMERA")) {
                if (cv_camera_finder != null) {
                    cv_camera_finder.takePicture();
                }
            }
        }
    };


    private final CameraView.Callback mCallback
            = new CameraView.Callback() {

        @Override
        public void onCameraOpened(CameraView cameraView) {
        }

        @Override
        public void onCameraClosed(CameraView cameraView) {
        }

        @Override
        public void onPictureTaken(CameraView cameraView, final byte[] data) {
            // The preview area becomes visible before saving, so it shows even when the save below
            // fails.
            fl_camera_preview.setVisibility(View.VISIBLE);
            if (sound == null)
                sound = new MediaActionSound();
            sound.play(MediaActionSound.SHUTTER_CLICK);
            // For example, a time of 12345 ms gives image_12345.jpg. The same name serves as the
            // MediaStore display name and as the legacy file name.
            String fileName = "image_" + String.format("%d.jpg", System.currentTimeMillis());
            File file = null;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                // IS_PENDING 1 keeps other apps from seeing the entry while bytes are still being
                // written. The update after the try block sets it back to 0, which publishes the
                // image once the write has completed; a failed write removes the entry instead.
                contentValues.put(MediaStore.Images.Media.IS_PENDING, 1);

                ContentResolver resolver = CashWatch2CameraActivity.this.getContentResolver();
                // insert returns the URI of the new pending entry, which the stream, delete and
                // update below all target.
                Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                try (OutputStream fos = resolver.openOutputStream(uri)) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(90);
                    Bitmap curThumb = BitmapFactory.decodeByteArray(data, 0, data.length);
                    // Rotating by 90 degrees with createBitmap swaps width and height, so a
                    // 4000x3000 capture is stored as 3000x4000. Quality 100 is the highest JPEG
                    // setting. The full-size rotated bitmap also becomes the preview.
                    Bitmap result = Bitmap.createBitmap(curThumb, 0, 0, curThumb.getWidth(), curThumb.getHeight(), matrix, true);
                    result.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                    iv_camera_preview.setImageBitmap(result);
                } catch (IOException e)
                {
                    e.printStackTrace();
                    resolver.delete(uri, null, null);
                    return;
                }

                // Clearing the values means the update changes only IS_PENDING and leaves the name
                // and MIME type as inserted.
                contentValues.clear();
                contentValues.put(MediaStore.Images.Media.IS_PENDING, 0);
                resolver.update(uri, contentValues, null, null);

            } else {
                // This path writes the camera's original bytes unchanged, without the 90 degree
                // rotation used on the MediaStore path. Only the thumbnail shown on screen is
                // rotated.
                try {
                    // Saves to a "dalritix" folder at the root of external storage. mkdirs returns
                    // false when the folder already exists, and that result is ignored.
                    File storageDir = Environment.getExternalStorageDirectory();
                    String localTag = storageDir.getAbsolutePath();
                    File photoFolder = new File(localTag + "/dalritix");
                    photoFolder.mkdirs();
                    file = new File(photoFolder, fileName);
                    try (FileOutputStream fos = new FileOutputStream(file)) {
                        fos.write(data);
                        fos.flush();
                        fos.close();
                    }
                } catch(FileNotFoundException e) {
                    // FileNotFoundException must be caught before IOException, its superclass. It
                    // comes from opening the stream, so nothing has been written yet.
                    e.printStackTrace();
                    return;
                } catch(IOException e)
                {
                    e.printStackTrace();
                    // file is assigned before the stream opens, so it is non-null whenever a
                    // write, flush or close fails here.
                    file.delete();
                    return;
                }
                // This path does not go through MediaStore, so the scan broadcast asks the media
                // index to pick up the new file.
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(Uri.fromFile(file));
                CashWatch2CameraActivity.this.sendBroadcast(mediaScanIntent);
                setThumbnail(data);
            }
        }
    };
    /**
     * Builds the preview for the legacy path from the raw JPEG bytes. An inSampleSize above 1
     * makes the decoder skip pixels, so each side shrinks by roughly that factor. The 90 degree
     * rotation then swaps width and height, matching the orientation used on the MediaStore path.
     */
    private void setThumbnail(byte[] data) {
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 10;
        Bitmap curThumb = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        Bitmap result = Bitmap.createBitmap(curThumb, 0, 0, curThumb.getWidth(), curThumb.getHeight(), matrix, true);
        iv_camera_preview.setImageBitmap(result);
    }
}
