package com.dalritix.util.network.api;

import com.dalritix.util.network.model.RafflePopup;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface EventAPI {
    /** The prize of an event's popup; ids (comma-separated) are the ones the user has seen, or null. */
    @GET("event/popup")
    Call<RafflePopup> getEventPopup(@Query("access_token") String token,
                                    @Query("eventType") String eventType,
                                    @Query("ids") String ids);
}
