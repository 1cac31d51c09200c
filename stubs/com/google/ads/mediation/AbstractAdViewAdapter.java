// Stand-in for Google Mobile Ads mediation: the AdMob adapter base (type only).
package com.google.ads.mediation;

/**
 * Empty, unlike the real adapter.
 */
public abstract class AbstractAdViewAdapter {
}
