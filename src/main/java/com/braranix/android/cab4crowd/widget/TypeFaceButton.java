package com.braranix.android.cab4crowd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A Button set in the font that its layout names in the typeface attribute.
 */
public class TypeFaceButton extends Button {

    public TypeFaceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypefaceTextView.applyTypeface(this, attrs);
    }
}
