// Stand-in for Google Mobile Ads' FullScreenContentCallback: told when a shown ad closes, or when
// it could not be shown.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
