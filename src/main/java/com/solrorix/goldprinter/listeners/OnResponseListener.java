/*
 * Callback with one method for success and one for error.
 */
package com.solrorix.goldprinter.listeners;

public interface OnResponseListener {
    void onSuccess();
    void onError();
}
