package com.dordelin.playtimegame;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.bumptech.glide.Glide;
import com.dordelin.playtimegame.ads.UnityHelp;
import com.dordelin.playtimegame.inp.Config;

public class MainActivity extends AppCompatActivity {
    Handler handler;
    String link="https://files.gamedva.app/APK/P/poppy-playtime-chapter-2-mod-1.1-GameDVA.com.apk";

    private BillingProcessor bp;
    private boolean readyToPurchase = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        try {
            bp = new BillingProcessor(this,
                    "YOUR_LICENSE_KEY",
                    Config.MERCHANT_ID, new BillingProcessor.IBillingHandler() {
                @Override
                public void onProductPurchased(String productId, PurchaseInfo details) {
                    Toast.makeText(MainActivity.this, "buy success", Toast.LENGTH_SHORT).show();
                    nextActivity();

                }

                @Override
                public void onPurchaseHistoryRestored() {

                }

                @Override
                public void onBillingError(int errorCode, Throwable error) {

                    Toast.makeText(MainActivity.this, "buy Error!!!", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onBillingInitialized() {
                    readyToPurchase = true;
                }
            });
            handler = new Handler();
            btn_hack_now = findViewById(R.id.btn_hack_now);
            btn_hack_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (btn_hack_now.getText().equals("Download Now")) {
                        if (bp.isPurchased("iap.projectplay.1") || bp.isPurchased("iap.projectplay.2") || bp.isPurchased("iap.projectplay.3")) {
                            nextActivity();
                        }else{
                            if (!readyToPurchase) {
                                Toast.makeText(MainActivity.this, "Billing not initialized.", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            bp.purchase(MainActivity.this, "iap.projectplay.1");
                        }
                    } else {
                        showDialogLoading(MainActivity.this, handler, btn_hack_now);
                    }

                }
            });
            showButton();
        }catch (Exception e){

        }
    }

    private void nextActivity()
    {
        try{
           UnityHelp.getInstance().showAd(this, new UnityHelp.AdCalbackListener() {
                @Override
                public void onAdClosed() {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    startActivity(intent);
                }
           });
        }catch (Exception e){

        }
    }

    private void showButton() {
        try {
            handler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    btn_hack_now.setVisibility(View.VISIBLE);
                }
            }, this, SystemClock.uptimeMillis() + 3000);
        } catch (Exception e) {

        }
    }

    Button btn_hack_now;

    @Override
    public void onBackPressed() {

    }

    public static void showDialogLoading(final Context context, Handler handler, final Button btn) {
        try {
            final Dialog dialog_loading = new Dialog(context);
            dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = dialog_loading.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
            dialog_loading.setCancelable(false);
            dialog_loading.setContentView(R.layout.dialog_loading);
            ImageView imgLoading = dialog_loading.findViewById(R.id.img_loading);
            Glide.with(context).load(R.raw.loading).centerCrop().placeholder(R.drawable.ic_placeholder).into(imgLoading);
            dialog_loading.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog_loading.show();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "Done !!!", Toast.LENGTH_SHORT).show();
                    btn.setText("Download Now");
                    dialog_loading.dismiss();
                }
            }, 4000);
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (handler != null) {
                // Only the button's post: onResume posts it again, and the loading dialog ends on its own.
                handler.removeCallbacksAndMessages(this);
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
            showButton();
        } catch (Exception e) {

        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            if (bp != null) {
                bp.release();
            }
        }catch (Exception e){

        }
    }

}
