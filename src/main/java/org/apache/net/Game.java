package org.apache.net;

/**
 * Ad unit ids and the IronSource app key that the screens load their ads with.
 */
public class Game {
    /** AdMob's published test interstitial unit. */
    public static final String admob_intertitial = "ca-app-pub-3940256099942544/1033173712";
    /** AdMob's published test banner unit. */
    public static final String admob_banner = "ca-app-pub-3940256099942544/6300978111";
    /** IronSource app key; non-empty, so the IronSource fallback is loaded when AdMob fails. */
    public static final String is_key = "85460dcd";
}
