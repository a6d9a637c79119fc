/*
 * Ad kinds. DraviZa routes INTERSTITIAL and REWARDED to adapters, not BANNER.
 */
package com.draviza.mediation.constants;

public enum AdFormat {
    INTERSTITIAL, REWARDED, BANNER
}
