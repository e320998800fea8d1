// Stand-in for Google's ads SDK, which no package registry serves: a plain view that takes the
// ad size and ad unit ID from its layout, refuses an ad request without them and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private final String adSize;
    private final String adUnitId;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.AdsAttrs);
        adSize = attributes.getString(R.styleable.AdsAttrs_adSize);
        adUnitId = attributes.getString(R.styleable.AdsAttrs_adUnitId);
        attributes.recycle();
    }

    public void loadAd(AdRequest adRequest) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException("AdView needs an ad size and an ad unit ID before loadAd");
        }
    }
}
