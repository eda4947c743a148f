/*
 * Unwraps an episode goods response into its EpisodeGoods payload, serving as the map step when
 * the goods dialog loads.
 */
package tv.vallerio.sdk.ui.dialog

import io.reactivex.functions.Function

import tv.vallerio.sdk.protocol.response.SdkGetEpisodeGoodsResponse
import tv.vallerio.sdk.protocol.struct.episode.EpisodeGoods

internal object EpisodeGoodsMapper : Function<SdkGetEpisodeGoodsResponse, EpisodeGoods> {
    override fun apply(it: SdkGetEpisodeGoodsResponse): EpisodeGoods {
        return it.episodeGoods
    }
}
