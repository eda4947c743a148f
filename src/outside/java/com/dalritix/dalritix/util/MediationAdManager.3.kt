package com.dalritix.dalritix.util

import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import com.dalritix.dalritix.AppPreference
import com.dalritix.dalritix.BaseActivity
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.util.view.MediationAdHandler
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.ad.AdRepo
import com.dalritix.util.network.model.VideoAdInfo
import com.dalritix.preference.SSP
import org.joda.time.DateTime
import org.json.JSONObject
import java.util.EnumMap
import java.util.Locale

/**
 * Keeps one order list for roulette and one for every other placement, plus per-placement state
 * maps whose value INIT_FAIL marks a network that initAd must skip.
 */
class MediationAdManager : MediationAdHandler.OnTimeoutListener {

    private var context = DalriTixApp.getGlobalApplicationContext()
    private var INIT_FAIL = -999
    private var orderListRoulette = ArrayList<AdVideoType>()
    private var orderListMovi = ArrayList<AdVideoType>()
    private var timeoutDelayDefault: Long = 0
    private var timeoutList = HashMap<AdVideoType, Long>()

    private val stateMoviInterstitial = EnumMap<AdVideoType, Int>(AdVideoType::class.java)
    private val stateMoviReward = EnumMap<AdVideoType, Int>(AdVideoType::class.java)
    private val stateGamenInterstitial = EnumMap<AdVideoType, Int>(AdVideoType::class.java)
    private val stateGamenReward = EnumMap<AdVideoType, Int>(AdVideoType::class.java)

    private var activity: BaseActivity? = null

    companion object {
        val TIMEOUT_MESSAGE = 999
        private var instance: MediationAdManager? = null
        /**
         * setInit runs on every call, not only when the instance is first created.
         */
        fun getInstance(): MediationAdManager {
            if (instance == null) {
                instance = MediationAdManager()
            }
            instance!!.setInit()
            return instance!!
        }
    }

    enum class MediationType {
        TYPE_ROULETTE_INTERSTITIAL,
        TYPE_MOVI_INTERSTITIAL,
        TYPE_GAMEN_INTERSTITIAL,
        TYPE_MOVI_REWARD,
        TYPE_GAMEN_REWARD,
    }

    enum class AdVideoType {
        FACEBOOK,
        VUNGLE,
        ADMOB,
        APPLOVIN,
        ADCOLONY,
        TIKTOK,
        UNITY,
    }

    /**
     * The default order is used until the server order has been stored. Timeouts are parsed only
     * when at least one known network is in the order.
     */
    private fun setOrderList() {
        var order = SSP.getString("PREF_VIDEO_AD_ORDER", "FAN, VUNGLE, TIKTOK, UNITY, ADCOLONY, ADMOB, APPLOVIN") // 기본값 세팅
        if (order.isNullOrEmpty()) {
        } else {
            // Testers and debug builds may replace the order, but only with a non-empty test
            // string.
            if (SSP.getBoolean(AppPreference.DALRITIX_TESTER, false) || Utils.isDebug()) {
                val orderTest = SSP.getString("PREF_ROULETTE_AD_ORDER_TEST", "")
                if (orderTest.length > 0) {
                    order = orderTest
                }
            }
            val orderList = this.setSplitListType(order)
            if (orderList.isEmpty()) {
                showTestLog("해당하는 광고사 없음")
            } else {
                this.setFilterList(orderList)
                this.setTimeoutList()
            }
        }
    }

    /**
     * Each placement gets its own copy of the order. removeAll drops every occurrence of a
     * filtered network, so "ADMOB" in the roulette filter removes ADMOB from the roulette list
     * only.
     */
    private fun setFilterList(order: ArrayList<AdVideoType>) {
        var filterRoulette = SSP.getString("PREF_VIDEO_ROULETTE_AD_FILTER", "")
        val filterListRoulette = this.setSplitListType(filterRoulette)
        orderListRoulette.clear()
        orderListRoulette.addAll(order)
        orderListRoulette.removeAll(filterListRoulette)

        var filterMovi = SSP.getString("PREF_VIDEO_MOVI_AD_FILTER", "")
        val filterListMovi = this.setSplitListType(filterMovi)
        orderListMovi.clear()
        orderListMovi.addAll(order)
        orderListMovi.removeAll(filterListMovi)
        showTestLog("order: $order \n"
                + "filterRoulette: $filterListRoulette\n "
                + "filterMovi: $filterListMovi\n "
                + "룰렛: $orderListRoulette\n "
                + "모비: $orderListMovi")
    }

    /**
     * Splits on a comma followed by a space, so "FAN,ADMOB" is one unknown token and yields
     * nothing. Unknown names are dropped, duplicates are kept, and an empty string gives an empty
     * list. "FAN" maps to FACEBOOK.
     */
    private fun setSplitListType(order: String) : ArrayList<AdVideoType> {
        val orderList = ArrayList<AdVideoType>()
        val orderArr = order.split(", ")
        for (o in orderArr) {
            when (o.uppercase(Locale.getDefault())) {
                "FAN" -> orderList.add(AdVideoType.FACEBOOK)
                "ADMOB" -> orderList.add(AdVideoType.ADMOB)
                "APPLOVIN" -> orderList.add(AdVideoType.APPLOVIN)
                "VUNGLE" -> orderList.add(AdVideoType.VUNGLE)
                "ADCOLONY" -> orderList.add(AdVideoType.ADCOLONY)
                "TIKTOK" -> orderList.add(AdVideoType.TIKTOK)
                "UNITY" -> orderList.add(AdVideoType.UNITY)
            }
        }
        return orderList
    }

    private fun setTimeoutList() {
        val timeout = SSP.getString("PREF_VIDEO_AD_TIMEOUT", "");
        if (timeout.isNullOrEmpty()) {
        } else {
            // Throws JSONException if the stored text is not a JSON object. Every value must
            // itself be an object, or getJSONObject throws.
            val jsonObject = JSONObject(timeout)
            jsonObject.keys().forEach { key ->
                val value = jsonObject.getJSONObject(key)
                val enumKey = when (key.uppercase(Locale.getDefault())) {
                    "FAN" -> AdVideoType.FACEBOOK
                    "ADMOB" -> AdVideoType.ADMOB
                    "APPLOVIN" -> AdVideoType.APPLOVIN
                    "VUNGLE" -> AdVideoType.VUNGLE
                    "ADCOLONY" -> AdVideoType.ADCOLONY
                    "TIKTOK" -> AdVideoType.TIKTOK
                    "UNITY" -> AdVideoType.UNITY
                    else -> null
                }
                if (enumKey != null) {
                    // A known network first gets the default delay, which its own "timeout" field
                    // can then override.
                    timeoutList[enumKey] = timeoutDelayDefault
                    if (value != null && value.has("timeout")) {
                        timeoutList[enumKey] = KotlinUtils.valueLong(value.getInt("timeout"), timeoutDelayDefault)
                    }
                }
            }
        }
    }

    private fun getOrderList() {
        val createDate = SSP.getString("CREATED_DATETIME", null)
        // millisOfSecond is always in 0..999. For example, "2020-01-01T10:00:00.250" sends "250".
        val createDay = if (TextUtils.isEmpty(createDate)) DateTime().millisOfSecond.toString() else DateTime(createDate).millisOfSecond.toString()

        AdRepo.getInstance().getAdVideoOrder(createDay, object : CallbackListener<VideoAdInfo>() {
            override fun onSuccess(result: VideoAdInfo?) {
                super.onSuccess(result)
                if (result != null) {
                    if (result.result != null) {
                        var ads = result.result.ads.toString() // 광고 우선순위
                        if (ads.length > 0) {
                            // The brackets are stripped so the stored text has the "A, B" form
                            // that setSplitListType splits. For example, "[FAN, ADMOB]" is stored
                            // as "FAN, ADMOB".
                            ads = ads.replace("[", "");
                            ads = ads.replace("]", "");
                        }
                        SSP.edit().putString("PREF_VIDEO_AD_ORDER", ads).apply();

                        var rouletteFilter = result.result.filterRoulette?.toString() // 룰렛 미노출 필터
                        if (rouletteFilter != null && rouletteFilter.length > 0) {
                            rouletteFilter = rouletteFilter.replace("[", "");
                            rouletteFilter = rouletteFilter.replace("]", "");
                        } else {
                            rouletteFilter = ""
                        }
                        SSP.edit().putString("PREF_VIDEO_ROULETTE_AD_FILTER", rouletteFilter).apply();

                        var moviFilter = result.result.filterMovigame?.toString() // 모비 미노출 필터
                        if (moviFilter != null && moviFilter.length > 0) {
                            moviFilter = moviFilter.replace("[", "");
                            moviFilter = moviFilter.replace("]", "");
                        } else {
                            moviFilter = ""
                        }
                        SSP.edit().putString("PREF_VIDEO_MOVI_AD_FILTER", moviFilter).apply();

                        // The default changes here, but timeoutList is rebuilt from it only on the
                        // next setTimeoutList call.
                        timeoutDelayDefault = KotlinUtils.valueLong(result.result.timeout, timeoutDelayDefault)
                        val timeout = result.result.settings?.toString() ?: ""
                        SSP.edit().putString("PREF_VIDEO_AD_TIMEOUT", timeout).apply();
                    }
                }
            }
        })
    }

    fun showAd(base: BaseActivity, type: MediationType, init: Boolean = false) {
        activity = base
        // The activity is stored now, but the ad starts 100 ms later on this thread's Looper, so a
        // later showAd or init call can replace the activity first.
        Handler().postDelayed({
            showAdDelay(type, init)
        }, 100)
    }

    private fun showAdDelay(type: MediationType, init: Boolean = false) {
        // Every placement except roulette shares the movi order, including the gamen ones.
        val orderList = if (type == MediationType.TYPE_ROULETTE_INTERSTITIAL) orderListRoulette else orderListMovi
        if (orderList.isEmpty()) {
            if (type == MediationType.TYPE_ROULETTE_INTERSTITIAL) {
                // With nothing to show, the roulette flag is cleared and the loading view is told
                // to hide so the screen is not left waiting.
                setNeedShowRouletteInterstitial(false)
                context?.sendBroadcast(Intent("LOADING_VIEW_GONE"))
            }
            showTestLog("재생 : 해당하는 광고사 없음")
        } else {
            // The networks are tried in priority order, and the first one whose show call returns
            // true ends the search.
            for (adType in orderList) {
                when (adType) {
                    AdVideoType.FACEBOOK -> {
                        if (showFacebook(type)) {
                            return;
                        }
                    }
                    AdVideoType.ADMOB -> {
                        if (showAdmob(type)) {
                            return;
                        }
                    }
                    AdVideoType.APPLOVIN -> {
                        if (showAppLovin(type)) {
                            return;
                        }
                    }
                    AdVideoType.VUNGLE -> {
                        if (showVungle(type)) {
                            return;
                        }
                    }
                    AdVideoType.ADCOLONY -> {
                        if (showAdColony(type)) {
                            return;
                        }
                    }
                    AdVideoType.TIKTOK -> {
                        if (showTiktok(type)) {
                            return;
                        }
                    }
                    AdVideoType.UNITY -> {
                        if (showUnity(type)) {
                            return;
                        }
                    }
                }
            }

            // When no network could show, an init-requested roulette call loads instead of
            // completing.
            if (type == MediationType.TYPE_ROULETTE_INTERSTITIAL && init) {
                initAd(type)
            } else {
                adVideoCompleteAndInit(type)
            }
        }
    }

    /**
     * 파이어베이스 인터렉션 로그
     */
    private fun setFirebaseLog(type: MediationType, text: String) {
        val result = when (type) {
            // text must contain one %s. For example, "ad_first_look_%s" becomes
            // "ad_first_look_popup_event".
            MediationType.TYPE_ROULETTE_INTERSTITIAL -> String.format(text, "popup_event")
            MediationType.TYPE_MOVI_INTERSTITIAL -> String.format(text, "popup_game")
            MediationType.TYPE_MOVI_REWARD -> String.format(text, "video_game")
            MediationType.TYPE_GAMEN_INTERSTITIAL -> String.format(text, "popup_gamen")
            MediationType.TYPE_GAMEN_REWARD -> String.format(text, "video_gamen")
        }
        showTestLog(result, true)
        if (!Utils.isDebug()) DalriTixApp.firebase(result)
    }

    fun initAdMovi(base: BaseActivity) {
        activity = base
        stateMoviInterstitial.clear()
        stateMoviReward.clear()
        initAd(MediationType.TYPE_MOVI_INTERSTITIAL)
        // The reward ad starts loading 3 s after the interstitial. The state maps are cleared
        // first so networks marked failed earlier are retried.
        Handler().postDelayed({
            initAd(MediationType.TYPE_MOVI_REWARD)
        }, 3000)
    }

    fun initAdGamen(base: BaseActivity) {
        activity = base
        stateGamenInterstitial.clear()
        stateGamenReward.clear()
        initAd(MediationType.TYPE_GAMEN_INTERSTITIAL)
        Handler().postDelayed({
            initAd(MediationType.TYPE_GAMEN_REWARD)
        }, 3000)
    }

    fun initAd(base: BaseActivity, type: MediationType) {
        activity = base
        initAd(type)
    }

    private fun initAd(type: MediationType) {
        val state = getStateEnumMap(type)
        val orderList = if (type == MediationType.TYPE_ROULETTE_INTERSTITIAL) orderListRoulette else orderListMovi
        if (orderList.isEmpty()) return
        // The first-look event is logged only while the top-priority network has no state entry
        // for this placement.
        if (!state.containsKey(orderList[0])) {
            setFirebaseLog(type, "ad_first_look_%s")
        }
        // Only the first network not marked INIT_FAIL is started, so each call loads one network
        // at a time.
        for (adType in orderList) {
            val ad: AdVideoType? = if (state[adType] != null && state[adType] == INIT_FAIL) null else adType
            if (ad == null)
                continue
            when (ad) {
                AdVideoType.FACEBOOK -> {
                    initFacebook(type)
                    return
                }
                AdVideoType.ADMOB -> {
                    initAdmob(type)
                    return
                }
                AdVideoType.APPLOVIN -> {
                    initAppLovin(type)
                    return
                }
                AdVideoType.VUNGLE -> {
                    initVungle(type)
                    return
                }
                AdVideoType.ADCOLONY -> {
                    initAdColony(type)
                    return
                }
                AdVideoType.TIKTOK -> {
                    initTiktok(type)
                    return
                }
                AdVideoType.UNITY -> {
                    initUnity(type)
                    return
                }
            }
        }
        // This point is reached only when every network in the order is marked failed, or the
        // order holds none.
        setFirebaseLog(type, "ad_failed_%s_ALL")
        adVideoCompleteAndInit(type, false)
    }

    private fun showTestLog(log: String, line: Boolean = false) {
    }
}
