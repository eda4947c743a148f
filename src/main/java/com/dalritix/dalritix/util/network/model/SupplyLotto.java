/*
 * Gson-mapped lotto result. Each field is bound to the JSON key of the same name.
 */
package com.dalritix.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

public class SupplyLotto {
    @SerializedName("win") public boolean win;                      // 낙찰 여부
    @SerializedName("type") public String type;                     // 종류별 키워드
    @SerializedName("imageUrl") public String imageUrl;             // 상품 이미지
    @SerializedName("detailUrl") public String detailUrl;           // 상세 URL
    @SerializedName("gameItem") public boolean gameItem;            // 결제 아이템 여부

    /**
     * Gson keeps these defaults for keys the JSON leaves out, so missing strings read as empty
     * rather than null.
     */
    public SupplyLotto() {
        win = false;
        type = "";
        imageUrl = "";
        detailUrl = "";
        gameItem = false;
    }

}
