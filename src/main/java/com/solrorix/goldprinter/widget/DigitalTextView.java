/*
 * Text view that always draws with the shared App.Digital_7mono typeface, whichever of its three
 * constructors creates it.
 */
package com.solrorix.goldprinter.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.solrorix.goldprinter.App;

public class DigitalTextView extends AppCompatTextView {
    public DigitalTextView(Context context) {
        super(context);
        init(null);
    }

    public DigitalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public DigitalTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Runs after the superclass constructor has applied the XML attributes, so this typeface
     * replaces any font they set.
     */
    private void init(AttributeSet attrs){
        setTypeface(App.Digital_7mono);
    }
}
