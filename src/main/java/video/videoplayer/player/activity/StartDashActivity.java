/*
 * The dashboard that the start screen's Start and No open. The dashboard itself lies outside this
 * code; this is the activity that their intents name.
 */
package video.videoplayer.player.activity;

import androidx.appcompat.app.AppCompatActivity;

public class StartDashActivity extends AppCompatActivity {
}
