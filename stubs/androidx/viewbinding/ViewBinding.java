/*
 * Stand-in for the view-binding runtime, which no registry here serves: only the members that the
 * project's binding classes call.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {

    @NonNull
    View getRoot();
}
