/*
 * Holds one bill as plain mutable state: a private field per column, a getter and setter for each,
 * and a clone that gives an independent copy. The setters store any value without checks, so a
 * bill holds whatever its caller or the JSON gave it. BaseFragment.synchronizeData turns lists of
 * these bills into JSON for the server and hands the bills from its reply to checkAddUpdateBills.
 * printRecord reads one bill to lay out a printed receipt. No statics are shared, and calls may
 * come in any order.
 */
package com.solrorix.goldprinter.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of BillingsTable. Every field is serialised under its column name, so a bill survives a
 * JSON round trip whole and matches the rows the server sends. Numbers are primitives, so a new
 * BillData holds 0 in each of them and can be used as an empty total; Strings start as null.
 */
public class BillData implements Cloneable {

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
     * Sent along with the rest of the bill in the synchronize call. After a successful reply,
     * BaseFragment marks bills synchronized through the billings manager rather than through this
     * setter.
     */
    @SerializedName("is_synchronized")
    @Expose
    private int isSynchronized;

    /**
     * Unlike the int id, this is the text printed after the bill number label on a receipt. It
     * stays null until set, and the label then reads "null".
     */
    @SerializedName("bill_id")
    @Expose
    private String billId;

    @SerializedName("pure_bill_id")
    @Expose
    private int pureBillId;

    /**
     * printRecord compares this with Constant.ISSUED; any other value, including the default 0,
     * prints as received.
     */
    @SerializedName("issued_received")
    @Expose
    private int issuedReceived;

    @SerializedName("issued_id")
    @Expose
    private int issuedId;

    /**
     * field1 to field15 hold the values of the user-defined fields. printRecord pairs the
     * FieldData with id n to fieldn and prints a value only when that field is active, its id is
     * between 1 and 15, and the value is non-null and not blank after trimming. For example, an
     * active field with id 3 and field3 set to "  ring " prints as its name, then ": ring".
     */
    @SerializedName("field1")
    @Expose
    private String field1;

    @SerializedName("field2")
    @Expose
    private String field2;

    @SerializedName("field3")
    @Expose
    private String field3;

    @SerializedName("field4")
    @Expose
    private String field4;

    @SerializedName("field5")
    @Expose
    private String field5;

    @SerializedName("field6")
    @Expose
    private String field6;

    @SerializedName("field7")
    @Expose
    private String field7;

    @SerializedName("field8")
    @Expose
    private String field8;

    @SerializedName("field9")
    @Expose
    private String field9;

    @SerializedName("field10")
    @Expose
    private String field10;

    @SerializedName("field11")
    @Expose
    private String field11;

    @SerializedName("field12")
    @Expose
    private String field12;

    @SerializedName("field13")
    @Expose
    private String field13;

    @SerializedName("field14")
    @Expose
    private String field14;

    @SerializedName("field15")
    @Expose
    private String field15;

    /**
     * printRecord prints gross, both tare, net, pcs weight, melting karat weight, loss damage
     * weight and pure weight through Utils.formatDecimal(3, 3, value).
     */
    @SerializedName("gross_weight")
    @Expose
    private double grossWeight;

    @SerializedName("t1_weight")
    @Expose
    private double t1Weight;

    @SerializedName("t2_weight")
    @Expose
    private double t2Weight;

    @SerializedName("net_weight")
    @Expose
    private double netWeight;

    /**
     * A double, although printRecord formats it with Utils.formatDecimal(3, 0, value), unlike the
     * weights.
     */
    @SerializedName("pcs")
    @Expose
    private double pcs;

    @SerializedName("pcs_weight")
    @Expose
    private double pcsWeight;

    @SerializedName("unit")
    @Expose
    private String unit;

    /**
     * meltingKarat is printed beside its percentage label through the one-argument
     * Utils.formatDecimal, while meltingKaratWeight below is printed as a weight. Both are printed
     * only when the melting karat preference is on.
     */
    @SerializedName("melting_karat")
    @Expose
    private double meltingKarat;

    @SerializedName("melting_karat_weight")
    @Expose
    private double meltingKaratWeight;

    /**
     * Same pairing as melting karat: a percentage value here, a weight in lossDamageWeight. Both
     * are printed only when the loss damage preference is on.
     */
    @SerializedName("loss_damage")
    @Expose
    private double lossDamage;

    @SerializedName("loss_damage_weight")
    @Expose
    private double lossDamageWeight;

    @SerializedName("pure_weight")
    @Expose
    private double pureWeight;

    /**
     * Printed through the one-argument Utils.formatDecimal, and only when the labour charge
     * preference is on.
     */
    @SerializedName("labour_charge")
    @Expose
    private double labourCharge;

    @SerializedName("rate")
    @Expose
    private double rate;

    @SerializedName("amount")
    @Expose
    private double amount;

    @SerializedName("is_ready")
    @Expose
    private int isReady;

    @SerializedName("is_deleted")
    @Expose
    private int isDeleted;

    /**
     * printRecord parses this with Constant.DB_DATE_TIME_FORMAT for both the date and the time
     * lines of a receipt, so it must be stored in that format.
     */
    @SerializedName("created_date")
    @Expose
    private String createdDate;

    @SerializedName("updated_date")
    @Expose
    private String updatedDate;

    @SerializedName("server_updated_date")
    @Expose
    private String serverUpdatedDate;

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

    /**
     * May be null on a new bill, since Strings are not set by default.
     */
    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public int getPureBillId() {
        return pureBillId;
    }

    public void setPureBillId(int pureBillId) {
        this.pureBillId = pureBillId;
    }

    /**
     * Returns the stored int as is; printRecord only compares it with Constant.ISSUED.
     */
    public int getIssuedReceived() {
        return issuedReceived;
    }

    public void setIssuedReceived(int issuedReceived) {
        this.issuedReceived = issuedReceived;
    }

    public int getIssuedId() {
        return issuedId;
    }

    public void setIssuedId(int issuedId) {
        this.issuedId = issuedId;
    }

    public String getField1() {
        return field1;
    }

    public void setField1(String field1) {
        this.field1 = field1;
    }

    public String getField2() {
        return field2;
    }

    public void setField2(String field2) {
        this.field2 = field2;
    }

    public String getField3() {
        return field3;
    }

    public void setField3(String field3) {
        this.field3 = field3;
    }

    public String getField4() {
        return field4;
    }

    public void setField4(String field4) {
        this.field4 = field4;
    }

    public String getField5() {
        return field5;
    }

    public void setField5(String field5) {
        this.field5 = field5;
    }

    public String getField6() {
        return field6;
    }

    public void setField6(String field6) {
        this.field6 = field6;
    }

    public String getField7() {
        return field7;
    }

    public void setField7(String field7) {
        this.field7 = field7;
    }

    public String getField8() {
        return field8;
    }

    public void setField8(String field8) {
        this.field8 = field8;
    }

    public String getField9() {
        return field9;
    }

    public void setField9(String field9) {
        this.field9 = field9;
    }

    public String getField10() {
        return field10;
    }

    public void setField10(String field10) {
        this.field10 = field10;
    }

    public String getField11() {
        return field11;
    }

    public void setField11(String field11) {
        this.field11 = field11;
    }

    public String getField12() {
        return field12;
    }

    public void setField12(String field12) {
        this.field12 = field12;
    }

    public String getField13() {
        return field13;
    }

    public void setField13(String field13) {
        this.field13 = field13;
    }

    public String getField14() {
        return field14;
    }

    public void setField14(String field14) {
        this.field14 = field14;
    }

    public String getField15() {
        return field15;
    }

    public void setField15(String field15) {
        this.field15 = field15;
    }

    public double getGrossWeight() {
        return grossWeight;
    }

    public void setGrossWeight(double grossWeight) {
        this.grossWeight = grossWeight;
    }

    public double getT1Weight() {
        return t1Weight;
    }

    public void setT1Weight(double t1Weight) {
        this.t1Weight = t1Weight;
    }

    public double getT2Weight() {
        return t2Weight;
    }

    public void setT2Weight(double t2Weight) {
        this.t2Weight = t2Weight;
    }

    public double getNetWeight() {
        return netWeight;
    }

    public void setNetWeight(double netWeight) {
        this.netWeight = netWeight;
    }

    public double getPcs() {
        return pcs;
    }

    public void setPcs(double pcs) {
        this.pcs = pcs;
    }

    public double getPcsWeight() {
        return pcsWeight;
    }

    public void setPcsWeight(double pcsWeight) {
        this.pcsWeight = pcsWeight;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public double getMeltingKarat() {
        return meltingKarat;
    }

    public void setMeltingKarat(double meltingKarat) {
        this.meltingKarat = meltingKarat;
    }

    public double getMeltingKaratWeight() {
        return meltingKaratWeight;
    }

    public void setMeltingKaratWeight(double meltingKaratWeight) {
        this.meltingKaratWeight = meltingKaratWeight;
    }

    public double getLossDamage() {
        return lossDamage;
    }

    public void setLossDamage(double lossDamage) {
        this.lossDamage = lossDamage;
    }

    public double getLossDamageWeight() {
        return lossDamageWeight;
    }

    public void setLossDamageWeight(double lossDamageWeight) {
        this.lossDamageWeight = lossDamageWeight;
    }

    public double getPureWeight() {
        return pureWeight;
    }

    public void setPureWeight(double pureWeight) {
        this.pureWeight = pureWeight;
    }

    public double getLabourCharge() {
        return labourCharge;
    }

    public void setLabourCharge(double labourCharge) {
        this.labourCharge = labourCharge;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getIsReady() {
        return isReady;
    }

    public void setIsReady(int isReady) {
        this.isReady = isReady;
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

    public String getServerUpdatedDate() {
        return serverUpdatedDate;
    }

    public void setServerUpdatedDate(String serverUpdatedDate) {
        this.serverUpdatedDate = serverUpdatedDate;
    }

    /**
     * A field-by-field copy. Every field is a primitive or a String, so the copy shares nothing
     * that can change.
     */
    @Override
    public BillData clone() {
        // Object.clone copies each field bit for bit. Because every field is a primitive or an
        // immutable String, this shallow copy is enough.
        try {
            // The cast narrows Object.clone's result so that callers get a BillData without
            // casting.
            return (BillData) super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot be reached while the class implements Cloneable. It is rethrown
            // unchecked so that clone needs no throws clause.
            throw new AssertionError(e);
        }
    }
}
