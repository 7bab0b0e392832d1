// Stand-in for the Google Mobile Ads SDK (an ad service is not rebuilt here): a plain View that
// stands in a layout and loads no banner.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
