// Stand-in for the billing library's purchase record; the app reads none of its fields.
package com.anjlab.android.iab.v3;

public class PurchaseInfo {
}
