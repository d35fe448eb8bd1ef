/*
 * Constant billing settings, a license key, a merchant ID and three in-app product IDs, read by
 * other code.
 */
package com.dordelin.playtimegame.inp;

public class Config {

    public static final String LICENSE_KEY = "YOUR_LICENSE_KEY";
    public static final String MERCHANT_ID = null;

    public static final String PRODUCT_ID_IAP = "iap.projectplay.1";
    public static final String PRODUCT_ID_IAP_2 = "iap.projectplay.2";
    public static final String PRODUCT_ID_IAP_3 = "iap.projectplay.3";

}
