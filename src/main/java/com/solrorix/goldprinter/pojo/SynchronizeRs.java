package com.solrorix.goldprinter.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The answer to a synchronization: on success data holds the bills and fields changed on the
 * server and the admin passwords.
 */
public class SynchronizeRs extends DefaultRs {

    @SerializedName("data")
    @Expose
    private SynchronizeData data;

    public SynchronizeData getData() {
        return data;
    }
}
