/*
 * Checks SplashActivity's jobs one at a time under Robolectric: the version label, saving remote
 * settings, the privacy dialog and its links, the splash ad and its failures, the drag-to-close
 * card, the no-ad wait, swallowed keys and the permission result. Each test starts with empty
 * preferences. The ad's behaviour is steered through TTAdManager's static flags, which the next
 * load clears, and timing through the paused main looper's clock. Tests that need settings run
 * SettingsServer as the HTTPS proxy; tearDown closes it and clears the proxy properties.
 */
package com.dorletec.nfccardread;

import static com.dorletec.nfccardread.LaunchApp.launch;
import static com.dorletec.nfccardread.LaunchApp.links;
import static com.dorletec.nfccardread.LaunchApp.show;
import static com.dorletec.nfccardread.LaunchApp.tips;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import com.bytedance.sdk.openadsdk.TTAdManager;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import settings.SettingsServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Set only by serve; tests that never call it leave it null.
     */
    private ServerSocket server;

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            server.close();
        }
        // Clearing the proxy properties keeps a later test in the same JVM from reaching a closed
        // port.
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    private static void proxy(int port) {
        // The app's HTTPS requests go through this local port, where SettingsServer answers
        // CONNECT and then speaks TLS itself.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(port));
    }

    /** The settings server's replacement answering from dir; with text, from a folder whose 1.0.json holds it. */
    private void serve(Path dir, String text) throws Exception {
        // The file is 1.0.json because the app sends its version, 1.0 as the label shows, as the
        // version parameter. With null text the folder is served as it is.
        if (text != null) {
            Files.write(dir.resolve("1.0.json"), text.getBytes("UTF-8"));
        }
        // Port 0 lets the OS pick a free port, read back from the socket.
        server = SettingsServer.start(0, dir);
        proxy(server.getLocalPort());
    }

    private static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE, opening the same "config" file PreUtils writes.
        return RuntimeEnvironment.getApplication().getSharedPreferences("config", 0);
    }

    private static SplashActivity launchConsented() throws Exception {
        // With consent already recorded, launch skips the dialog and goes straight to the ad.
        PreUtils.putString(RuntimeEnvironment.getApplication(), "ischecked", "1");
        return launch();
    }

    private static void assertHomeAfter(SplashActivity splash, long millis) {
        // Pins the move home to exactly millis: for 1000, nothing has started at 999 ms and
        // NfcHome starts at 1000 ms.
        ShadowLooper.idleMainLooper(millis - 1, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(NfcHome.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    private static boolean dialogShowing() {
        // Robolectric keeps the latest dialog after dismissal, so whether it is still showing must
        // be checked as well.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    // job 1: splash screen
    @Test
    public void splashShowsManifestVersion() throws Exception {
        // The label is the app's version prefixed with V.
        assertEquals("V1.0", launch().txt_version.getText().toString());
    }

    // job 2: remote settings
    @Test
    public void knownVersionSavesSettings() throws Exception {
        // The project's own settings folder holds a file for this version that sets isad to 1 and
        // servercount to 3.
        serve(Paths.get("stubs/server/getnfcinfo"), null);
        launch();
        assertEquals("1", prefs().getString("isad", null));
        assertEquals(3, prefs().getInt("servercount", -1));
        // Fetching settings doesn't hold back the consent dialog.
        assertTrue(dialogShowing());
    }

    @Test
    public void unknownVersionSavesNothing() throws Exception {
        // An empty folder makes the server answer [] for every version.
        serve(folder.newFolder().toPath(), null);
        launch();
        // An empty preferences map shows that not even part of a setting was written.
        assertTrue(prefs().getAll().isEmpty());
        assertTrue(dialogShowing());
    }

    @Test
    public void answerThatIsNotJsonSavesNothing() throws Exception {
        // The body isn't JSON, so the app must survive the parse failure and still show the
        // dialog.
        serve(folder.newFolder().toPath(), "not json");
        launch();
        assertTrue(prefs().getAll().isEmpty());
        assertTrue(dialogShowing());
    }

    @Test
    public void noServerSavesNothing() throws Exception {
        // Binding port 0 and closing the socket leaves a port with nothing listening, so the app's
        // connection is refused.
        try (ServerSocket free = new ServerSocket(0)) {
            proxy(free.getLocalPort());
        }
        launch();
        assertTrue(prefs().getAll().isEmpty());
        assertTrue(dialogShowing());
    }

    // job 3: privacy consent
    @Test
    public void firstStartShowsPrivacyTipsWithTwoLinks() throws Exception {
        SplashActivity splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Spanned tips = tips(dialog);
        // The text equals the string resource exactly; the links are spans laid over it, not added
        // text.
        assertEquals(splash.getString(R.string.privacy_tips), tips.toString());
        ClickableSpan[] links = links(dialog);
        assertEquals(2, links.length);
        int[] keys = {R.string.privacy_tips_key1, R.string.privacy_tips_key2};
        for (int i = 0; i < 2; i++) {
            int start = tips.getSpanStart(links[i]);
            assertEquals(splash.getString(keys[i]), tips.subSequence(start, tips.getSpanEnd(links[i])).toString());
            // getSpans with an empty range returns spans touching that point, so [0] is the first
            // colour span touching the link's start.
            assertEquals(splash.getColor(R.color.colorBlue), tips.getSpans(start, start, ForegroundColorSpan.class)[0].getForegroundColor());
            assertEquals(18, tips.getSpans(start, start, AbsoluteSizeSpan.class)[0].getSize());
        }
        // The dialog is 80% of the display width, truncated: a 320 px display gives 256.
        assertEquals((int) (splash.getWindowManager().getDefaultDisplay().getWidth() * 0.8), dialog.getWindow().getAttributes().width);
    }

    @Test
    public void exitClosesDialogAndApp() throws Exception {
        SplashActivity splash = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
        assertFalse(dialogShowing());
        assertTrue(splash.isFinishing());
        // No consent is saved on exit, so the next launch shows the dialog again.
        assertNull(prefs().getString("ischecked", null));
    }

    @Test
    public void enterSavesConsentAndGoesOnToAd() throws Exception {
        SplashActivity splash = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_enter).performClick();
        // The click leads to an ad load whose callbacks are posted to the main looper; draining it
        // lets them run.
        ShadowLooper.idleMainLooper();
        assertFalse(dialogShowing());
        assertEquals("1", prefs().getString("ischecked", null));
        // The single child is the ad's view, added by showSplashView.
        assertEquals(1, splash.splash_container.getChildCount());
    }

    // jobs 4 and 5: user agreement and privacy policy
    @Test
    public void linksOpenTermsAndPrivacyPolicy() throws Exception {
        SplashActivity splash = launch();
        ClickableSpan[] links = links(ShadowDialog.getLatestDialog());
        // Index 0 is the user agreement link, index 1 the privacy policy link.
        links[0].onClick(null);
        // getNextStartedActivity removes the intent it returns, so the second click's intent is
        // read on its own.
        assertEquals("TermsActivity: " + splash.getString(R.string.terms), show(shadowOf(splash).getNextStartedActivity()));
        links[1].onClick(null);
        assertEquals("PrivacyPolicyActivity: " + splash.getString(R.string.privacy_policy),
                show(shadowOf(splash).getNextStartedActivity()));
    }

    // jobs 6 and 9: splash ad, then home
    @Test
    public void adShowsAndOpensHomeWhenItCloses() throws Exception {
        SplashActivity splash = launchConsented();
        // With consent already saved, no dialog is ever created.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, splash.splash_container.getChildCount());
        // Once the ad shows, the splash holder is hidden behind it.
        assertEquals(View.GONE, splash.splash_holder.getVisibility());
        // 5 s is CSJSplashAd.SHOW_TIME; the ad's close callback then sends the app home.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals("NfcHome: " + splash.getString(R.string.home), show(intent));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loadFailureOpensHomeAfterOneSecond() throws Exception {
        // The next loadSplashAd reads and clears this flag, so only this test's load fails.
        TTAdManager.failNextLoad = true;
        assertHomeAfter(launchConsented(), 1000);
    }

    @Test
    public void renderFailureOpensHomeAfterOneSecond() throws Exception {
        TTAdManager.failNextRender = true;
        assertHomeAfter(launchConsented(), 1000);
    }

    @Test
    public void downloadAdIsNotShownAndOpensHomeAfterOneSecond() throws Exception {
        // Interaction type 4 marks a download ad, which the app must not add to the container.
        TTAdManager.nextIsDownload = true;
        SplashActivity splash = launchConsented();
        assertEquals(0, splash.splash_container.getChildCount());
        assertHomeAfter(splash, 1000);
    }

    // job 7: splash card
    @Test
    public void draggingCardAsideClosesItAndOpensHome() throws Exception {
        SplashActivity splash = launchConsented();
        // The card is the ad view inside the splash container.
        View card = splash.splash_container.getChildAt(0);
        // Moving from x=10 to 40 is a 30 px drag, past the touch slop but short of a third of the
        // card's width, so the card snaps back.
        drag(card, 40);
        assertEquals(0f, card.getTranslationX(), 0f);
        assertEquals(1, splash.splash_container.getChildCount());
        // 290 px aside passes a third of the width, so the card is removed and home follows 1 s
        // later.
        drag(card, 300);
        assertEquals(0, splash.splash_container.getChildCount());
        assertHomeAfter(splash, 1000);
    }

    private static void drag(View card, float x) {
        // All events share time 0 and y=10, so only x changes; getRawX, which the listener reads,
        // equals the x given here.
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, 10, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10, 0));
    }

    // job 8: no ad
    @Test
    public void serverWithoutAdsOpensHomeAfterTwoSeconds() throws Exception {
        // With isad set to 0 in the served settings, no ad is loaded and home comes after 2 s
        // instead of 1.
        serve(folder.newFolder().toPath(), "[{\"isad\":\"0\"}]");
        SplashActivity splash = launchConsented();
        assertEquals(0, splash.splash_container.getChildCount());
        assertHomeAfter(splash, 2000);
    }

    // job 10: keys
    @Test
    public void backAndHomeAreSwallowed() throws Exception {
        SplashActivity splash = launch();
        // onKeyDown returning true consumes the key, so neither back nor home finishes the splash.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));
        assertFalse(splash.isFinishing());
    }

    // job 11: permission result
    @Test
    public void permissionResultGoesOnToAd() throws Exception {
        SplashActivity splash = launch();
        // Even a denial for request code 1024 moves on to the ad.
        splash.onRequestPermissionsResult(1024, new String[0], new int[] {PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        assertEquals(1, splash.splash_container.getChildCount());
    }
}
