/*
 * Chooses column-layout format strings by the printer type read from preferences. The constructor
 * reads that type once. Type 0 gives narrow rows, and type 1 widens most columns. Any other type
 * keeps the field defaults.
 */
package com.solrorix.goldprinter.printerHelper;

import com.solrorix.goldprinter.utils.PreferenceUtils;

public class PrintFormatter {

    // defaults, kept for unknown printer types
    private String S_16__15 = "%-16s %-15s";
    private String S_20__10 = "%-20s: %-10s";
    private String S_8_7_7_7 = "%-8s %7s %7s %7s";
    private String S_8_5_8_8 = "%-8s %5s %8s %-8s";
    private String S_8_11_11 = "%8s %11s %11s";
    private String S_10_10_10 = "%10s %10s %10s";

    public PrintFormatter() {
        // A printer type changed later only affects PrintFormatter objects created after the
        // change.
        int printerType = PreferenceUtils.getInstance().getPrinterType();
        switch (printerType) {
            case 0: {
                S_16__15 = "%-16s %-15s";
                S_20__10 = "%-20s: %-10s";
                S_8_7_7_7 = "%-8s %7s %7s %7s";
                // Case 0 right-justifies the last column, whereas the default left-justifies it.
                S_8_5_8_8 = "%-8s %5s %8s %8s";
                S_8_11_11 = "%8s %11s %11s";
                S_10_10_10 = "%10s %10s %10s";
                break;
            }
            case 1: {
                // Type 1 widens rows: "%-24s %-23s" gives 48 characters, against 32 for type 0.
                S_16__15 = "%-24s %-23s";
                S_20__10 = "%-26s: %-20s";
                S_8_7_7_7 = "%-8s %7s %7s %7s";
                S_8_5_8_8 = "%-14s %5s %13s %13s";
                S_8_11_11 = "%14s %16s %16s";
                S_10_10_10 = "%15s %15s %16s";
                break;
            }
        }
    }

    public String getS_16__15() {
        return S_16__15;
    }

    public String getS_20__10() {
        return S_20__10;
    }

    public String getS_8_7_7_7() {
        return S_8_7_7_7;
    }

    public String getS_8_5_8_8() {
        return S_8_5_8_8;
    }

    public String getS_8_11_11() {
        return S_8_11_11;
    }

    public String getS_10_10_10() {
        return S_10_10_10;
    }
}
