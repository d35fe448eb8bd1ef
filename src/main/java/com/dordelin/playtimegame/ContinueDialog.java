package com.dordelin.playtimegame;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

public class ContinueDialog extends Dialog {

     private Context mContext;

     private LinearLayout rootView;

     private LinearLayout popupBuy;

     private TextView txtDes;

     private LinearLayout ln_btn1;

     private LinearLayout ln_btn2;

     private ImageView btnClose;

     private String path = "";

     private String des = "Unlock full MAP & item \nfull coins,Remove ADS";
    Listener listener;
    public void setListener(Listener listener) {
        this.listener = listener;
    }


    public ContinueDialog(Context context) {
        super(context, android.R.style.Theme_Dialog);
        mContext = context;
        initViewDialog(context);
    }



    public int convertDpToPixel(Context context, int dp) {
        try {
            int density = context.getResources().getDisplayMetrics().densityDpi;
            return density * dp / 160;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dp;
    }

    private Drawable assetDrawable(Context context, String name) throws IOException {
        try (InputStream stream = context.getAssets().open(path + name)) {
            return Drawable.createFromStream(stream, null);
        }
    }

    private void initViewDialog(Context context) {
        try {
            rootView = new LinearLayout(context);
            LinearLayout.LayoutParams rootViewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            rootView.setLayoutParams(rootViewParam);
            rootView.setOrientation(LinearLayout.VERTICAL);
            rootView.setGravity(Gravity.CENTER);

            popupBuy = new LinearLayout(context);
            LinearLayout.LayoutParams popupBuyParam = new LinearLayout.LayoutParams(convertDpToPixel(context, 334), convertDpToPixel(context, 454));
            popupBuy.setLayoutParams(popupBuyParam);
            popupBuy.setOrientation(LinearLayout.VERTICAL);
            Drawable popupBuyIns = assetDrawable(context, "popupwindow_buy_ad_bg.png");
            popupBuy.setBackground(popupBuyIns);
            rootView.addView(popupBuy);

            txtDes = new TextView(context);
            LinearLayout.LayoutParams txtDesParam = new LinearLayout.LayoutParams(convertDpToPixel(context, 297), convertDpToPixel(context, 90));
            txtDesParam.setMargins(0, convertDpToPixel(context, 215), 0, 0);
            txtDesParam.gravity = Gravity.CENTER_HORIZONTAL;
            txtDes.setLayoutParams(txtDesParam);
            txtDes.setGravity(Gravity.CENTER);
            txtDes.setText(des);
            txtDes.setTextColor(Color.parseColor("#ff000000"));
            txtDes.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
            popupBuy.addView(txtDes);

            ln_btn1 = new LinearLayout(context);
            LinearLayout.LayoutParams ln_btn1Param = new LinearLayout.LayoutParams(convertDpToPixel(context, 246), convertDpToPixel(context, 60));
            ln_btn1Param.gravity = Gravity.CENTER_HORIZONTAL;
            ln_btn1.setLayoutParams(ln_btn1Param);
            ln_btn1.setOrientation(LinearLayout.VERTICAL);
            Drawable ln_btn1Ins = assetDrawable(context, "popupwindow_buy_ad_free_day_bg.png");
            ln_btn1.setBackground(ln_btn1Ins);
            ln_btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        listener.buyM();
                    }

                }
            });
            popupBuy.addView(ln_btn1);

            TextView txtBTN1 = new TextView(context);
            LinearLayout.LayoutParams txtBTN1Param = new LinearLayout.LayoutParams(convertDpToPixel(context, 146), convertDpToPixel(context, 28));
            txtBTN1Param.gravity = Gravity.CENTER_HORIZONTAL;
            txtBTN1Param.setMargins(0, convertDpToPixel(context, 5), 0, 0);
            txtBTN1.setLayoutParams(txtBTN1Param);
            txtBTN1.setGravity(Gravity.CENTER);
            txtBTN1.setText("TRY UNLOCK PRO");
            txtBTN1.setTextColor(Color.parseColor("#ffffffff"));
            txtBTN1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
            ln_btn1.addView(txtBTN1);

            TextView txtBTN2 = new TextView(context);
            LinearLayout.LayoutParams txtBTN2Param = new LinearLayout.LayoutParams(convertDpToPixel(context, 53), convertDpToPixel(context, 14));
            txtBTN2Param.gravity = Gravity.CENTER_HORIZONTAL;
            txtBTN2.setLayoutParams(txtBTN2Param);
            txtBTN2.setGravity(Gravity.CENTER);
            txtBTN2.setText("unlock full features");
            txtBTN2.setTextColor(Color.parseColor("#ffffffff"));
            txtBTN2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
            ln_btn1.addView(txtBTN2);


            ln_btn2 = new LinearLayout(context);
            LinearLayout.LayoutParams ln_btn2Param = new LinearLayout.LayoutParams(convertDpToPixel(context, 246), convertDpToPixel(context, 60));
            ln_btn2Param.gravity = Gravity.CENTER_HORIZONTAL;
            ln_btn2.setLayoutParams(ln_btn2Param);
            ln_btn2.setOrientation(LinearLayout.VERTICAL);
            Drawable ln_btn2Ins = assetDrawable(context, "popupwindow_buy_ad_month.png");
            ln_btn2.setBackground(ln_btn2Ins);
            ln_btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        listener.buyY();
                    }
                }
            });
            popupBuy.addView(ln_btn2);

            TextView txtBTN2_1 = new TextView(context);
            LinearLayout.LayoutParams txtBTN2_1Param = new LinearLayout.LayoutParams(convertDpToPixel(context, 165), convertDpToPixel(context, 28));
            txtBTN2_1Param.gravity = Gravity.CENTER_HORIZONTAL;
            txtBTN2_1Param.setMargins(0, convertDpToPixel(context, 8), 0, 0);
            txtBTN2_1.setLayoutParams(txtBTN2_1Param);
            txtBTN2_1.setGravity(Gravity.CENTER);
            txtBTN2_1.setText("PREMIUM UNLOCK");
            txtBTN2_1.setTextColor(Color.parseColor("#ffffffff"));
            txtBTN2_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
            ln_btn2.addView(txtBTN2_1);


            btnClose = new ImageView(context);
            LinearLayout.LayoutParams btnCloseParam = new LinearLayout.LayoutParams(convertDpToPixel(context, 30), convertDpToPixel(context, 30));
            btnCloseParam.setMargins(0, convertDpToPixel(context, 11), 0, 0);
            btnClose.setLayoutParams(btnCloseParam);
            Drawable btnCloseIns = assetDrawable(context, "award_close.png");
            btnClose.setBackground(btnCloseIns);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if(listener!=null){
                        listener.close();
                    }
                }
            });
            rootView.addView(btnClose);

            setContentView(rootView);


        } catch (Exception e) {

        }
    }

    @Override
    public void onBackPressed() {
    }
    public interface Listener {
        void buyY();
        void buyM();
        void close();
    }

}
