/*
 * start walks the chain of activities the app starts, from the launcher activity on. Each one is
 * taken through setup and given one second of main-looper time. show then prints its visible texts
 * and writes a PNG of its window, with every dialog still showing drawn centred on top. While
 * waiting for the next activity, the loop checks up to nine times and idles one second after each
 * empty check. It stops when no activity has been started.
 */
package com.dordelin.playtimegame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: plays the phone's part. It launches the manifest's launcher activity, lets the clock
 * run on, and creates each activity that the app starts, until the app waits for the user. Each
 * screen's texts are printed and its picture saved under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With no launcher activity in the manifest this is null, and the loop body never runs.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screen = 1; intent != null; screen++) {
            // asSubclass throws ClassCastException if the started component is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs create, start, postCreate, resume and visible, so the window has been
            // laid out before it is drawn.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Tasks posted with a delay of up to one second run before the screenshot.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            show(screen, activity);
            // The assignment inside the condition leaves intent holding the next started activity.
            // It is null if none came, and a null intent ends the outer loop.
            for (int waited = 1; waited < 10 && (intent = shadowOf(app).getNextStartedActivity()) == null; waited++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
        }
        System.out.println("The app waits for the user.");
    }

    private static void show(int screen, Activity activity) throws Exception {
        System.out.println("Screen " + screen + ": " + activity.getClass().getName());
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size, which follows the qualifiers: 411 dp at xhdpi, 2
        // px per dp, gives 822 px of width. createBitmap throws if either side is 0.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        printTexts(decor);
        // getShownDialogs also lists dialogs that have been dismissed since, hence the isShowing
        // check.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                View dialogDecor = dialog.getWindow().getDecorView();
                printTexts(dialogDecor);
                canvas.save();
                // Centres the dialog. For an 822 px decor and a 700 px dialog, the x offset is
                // (822 − 700) / 2 = 61. save and restore keep this shift from carrying over to the
                // next dialog.
                canvas.translate((decor.getWidth() - dialogDecor.getWidth()) / 2f, (decor.getHeight() - dialogDecor.getHeight()) / 2f);
                dialogDecor.draw(canvas);
                canvas.restore();
            }
        }
        String file = "target/screen-" + screen + "-" + activity.getClass().getSimpleName() + ".png";
        // FileOutputStream throws if the target directory does not exist.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + file);
    }

    /**
     * Walks the tree depth-first and prints only shown TextViews with text, which includes button
     * labels. Newlines are written as \n so each text stays on one printed line.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  \"" + ((TextView) view).getText().toString().replace("\n", "\\n") + "\"");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
