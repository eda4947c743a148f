/*
 * Runs a camera viewfinder screen that also shows a day's step count, calories, walking time and
 * distance, and turns each shot into a square JPEG whose path is handed to the hosting
 * CaptureStepImageActivity. Lifecycle callbacks open and close the CameraView through startCamera
 * and stopCamera. Those methods use the isInitialize and isStart flags, so the callback is
 * registered once and start or stop runs only on a real state change. Button clicks first check
 * camera permission and otherwise leave the permission request to the activity. A shutter click
 * shows the activity's progress indicator, and onPictureTaken later crops and saves the image,
 * forwards the file and hides the indicator again.
 */
package com.dalritix.dalritix.view.main.home.capture.image.camera

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.FragmentCaptureStepImageCameraBinding
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.MediaActionSound
import com.dalritix.dalritix.util.permission.DalriTixPermissionFragmentHelper
import com.dalritix.dalritix.view.main.home.capture.image.CaptureStepImageActivity
import com.google.android.cameraview.CameraView

import java.io.File
import java.io.FileOutputStream

import com.dalritix.preference.SSP

import org.joda.time.DateTime

class CaptureStepImageCameraFragment : Fragment(), View.OnClickListener {

    private lateinit var binding: FragmentCaptureStepImageCameraBinding

    /**
     * True while cameraCallback is registered on the view; stopCamera resets it, so the next start
     * registers the callback again.
     */
    private var isInitialize = false
    /**
     * True between start() and stop() on the view, so repeated startCamera or stopCamera calls are
     * ignored.
     */
    private var isStart = false
    /**
     * Last flash state applied by changeFlashMode; onPause switches it off through that method, so
     * onResume then reapplies off.
     */
    private var isFlash = false

    companion object {
        fun newInstance() = CaptureStepImageCameraFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentCaptureStepImageCameraBinding.inflate(inflater, container, false)
        initLayouts()
        return binding.root
    }

    private fun initLayouts() {
        binding.run {
            //todo::brown
            ivIconCameraModeChange.setImageResource(R.drawable.ic_flipcamera_brown)
            ivIconCameraStart.setImageResource(R.drawable.ic_camera_brown)
            ivIconFlash.setBackgroundResource(R.drawable.ic_flashoff_brown)

            btCameraModeChange.setOnClickListener(this@CaptureStepImageCameraFragment)
            btCameraStart.setOnClickListener(this@CaptureStepImageCameraFragment)
            btFlash.setOnClickListener(this@CaptureStepImageCameraFragment)
        }
    }

    override fun onResume() {
        super.onResume()
        // Without permission the camera is not started, and the activity is asked to request
        // permission instead.
        if (DalriTixPermissionFragmentHelper.isPermissionGranted(this, DalriTixApp.CAMERA_PERMISSION)) {
            if (!binding.cvCameraFinder.isCameraOpened)
                startCamera()
        } else {
            (activity as? CaptureStepImageActivity)?.requestCameraPermission()
        }
        changeFlashMode(isFlash)
    }

    override fun onPause() {
        if (binding.cvCameraFinder.isCameraOpened) {
            stopCamera()
        }
        changeFlashMode(false)
        super.onPause()
    }

    override fun onDestroy() {
        // Does nothing when onPause has already stopped the camera, since stopCamera checks
        // isStart.
        stopCamera()
        super.onDestroy()
    }

    private fun initCamera() {
        if (!isInitialize) {
            // Removing the callback first keeps it from being added twice.
            binding.cvCameraFinder.removeCallback(cameraCallback)
            binding.cvCameraFinder.addCallback(cameraCallback)
            isInitialize = true
        }
    }

    fun startCamera() {
        initCamera()
        if (!isStart) {
            binding.cvCameraFinder.start()
            isStart = true
        }
    }

    private fun stopCamera() {
        if (isStart) {
            // Clearing isInitialize pairs with removing the callback, so initCamera adds it back
            // on the next start.
            isStart = false
            isInitialize = false
            binding.cvCameraFinder.removeCallback(cameraCallback)
            binding.cvCameraFinder.stop()
        }
    }

    private val cameraCallback = object : CameraView.Callback() {
        override fun onCameraOpened(cameraView: CameraView) {
        }

        override fun onCameraClosed(cameraView: CameraView) {
        }

        // Called after takePicture from the shutter button, with data holding the encoded image
        // bytes from the camera.
        override fun onPictureTaken(cameraView: CameraView, data: ByteArray) {
            activity?.let { _activity ->
                val picturesDir = _activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                // Uses a fixed name in the app's external pictures folder, so each capture
                // overwrites the previous file.
                val targetFile = File(picturesDir, "capture_camera.jpg")
                try {
                    val mtx = Matrix()
                    // For facing 1 the image is mirrored horizontally and then rotated by -270
                    // degrees; otherwise it is rotated by 90 degrees. Either rotation swaps width
                    // and height.
                    if (cameraView.facing == 1) {
                        mtx.setScale(-1f, 1f)
                        mtx.postRotate(-270f)
                    } else {
                        mtx.postRotate(90f)
                    }
                    val fullBitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
                    val rotatedBitmap = Bitmap.createBitmap(fullBitmap, 0, 0, fullBitmap.width, fullBitmap.height, mtx, true)
                    // Crops a width-by-width square from the top-left corner; for example, a
                    // rotated 3000×4000 image yields a 3000×3000 square covering its top part.
                    val squareBitmap = Bitmap.createBitmap(rotatedBitmap, 0, 0, rotatedBitmap.width, rotatedBitmap.width)

                    val fos = FileOutputStream(targetFile)
                    squareBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                    fos.flush()
                    fos.close()

                    // Recycling happens only after compress has written the file, because a
                    // recycled bitmap can no longer be drawn.
                    if (!squareBitmap.isRecycled) {
                        squareBitmap.recycle()
                    }

                    if (!rotatedBitmap.isRecycled) {
                        rotatedBitmap.recycle()
                    }

                    if (!fullBitmap.isRecycled) {
                        fullBitmap.recycle()
                    }

                    (_activity as? CaptureStepImageActivity)?.startShareActivity("camera://" + targetFile.absolutePath)
                } catch (e: Exception) {
                    // On failure the message is logged and the share screen is not started; the
                    // progress indicator below is hidden in either case.
                    CLog.e("촬영 실패 ##")
                    CLog.e(e.message)
                }

                (_activity as? CaptureStepImageActivity)?.setProgressVisibility( View.GONE )
            }
        }
    }

    private fun changeFlashMode(isOn: Boolean) {
        // Without permission nothing changes, including isFlash and the icon.
        if (!DalriTixPermissionFragmentHelper.isPermissionGranted(this, DalriTixApp.CAMERA_PERMISSION)) {
            return
        }

        // The icon and the view's flash value are set together, with 2 paired with the on icon and
        // 0 with the off icon.
        binding.cvCameraFinder.flash = if (isOn) {
            binding.ivIconFlash.setBackgroundResource(R.drawable.ic_flashon_brown)
            2
        } else {
            binding.ivIconFlash.setBackgroundResource(R.drawable.ic_flashoff_brown)
            0
        }

        isFlash = isOn
    }

    fun setLayoutByDateTime(date: DateTime) {
        // Joda pattern that joins year, month and day with dashes.
        binding.tvRightDate.text = date.toString("YYYY-MM-dd")
    }

    fun setLayoutStepData(steps: Int) {
        val kcal = KotlinUtils.getKcal(steps)
        // Distance uses the height stored under "HEIGHT", which defaults to 0 when nothing is
        // saved.
        val meter = KotlinUtils.getMeter(SSP.getInt("HEIGHT", 0), steps)
        val min = KotlinUtils.getMin(meter)
        // Minutes are split into hours and minutes, so 135 minutes gives "02:15", while zero or a
        // negative value gives "00:00".
        val showTime = if (min > 0) String.format("%02d:%02d", (min / 60), (min % 60)) else "00:00"

        val showMeter = KotlinUtils.getMeterTextWithUnitArray(meter)

        binding.run {
            tvStep.text = steps.toString()
            cpvProgress.value = steps

            tvStepKcal.text = "%skcal".format(kcal)
            tvStepMin.text = showTime
            // showMeter holds the number text at index 0 and the unit at index 1.
            tvStepMeter.text = "%s%s".format(showMeter[0], showMeter[1])
        }
    }

        override fun onClick(v: View?) {
        val hasPermission = DalriTixPermissionFragmentHelper.isPermissionGranted(this, DalriTixApp.CAMERA_PERMISSION)
        if (!hasPermission) {
            (activity as? CaptureStepImageActivity)?.run {
                // Clears the activity's isPermissionRequestOnce flag before asking it to request
                // permission again.
                isPermissionRequestOnce = false
                requestCameraPermission()
            }
            return
        }

        when(v?.id) {
            R.id.bt_camera_mode_change -> {
                try {
                    // Switching to facing 1 turns the flash off first, and the flash button below
                    // does nothing while facing is 1.
                    if (binding.cvCameraFinder.facing != 1) {
                        changeFlashMode(false)
                        binding.cvCameraFinder.facing = 1
                    } else {
                        binding.cvCameraFinder.facing = 0
                    }
                    // Auto-focus is set again after every switch.
                    binding.cvCameraFinder.autoFocus = true
                } catch (e: Exception) {
                    CLog.e(e.message)
                }
            }

            // 사진찍기
            R.id.bt_camera_start -> {
                //0.전체? 프로그래스활성화
                (activity as? CaptureStepImageActivity)?.setProgressVisibility( View.VISIBLE )
                // 1. 카메라를 촬영상태로 변경한다.
                binding.cvCameraFinder.takePicture()

                // 2. 촬영시 실제음을 발생 한다.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // The sound object is released one second later through a Handler on the
                    // current thread, which gives the sound time to play.
                    MediaActionSound().apply {
                        play(0)
                        Handler().postDelayed({ release() }, 1000L)
                    }
                } else {
                    android.media.MediaActionSound().apply {
                        play(0)
                        Handler().postDelayed({ release() }, 1000L)
                    }
                }
            }

            //Flasu
            R.id.bt_flash -> {
                if (binding.cvCameraFinder.facing == 1) {
                    return
                }
                changeFlashMode(isFlash.not())
            }
        }
    }
}
