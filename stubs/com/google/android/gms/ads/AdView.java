/*
 * Stand-in for the Google Mobile Ads SDK (see MobileAds): a banner that, once loaded, shows a grey
 * box of its ad size that reads "Ad".
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

    private AdSize size = AdSize.BANNER;
    private String adUnitId;

    public AdView(Context context) { super(context); }

    public void setAdSize(AdSize size) { this.size = size; }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public String getAdUnitId() { return adUnitId; }

    public void loadAd(AdRequest request) {
        float density = getResources().getDisplayMetrics().density;
        TextView box = new TextView(getContext());
        box.setText("Ad");
        box.setGravity(Gravity.CENTER);
        box.setTextColor(0xFF000000);
        box.setBackgroundColor(0xFFDDDDDD);
        removeAllViews();
        addView(box, new LayoutParams((int) (size.width * density), (int) (size.height * density),
                Gravity.CENTER_HORIZONTAL));
    }
}
