/*
 * The README's start command (mvn -q test -Dtest=LaunchApp): starts the app under Robolectric as a
 * phone's launcher would, against the app-list server stand-in, and prints what the screen shows.
 */
package video.videoplayer.player;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import appserver.AppListServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        AppListServer server = AppHost.startServer(RuntimeEnvironment.getApplication());
        try {
            Activity screen = AppHost.launch();
            boolean appPanel = screen.findViewById(R.id.layoutApp).getVisibility() == View.VISIBLE;
            System.out.println(screen.getClass().getSimpleName() + " shows its "
                    + (appPanel ? "app panel" : "alert panel"));
            RecyclerView grid = screen.findViewById(R.id.applicationList);
            System.out.println("Apps in the grid:");
            for (int i = 0; i < grid.getChildCount(); i++) {
                System.out.println("  " + ((TextView) grid.getChildAt(i).findViewById(R.id.tv_AppName)).getText());
            }
        } finally {
            server.stop();
        }
    }
}
