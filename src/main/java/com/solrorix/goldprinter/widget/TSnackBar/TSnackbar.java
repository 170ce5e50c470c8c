package com.solrorix.goldprinter.widget.TSnackBar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrorix.goldprinter.R;

/**
 * A short message shown across the top of the screen. make() finds the screen's content frame
 * from any view in it, show() adds the message as the frame's top child and removes it again
 * after the duration. Messages shown together are stacked in the same place, the newest on top.
 */
public class TSnackbar {

    /**
     * Durations in milliseconds; make() also accepts any other positive number of milliseconds.
     */
    public static final int LENGTH_SHORT = 1500;
    public static final int LENGTH_LONG = 2750;

    private final FrameLayout parent;
    private final SnackbarLayout view;
    private final int duration;

    private TSnackbar(FrameLayout parent, SnackbarLayout view, int duration) {
        this.parent = parent;
        this.view = view;
        this.duration = duration;
    }

    /**
     * Builds the message for the screen that holds view. Throws IllegalArgumentException when
     * view is in no FrameLayout, e.g. because it is not attached to an activity yet.
     */
    public static TSnackbar make(View view, CharSequence text, int duration) {
        FrameLayout parent = findSuitableParent(view);
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view.");
        }
        SnackbarLayout layout = (SnackbarLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tsnackbar_layout, parent, false);
        layout.getMessageView().setText(text);
        layout.getActionView().setVisibility(View.GONE);
        return new TSnackbar(parent, layout, duration);
    }

    /**
     * The activity's content frame (android.R.id.content) when view is inside it, otherwise the
     * outermost FrameLayout above view.
     */
    private static FrameLayout findSuitableParent(View view) {
        FrameLayout fallback = null;
        while (view != null) {
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    return (FrameLayout) view;
                }
                fallback = (FrameLayout) view;
            }
            ViewParent viewParent = view.getParent();
            view = viewParent instanceof View ? (View) viewParent : null;
        }
        return fallback;
    }

    /**
     * The message bar itself, e.g. to set its background colour.
     */
    public View getView() {
        return view;
    }

    public void show() {
        if (view.getParent() == null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
            parent.addView(view, layoutParams);
        }
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (view.getParent() == parent) {
                    parent.removeView(view);
                }
            }
        }, duration);
    }

    /**
     * The bar's view: a horizontal row holding the tsnackbar_layout_include views, the message
     * text (snackbar_text) and an action button (snackbar_action).
     */
    public static class SnackbarLayout extends LinearLayout {

        private TextView messageView;
        private Button actionView;

        public SnackbarLayout(Context context) {
            this(context, null);
        }

        public SnackbarLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
            setOrientation(HORIZONTAL);
            LayoutInflater.from(context).inflate(R.layout.tsnackbar_layout_include, this);
            messageView = findViewById(R.id.snackbar_text);
            actionView = findViewById(R.id.snackbar_action);
        }

        public TextView getMessageView() {
            return messageView;
        }

        public Button getActionView() {
            return actionView;
        }
    }
}
