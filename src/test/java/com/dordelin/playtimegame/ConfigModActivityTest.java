/*
 * Tests ConfigModActivity's btn_config with the shared helpers of MainActivityTest. An unpaid tap
 * after loading must be refused by billing, and once PRODUCT_ID_IAP is paid a tap must open the
 * activity's link. The activity and button are rebuilt for each test.
 */
package com.dordelin.playtimegame;

import static com.dordelin.playtimegame.MainActivityTest.assertOpenedLink;
import static com.dordelin.playtimegame.MainActivityTest.assertUnpaidDownloadRefused;
import static com.dordelin.playtimegame.MainActivityTest.load;

import android.widget.Button;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.dordelin.playtimegame.inp.Config;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigModActivityTest {

    private final ConfigModActivity activity = Robolectric.buildActivity(ConfigModActivity.class).setup().get();
    private final Button button = activity.findViewById(R.id.btn_config);

    @After
    public void unpay() {
        // The paid set is static, so clearing it stops one test's purchases from reaching the
        // next.
        BillingProcessor.setPaidForTest();
    }

    @Test
    public void unpaidDownloadAsksBillingAfterLoading() throws Exception {
        assertUnpaidDownloadRefused(activity, button);
    }

    @Test
    public void paidDownloadOpensTheLinkWithoutAd() throws Exception {
        load(button);
        // The product is marked paid only after loading, so the second tap alone must start the
        // view intent.
        BillingProcessor.setPaidForTest(Config.PRODUCT_ID_IAP);
        button.performClick();
        assertOpenedLink(activity, activity.link);
    }
}
