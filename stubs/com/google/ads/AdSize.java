// Stand-in for the ad SDK's banner sizes: only the one that ImageViewActivity names.
package com.google.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
