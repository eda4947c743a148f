/*
 * Gson-mapped reply listing categories, each an id and a display name, next to the usual error
 * object. The list sits under the JSON key categoryList rather than result.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

public class CashClinicCategoryResult implements Serializable {
    @SerializedName("error")
    private Error error;
    /**
     * Null when the key is absent, not an empty list.
     */
    @SerializedName("categoryList")
    private ArrayList<CashClinicCategory> categoryList;

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public ArrayList<CashClinicCategory> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(ArrayList<CashClinicCategory> categoryList) {
        this.categoryList = categoryList;
    }

    /**
     * The id is mapped as a string, so numeric ids keep their exact text.
     */
    public static class CashClinicCategory implements Serializable {
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
