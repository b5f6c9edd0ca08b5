/*
 * The host's part, for the start command and the tests: starts the app-list server stand-in at the
 * app's own server setting, launches the activity that the manifest marks MAIN/LAUNCHER as a phone's
 * launcher would, follows the activity it opens, and waits for its list request to be answered.
 */
package video.videoplayer.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.URI;
import java.nio.file.Paths;

import appserver.AppListServer;
import common.app.core.util.AppConfig;

public final class AppHost {

    public static int serverPort(Context context) {
        return URI.create(AppConfig.getUrl(context, AppConfig.serverUrl)).getPort();
    }

    public static AppListServer startServer(Context context) throws IOException {
        AppListServer server = new AppListServer(serverPort(context), Paths.get("stubs/appserver/apps.json"));
        server.start();
        return server;
    }

    /**
     * Starts the launcher activity and returns the activity that it opened, created and resumed.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(activityClass(launcher), launcher).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        T activity = (T) Robolectric.buildActivity(activityClass(next), next).setup().get();
        awaitReply(activity);
        return activity;
    }

    /**
     * Runs the main looper until the progress bar is hidden again, which the list request's
     * callback does.
     */
    public static void awaitReply(Activity activity) {
        View progressBar = activity.findViewById(R.id.progressBar);
        for (int i = 0; i < 500 && progressBar.getVisibility() == View.VISIBLE; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }
}
