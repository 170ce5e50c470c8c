package com.solrorix.goldprinter.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The answer to login: on success data holds the user's ids and the code that prefixes the user's
 * bill ids.
 */
public class LoginRs {

    @SerializedName("status")
    @Expose
    private boolean status;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private Data data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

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
