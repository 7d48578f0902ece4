/*
 * Gives text views the font file their layout names under assets/fonts; TypefaceTextView and
 * TypeFaceButton both call one static helper from their inflation constructors.
 */
package com.braranix.android.cab4crowd.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.braranix.android.cab4crowd.R;

/**
 * A TextView set in the font that its layout names in the typeface attribute (a file under
 * assets/fonts).
 */
public class TypefaceTextView extends TextView {

    public TypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(this, attrs);
    }

    static void applyTypeface(TextView view, AttributeSet attrs) {
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, R.styleable.TypefaceView);
        String name = a.getString(R.styleable.TypefaceView_typeface);
        a.recycle();
        // A missing attribute keeps the default font, and layout preview skips loading assets; the
        // attribute array is recycled first since only the string is kept.
        if (name != null && !view.isInEditMode()) {
            view.setTypeface(Typeface.createFromAsset(view.getContext().getAssets(), "fonts/" + name));
        }
    }
}
