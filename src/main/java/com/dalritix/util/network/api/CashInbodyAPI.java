package com.dalritix.util.network.api;

import com.dalritix.util.network.model.CashInbodyHomeData;
import com.dalritix.util.network.model.CashInbodyMeasureData;
import com.dalritix.util.network.model.CashInbodyRecord;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/** The body-composition scale's server side: the home screen's quest, a new measurement, and the records. */
public interface CashInbodyAPI {
    @GET("inbody/home")
    Call<CashInbodyHomeData> getHomeData(@Query("access_token") String token);

    /** One measurement; record: it counts for the day's quest. */
    @FormUrlEncoded
    @PUT("inbody")
    Call<CashInbodyMeasureData> putMeasureData(@Field("access_token") String token,
                                               @Field("record") boolean record,
                                               @Field("weight") double weight,
                                               @Field("bmi") double bmi,
                                               @Field("bfr") double bfr,
                                               @Field("bmr") double bmr,
                                               @Field("rom") double rom,
                                               @Field("vwc") double vwc,
                                               @Field("uvi") double uvi,
                                               @Field("bm") double bm,
                                               @Field("pp") double pp,
                                               @Field("bodyAge") int bodyAge,
                                               @Field("age") int age,
                                               @Field("gender") String gender);

    /** The records of the month of date. */
    @GET("inbody/record")
    Call<CashInbodyRecord> getRecordList(@Query("access_token") String token, @Query("date") String date);

    /** The records up to date, for the report's graphs. */
    @GET("inbody/record/graph")
    Call<CashInbodyRecord> getRecordGraphList(@Query("access_token") String token, @Query("date") String date);
}
