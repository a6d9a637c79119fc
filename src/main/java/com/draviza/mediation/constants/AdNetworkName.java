/*
 * These are the keys of DraviZa's adapter map, one per adapter class.
 */
package com.draviza.mediation.constants;

public enum AdNetworkName {
    INMOBIINTERSTITIAL, INMOBIREWARDEDVIDEO, INMOBIBANNERAD
}
