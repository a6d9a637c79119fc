/*
 * The place in the game where an ad is shown. Only Default exists.
 */
package com.draviza.mediation.constants;

public enum PlaceholderName {
    Default
}
