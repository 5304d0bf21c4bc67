/*
 * Drives a launch of the app and prints what each screen shows instead of asserting. launch pumps
 * the main looper until the splash settles, start then prints the privacy tips and their links,
 * and the tap property picks a link, a button or a stop. tips, links and show also serve
 * SplashActivityTest, which checks the same path with assertions.
 */
package com.dorletec.nfccardread;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start, with Robolectric as the host: runs SplashActivity as the system would and prints what the screen
 * shows. Not a test (it asserts nothing); the README runs it, -Dtap=agree|exit|terms|policy taps in the privacy dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    /** Starts the splash and lets the main looper run until it has gone on to the dialog, the ad or the wait. */
    static SplashActivity launch() throws InterruptedException {
        // setup() takes the activity through create, start and resume and makes its views visible,
        // as a real launch does.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // The loop ends when the looper is idle and either a dialog exists, a delayed task is
        // pending or the splash is finishing. It is capped at 1000 rounds of 10 ms, about 10 s, so
        // a start that never settles still returns.
        for (int i = 0; i < 1000 && !(main.isIdle() && (ShadowDialog.getLatestDialog() != null
                || !main.getNextScheduledTaskTime().isZero() || splash.isFinishing())); i++) {
            // Real time passes so work on other threads can post results; idle() only runs tasks
            // already due.
            Thread.sleep(10);
            main.idle();
        }
        return splash;
    }

    static Spanned tips(Dialog dialog) {
        // The cast fails if the tips TextView holds plain text, so the dialog must set spanned
        // text.
        return (Spanned) ((TextView) dialog.findViewById(R.id.tv_privacy_tips)).getText();
    }

    static ClickableSpan[] links(Dialog dialog) {
        Spanned tips = tips(dialog);
        // Callers treat index 0 as the first key's link (terms) and index 1 as the second's
        // (policy).
        return tips.getSpans(0, tips.length(), ClickableSpan.class);
    }

    /** Builds the activity that the intent names and returns the text it shows. */
    static String show(Intent intent) throws ClassNotFoundException {
        // The started intent names its target by class name; a class that isn't an Activity makes
        // asSubclass throw ClassCastException.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Every screen shown this way needs a TextView with id txt_content, or this line throws.
        return screen.getSimpleName() + ": " + ((TextView) activity.findViewById(R.id.txt_content)).getText();
    }

    @Test
    public void start() throws Exception {
        SplashActivity splash = launch();
        System.out.println("splash: " + splash.txt_version.getText());
        Dialog dialog = ShadowDialog.getLatestDialog();
        String tap = System.getProperty("tap", "");
        if (dialog != null) {
            Spanned tips = tips(dialog);
            System.out.println("privacy dialog: " + tips);
            ClickableSpan[] links = links(dialog);
            for (ClickableSpan link : links) {
                System.out.println("  link: " + tips.subSequence(tips.getSpanStart(link), tips.getSpanEnd(link)));
            }
            if (tap.equals("terms") || tap.equals("policy")) {
                // The link is clicked with no view, and the activity it starts is read from the
                // splash's queue of started intents.
                links[tap.equals("terms") ? 0 : 1].onClick(null);
                System.out.println(show(shadowOf(splash).getNextStartedActivity()));
                return;
            }
            // With no tap, or one not recognised, the run stops at the dialog.
            if (!tap.equals("agree") && !tap.equals("exit")) {
                return;
            }
            dialog.findViewById(tap.equals("agree") ? R.id.btn_enter : R.id.btn_exit).performClick();
            // Runs what the click posted to the main looper before the ad container is read.
            ShadowLooper.idleMainLooper();
        }
        if (splash.splash_container.getChildCount() > 0) {
            System.out.println("splash ad: " + ((TextView) splash.splash_container.getChildAt(0)).getText());
        }
        // Advances the looper's clock 100 ms at a time, up to 10 s in all, until the splash
        // finishes; the ad's 5 s display and the 1 s and 2 s fallbacks all fit inside.
        for (int i = 0; i < 100 && !splash.isFinishing(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        // A finished splash that started nothing means the user left through exit.
        System.out.println(next == null ? "the app closed" : show(next));
    }
}
