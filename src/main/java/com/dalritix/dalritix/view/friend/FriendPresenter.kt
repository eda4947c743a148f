/*
 * Builds a friend-recommendation request from the stored SNS settings and saves the server's
 * answer as a JSON string in the local friend database. requestRecommendList is the entry point.
 * It chooses between three paths: store an empty object at once, read random contacts on a worker
 * thread first, or go straight to getRecommendList. getRecommendList collects one JSON entry per
 * active source, clears stored tokens whose login is gone, and calls the repository. Every
 * callback outcome ends in saveRecommendList, so a failure stores "{}" rather than leaving the
 * view without data.
 */
package com.dalritix.dalritix.view.friend

import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.data.room.friend.FriendContactsEntity
import com.dalritix.dalritix.data.room.friend.FriendDataBase
import com.dalritix.dalritix.data.room.friend.FriendRecommendEntity
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.friend.FriendRepo
import com.dalritix.util.network.model.Error
import com.dalritix.util.network.model.FriendRecommend
import com.facebook.AccessToken
import com.google.gson.JsonObject
import com.kakao.auth.Session
import com.dalritix.preference.SSP
import org.json.JSONArray
import org.json.JSONObject

class FriendPresenter internal constructor(val view: FriendContract.View) :
    FriendContract.Presenter {

    override fun requestRecommendList() {

        // An empty stored token means that network is not connected; the contacts flag is a
        // separate opt-in.
        val isSnsContacts = SSP.getBoolean("FRIEND_SNS_CONTACTS", false)
        val facebookToken = SSP.getString("FRIEND_SNS_FACEBOOK_TOKEN", "")
        val kakaoToken = SSP.getString("FRIEND_SNS_KAKAO_TOKEN", "")

        // With no Facebook or Kakao token and contacts off, no request is sent and "{}" is stored
        // as the recommendation data.
        if (facebookToken.isNullOrEmpty() && kakaoToken.isNullOrEmpty() && !isSnsContacts) {

            val data = JsonObject().toString()
            saveRecommendList(data)

        } else {
            // Contacts take precedence only in how the request starts: getRandomContacts still
            // ends in getRecommendList, which adds any Facebook and Kakao entries too.
            if (isSnsContacts) {
                getRandomContacts()
            } else {
                getRecommendList()
            }
        }
    }

    private fun getRandomContacts() {

        // The database read runs off the calling thread, and the network request is then started
        // from this worker thread.
        val thread = Thread {

            val numbers = ArrayList<String>()

            val contactsDAO = FriendDataBase.getInstance().contactsDAO()
            // A null or empty result leaves numbers empty, so getRecommendList adds no contacts
            // entry.
            val contactList = contactsDAO.contactsRandom
            if (!contactList.isNullOrEmpty()) {
                for (entity: FriendContactsEntity in contactList) {
                    numbers.add(entity.number)
                }
            }

            getRecommendList(numbers)
        }

        thread.start()
    }

    /**
     * numbers is null when called directly from requestRecommendList, which means no contacts
     * entry is sent.
     */
    private fun getRecommendList(numbers: ArrayList<String>? = null) {

        val facebookToken = SSP.getString("FRIEND_SNS_FACEBOOK_TOKEN", "")
        val kakaoToken = SSP.getString("FRIEND_SNS_KAKAO_TOKEN", "")

        val snsList = JSONArray()
        val accessToken = AccessToken.getCurrentAccessToken()

        // Only send an SNS entry when its token has changed since it was stored
        if (facebookToken.isNotEmpty()) {
            // Clearing the stored token here also makes onSuccess strip any Facebook results,
            // because it re-reads the same preference.
            if (accessToken == null) {
                SSP.edit().putString("FRIEND_SNS_FACEBOOK_TOKEN", "").apply()
            } else {
                // Example: stored "A" and current "A" send nothing, while current "B" sends an
                // entry with token "B". The stored value is not updated here.
                if (facebookToken != accessToken.token) {
                    val facebookJSON = JSONObject()
                    facebookJSON.put("id", accessToken.userId)
                    facebookJSON.put("type", FriendSnsActivity.SNS.FACEBOOK.nickname)
                    facebookJSON.put("token", accessToken.token)
                    snsList.put(facebookJSON)
                }
            }
        }

        if (kakaoToken.isNotEmpty()) {
            val session = Session.getCurrentSession()
            val tokenInfo = session.tokenInfo
            // A closed session or an invalid token clears the stored Kakao token, with the same
            // filtering effect as for Facebook.
            if (session.isClosed || !tokenInfo.hasValidAccessToken()) {
                SSP.edit().putString("FRIEND_SNS_KAKAO_TOKEN", "").apply()
            } else {

                if (tokenInfo.hasValidAccessToken()) {

                    if (kakaoToken != tokenInfo.accessToken) {
                        val kakaoJSON = JSONObject()
                        // The Kakao id comes from preferences rather than from the session.
                        kakaoJSON.put("id", SSP.getString("FRIEND_SNS_KAKAO_ID", ""))
                        kakaoJSON.put("type", FriendSnsActivity.SNS.KAKAO.nickname)
                        kakaoJSON.put("token", tokenInfo.accessToken)
                        snsList.put(kakaoJSON)
                    }
                }
            }
        }



        // The contacts entry is keyed by the user's phone from USER_PHONE, which
        // FriendSNSPresenter stores after the user lookup.
        if (numbers != null && numbers.isNotEmpty()) {

            val numberList = JSONArray()
            for (number: String in numbers) {
                numberList.put(number)
            }

            val contactsJSON = JSONObject()
            contactsJSON.put("id", SSP.getString("USER_PHONE", ""))
            contactsJSON.put("type", FriendSnsActivity.SNS.CONTACTS.nickname)
            contactsJSON.put("numbers", numberList)
            snsList.put(contactsJSON)

        }


        // snsList can be an empty array, for example when every stored token is unchanged, and the
        // request is still sent.
        val repo = FriendRepo.getInstance()
        repo.getRecommendList(DalriTixApp.token, snsList,
            object : CallbackListener<FriendRecommend>() {
                override fun onFailed() {
                    super.onFailed()
                    val data = JsonObject().toString()
                    saveRecommendList(data)
                }

                override fun onError(msg: Error?) {
                    super.onError(msg)
                    val data = JsonObject().toString()
                    saveRecommendList(data)
                    CLog.e(msg?.message)
                }

                override fun onSuccess(result: FriendRecommend?) {

                    if (result == null) {
                        val data = JsonObject().toString()
                        saveRecommendList(data)
                        return
                    }

                    // The result object is keyed by the SNS nicknames, which the checks below test
                    // and remove.
                    val jsonObject = result.result

                    // Drop recommendations for sources that are no longer connected
                    if (SSP.getString("FRIEND_SNS_FACEBOOK_TOKEN", "")
                            .isNullOrEmpty() && jsonObject
                            .has(FriendSnsActivity.SNS.FACEBOOK.nickname)
                    ) {
                        jsonObject.remove(FriendSnsActivity.SNS.FACEBOOK.nickname)
                    }
                    if (SSP.getString("FRIEND_SNS_KAKAO_TOKEN", "")
                            .isNullOrEmpty() && jsonObject
                            .has(FriendSnsActivity.SNS.KAKAO.nickname)
                    ) {
                        jsonObject.remove(FriendSnsActivity.SNS.KAKAO.nickname)
                    }
                    // Contacts results are kept or dropped by the boolean flag, not by a token.
                    if (!SSP.getBoolean("FRIEND_SNS_CONTACTS", false)
                        && jsonObject
                            .has(FriendSnsActivity.SNS.CONTACTS.nickname)
                    ) {
                        jsonObject.remove(FriendSnsActivity.SNS.CONTACTS.nickname)
                    }


                    val data = jsonObject.toString()
                    saveRecommendList(data)
                }
            })
    }

    /**
     * Callers do not wait for the insert; each call starts its own thread and creates a new entity
     * from the given string.
     */
    private fun saveRecommendList(data: String) {

        val thread = Thread {
            val dao = FriendDataBase.getInstance().recommendDAO()
            val recommendEntity = FriendRecommendEntity(data)
            dao.insert(recommendEntity)


        }

        thread.start()
    }
}
