/*
 * Drives the start screen the way a user would, against the app-list server reading
 * stubs/appserver/apps.json. Before each test the static AdState is reset and the server is
 * started on the port of the app's server setting. Each test then goes through AppHost.launch,
 * which opens the splash, follows it to this screen and waits for the list reply. It then taps
 * views or sends back keys and checks the started intents, toasts, log lines and AdState.
 */
package video.videoplayer.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import appserver.AppListServer;
import common.app.core.util.AdState;
import video.videoplayer.player.AppHost;
import video.videoplayer.player.R;

@RunWith(RobolectricTestRunner.class)
public class OurApplicationActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private AppListServer server;

    @Before
    public void startServer() throws Exception {
        // AdState's fields are static, so each test sets the fresh-start values rather than
        // inheriting what an earlier test left.
        AdState.isFreshStart = true;
        AdState.adCounter = 0;
        server = AppHost.startServer(app);
    }

    @After
    public void stopServer() {
        // Null when the test has already stopped the server itself.
        if (server != null) {
            server.stop();
        }
    }

    private Intent nextStarted() {
        // Takes the next recorded activity intent; the tests call it right after one action, so
        // the intent is that action's.
        return shadowOf(app).getNextStartedActivity();
    }

    private void idle() {
        // Runs the tasks already posted to the main looper, such as the ad load callbacks that the
        // Facebook InterstitialAd posts there.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startOpensTheScreenOnItsAppPanelAndCountsOneAdOpportunity() throws Exception {
        OurApplicationActivity activity = AppHost.launch();

        assertEquals(View.VISIBLE, activity.appLayout.getVisibility());
        assertEquals(View.GONE, activity.alertLayout.getVisibility());
        // From 0 set in @Before, 1 means that opening the screen counted exactly one ad
        // opportunity.
        assertEquals(1, AdState.adCounter);
        // isFreshStart is true from @Before, the case in which the screen is expected to show the
        // interstitial that the splash loaded.
        assertFalse("the splash's loaded interstitial is shown", SplashScreenActivity.interstitialAd.isLoaded());
        assertTrue(activity.adMobInterstitial.isLoaded());
        assertTrue(ShadowLog.getLogsForTag("OurApplicationActivity").stream()
                .anyMatch(log -> log.msg.equals("backpress: false")));
    }

    @Test
    public void theGridListsEveryAppButThisOne() throws Exception {
        OurApplicationActivity activity = AppHost.launch();

        assertEquals(View.GONE, activity.progressBar.getVisibility());
        // Four is every entry of the data file except the one whose packageName is this app's
        // package, which the server leaves out.
        assertEquals(4, activity.applicationList.getAdapter().getItemCount());
        // Rows are read by child index, which matches the list position only because all four rows
        // are laid out at once.
        assertEquals("Music Player", appName(activity, 0));
        assertEquals("Voice Recorder", appName(activity, 3));
    }

    @Test
    public void tappingAnAppOpensItsLink() throws Exception {
        OurApplicationActivity activity = AppHost.launch();

        activity.applicationList.getChildAt(1).performClick();

        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The row's appLink is passed through unchanged as the ACTION_VIEW data.
        assertEquals("market://details?id=com.example.photoeditor", view.getDataString());
    }

    @Test
    public void rateOpensThisAppsMarketPage() throws Exception {
        OurApplicationActivity activity = AppHost.launch();

        activity.findViewById(R.id.ll_Rate).performClick();

        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Rate builds a market URL from this app's own package name.
        assertEquals("market://details?id=video.videoplayer.player", view.getDataString());
    }

    @Test
    public void withNoAppForALinkATapShowsAToast() throws Exception {
        OurApplicationActivity activity = AppHost.launch();
        // checkActivities(true) makes startActivity throw ActivityNotFoundException when no
        // activity resolves the intent, which is the only way these tests reach the screen's
        // fallback toasts.
        shadowOf(app).checkActivities(true);

        activity.applicationList.getChildAt(0).performClick();
        // The leading space is part of the text that the screen shows.
        assertEquals(" unable to find app", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.ll_Rate).performClick();
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersAChooserWithTheRecommendation() throws Exception {
        OurApplicationActivity activity = AppHost.launch();

        activity.findViewById(R.id.ll_Share).performClick();

        // Share goes through a chooser, so the send intent is found inside EXTRA_INTENT rather
        // than being started directly.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("choose one", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("My application name", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // Unlike Rate's market URL, the shared text carries the Play Store web link for the same
        // package.
        assertEquals("\nLet me recommend you this application\n\n"
                        + "https://play.google.com/store/apps/details?id=video.videoplayer.player\n\n",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void startOpensTheDashboardAndShowsTheInterstitial() throws Exception {
        OurApplicationActivity activity = AppHost.launch();

        activity.findViewById(R.id.ll_Start).performClick();
        // The Facebook interstitial reports its load through a post to the main looper, so the
        // displayed log line can appear only after idle runs it.
        idle();

        assertFalse(AdState.isFreshStart);
        // Goes from 1 after the launch to 2, so Start counts one more opportunity.
        assertEquals(2, AdState.adCounter);
        assertEquals(StartDashActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("OurApplicationActivity").stream()
                .anyMatch(log -> log.msg.equals("Interstitial ad displayed.")));
    }

    @Test
    public void backShowsTheAlertPanelAndKeepsTheScreenOpen() throws Exception {
        OurApplicationActivity activity = AppHost.launch();

        // Both events are sent because Activity tracks back on key down and calls onBackPressed on
        // key up.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        assertEquals(View.GONE, activity.appLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.alertLayout.getVisibility());
        // Back here only switches panels, whereas Activity's default back would finish the screen.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backThenYesOnAFreshStartShowsTheExitDialogWithoutAnAd() throws Exception {
        OurApplicationActivity activity = AppHost.launch();
        // Called directly; the test before shows that this acts like a dispatched back key.
        activity.onBackPressed();

        Dialog dialog = tapYes(activity);

        // On a fresh start nothing is added to the native ad container.
        assertEquals(0, ((ViewGroup) dialog.findViewById(R.id.native_ad_container)).getChildCount());
        tapExit(dialog, activity);
    }

    @Test
    public void yesOnALaterStartShowsTheNativeAdAndExitResetsAdState() throws Exception {
        // A later start with three opportunities counted, in which the screen opens straight on
        // its alert panel, as asserted below.
        AdState.isFreshStart = false;
        AdState.adCounter = 3;
        OurApplicationActivity activity = AppHost.launch();
        assertEquals(View.VISIBLE, activity.alertLayout.getVisibility());

        Dialog dialog = tapYes(activity);

        TextView title = dialog.findViewById(R.id.native_ad_title);
        TextView body = dialog.findViewById(R.id.native_ad_body);
        TextView callToAction = dialog.findViewById(R.id.native_ad_call_to_action);
        assertFalse(title.getText().toString().isEmpty());
        // The stub's native ad puts the fb_native string into its body text, so finding it shows
        // the ad reached the dialog.
        assertTrue(body.getText().toString().contains(activity.getString(R.string.fb_native)));
        assertEquals(View.VISIBLE, callToAction.getVisibility());
        assertFalse(callToAction.getText().toString().isEmpty());
        // The one child is the ad options view that the screen adds for the loaded native ad.
        assertEquals(1, ((ViewGroup) dialog.findViewById(R.id.ad_choices_container)).getChildCount());
        tapExit(dialog, activity);
    }

    @Test
    public void noOnTheAlertPanelOpensTheDashboardAndLeavesAdState() throws Exception {
        AdState.isFreshStart = false;
        AdState.adCounter = 3;
        OurApplicationActivity activity = AppHost.launch();

        activity.btnNO.performClick();

        assertEquals(View.VISIBLE, activity.appLayout.getVisibility());
        assertEquals(View.GONE, activity.alertLayout.getVisibility());
        assertEquals(StartDashActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertFalse(AdState.isFreshStart);
        // Stays at the preset 3 through both the launch and No, unlike Start, which adds one.
        assertEquals(3, AdState.adCounter);
    }

    @Test
    public void aFailedOrListlessReplyAddsNothing() throws Exception {
        // With nothing listening, the connection fails, sendRequest hands null to the callback,
        // and isErrorResponse shows its plain toast.
        server.stop();
        server = null;
        OurApplicationActivity activity = AppHost.launch();
        assertEquals(0, activity.applicationList.getAdapter().getItemCount());
        assertEquals("The server sent no usable reply", ShadowToast.getTextOfLatestToast());

        // Cleared so that the second launch's check for no toast is not met by the first launch's
        // toast.
        ShadowToast.reset();
        // Bound to the app's server port so the next launch reaches it; it answers "{}", a JSON
        // object with neither error nor app_list, on every path.
        HttpServer listless = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), AppHost.serverPort(app)), 0);
        listless.createContext("/", exchange -> {
            byte[] body = "{}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        listless.start();
        try {
            activity = AppHost.launch();
        } finally {
            listless.stop(0);
        }
        assertEquals(0, activity.applicationList.getAdapter().getItemCount());
        // "{}" passes isErrorResponse with no toast, yet, having no app_list, adds no rows.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Taps Yes and returns the exit dialog that it shows, which can't be cancelled.
     */
    private static Dialog tapYes(OurApplicationActivity activity) {
        activity.btnYes.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A dialog that is not cancelable is not dismissed by back, so the user has to pick one of
        // its buttons.
        assertFalse(shadowOf(dialog).isCancelable());
        return dialog;
    }

    /**
     * Taps the dialog's exit button, which makes the next visit a fresh start and closes the screen.
     */
    private static void tapExit(Dialog dialog, OurApplicationActivity activity) {
        dialog.findViewById(R.id.btn_Dialog_ExitApp).performClick();
        // Exit is expected to restore the fresh-start state: isFreshStart true and adCounter back
        // to 0.
        assertTrue(AdState.isFreshStart);
        assertEquals(0, AdState.adCounter);
        assertTrue(activity.isFinishing());
    }

    private static String appName(OurApplicationActivity activity, int position) {
        // Each row's root view is the name TextView itself, so the child is cast directly.
        return ((TextView) activity.applicationList.getChildAt(position)).getText().toString();
    }
}
