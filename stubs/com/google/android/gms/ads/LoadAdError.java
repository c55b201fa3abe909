// Stand-in for Google Mobile Ads' LoadAdError: the reason a stand-in load failed.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
