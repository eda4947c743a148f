/*
 * Checks whether the device's location settings meet a high-accuracy location request, suspending
 * until the settings client's task reports back. Success resumes with true and any failure resumes
 * with false. When the failure is resolvable, its resolution is wrapped in an IntentSenderRequest
 * and handed to sendException as StartResolutionForResult, so the caller can show the system
 * dialog that fixes the settings.
 */
package com.dalritix.dalritix.v2.view.healthCare.component.validation

import android.content.Context
import android.content.IntentSender
import androidx.activity.result.IntentSenderRequest
import com.dalritix.dalritix.v2.util.CLog
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.tasks.OnFailureListener
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class LocationSettingsValidation(
    override val sendException: (RunningValidationEvent?) -> Unit,
    override val exceptionEvent: RunningValidationEvent? = null
) : RunningValidation<RunningValidationEvent?> {

    /**
     * 위치 설정 확인에 쓰는 LocationRequest (처음 사용할 때 생성)
     */
    private val locationRequest: LocationRequest by lazy {
        // The settings check tests the device against these requirements: a 3000 ms interval at
        // high-accuracy priority.
        LocationRequest.create().apply {
            interval = 3000
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }
    }

    /**
     * 위치 서비스 설정을 체크하고 상태를 반환
     * @param context 위치 설정 확인을 위한 Context
     * @return 위치 설정이 유효하면 true
     */
    override suspend fun isValid(context: Context): Boolean = suspendCancellableCoroutine { continuation ->
        val settingsBuilder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)

        // Each listener resumes the continuation exactly once. If the coroutine was cancelled
        // first, the later resume is ignored by the cancellable continuation.
        LocationServices.getSettingsClient(context).checkLocationSettings(settingsBuilder.build())
            .addOnSuccessListener {
                CLog.i("location client setting success")
                continuation.resume(true) // 성공시 true 반환
            }
            .addOnFailureListener(object : OnFailureListener {
                override fun onFailure(e: Exception) {
                    CLog.e("location client setting failure", e)
                    // Only a ResolvableApiException produces an event; any other failure returns
                    // false without sending anything.
                    when (e) {
                        is ResolvableApiException -> {
                            try {
                                e.printStackTrace()
                                val intentSenderReq = e.resolution
                                val intentReq =
                                    IntentSenderRequest.Builder(intentSenderReq).build()
                                val event =
                                    RunningValidationEvent.StartResolutionForResult(intentReq)
                                // The event is sent before resuming, so the caller already holds
                                // the resolution request when isValid returns false.
                                sendException.invoke(event)
                                continuation.resume(false)
                            } catch (e: IntentSender.SendIntentException) {
                                CLog.e("location client setting failure", e)
                                continuation.resume(false)
                            } catch (e: Exception) {
                                CLog.e("location client setting failure", e)
                                continuation.resume(false)
                            }
                        }

                        else -> continuation.resume(false)
                    }
                }
            })
    }
}
