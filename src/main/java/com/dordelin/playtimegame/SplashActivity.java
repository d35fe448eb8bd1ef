package com.dordelin.playtimegame;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.dordelin.playtimegame.ads.UnityHelp;
import com.dordelin.playtimegame.inp.Config;

public class SplashActivity extends AppCompatActivity {
    ImageView img_logo;
    Handler handler;
    Animation animFade;
    private BillingProcessor bp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            bp = new BillingProcessor(this,
                    "YOUR_LICENSE_KEY",
                    Config.MERCHANT_ID, new BillingProcessor.IBillingHandler() {
                @Override
                public void onProductPurchased(String productId, PurchaseInfo details) {

                }

                @Override
                public void onPurchaseHistoryRestored() {

                }

                @Override
                public void onBillingError(int errorCode, Throwable error) {
                }

                @Override
                public void onBillingInitialized() {

                }
            });
            UnityHelp.getInstance().init(this);
            setContentView(R.layout.activity_splash);
            handler = new Handler();
            img_logo = findViewById(R.id.img_logo);
            animFade = AnimationUtils.loadAnimation(this, R.anim.fade);
            img_logo.startAnimation(animFade);
            nextActivity();
        } catch (Exception e) {

        }
    }

    private void nextActivity() {
        try {
            // onCreate and onResume both schedule this; keep only one pending launch
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(bp.isPurchased("iap.projectplay.1") || bp.isPurchased("iap.projectplay.2") || bp.isPurchased("iap.projectplay.3")){
                        finish();
                        Intent myIntent = new Intent(SplashActivity.this, MainActivity.class);
                        SplashActivity.this.startActivity(myIntent);
                    }else{
                        finish();
                        Intent myIntent = new Intent(SplashActivity.this, PaymentActivity.class);
                        SplashActivity.this.startActivity(myIntent);
                    }
                }
            }, 4000);
        } catch (Exception e) {

        }
    }
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (handler == null) {
                handler = new Handler();
            }
            nextActivity();
        } catch (Exception e) {

        }
    }
}
