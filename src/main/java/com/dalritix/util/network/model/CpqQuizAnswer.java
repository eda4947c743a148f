/*
 * Maps a quiz answer reply: an Error, or a Result carrying points, a point type and any coupons
 * won. Each Coupon is both Serializable and Parcelable, so it can travel in an Intent or Bundle
 * either way. Its parcel form holds only the title and the image URL.
 */
package com.dalritix.util.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CpqQuizAnswer implements Serializable {
    @SerializedName("error")
    private Error error;
    @SerializedName("result")
    private Result result;

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result implements Serializable {
        @SerializedName("point")
        private int point;

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        @SerializedName("pointType")
        private int pointType;
        @SerializedName("coupons")
        private List<Coupon> coupons = new ArrayList<>();

        public int getPointType() {
            return pointType;
        }

        public List<Coupon> getCoupons() {
            return coupons;
        }

        /** A coupon won with the answer; shown in the quiz coupon dialog, so it travels in a Bundle. */
        public static class Coupon implements Serializable, Parcelable {
            @SerializedName("title")
            private String title;
            @SerializedName("imageUrl")
            private String imageUrl;

            /**
             * Reads the strings in the same order writeToParcel writes them, title then imageUrl;
             * changing one order without the other swaps the two fields. Coupon has no no-arg
             * constructor, so Gson builds it without running this one.
             */
            protected Coupon(Parcel in) {
                title = in.readString();
                imageUrl = in.readString();
            }

            public String getTitle() {
                return title;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(title);
                dest.writeString(imageUrl);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<Coupon> CREATOR = new Creator<Coupon>() {
                @Override
                public Coupon createFromParcel(Parcel in) {
                    return new Coupon(in);
                }

                @Override
                public Coupon[] newArray(int size) {
                    return new Coupon[size];
                }
            };
        }
    }
}
