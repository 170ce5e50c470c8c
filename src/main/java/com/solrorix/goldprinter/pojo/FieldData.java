/*
 * Carries one custom bill field between the server, the database and the bill screen as a plain
 * Gson object with no logic of its own. Every column has an exposed field with a getter and a
 * setter that store and return values as given, without any checks.
 */
package com.solrorix.goldprinter.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of FieldsTable: a custom bill field, where id n stands for column field<n> of
 * BillingsTable. The row fields are serialised under their column names.
 */
public class FieldData {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("user_id")
    @Expose
    private int userId;

    @SerializedName("company_id")
    @Expose
    private int companyId;

    /**
     * The flag columns is_synchronized, is_active, is_mandatory and is_deleted are held as int, so
     * the JSON must carry them as numbers, not as true or false.
     */
    @SerializedName("is_synchronized")
    @Expose
    private int isSynchronized;

    /**
     * The JSON key is "fields" while the Java field is named field. Gson reads and writes the key,
     * not the Java name, so renaming the Java field is harmless but changing the key is not.
     */
    @SerializedName("fields")
    @Expose
    private String field;

    @SerializedName("field_name")
    @Expose
    private String fieldName;

    @SerializedName("is_active")
    @Expose
    private int isActive;

    @SerializedName("is_mandatory")
    @Expose
    private int isMandatory;

    @SerializedName("is_deleted")
    @Expose
    private int isDeleted;

    /**
     * Both dates are kept as the text received; nothing here parses or checks them.
     */
    @SerializedName("created_date")
    @Expose
    private String createdDate;

    @SerializedName("updated_date")
    @Expose
    private String updatedDate;

    /**
     * What the user typed for this field on the bill screen. It is not a column and is never
     * serialised.
     */
    private transient String value = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public int getIsSynchronized() {
        return isSynchronized;
    }

    public void setIsSynchronized(int isSynchronized) {
        this.isSynchronized = isSynchronized;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public int getIsActive() {
        return isActive;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public int getIsMandatory() {
        return isMandatory;
    }

    public void setIsMandatory(int isMandatory) {
        this.isMandatory = isMandatory;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
