/*
 * Fetches the user's running-crew level and pushes it into the level-up share list. getMyLevel
 * runs the repository call in a coroutine launched with an exception handler. It then switches to
 * the main thread to either hand the result to adapterModel and refresh adapterView, or show an
 * error toast. adapterModel and adapterView must be assigned before getMyLevel is called;
 * otherwise a successful result is silently dropped.
 */
package com.dalritix.dalritix.view.runningCrew.levelUp

import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BasePresenter
import com.dalritix.dalritix.extensions.withContextMain
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.view.runningCrew.levelUp.adapter.LevelUpImageAdapterContract
import com.dalritix.util.network.data.source.runningCrew.RunningCrewRepo
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class RunningLevelUpSharePresenter (
    activity : AppCompatActivity
) : BasePresenter<RunningLevelUpShareContract.View>(activity), RunningLevelUpShareContract.Presenter {

    private val userRepository: UserRepository = UserRepositoryImpl.getInstance()
    private fun getAccessToken() : String = userRepository.getAccessToken()

    override var adapterModel: LevelUpImageAdapterContract.Model? = null
    override var adapterView: LevelUpImageAdapterContract.View? = null

    override fun getMyLevel() {
        // Any exception thrown in the coroutine ends up here. The toast is posted to the main
        // looper because this handler may run on a background thread.
        val handler = CoroutineExceptionHandler { _, throwable ->
            CLog.e("getMyLevel", throwable)
            Handler(Looper.getMainLooper()).post {
                view?.toast(R.string.running_crew_response_error)
            }
        }
        launch(handler) {
            val myLevel = RunningCrewRepo.getMyLevel(
                accessToken = getAccessToken()
            )
            println(myLevel)
            // A null response or a null result is treated as a failure and takes the toast branch
            // below.
            val myLevelResult = myLevel?.result
            withContextMain {
                if (myLevelResult != null) {
                    adapterModel?.setMyLevel(myLevelResult)
                    adapterView?.notifyAdapter()
                } else {
                    view?.toast(R.string.running_crew_response_error)
                }
            }
        }
    }
}
