/*
 * Drives a CameraView through default interface methods: opening it after hardware and permission
 * checks, switching facing, toggling the torch with a matching icon, and capturing snapshots.
 * Implementers supply the views, the isInitCameraView flag and the onCompletedCameraOpen and
 * onPictureTaken callbacks. openCamera acts only while isInitCameraView is true, so initCamera
 * must succeed first. Once the listener from getCameraListener is added to the view, it receives
 * each snapshot, writes it to a cache file, passes the path to onPictureTaken and closes the
 * camera.
 */
package com.dalritix.dalritix.view.timestamp

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaActionSound
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import com.dalritix.dalritix.R
import com.dalritix.dalritix.extensions.visible
import com.dalritix.cashhomt.feature.timestamp.camera.CashHomtMediaActionSoundCustom
import com.dalritix.dalritix.view.timestamp.main.TimeStampActivityCallback
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraUtils
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Flash
import java.io.File

interface TimeStampCamera {
    //////////////////////////////////////////////
    //   TimeStampCamera Permission Variable     //
    //////////////////////////////////////////////
    val permission: String
        get() = Manifest.permission.CAMERA

    //////////////////////////////////////////////
    //       TimeStampCamera variables          //
    //////////////////////////////////////////////
    val cameraView: CameraView
    val flashImageView: ImageView

    val timeStampActivity: TimeStampActivityCallback?

    var isInitCameraView: Boolean

    //////////////////////////////////////////////
    //         TimeStampCamera functions        //
    //////////////////////////////////////////////
    fun changeCameraFacing(context: Context?) {
        // Nothing happens on a null context or on a device without a front camera.
        if (hasCameraFront(context)) {
            // Flash off before switching the camera
            flashOff(context)

            cameraView.toggleFacing()
        }
    }

    fun changeFlash(context: Context?) {
        // Flash requests are ignored while the front camera is active; on the back camera OFF goes
        // to TORCH, and TORCH or any other mode goes to OFF.
        if (cameraView.facing == Facing.FRONT)
            return

        when (cameraView.flash) {
            Flash.OFF -> flashTorch(context)
            Flash.TORCH -> flashOff(context)
            else -> flashOff(context)
        }
    }

    fun changeFlashIcon() {
        val imageView = flashImageView

        // The drawable is cleared and then set again; only TORCH shows the flash-on icon, and
        // every other mode shows the flash-off one.
        imageView.setImageResource(0)

        when (cameraView.flash) {
            Flash.OFF -> imageView.setImageResource(R.drawable.ic_flashoff_brown)
            Flash.TORCH -> imageView.setImageResource(R.drawable.ic_flashon_brown)
            else -> imageView.setImageResource(R.drawable.ic_flashoff_brown)
        }
    }

    fun closeCamera() {
        cameraView.close()
    }

    fun flashOff(context: Context?) {
        // Without FEATURE_CAMERA_FLASH or with a null context, neither the mode nor the icon
        // changes.
        if (hasFlash(context)) {
            cameraView.flash = Flash.OFF
            changeFlashIcon()
        }
    }

    fun flashTorch(context: Context?) {
        if (hasFlash(context)) {
            cameraView.flash = Flash.TORCH
            changeFlashIcon()
        }
    }

    /**
     * Each call builds a new listener; with a null context the result is dropped and the camera
     * stays open. The file name is fixed, so each capture overwrites the previous one.
     */
    fun getCameraListener(context: Context?) =
        object : CameraListener() {
            override fun onPictureTaken(result: PictureResult) {
                context?.let {
                    val capturedPicture = File(it.cacheDir, "timestamp_capture_camera.jpg")

                    result.toFile(capturedPicture) {  file ->
                        file?.run {
                            // onPictureTaken runs only for a written file, but the camera closes
                            // either way.
                            onPictureTaken("camera://$absolutePath")
                        }
                        closeCamera()
                    }
                }
            }
        }

    fun hasCamera(context: Context?) = context?.let { CameraUtils.hasCameras(context) } ?: false

    fun hasCameraFront(context: Context?) = context?.let { CameraUtils.hasCameraFacing(context, Facing.FRONT) } ?: false

    fun hasCameraPermission(context: Context?) = context?.let {
        isGranted(
            ActivityCompat.checkSelfPermission(
                context,
                permission
            )
        )
    } ?: false

    fun hasFlash(context: Context?): Boolean {
        return context?.packageManager?.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH) ?: false
    }

    fun initCamera(context: Context?): Boolean {
        // A null context, no camera or no permission clears the flag and returns false; successful
        // calls open the camera only on the first one, until the flag is cleared again.
        if (context == null || !hasCamera(context) || !hasCameraPermission(context)) {
            isInitCameraView = false
            return false
        }

        if (!isInitCameraView) {
            isInitCameraView = true

            openCamera()
        }

        return true
    }

    fun openCamera() {
        if (isInitCameraView) {
            val view = cameraView
            // A hidden view is made visible and opened in a posted runnable; only this path calls
            // onCompletedCameraOpen, and an already visible view opens without it.
            if (view.visibility == View.GONE) {
                view.visible()

                view.post {
                    view.open()

                    onCompletedCameraOpen()
                }
            } else {
                view.open()
            }
        }
    }

    fun onCompletedCameraOpen()

    fun onPictureTaken(path: String)

    fun takePictureSnapshot(context: Context?) {
        if (hasCameraPermission(context)) {
            cameraView.takePictureSnapshot()

            // The shutter sound plays at volume 0.1 right after the request, not when the picture
            // arrives.
            playShutterSound(0.1f)
        }
    }

    private fun playShutterSound(volume: Float) {
        val sound = CashHomtMediaActionSoundCustom(volume)
        sound.play(MediaActionSound.SHUTTER_CLICK)

        // Each shot creates its own sound object and frees it 1000 ms later on the main looper.
        Handler(Looper.getMainLooper()).postDelayed({
            sound.release()
        }, 1000)
    }

    fun isGranted(result: Int): Boolean {
        return result == PackageManager.PERMISSION_GRANTED
    }
}
