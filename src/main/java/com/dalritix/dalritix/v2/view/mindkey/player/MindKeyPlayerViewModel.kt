/*
 * Connects the UI to a media-session audio service through LiveData. Observers registered forever
 * in init turn each playback-state or now-playing update into the current metadata, a play/pause
 * flag and a copy of the playlist with the playing item replaced. A coroutine started in init
 * extrapolates the play position once a second from the last stored state. User actions go to the
 * connection's transport controls, while playlist, like and subscribe requests run on the IO
 * dispatcher and report back through viewEvent or the shared bridge LiveData. onCleared removes
 * the observers and clears the flag that ends the tracking loop.
 */
package com.dalritix.dalritix.v2.view.mindkey.player

import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dalritix.dalritix.extensions.toArrayList
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.api.common.toLog
import com.dalritix.dalritix.v2.data.api.mindkey.MindKeyAPI
import com.dalritix.dalritix.v2.data.model.mindkey.player.PlayInfo
import com.dalritix.dalritix.v2.data.repository.mindkey.player.PlayerRepository
import com.dalritix.dalritix.v2.data.repository.mindkey.player.PlayerRepositoryImpl
import com.dalritix.dalritix.v2.extension.toDebugToast
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.mindkey.player.audio.connect.AudioServiceConnection
import com.dalritix.dalritix.v2.view.mindkey.player.audio.data.AudioMetadata
import com.dalritix.dalritix.v2.view.mindkey.player.audio.data.toAudioMetadata
import com.dalritix.dalritix.v2.view.mindkey.webview.MindKeyBridgeLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.joda.time.LocalDate

class MindKeyPlayerViewModel(private val audioServiceConnection: AudioServiceConnection) : BaseViewModel() {

  private val playerRepository: PlayerRepository = PlayerRepositoryImpl.getInstance() // 서버 통신

  /**
   * Last state delivered by playbackStateObserver; mediaMetadataObserver and the tracking loop
   * read it. The loop runs on Dispatchers.Default, so it reads whatever value was last written.
   */
  private var playbackState: PlaybackStateCompat = AudioServiceConnection.EMPTY_PLAYBACK_STATE

  // 재생 위치 추적
  private var playTrackingJob: Job? = null
  /**
   * Checked before each one-second wait, so clearing it in onCleared ends the loop at its next
   * check.
   */
  private var isPlayTracking = true

  // bridge webview 통신
  private val _webBridge = MindKeyBridgeLiveData.get()
  /**
   * Read-only view of the shared bridge LiveData; changeSoundLike writes pairs into the mutable
   * one.
   */
  val webBridge get() = _webBridge as LiveData<Pair<*, *>>

  // 재생 목록
  private val _playList = audioServiceConnection.playList
  /**
   * This is the connection's own LiveData. The first Int is a status written here: 200 for a
   * fetched list, 203 for a single-item update and 300 for a cleared list.
   */
  val playList: LiveData<Triple<Int, List<AudioMetadata>, PlayInfo?>> get() = _playList

  // 오디오 서비스 연결 여부
  val isAudioServiceConnected: LiveData<Boolean> = audioServiceConnection.isConnected

  // 재생 위치를 따로 소유한다.
  private val _mediaPosition = MutableLiveData<Long>().apply { postValue(0) }
  val mediaPosition: LiveData<Long> get() = _mediaPosition

  // 현재 재생중인 정보
  private val _metadata = MutableLiveData<AudioMetadata>()
  val metadata: LiveData<AudioMetadata> get() = _metadata

  // play-pause 버튼 상태
  private val _isPlaying = MutableLiveData<Boolean>()
  val isPlaying: LiveData<Boolean> get() = _isPlaying

  // 다음 곡 Skip 버튼 활성화 여부
  val isEnableSkipToNext: LiveData<Boolean> get() = audioServiceConnection.isEnableSkipToNext

  // 반복 모드
  val repeatMode: LiveData<Int> = audioServiceConnection.repeatMode

  // 셔플 모드
  val shuffleMode: LiveData<Int> = audioServiceConnection.shuffleMode

  /**
   * Ignores now-playing metadata whose title is null or empty and uses NOTHING_PLAYING instead, so
   * a state change never pairs with half-filled metadata.
   */
  private val playbackStateObserver = Observer<PlaybackStateCompat> {
    playbackState = it
    val metadata = audioServiceConnection.nowPlaying.value
        ?.takeIf { metadata ->
          !metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE).isNullOrEmpty()
        } ?: AudioServiceConnection.NOTHING_PLAYING
    updateState(playbackState, metadata)
  }

  /**
   * Pairs new metadata with the last stored state, which stays EMPTY_PLAYBACK_STATE until the
   * first state update arrives.
   */
  private val mediaMetadataObserver = Observer<MediaMetadataCompat> {
    updateState(playbackState, it)
  }

  /**
   * observeForever is not tied to any lifecycle, so onCleared must remove both observers.
   */
  init {
    audioServiceConnection.playbackState.observeForever(playbackStateObserver)
    audioServiceConnection.nowPlaying.observeForever(mediaMetadataObserver)
    startPlayTracking()
  }

  /**
   * A null playInfo only hides the loading view. An empty type asks the view to broadcast a
   * playlist request instead of fetching. An id below zero is sent as null. The playlist is
   * replaced, with status 200, only when the fetch returns items, so an error or an empty result
   * leaves the previous list in place.
   */
  fun getPlayList(playInfo: PlayInfo?) {
    val list = arrayListOf<AudioMetadata>()

    launch {
      showLoadingView()
      playInfo ?: return@launch hideLoadingView()
      if (playInfo.type.isEmpty()) {
        viewEvent(EVENT_SEND_BROADCAST_REQUEST_PLAYLIST)
        hideLoadingView()
        return@launch
      }

      // 해당 오디오 리스트 가져오기
      addItems(list, withContext(Dispatchers.IO) {
        playerRepository.getPlayList(
            accessToken = MindKeyAPI.bearerToken,
            type = playInfo.type,
            id = playInfo.id.takeIf { it > -1 },
            soundIds = playInfo.soundIds,
            isShuffle = playInfo.isShuffle,
            extraSoundsType = playInfo.extraSoundsType
        )
      })

      // 재생 목록 갱신
      if (list.isNotEmpty()) {
        _playList.value = Triple(200, list, playInfo)
      }
      hideLoadingView()
    }
  }

  /**
   * Appends the items on success; on error it logs and shows a debug toast and leaves the list
   * unchanged.
   */
  private fun addItems(list: ArrayList<AudioMetadata>, pair: Pair<List<AudioMetadata>?, ErrorResponse?>) {
    pair.result(
        onSuccess = { list.addAll(it) },
        onError = {
          CLog.e(it.toLog())
          "code : ${it.code} / ${it.message}".toDebugToast()
        })
  }

  /**
   * Builds a copy with isPlaying and isSelected cleared on every item, then puts the new metadata
   * at the slot whose audioId matches. For example, with [A, B, C] and B playing, the result is
   * [A', new B, C'] with status 203. If no item matches, nothing is posted and the old flags stay.
   */
  private fun updatePlaylist(audioMetadata: AudioMetadata) {
    // 해당 항목만 교체하기 위해서 복사본 생성
    val previousList = _playList.value
        ?.second?.map { item -> item.copy(isPlaying = false, isSelected = false) }?.toArrayList()

    // 해당 index 찾기
    val index = previousList?.indexOfFirst { item -> item.audioId == audioMetadata.audioId } ?: -1

    // 해당 항목만 교체
    if (index > -1 && previousList != null && index < previousList.size) {
      previousList[index] = audioMetadata
      _playList.value = Triple(203, previousList, null)
    }
  }

  // UI 변경만의 목적으로 Play 중에 변화하는 데이터로 UI를 변경한다.
  private fun updateState(
      playbackState: PlaybackStateCompat,
      mediaMetadata: MediaMetadataCompat
  ) {

    // Metadata with zero duration or no media id, such as NOTHING_PLAYING, does not overwrite the
    // current item. isPlaying is still updated, and buffering counts as playing so the button
    // shows pause while the audio loads.
    if (mediaMetadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) != 0L &&
        mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) != null) {
      _metadata.postValue(mediaMetadata.toAudioMetadata())
      updatePlaylist(mediaMetadata.toAudioMetadata())
    }

    _isPlaying.postValue(playbackState.state == PlaybackStateCompat.STATE_BUFFERING
        || playbackState.state == PlaybackStateCompat.STATE_PLAYING)
  }

  private fun startPlayTracking() {
    stopPlayTracking()
    playTrackingJob = applyLaunch(Dispatchers.Default) {
      if (!isPlayTracking) return@applyLaunch
      delay(1000L)
      while (true) {
        val currentPlayback = playbackState

        // While playing, the last reported position is advanced by the time elapsed since it was
        // reported, scaled by the speed. For example, 30000 ms reported 2500 ms ago at speed 1.0
        // gives 32500. In any other state, the reported position is used as it is.
        val currTime = currentPlayback.takeIf { it.state == PlaybackStateCompat.STATE_PLAYING }?.run {
          // 마지막 위치 갱신 이후 경과한 시간을 더한다.
          val timeDelta = SystemClock.elapsedRealtime() - lastPositionUpdateTime
          (position + timeDelta * playbackSpeed).toLong()
        } ?: currentPlayback.position

        // 위치가 바뀐 경우에만 livedata 갱신
        if (_mediaPosition.value != currTime) {
          _mediaPosition.postValue(currTime)
        }

        if (!isPlayTracking) return@applyLaunch
        delay(1000L)
      }
    }
  }

  private fun stopPlayTracking() {
    playTrackingJob?.cancel()
  }

  fun play() {
    audioServiceConnection.transportControls?.play()
  }

  /**
   * When the same id is already buffering, playing or paused, the call toggles. Buffering or
   * playing pauses. Otherwise it plays if ACTION_PLAY is offered, or if ACTION_PLAY_PAUSE is
   * offered while paused. Any other id starts playback with playFromMediaId.
   */
  fun play(audioId: String) {
    if (audioId.isEmpty()) return

    val metaData = audioServiceConnection.nowPlaying.value
    val transportControls = audioServiceConnection.transportControls
    val playbackState = audioServiceConnection.playbackState.value

    val isPrepared = playbackState != null
        && ((playbackState.state == PlaybackStateCompat.STATE_BUFFERING
        || playbackState.state == PlaybackStateCompat.STATE_PLAYING
        || playbackState.state == PlaybackStateCompat.STATE_PAUSED)
        && audioId == metaData?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID))

    if (isPrepared) {
      audioServiceConnection.playbackState.value?.let { playbackState ->
        if (playbackState.state == PlaybackStateCompat.STATE_BUFFERING
            || playbackState.state == PlaybackStateCompat.STATE_PLAYING)
          transportControls?.pause()
        else if ((playbackState.actions and PlaybackStateCompat.ACTION_PLAY != 0L)
            || (playbackState.actions and PlaybackStateCompat.ACTION_PLAY_PAUSE != 0L
                && playbackState.state == PlaybackStateCompat.STATE_PAUSED)) {
          transportControls?.play()
        }
      }
    } else {
      transportControls?.playFromMediaId(audioId, null)
    }
  }

  /**
   * Type 0 skips forward 10 s, capped at the track's playTime (0 if no metadata). For example,
   * 55000 with a 60000 playTime seeks to 60000. Type 1 skips back 10 s with a floor of 0, so 8000
   * seeks to 0. Type 2 seeks to the given position, and other types are ignored.
   */
  fun playToSeekTime(seekType: Int, seekTo: Long) {
    val transportControls = audioServiceConnection.transportControls
    when (seekType) {
      // 앞으로 10초
      0 -> {
        transportControls?.apply {
          (seekTo + 10000L)
              .takeUnless { it >= (_metadata.value?.playTime ?: 0L) }
              ?.let { seekTo(it) } ?: seekTo(_metadata.value?.playTime ?: 0L)
        }
      }
      // 뒤로 10초
      1 -> {
        transportControls?.apply {
          (seekTo - 10000L)
              .takeIf { it > 0L }?.let { seekTo(it) } ?: seekTo(0)
        }
      }
      // 지정 위치
      2 -> { transportControls?.seekTo(seekTo) }
    }
  }

  /**
   * Jumps to the queue item, rewinds it to the start and plays it.
   */
  fun playToIndex(index: Int) {
    audioServiceConnection.transportControls?.apply {
      skipToQueueItem(index.toLong())
      seekTo(0)
      play()
    }
  }

  fun playToNext() {
    audioServiceConnection.transportControls?.skipToNext()
  }

  fun playToPrevious() {
    audioServiceConnection.transportControls?.skipToPrevious()
  }

  fun pause() {
    audioServiceConnection.transportControls?.pause()
  }

  fun stop() {
    audioServiceConnection.transportControls?.stop()
  }

  /**
   * Cycles ALL to ONE, ONE to NONE, and NONE, any other value or a null value to ALL.
   */
  fun changeRepeatMode() {
    audioServiceConnection.transportControls?.apply {
      repeatMode.value?.takeIf { it == PlaybackStateCompat.REPEAT_MODE_ALL }
          ?.let { setRepeatMode(PlaybackStateCompat.REPEAT_MODE_ONE) }
          ?: repeatMode.value?.takeIf { it == PlaybackStateCompat.REPEAT_MODE_ONE }
              ?.let { setRepeatMode(PlaybackStateCompat.REPEAT_MODE_NONE) }
          ?: setRepeatMode(PlaybackStateCompat.REPEAT_MODE_ALL)
    }
  }

  /**
   * NONE becomes ALL; any other value, including null, becomes NONE.
   */
  fun changeShuffleMode() {
    audioServiceConnection.transportControls?.apply {
      shuffleMode.value?.takeIf { it == PlaybackStateCompat.SHUFFLE_MODE_NONE }
          ?.let { setShuffleMode(PlaybackStateCompat.SHUFFLE_MODE_ALL) }
          ?: setShuffleMode(PlaybackStateCompat.SHUFFLE_MODE_NONE)
    }
  }

  /**
   * A liked sound is unliked and any other sound is liked. The result is acted on only when the
   * returned soundId equals audioId parsed as an Int (0 if not numeric). The flipped like state is
   * then sent to the view and the bridge.
   */
  fun changeSoundLike(audioId: String?, isCurrentLike: Boolean?) {
    if (audioId == null || isCurrentLike == null) return

    launch {
      showLoadingView()

      val pair = withContext(Dispatchers.IO) {
        val bearerToken = MindKeyAPI.bearerToken
        isCurrentLike.takeIf { it }
            ?.let { playerRepository.deleteLikedSound(bearerToken, audioId) }
            ?: playerRepository.postLikedSound(bearerToken, audioId)
      }

      pair.result(
          onSuccess = { likedSounds ->
            likedSounds.soundId.let {
              if (it == audioId.toIntOrNull() ?: 0) {
                viewEvent(Triple(EVENT_SEND_BROADCAST_CHANGED_LIKE, likedSounds, !isCurrentLike))
                _webBridge.value = EVENT_INVOKE_JS_CHANGED_LIKE to true
              }
            }
          },
          onError = {
            CLog.e(it.toLog())
            "code : ${it.code} / ${it.message}".toDebugToast()
          }
      )

      hideLoadingView()
    }
  }

  /**
   * A channel that is already subscribed only shows the unsubscribe sheet and makes no request.
   * Otherwise the view gets the change broadcast only when the server returns true.
   */
  fun changeSubscribedChannel(
      audioId: String?,
      channelId: String?,
      isCurrentSubscribedChannel: Boolean?
  ) {
    if (audioId == null || channelId == null || isCurrentSubscribedChannel == null) return

    launch {
      // 구독 중인 경우 구독 취소하는 시트 지시
      if (isCurrentSubscribedChannel) {
        viewEvent(Triple(EVENT_SHOW_BOTTOM_SHEET_SUBSCRIBED_CHANNEL, null, null))
        return@launch
      }

      showLoadingView()

      val pair = withContext(Dispatchers.IO) {
        val bearerToken = MindKeyAPI.bearerToken
        playerRepository.postSubscribeChannel(bearerToken, channelId)
      }

      pair.result(
          onSuccess = { isSubscribed ->
            isSubscribed.takeIf { it }?.let {
              viewEvent(Triple(EVENT_SEND_BROADCAST_CHANGED_SUBSCRIBED_CHANNEL, channelId,
                  !isCurrentSubscribedChannel))
            }
          },
          onError = {
            CLog.e(it.toLog())
            "code : ${it.code} / ${it.message}".toDebugToast()
          }
      )

      hideLoadingView()
    }
  }

  fun isSetStopPlayerTimer(): Boolean {
    return playerRepository.isSetStopPlayTimer()
  }

  fun getStopPlayTime(): Long {
    return playerRepository.getStopPlayTime()
  }

  /**
   * Returns the artist of the first playlist item with this channelId, or an empty string if there
   * is none.
   */
  fun getChannelName(channelId: String?): String {
    return playList.value?.second?.firstOrNull{ it.channelId == channelId }?.artist ?: ""
  }

  /**
   * Runs at most once a day. Today's start of day in milliseconds must be later than the stored
   * stamp. Histories are then deleted with an end date two weeks back, and today's stamp is stored
   * only after the deletion returns, so a failure leads to a retry on the next call.
   */
  fun deletePlayHistories() {
    val currentDate = LocalDate.now()
    val currentMilliseconds = currentDate.toDate().time

    if (currentMilliseconds > playerRepository.getDateOfDeletePlayHistories()) {
      launch {
        withContext(Dispatchers.IO) {
          val deletedEndDate = currentDate.minusWeeks(2)
          playerRepository.deletePlayHistories(deletedEndDate)
          true
        }.takeIf { it }
            ?.run { playerRepository.putDateOfDeletePlayHistories(currentMilliseconds) }
      }
    }
  }

  /**
   * Removes the observers registered in init and ends the tracking loop through the flag.
   */
  override fun onCleared() {
    super.onCleared()
    audioServiceConnection.run {
      clearPlayList()
      playbackState.removeObserver(playbackStateObserver)
      nowPlaying.removeObserver(mediaMetadataObserver)
    }
    isPlayTracking = false
  }

  /**
   * Status 300 with an empty list and no PlayInfo.
   */
  private fun clearPlayList() {
    _playList.value = Triple(300, listOf(), null)
  }

  /**
   * Ignores modelClass and always builds this ViewModel with the given connection, so the cast is
   * unchecked.
   */
  class Factory(private val audioServiceConnection: AudioServiceConnection) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
      @Suppress("UNCHECKED_CAST")
      return MindKeyPlayerViewModel(audioServiceConnection) as T
    }
  }

  /**
   * Event codes 100, 101, 103 and 104 go out through viewEvent; 102 is the key sent through the
   * web bridge.
   */
  companion object {
    // 브로드 캐스트
    const val EVENT_SEND_BROADCAST_CHANGED_LIKE = 100
    const val EVENT_SEND_BROADCAST_CHANGED_SUBSCRIBED_CHANNEL = 101
    // 웹 브릿지
    const val EVENT_INVOKE_JS_CHANGED_LIKE = 102
    // 연동
    const val EVENT_SEND_BROADCAST_REQUEST_PLAYLIST = 103
    const val EVENT_SHOW_BOTTOM_SHEET_SUBSCRIBED_CHANNEL = 104
  }
}
