/*
 * Holds an AdError2 as its ad property, created together with an integer kind.
 */
package app.ads4

import app.ads2.AdError2

class AdHolder(val ad: AdError2, kind: Int)
