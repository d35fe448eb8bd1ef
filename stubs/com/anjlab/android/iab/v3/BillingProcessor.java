// Stand-in for the billing library (com.anjlab.android.iab.v3), which no registry here serves in
// the version this app calls. It answers unpaid: no store is reached, and only a test's own call to
// setPaidForTest marks a product paid.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class BillingProcessor {
    private static final Set<String> paidForTest = new HashSet<>();
    private static final int BILLING_RESPONSE_RESULT_ERROR = 6;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private IBillingHandler eventHandler;

    public interface IBillingHandler {
        void onProductPurchased(String productId, PurchaseInfo details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    public BillingProcessor(Context context, String licenseKey, String merchantId, IBillingHandler handler) {
        eventHandler = handler;
        // The store connection completes after the constructor returns.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                eventHandler.onBillingInitialized();
            }
        });
    }

    /** Test hook: the products that count as paid from now on; no arguments marks none. */
    public static void setPaidForTest(String... productIds) {
        paidForTest.clear();
        paidForTest.addAll(Arrays.asList(productIds));
    }

    public boolean isPurchased(String productId) {
        return paidForTest.contains(productId);
    }

    /**
     * This stub answers at once from the test's paid set, unlike the library, which opens the
     * store's purchase flow and reports later.
     */
    public void purchase(Activity activity, String productId) {
        if (isPurchased(productId)) {
            eventHandler.onProductPurchased(productId, new PurchaseInfo());
        } else {
            eventHandler.onBillingError(BILLING_RESPONSE_RESULT_ERROR, null);
        }
    }

    public void release() {
        eventHandler = null;
        handler.removeCallbacksAndMessages(null);
    }
}
