/*
 * Callback that passes a received weight on as a String.
 */
package com.solrorix.goldprinter.listeners;

public interface WeightListener {
    void onWeightReceived(String weight);
}
