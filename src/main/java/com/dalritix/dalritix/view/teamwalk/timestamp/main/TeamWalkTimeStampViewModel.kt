/*
 * Loads a team-walk timestamp template for a challenge and decides, from a media-store image
 * query, which gallery event to send. The template request runs on the IO dispatcher between
 * showLoadingView and hideLoadingView. Success posts the response to templateData; failure sends a
 * TemplateInfoError view event. Gallery decisions travel as wrapped child events that a view
 * receives after calling observeChildEvent with its lifecycle owner.
 */
package com.dalritix.dalritix.view.teamwalk.timestamp.main

import android.content.ContentResolver
import android.provider.MediaStore
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.model.teamwalk.timestamp.TeamWalkTimeStampData
import com.dalritix.dalritix.v2.data.repository.teamwalk.TeamWalkRepository
import com.dalritix.dalritix.v2.data.repository.teamwalk.TeamWalkRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.livedata.EventObserver
import com.dalritix.dalritix.view.teamwalk.timestamp.TeamWalkTimeStampEvent
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TeamWalkTimeStampViewModel : BaseViewModel() {
    private val userRepository: UserRepository = UserRepositoryImpl.getInstance()
    internal val teamWalkRepo: TeamWalkRepository = TeamWalkRepositoryImpl()

    private val _templateData = MutableLiveData<TeamWalkTimeStampData>()
    val templateData: LiveData<TeamWalkTimeStampData> = _templateData

    internal fun getBearerToken() = userRepository.bearerToken

    interface Event {
        data object DeniedImageAccessPermission : Event
        data object MoveCustomGalleryActivity : Event
    }

    private val _childEvent = MutableLiveData<com.dalritix.dalritix.v2.util.livedata.Event<Any>>()
    private val childEventLiveData: LiveData<com.dalritix.dalritix.v2.util.livedata.Event<Any>> get() = _childEvent
    /**
     * Switches to the Main dispatcher because setting LiveData.value must happen on the main
     * thread, and checkSelectedImageAccessRestrictions calls this from an IO coroutine.
     */
    internal fun childEvent(content: Any) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            _childEvent.value = com.dalritix.dalritix.v2.util.livedata.Event(content)
        }
    }

    /**
     * Events are delivered through EventObserver, so handleViewEvent is called with the unwrapped
     * content rather than the Event wrapper.
     */
    fun observeChildEvent(
        viewLifecycleOwner: LifecycleOwner,
        handleViewEvent: (content: Any) -> Unit
    ) {
        childEventLiveData.observe(viewLifecycleOwner, EventObserver { content ->
            handleViewEvent(content)
        })
    }

    fun getTemplateInfo(challengeId: Int) {
        launch {
            showLoadingView()
            // The repository call runs on IO. result then dispatches on the returned value back in
            // the launching coroutine.
            withContext(Dispatchers.IO) {
                teamWalkRepo.getTimeStampTemplateInfo(getBearerToken(), challengeId)
            }.result(
                onSuccess = { response ->
                    _templateData.postValue(response)
                },
                onError = { response ->
                    viewEvent(TeamWalkTimeStampEvent.TemplateInfoError)

                    CLog.e("$response")
                }
            )
            // Runs after either branch of result, so the loading view is hidden on both success
            // and error.
            hideLoadingView()
        }
    }

    fun checkSelectedImageAccessRestrictions(
        contentResolver: ContentResolver,
        isAllImageSelected: Boolean
    ) {
        // Matches rows whose MIME type starts with "image/" and whose size is greater than zero,
        // with the zero bound passed as the string "0".
        val projection =
            arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.SIZE)
        val selection =
            "${MediaStore.Images.Media.MIME_TYPE} LIKE ? AND ${MediaStore.Images.Media.SIZE} > ?"
        val selectionArgs = arrayOf("image/%", "0")

        launch(Dispatchers.IO, CoroutineStart.DEFAULT) {
            val query = contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                null
            )
            // If the query returns null, the use block is skipped and no event is sent.
            query?.use { cursor ->
                if (isAllImageSelected) {
                    childEvent(Event.MoveCustomGalleryActivity)
                } else {
                    val count = cursor.count
                    // A count of 0 sends DeniedImageAccessPermission. A count of 3, for example,
                    // sends MoveCustomGalleryActivity.
                    if (count <= 0) {
                        childEvent(Event.DeniedImageAccessPermission)
                    } else {
                        childEvent(Event.MoveCustomGalleryActivity)
                    }
                }
            }
        }
    }

}
