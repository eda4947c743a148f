/*
 * Declares the ticket and voting endpoints as a Retrofit service. Four of the six calls name the
 * media through the X-Sub-Media-Id header rather than a query parameter. Buying a ticket is a form
 * PUT with the token, and a vote transaction names its ticket by buy_ticket_id.
 */
package com.dalritix.util.network.api;

import com.dalritix.util.network.model.BuyTicket;
import com.dalritix.util.network.model.FanplusID;
import com.dalritix.util.network.model.FanplusTransaction;
import com.dalritix.util.network.model.TicketProduct;
import com.dalritix.util.network.model.VoteDetail;
import com.dalritix.util.network.model.VoteList;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface FanplusAPI {
    @GET("fanplus")
    Call<FanplusID> getFanplusMediaId(@Query("access_token") String token);

    /**
     * Retrofit leaves out the X-Sub-Media-Id header when mediaId is null.
     */
    @GET("products/tickets")
    Call<TicketProduct> getSellingTicketList(@Header("X-Sub-Media-Id") String mediaId);

    @FormUrlEncoded
    @PUT("fanplus")
    Call<BuyTicket> putBuyTicket(@Field("access_token") String token, @Field("goodsId") String goodsId);

    /**
     * The ints are written in decimal, so page 2 with perPage 20 yields votes?page=2&per_page=20
     * plus lang.
     */
    @GET("votes")
    Call<VoteList> getVoteList(@Header("X-Sub-Media-Id") String mediaId, @Query("page") int page,
                               @Query("per_page") int perPage, @Query("lang") String lang);

    @GET("votes/{index}")
    Call<VoteDetail> getVoteDetail(@Header("X-Sub-Media-Id") String mediaId, @Path("index") int index,
                                   @Query("user_identity") String userIdentify);

    /**
     * The vote index fills the path, while the identity, transaction id, ticket id, target list
     * and check_hash go in the form body. idxList is sent as one string value, not as repeated
     * fields.
     */
    @FormUrlEncoded
    @POST("votes/{index}/transaction")
    Call<FanplusTransaction> postVoteTransaction(@Path("index") int voteIndex,
                                                 @Header("X-Sub-Media-Id") String mediaId,
                                                 @Field("customer_user_identity") String userIdentity,
                                                 @Field("customer_transaction_id") String transactionId,
                                                 @Field("buy_ticket_id") int buyTicketId,
                                                 @Field("target_star_idx") String idxList,
                                                 @Field("check_hash") String hash);

}
