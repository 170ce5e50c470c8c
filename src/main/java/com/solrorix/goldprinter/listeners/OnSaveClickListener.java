/*
 * Callback for saving to a file Uri, or for choosing no.
 */
package com.solrorix.goldprinter.listeners;

import android.net.Uri;

public interface OnSaveClickListener {
    void onSaveClickListener(Uri inventoryFileUri);
    void onNoClickListener();
}
