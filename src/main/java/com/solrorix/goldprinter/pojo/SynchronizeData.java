/*
 * Holds a synchronisation payload for Gson: lists of bills and fields, plus admin and superadmin
 * password strings. Each @SerializedName value is the JSON key.
 */
package com.solrorix.goldprinter.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SynchronizeData {

    /**
     * Starts as an empty list, so a new object returns an empty list rather than null. setBills
     * can still replace it with any list, including null.
     */
    @SerializedName("bills")
    @Expose
    private List<BillData> bills = new ArrayList<>();

    @SerializedName("fields")
    @Expose
    private List<FieldData> fields = new ArrayList<>();

    @SerializedName("app_admin_password")
    @Expose
    private String appAdminPassword;

    @SerializedName("app_superadmin_password")
    @Expose
    private String appSuperAdminPassword;

    public List<BillData> getBills() {
        return bills;
    }

    public void setBills(List<BillData> bills) {
        this.bills = bills;
    }

    public List<FieldData> getFields() {
        return fields;
    }

    public void setFields(List<FieldData> fields) {
        this.fields = fields;
    }

    public String getAppAdminPassword() {
        return appAdminPassword;
    }

    public void setAppAdminPassword(String appAdminPassword) {
        this.appAdminPassword = appAdminPassword;
    }

    public String getAppSuperAdminPassword() {
        return appSuperAdminPassword;
    }

    public void setAppSuperAdminPassword(String appSuperAdminPassword) {
        this.appSuperAdminPassword = appSuperAdminPassword;
    }
}
