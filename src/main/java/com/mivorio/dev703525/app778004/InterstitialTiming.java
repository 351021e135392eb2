/*
 * Integer codes that InterstitialHelper.shouldShow sets from timing words; with NONE, canShow is
 * false and no interstitial is due.
 */
package com.mivorio.dev703525.app778004;

/**
 * When InterstitialHelperBase.showOrRun runs its pending action, as getAdState() returns it.
 */
public final class InterstitialTiming {
    public static final int NONE = 0;
    public static final int BEFORE_SHOW = 1;
    public static final int AFTER_SHOW = 2;
    public static final int AFTER_AD = 3;
    public static final int AFTER_FAILURE = 4;
}
