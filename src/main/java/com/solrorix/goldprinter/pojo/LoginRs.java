package com.solrorix.goldprinter.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The answer to login: on success data holds the user's ids and the code that prefixes the user's
 * bill ids.
 */
public class LoginRs extends DefaultRs {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        @SerializedName("user_id")
        @Expose
        private int userId;

        @SerializedName("company_id")
        @Expose
        private int companyId;

        @SerializedName("user_code")
        @Expose
        private String userCode;

        public int getUserId() {
            return userId;
        }

        public int getCompanyId() {
            return companyId;
        }

        public String getUserCode() {
            return userCode;
        }
    }
}
