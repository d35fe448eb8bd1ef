/*
 * Shows a purchase offer as soon as the screen opens, and sends the user on to the slide screen
 * once a purchase succeeds or the offer is closed. onCreate first builds the BillingProcessor,
 * whose callbacks show a toast for the outcome and set readyToPurchase when billing is ready. It
 * then shows the ContinueDialog, whose two buy buttons pass different product ids to buy. buy
 * refuses every tap until billing reports itself ready. nextActivity finishes this screen and
 * starts ContentActivity, and onDestroy releases the billing processor.
 */
package com.dordelin.playtimegame;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.dordelin.playtimegame.inp.Config;
import com.dordelin.playtimegame.slider.ContentActivity;

public class PaymentActivity extends AppCompatActivity {

    private BillingProcessor bp;
    /**
     * Stays false until onBillingInitialized runs, which can be after onCreate returns, so buy
     * checks it before it calls the processor.
     */
    private boolean readyToPurchase = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bp = new BillingProcessor(this,
                "YOUR_LICENSE_KEY",
                Config.MERCHANT_ID, new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(String productId, PurchaseInfo details) {
                Toast.makeText(PaymentActivity.this, "buy success", Toast.LENGTH_SHORT).show();
                // Only a successful purchase moves on; a billing error at 40 leaves the offer
                // open, so the user can try the other product or close the offer.
                nextActivity();
            }

            @Override
            public void onPurchaseHistoryRestored() {

            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {

                Toast.makeText(PaymentActivity.this, "buy Error!!!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onBillingInitialized() {
                readyToPurchase = true;
            }
        });
        // The dialog is wired after bp is assigned, so every buy tap finds a processor. buyY buys
        // PRODUCT_ID_IAP_2 and buyM buys PRODUCT_ID_IAP.
        ContinueDialog dialog = new ContinueDialog(this);
        dialog.setListener(new ContinueDialog.Listener() {
            @Override
            public void buyY() {
                buy(Config.PRODUCT_ID_IAP_2);
            }

            @Override
            public void buyM() {
                buy(Config.PRODUCT_ID_IAP);
            }

            @Override
            public void close() {
                nextActivity();
            }
        });
        dialog.show();
    }

    private void buy(String productId) {
        if (!readyToPurchase) {
            Toast.makeText(this, "Billing not initialized.", Toast.LENGTH_SHORT).show();
            return;
        }
        bp.purchase(this, productId);
    }

    /**
     * finish runs first so that this screen leaves the back stack; Back from the slides then does
     * not return to the offer.
     */
    private void nextActivity() {
        finish();
        Intent i = new Intent(PaymentActivity.this, ContentActivity.class);
        startActivity(i);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // bp is null only if onCreate never reached its assignment, and any exception from
            // release is dropped so destruction goes on.
            if (bp != null) {
                bp.release();
            }
        } catch (Exception e) {

        }
    }
}
