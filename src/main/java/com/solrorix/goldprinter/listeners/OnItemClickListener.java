/*
 * Callback reporting a clicked view with its position, object and resource id.
 */
package com.solrorix.goldprinter.listeners;

import android.view.View;

public interface OnItemClickListener {
    void onItemClickListener(View view, int position, Object obj, int resId);
}
