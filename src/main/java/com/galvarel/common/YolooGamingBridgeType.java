/*
 * Integer codes for bridge requests: ad formats 1002–1003, payment operations 2001–2003.
 */
package com.galvarel.common;

public interface YolooGamingBridgeType {
    int Rewarded = 1003;
    int Interstitial = 1002;

    int Payment = 2001;
    int MissOrder = 2002;
    int ProductList = 2003;
}
