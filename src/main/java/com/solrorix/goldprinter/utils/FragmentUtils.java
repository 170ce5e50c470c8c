package com.solrorix.goldprinter.utils;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Replaces the fragment shown in a container. The fragment is created through its public no-arg
 * constructor, gets bundle as its arguments (null is allowed) and is added under tag, so
 * findFragmentByTag(tag) finds it once the transaction has run. Transactions are committed, not
 * run at once: they run in order on the main thread right after the current work.
 */
public class FragmentUtils {

    /**
     * Clears the whole back stack, then shows the fragment as the root screen. The back stack is
     * empty afterwards.
     */
    public static void loadFragmentInRoot(FragmentActivity activity, int containerId,
                                          Class<? extends Fragment> fragmentClass, Bundle bundle, String tag) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentManager.beginTransaction()
                .replace(containerId, newFragment(activity, fragmentClass, bundle), tag)
                .commit();
    }

    /**
     * Shows the fragment on top of the current one and records the change on the back stack
     * under tag, so back returns to the previous screen.
     */
    public static void loadFragmentInBackstack(FragmentActivity activity, int containerId,
                                               Class<? extends Fragment> fragmentClass, Bundle bundle, String tag) {
        activity.getSupportFragmentManager().beginTransaction()
                .replace(containerId, newFragment(activity, fragmentClass, bundle), tag)
                .addToBackStack(tag)
                .commit();
    }

    public static int getNumberOfFragmentsInBackStack(FragmentActivity activity) {
        return activity.getSupportFragmentManager().getBackStackEntryCount();
    }

    private static Fragment newFragment(FragmentActivity activity, Class<? extends Fragment> fragmentClass, Bundle bundle) {
        Fragment fragment = activity.getSupportFragmentManager().getFragmentFactory()
                .instantiate(activity.getClassLoader(), fragmentClass.getName());
        fragment.setArguments(bundle);
        return fragment;
    }
}
