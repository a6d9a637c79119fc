/*
 * Banner sizes the game can request. The tests expect NONE to fail.
 */
package com.draviza.mediation.constants;

public enum BannerSize {
    NONE, Banner, LargeBanner, MediumRectangle, Leaderboard, IABBanner
}
