package com.dalritix.cashhomt.feature.timestamp.camera

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaActionSound
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import com.dalritix.cashhomt.R
import com.dalritix.cashhomt.feature.timestamp.CashHomtTimeStampActivityCallback
import com.brilalio.core.extentions.visible
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraUtils
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Flash
import java.io.File

interface CashHomtTimeStampCamera {
    var isInitCameraView: Boolean

    val permission: String
        get() = Manifest.permission.CAMERA

    val timeStampActivity: CashHomtTimeStampActivityCallback?

    val cameraView: CameraView

    val flashImageView: ImageView

    fun onPictureTaken(path: String)
    fun onCompletedCameraOpen()

    fun isGranted(result: Int): Boolean {
        return result == PackageManager.PERMISSION_GRANTED
    }

    fun closeCamera() {
        cameraView.close()
    }

    fun openCamera() {
        // Only a hidden view is made visible first, and only that path calls
        // onCompletedCameraOpen.
        if (isInitCameraView) {
            if (cameraView.visibility == View.GONE) {
                cameraView.visible()
                // post runs the open later on the UI thread, after the visibility change has been
                // applied.
                cameraView.post {
                    cameraView.open()
                    onCompletedCameraOpen()
                }
            } else {
                cameraView.open()
            }
        }
    }

    fun initCamera(context: Context?): Boolean {
        if (context != null && hasCamera(context) && hasCameraPermission(context)) {
            // Repeated successful calls return true without reopening.
            if (!isInitCameraView) {
                isInitCameraView = true
                openCamera()
            }
            return true
        }
        // A failure clears the flag, so a later successful call opens the camera again.
        isInitCameraView = false
        return false
    }

    fun takePictureSnapshot(context: Context?) {
        // Permission is checked again at capture time, and a null context takes no picture.
        if (hasCameraPermission(context)) {
            cameraView.takePictureSnapshot()
            playShutterSound(0.1F)
        }
    }

    private fun playShutterSound(volume: Float) {
        CashHomtMediaActionSoundCustom(volume).let { sound ->
            sound.play(MediaActionSound.SHUTTER_CLICK)
            // The sound object is released 1000 ms after the click starts playing.
            Handler(Looper.getMainLooper()).postDelayed({
                sound.release()
            }, 1000)
        }
    }

    fun hasCameraPermission(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        return isGranted(ActivityCompat.checkSelfPermission(context, permission))
    }

    fun hasCamera(context: Context?): Boolean {
        return context != null && CameraUtils.hasCameras(context)
    }

    fun hasCameraFront(context: Context?): Boolean {
        return context != null && CameraUtils.hasCameraFacing(context, Facing.FRONT)
    }

    fun hasFlash(context: Context?): Boolean {
        if (context != null) {
            // A null context or package manager gives false.
            context.packageManager?.let {
                return it.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
            }
        }
        return false
    }

    fun changeCameraFacing(context: Context?) {
        if (hasCameraFront(context)) {
            // The flash is turned off before switching, because changeFlash refuses to change it
            // while the front camera faces.
            flashOff(context)
            cameraView.toggleFacing()
        }
    }

    fun changeFlash(context: Context?) {
        if (cameraView.facing == Facing.FRONT) {
            return
        }
        // TORCH becomes OFF and OFF becomes TORCH. Any other mode falls back to OFF.
        when (cameraView.flash) {
            Flash.TORCH -> flashOff(context)
            Flash.OFF -> flashTorch(context)
            else -> flashOff(context)
        }
    }

    fun flashOff(context: Context?) {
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

    private fun changeFlashIcon() {
        // The image is cleared before the drawable that matches the current flash mode is set.
        flashImageView.setImageResource(0)
        when (cameraView.flash) {
            Flash.TORCH -> {
                flashImageView.setImageResource(R.drawable.cashhomt_timestamp_flash_on)
            }

            else -> {
                flashImageView.setImageResource(R.drawable.cashhomt_timestamp_flash_off)
            }
        }
    }

    fun getCameraListener(context: Context?): CameraListener {
        return object : CameraListener() {
            override fun onPictureTaken(result: PictureResult) {
                if (context == null) return
                // A fixed file name means each capture overwrites the last. A null file skips
                // onPictureTaken, but the camera still closes.
                result.toFile(File(context.cacheDir, "cash_homt_timestamp_capture_camera.jpg")) { file ->
                    file?.let {
                        this@CashHomtTimeStampCamera.onPictureTaken("camera://" + file.absolutePath)
                    }
                    closeCamera()
                }
            }
        }
    }
}
