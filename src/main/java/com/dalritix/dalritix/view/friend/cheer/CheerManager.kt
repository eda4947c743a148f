/*
 * Keeps one shared copy of the friend cheer sticker catalogue and runs the server calls for that
 * screen. getInitData fetches the catalogue only while categories or keywords are empty, and it
 * always requests chat history. A successful catalogue response is parsed into three structures: a
 * category list, tags grouped by category, and a keyword index. The activity's setStickerList is
 * then called so it can read them through the getters. History and send results go back to the
 * activity's result methods, which get a null result and an error string on failure, and the
 * version id saved from the catalogue gates the analytics call.
 */
package com.dalritix.dalritix.view.friend.cheer

import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.model.MogitokTag
import com.dalritix.dalritix.model.MogitokTagSticker
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.friend.FriendRepo
import com.dalritix.util.network.model.Error
import com.dalritix.util.network.model.FriendCheer
import com.dalritix.util.network.model.FriendCheerList
import com.dalritix.util.network.model.FriendMogitok
import com.dalritix.util.network.model.MogitokResult
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dalritix.preference.SSP
import org.json.JSONObject

class CheerManager {

    companion object {
        private var instance : CheerManager ? = null

        /**
         * The instance is created on the first call and reused afterwards, so parsed sticker data
         * outlives any single activity.
         */
        fun getInstance() : CheerManager {
            if(instance == null) {
                instance = CheerManager()
            }

            return instance!!
        }
    }

    /**
     * Stays null until the first successful parse, and until then getTagList(String) returns an
     * empty list.
     */
    private var mapSticker : Map<String, List<MogitokTag>> ? = null
    private val listCategory : ArrayList<String> = ArrayList()
    /**
     * Maps each keyword to every tag that lists it, so one tag can sit under several keywords.
     */
    private var listKeyword : HashMap<String, ArrayList<MogitokTag>> = HashMap()
    private var mogitokVersionId : String? = null

    /**
     * The setter writes every assigned value to SSP under KEYBOARD_HEIGHT, but the getter returns
     * only the in-memory field, which starts at 0.
     */
    var keyboardHeight : Int = 0
    set(value) {
        field = value
        
        SSP.edit().putInt("KEYBOARD_HEIGHT", value).apply()
    }

    fun getInitData(parent: FriendCheerActivity, receiver: String) {
        if(listCategory.isEmpty() || listKeyword.isEmpty()) {
            getStickerList(parent)
        }

        getHistoryList(parent, receiver, System.currentTimeMillis())
    }

    private fun getStickerList(parent: FriendCheerActivity) {
        FriendRepo.getInstance().getMogitokList(parent.cacheDir, object : CallbackListener<FriendMogitok>(){
            override fun onSuccess(t: FriendMogitok?) {
                super.onSuccess(t)

                t?.run {
                    // Nothing is stored when data is JsonNull, and no failure callback is
                    // overridden here, so earlier lists stay as they were.
                    if(!t.data.isJsonNull) {
                        mogitokVersionId = t.mogitokVersion
                        setStickerInfo(parent, t.data)
                    }
                }
            }
        })
    }

    private fun setStickerInfo(parent: FriendCheerActivity, data: JsonObject) {
        try {
            val arrayCategory: JsonArray = data.getAsJsonArray("categoryList")
            // Categories are cleared before the refill so a second parse does not append
            // duplicates.
            listCategory.clear()

            for (categoryItem in arrayCategory) {
                listCategory.add(categoryItem.asString)
            }

            val arrayTag: JsonArray = data.getAsJsonArray("tagList")
            var listAllSticker : ArrayList<MogitokTag> = ArrayList()

            for (tagItem in arrayTag) {
                val tag = MogitokTag()
                val tagName = tagItem.asString
                // Each name in tagList is also the key of a sibling object in data. For example,
                // tagList ["a"] with data.a.category "x" puts tag "a" under category "x".
                val tagObject = data.getAsJsonObject(tagName)
                tag.tagName = tagName
                tag.category = tagObject.get("category").asString
                tag.message = tagObject.get("message").asString

                val arrayStickers: JsonArray = tagObject.getAsJsonArray("stickers")
                for (stickerItem in arrayStickers) {
                    val sticker: JsonObject = stickerItem.asJsonObject
                    // The sticker's id, p and c strings are passed in that order, after the owning
                    // tag name.
                    tag.stickers.add(MogitokTagSticker(tagName, sticker.get("id").asString, sticker.get("p").asString, sticker.get("c").asString))
                }

                listAllSticker.add(tag)
                val arrKeyword = tagObject.getAsJsonArray("keywords")

                for(item in arrKeyword) {
                    var arrayTag = listKeyword[item.asString]
                    if(arrayTag == null)
                        listKeyword[item.asString] = arrayListOf(tag)
                    else
                        arrayTag.add(tag)
                }
            }
            // groupBy keeps the tagList order within each category.
            mapSticker=listAllSticker.groupBy{ it.category }
            // The activity is notified only after categories, grouped tags and keywords are all
            // set.
            parent.setStickerList()

        } catch (e: Exception) {
            CLog.e(e.localizedMessage)
        }
    }

    /**
     * Friend Chear 대화 목록
     */
    fun getHistoryList(parent: FriendCheerActivity, receiver: String, timeMillis: Long) {
        FriendRepo.getInstance().getHistoryList(DalriTixApp.token, receiver, timeMillis, object : CallbackListener<FriendCheerList>() {
            override fun onSuccess(t: FriendCheerList?) {
                parent.resultHistoryList(t?.result)
            }

            override fun onFailed() {
                parent.resultHistoryList(null, DalriTixApp.string(R.string.server_error_invalidinput))
            }

            override fun onError(error: Error?) {
                // Error code "204" maps to the not-exists message, and every other error maps to
                // the invalid-input message.
                if (error?.code == "204") {
                    parent.resultHistoryList(null, DalriTixApp.string(R.string.server_error_not_exists))
                } else {
                    parent.resultHistoryList(null, DalriTixApp.string(R.string.server_error_invalidinput))
                }
            }
        })
    }

    /**
     * Friend Chear 공감 보내기
     */
    fun sendSticker(parent: FriendCheerActivity, receiver: String, topic: String, sticker: JSONObject) {
        FriendRepo.getInstance().postSticker(DalriTixApp.token, receiver, topic, sticker, object : CallbackListener<FriendCheer>() {
            override fun onSuccess(t: FriendCheer?) {
                parent.resultSendSticker(t?.result)
            }

            override fun onFailed() {
                parent.resultSendSticker(null, DalriTixApp.string(R.string.server_error_invalidinput))
            }

            override fun onError(error: Error?) {
                // Same error mapping as the history call, but reported through resultSendSticker.
                if (error?.code == "204") {
                    parent.resultSendSticker(null, DalriTixApp.string(R.string.server_error_not_exists))
                } else {
                    parent.resultSendSticker(null, DalriTixApp.string(R.string.server_error_invalidinput))
                }
            }
        })
    }

    /**
     * Mogitok 읽는자료
     */

    fun getCategoryList() : ArrayList<String> {
        return listCategory
    }

    /**
     * Takes a position in listCategory, and an index outside its range throws once the list is
     * non-empty.
     */
    fun getTagList(category: Int) : ArrayList<MogitokTag> {
        if(listCategory.isEmpty())
            return ArrayList<MogitokTag>()

        return getTagList(listCategory.get(category))
    }

    fun getTagList(category: String) : ArrayList<MogitokTag> {
        // Returns a new list each time, so callers can change it without touching the grouped map.
        return ArrayList(mapSticker?.get(category) ?: ArrayList())
    }

    fun getSearchResult(word : String) : ArrayList<MogitokTag>? {
        // Needs an exact keyword match and returns null when no tag lists the word; the returned
        // list is the stored one itself.
        return listKeyword[word]
    }

    fun sendMogitokAnalytics(tagName: String?, stickerId: String?) {
        val user_id = SSP.getString("USER_ID", null)
        // The request is sent only when the user id, version id and tag name are all non-empty,
        // while stickerId may be null. Every outcome is ignored.
        if (!user_id.isNullOrEmpty() && !mogitokVersionId.isNullOrEmpty() && !tagName.isNullOrEmpty()) {
            FriendRepo.getInstance().sendMogitokAnalytics(user_id, mogitokVersionId, tagName, stickerId, object : CallbackListener<MogitokResult>() {
                override fun onSuccess(t: MogitokResult?) {
                }

                override fun onFailed() {
                }

                override fun onError(error: Error?) {
                }
            })
        }
    }
}
