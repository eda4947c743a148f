/*
 * Holds the Retrofit client for the sandbox viewer API and creates the typed API proxies that the
 * card, contents, live, pager, replay, search, short clip and solution code call. The client uses
 * the viewerApiUrl base, an OkHttp client built with the SANDBOX routing key type, and a Gson
 * converter. Each getter calls create on the retrofit property inherited from BaseRetrofit when it
 * is called, so a getter returns a new proxy each time and this object caches none.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.api.sandbox

import com.navercorp.android.selective.livecommerceviewer.data.card.ShoppingLiveViewerCardLiveApi
import com.navercorp.android.selective.livecommerceviewer.data.card.ShoppingLiveViewerCardReplayApi
import com.navercorp.android.selective.livecommerceviewer.data.card.ShoppingLiveViewerCardShortClipApi
import com.navercorp.android.selective.livecommerceviewer.data.common.api.contents.ShoppingLiveViewerContentsApi
import com.navercorp.android.selective.livecommerceviewer.data.common.api.pager.ShoppingLiveViewerPagerApi
import com.navercorp.android.selective.livecommerceviewer.data.common.api.search.ShoppingLiveViewerSearchApi
import com.navercorp.android.selective.livecommerceviewer.data.common.api.solution.ShoppingLiveViewerSolutionSandBoxApi
import com.navercorp.android.selective.livecommerceviewer.data.live.ShoppingLiveViewerLiveApi
import com.navercorp.android.selective.livecommerceviewer.data.replay.ShoppingLiveViewerReplayApi
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.ShoppingLiveViewerShortClipApi
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.BaseRetrofit
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.ShoppingLiveOkHttpClientFactory
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.ShoppingLiveViewerRoutingKeyType
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerSandBoxUrl
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ShoppingLiveViewerSandBoxRetrofit: BaseRetrofit() {
    /**
     * Returns the object itself, so callers can reach it through an instance accessor as well as
     * by the object name.
     */
    val instance: ShoppingLiveViewerSandBoxRetrofit
        get() = this

    override fun createRetrofit(): Retrofit {
        val baseUrl = ShoppingLiveViewerSandBoxUrl.viewerApiUrl
        // The boolean and the URL string are positional arguments; the routing key type SANDBOX is
        // what marks this client as the sandbox one.
        val okHttpClient = ShoppingLiveOkHttpClientFactory.createOkHttpClient(
            true,
            "https://viewer.example/android",
            ShoppingLiveViewerRoutingKeyType.SANDBOX,
        )
        val converterFactory = GsonConverterFactory.create()
        return buildRetrofit(baseUrl, okHttpClient, converterFactory)
    }

    override fun clearRetrofit() {
        // super.clearRetrofit() runs before createRetrofit(), which reads getSandBoxBaseUrl() again and
        // builds a new client.
        super.clearRetrofit()
        createRetrofit()
    }

    val solutionSandBoxApi: ShoppingLiveViewerSolutionSandBoxApi
        @JvmName("solutionSandBoxApiValue") get() = retrofit.create(ShoppingLiveViewerSolutionSandBoxApi::class.java)

    /**
     * Like every getter here, this builds a new proxy through retrofit.create on each call.
     */
    fun getCardLiveApi(): ShoppingLiveViewerCardLiveApi {
        return retrofit.create(ShoppingLiveViewerCardLiveApi::class.java)
    }

    fun getCardReplayApi(): ShoppingLiveViewerCardReplayApi {
        return retrofit.create(ShoppingLiveViewerCardReplayApi::class.java)
    }

    fun getCardShortClipApi(): ShoppingLiveViewerCardShortClipApi {
        return retrofit.create(ShoppingLiveViewerCardShortClipApi::class.java)
    }

    fun getContentsApi(): ShoppingLiveViewerContentsApi {
        return retrofit.create(ShoppingLiveViewerContentsApi::class.java)
    }

    fun getLiveApi(): ShoppingLiveViewerLiveApi {
        return retrofit.create(ShoppingLiveViewerLiveApi::class.java)
    }

    /**
     * Returns the deprecated sandbox interface; it is built on the same Retrofit client as the
     * other APIs.
     */
    fun getSandBoxApi(): ShoppingLiveViewerSandBoxApi {
        return retrofit.create(ShoppingLiveViewerSandBoxApi::class.java)
    }

    /**
     * Gives the same result as the solutionSandBoxApi property, in function form.
     */
    fun getSolutionSandBoxApi(): ShoppingLiveViewerSolutionSandBoxApi {
        return retrofit.create(ShoppingLiveViewerSolutionSandBoxApi::class.java)
    }

    /**
     * ShoppingLiveViewerPagerRepository calls this getter each time it fetches a pager page.
     */
    fun getPagerApi(): ShoppingLiveViewerPagerApi {
        return retrofit.create(ShoppingLiveViewerPagerApi::class.java)
    }

    fun getReplayApi(): ShoppingLiveViewerReplayApi {
        return retrofit.create(ShoppingLiveViewerReplayApi::class.java)
    }

    fun getSearchApi(): ShoppingLiveViewerSearchApi {
        return retrofit.create(ShoppingLiveViewerSearchApi::class.java)
    }

    /**
     * The last getter follows the same pattern: a new proxy from the shared retrofit on every
     * call.
     */
    fun getShortClipApi(): ShoppingLiveViewerShortClipApi {
        return retrofit.create(ShoppingLiveViewerShortClipApi::class.java)
    }
}
