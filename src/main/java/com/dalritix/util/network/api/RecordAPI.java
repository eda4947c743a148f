/*
 * Declares the walk record lookup over a from/to range in two overloads on the same path. One
 * sends only the token and the range, and the other adds a type query parameter.
 */
package com.dalritix.util.network.api;

import com.dalritix.util.network.model.Record;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RecordAPI {
    @GET("record/walk")
    Call<Record> getByDayStatAPI(@Query("access_token") String token,
                                 @Query("from") String from,
                                 @Query("to") String to);

    /**
     * Passing a null type here yields the same request as the three-argument overload, because
     * Retrofit leaves null query values out.
     */
    @GET("record/walk")
    Call<Record> getByDayStatAPI(@Query("access_token") String token,
                                 @Query("from") String from,
                                 @Query("to") String to,
                                 @Query("type") String type);
}
