/*
 * Declares the Retrofit endpoints for user login, company password checks and data
 * synchronization. Each one posts form-encoded fields to a relative path with a fixed authtoken
 * header and the app version, and returns a Call that the caller must execute or enqueue.
 */
package com.solrorix.goldprinter.webservice;

import com.solrorix.goldprinter.pojo.DefaultRs;
import com.solrorix.goldprinter.pojo.LoginRs;
import com.solrorix.goldprinter.pojo.SynchronizeRs;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ApiInterface {
    @FormUrlEncoded
    @Headers("authtoken: YOUR_AUTH_TOKEN")
    @POST("login.php")
    Call<LoginRs> login(@Field("username") String username, @Field("password") String password, @Field("app_version") String app_version);

    @FormUrlEncoded
    @Headers("authtoken: YOUR_AUTH_TOKEN")
    @POST("company_login.php")
    Call<DefaultRs> checkCompanyPassword(@Field("company_id") int company_id, @Field("password") String password, @Field("app_version") String app_version);

    /**
     * The bills and fields arrays go out as single form fields, turned into text by Retrofit's
     * string conversion. last_updated_date is passed through as the caller's string.
     */
    @FormUrlEncoded
    @Headers("authtoken: YOUR_AUTH_TOKEN")
    @POST("syncronize.php")
    Call<SynchronizeRs> synchronize(@Field("user_id") int user_id, @Field("company_id") int company_id,
                                    @Field("bills") JSONArray bills, @Field("fields") JSONArray fields,
                                    @Field("last_updated_date") String last_update,
                                    @Field("device_model") String device_model, @Field("app_version") String app_version);
}
