/*
 * Adds no behaviour: both constructors pass straight to GDTCountDownView, so timing, text and
 * listener calls are identical.
 */
package com.norneVio.HeadlineNativeAD;

import android.content.Context;
import android.util.AttributeSet;

import com.norneVio.GDTnativeAD.GDTCountDownView;

/** The same countdown under the name the Headline splash uses. */
public class TTCountDownView extends GDTCountDownView {
    public TTCountDownView(Context context) {
        super(context);
    }

    public TTCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
