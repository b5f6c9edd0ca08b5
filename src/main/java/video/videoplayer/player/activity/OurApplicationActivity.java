/*
 * Shows a start screen with a three-column grid of apps fetched from a server, start, rate and
 * share actions, and an alert panel that asks whether to leave. onCreate binds the views, counts
 * one ad opportunity on a fresh start, loads an AdMob interstitial and then calls initViews.
 * initViews starts the list request, picks the visible panel from AdState.isFreshStart and wires
 * every click handler. The static AdState flag and counter are shared with other screens: starting
 * clears isFreshStart and moves on to StartDashActivity, while confirming exit in the dialog
 * resets both before finishing.
 */
package video.videoplayer.player.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdRequest;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import common.app.core.model.AppInfo;
import common.app.core.network.JsonRequestHelper;
import common.app.core.util.AdState;
import common.app.core.util.AppConfig;
import common.app.core.util.BackPressState;

import org.json.JSONException;
import org.json.JSONObject;

import video.videoplayer.player.R;
import video.videoplayer.player.adapter.AppListAdapter;

public class OurApplicationActivity extends AppCompatActivity {


    String tag = OurApplicationActivity.class.getSimpleName();


    /**
     * Every handler switches these two as a pair, so exactly one of the app panel and the alert
     * panel is visible at a time.
     */
    public LinearLayout alertLayout, appLayout;
    /**
     * Loaded in onCreate and loaded again each time its listener's onAdClosed() callback fires.
     */
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    private LinearLayout adView;
    /**
     * Shown from the start action and then loaded again for the next time.
     */
    private InterstitialAd interstitialAd;
    /**
     * Created only when the screen opens without a fresh start, and rendered into the exit dialog.
     */
    private NativeAd nativeAd;
    private NativeAdLayout nativeAdContainer;

    LinearLayout startLayout;
    LinearLayout shareLayout;
    LinearLayout rateLayout;

    private Button exitAppButton;

    /**
     * Built in initViews whatever the start; only a screen opened without a fresh start requests the
     * native ad rendered into it.
     */
    private Dialog exitDialog;

    /**
     * These four fields and the two buttons below are filled by ButterKnife.bind, so they are null
     * until onCreate has called it.
     */
    RecyclerView applicationList;
    ProgressBar progressBar;

    Button btnYes;
    Button btnNO;


    private AppListAdapter adapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * The adapter holds this same list object, and the response callback appends to it, so the
     * field must not be reassigned after the adapter is built.
     */
    private ArrayList<AppInfo> applications;

    /**
     * Posts {"package_name": <this app's package>} to the configured server and fills the grid
     * from the reply. The progress bar shows while the request runs. On any failure the stack
     * trace is printed and the list stays as it was.
     */
    private void loadApplications() {

        try {
            JsonRequestHelper requestHelper = new JsonRequestHelper(this);

            JSONObject requestJson = new JSONObject();
            requestJson.put("package_name", getPackageName());

            requestHelper.sendRequest(AppConfig.getUrl(this, AppConfig.serverUrl) + "ApplictionList.php",
                    requestJson.toString(), new JsonRequestHelper.ResponseCallback() {

                        @Override
                        public void onStart() {
                            progressBar.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onResponse(String result) {
                            progressBar.setVisibility(View.GONE);

                            try {

                                // Only a reply that is not flagged as an error is parsed.
                                if (!JsonRequestHelper.isErrorResponse(OurApplicationActivity.this, result, true)) {
                                    Gson gson = new Gson();
                                    JSONObject response = JsonRequestHelper.parseResponse(result);

                                    try {

                                        // The empty anonymous subclass keeps ArrayList<AppInfo> as
                                        // a type argument that is still visible at runtime. The
                                        // result of gson.fromJson is typed as that list.
                                        ArrayList<AppInfo> applications = gson.fromJson(
                                                response.getJSONArray(
                                                        "app_list").toString(),
                                                new TypeToken<ArrayList<AppInfo>>() {
                                                }.getType());

                                        // This local list hides the field, which is why the field
                                        // is reached through OurApplicationActivity.this.
                                        if (applications != null) {

                                            OurApplicationActivity.this.applications.addAll(applications);

                                        }

                                        // Runs even when nothing was added, so a null result still
                                        // refreshes the grid.
                                        adapter.refreshList();


                                    } catch (JSONException e) {
                                        // A reply without an "app_list" array lands here: nothing
                                        // is added and refreshList is skipped.
                                        e.printStackTrace();
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Needs the bound fields, so it must run after ButterKnife.bind. It fires the network request
     * first and wires the rest of the screen while the reply is pending.
     */
    public void initViews() {
        loadApplications();

        alertLayout = findViewById(R.id.layouttAlert);
        appLayout = findViewById(R.id.layoutApp);

        // The exit dialog is built whatever the start, so the yes button always has it to show.
        exitDialog = new Dialog(this);
        exitDialog.setContentView(R.layout.dialog_ad_app_exit);
        // The dialog can't be closed by an outside touch or by back, which leaves the exit
        // button as the way out of it.
        exitDialog.setCanceledOnTouchOutside(false);
        exitDialog.setCancelable(false);
        // Its click handler is attached only when btnYes is tapped.
        exitAppButton = exitDialog.findViewById(R.id.btn_Dialog_ExitApp);

        // A fresh start opens straight on the app panel. Any other start opens on the alert panel
        // and requests the exit dialog's native ad.
        if (AdState.isFreshStart) {
            appLayout.setVisibility(View.VISIBLE);
            alertLayout.setVisibility(View.GONE);
        } else {
            appLayout.setVisibility(View.GONE);
            alertLayout.setVisibility(View.VISIBLE);


            // The ad is requested now, so it can be in place before the yes button shows the
            // dialog.
            nativeAd = new NativeAd(this, getResources().getString(R.string.fb_native));
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    Log.d(tag, "Native ad is loaded and ready to be displayed!");
                    // Ignores callbacks for any ad other than the current one, or after the field
                    // has been cleared.
                    if (nativeAd == null || nativeAd != ad) {
                        return;
                    }
                    // Unregister last ad
                    nativeAd.unregisterView();

                    // Add the Ad view into the ad container.
                    nativeAdContainer = exitDialog.findViewById(R.id.native_ad_container);
                    // Views are looked up in the dialog, not the activity, because the ad
                    // containers live in dialog_ad_app_exit.
                    LayoutInflater inflater = LayoutInflater.from(OurApplicationActivity.this);


                    // Inflate the Ad view.
                    adView = (LinearLayout) inflater.inflate(R.layout.native_ads, nativeAdContainer, false);
                    nativeAdContainer.addView(adView);

                    // Add the AdOptionsView
                    LinearLayout adChoicesContainer = exitDialog.findViewById(R.id.ad_choices_container);
                    AdOptionsView adOptionsView = new AdOptionsView(OurApplicationActivity.this, nativeAd, nativeAdContainer);
                    // Clearing the container first leaves exactly one AdOptionsView at index 0.
                    adChoicesContainer.removeAllViews();
                    adChoicesContainer.addView(adOptionsView, 0);

                    // Create native UI using the ad metadata.
                    AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                    TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                    MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                    TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                    TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                    TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                    Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                    // Set the Text.
                    nativeAdTitle.setText(nativeAd.getAdvertiserName());
                    nativeAdBody.setText(nativeAd.getAdBodyText());
                    nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                    // INVISIBLE rather than GONE keeps the button's space in the layout when the
                    // ad has no call to action.
                    nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                    sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                    // Create a list of clickable views
                    List<View> clickableViews = new ArrayList<>();
                    // Only the title and the call-to-action button react to clicks. The media and
                    // icon views are passed to registerViewForInteraction separately.
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);

                    // Register the Title and CTA button to listen for clicks.
                    nativeAd.registerViewForInteraction(
                            adView,
                            nativeAdMedia,
                            nativeAdIcon,
                            clickableViews);
                }

                @Override
                public void onMediaDownloaded(Ad ad) {

                }

                // A failed load is ignored, so the dialog still shows, just with an empty ad
                // container.
                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            nativeAd.loadAd();
        }

        startLayout = findViewById(R.id.ll_Start);
        rateLayout = findViewById(R.id.ll_Rate);
        shareLayout = findViewById(R.id.ll_Share);


        applications = new ArrayList<>();
        adapter = new AppListAdapter(this, applications);
        // Three columns per row, so 7 apps lay out as rows of 3, 3 and 1.
        gridLayoutManager = new GridLayoutManager(this, 3);
        applicationList.setLayoutManager(gridLayoutManager);
        applicationList.setAdapter(adapter);

        adapter.setOnAppClickListener(new AppListAdapter.OnAppClickListener() {
            @Override
            public void onAppClick(int position) {
                // The position indexes the same list the adapter draws. appLink is parsed as any
                // URI and opened by whichever app handles ACTION_VIEW for it.
                Uri uri = Uri.parse(applications.get(position).appLink);
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(OurApplicationActivity.this,
                            " unable to find app", Toast.LENGTH_LONG).show();
                }

            }
        });
        rateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Opens this app's own store page through the market scheme. Without an app that
                // handles that scheme, startActivity throws and a toast is shown instead.
                Uri uri = Uri.parse("market://details?id=" + getPackageName()); //packagename of
                // your app
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(
                            OurApplicationActivity.this,
                            " unable to find market app",
                            Toast.LENGTH_LONG).show();
                }

            }
        });


        // Loaded once here and loaded again after each start tap. showInterstitialAd shows it only
        // if a load has finished.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstial));
        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e(tag, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(tag, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(tag, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(tag, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(tag, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(tag, "Interstitial ad impression logged!");
            }
        });


        interstitialAd.loadAd();


        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                            "My application name");
                    String shareMessage = "\nLet me recommend you this application\n\n";
                    // The message uses the fixed id "video.videoplayer.player" rather than
                    // getPackageName(): "\nLet me recommend you this application\n\n" + store link
                    // + "\n\n".
                    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + "video.videoplayer.player" + "\n\n";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    // The chooser lets the user pick a target. Any exception is swallowed, so a
                    // failed share does nothing visible.
                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                } catch (Exception e) {

                }
            }
        });


        startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once started, later visits to this screen open on the alert panel, and every
                // start adds one to the shared ad counter.
                AdState.isFreshStart = false;
                AdState.adCounter++;
                Log.e(tag, "adCounter: " + AdState.adCounter);
                startActivity(new Intent(OurApplicationActivity.this, StartDashActivity.class));

                // finish() comes before showing the ad. The show is posted through a Handler, so
                // it runs only after this click handler has returned.
                finish();
                showInterstitialAd();
                interstitialAd.loadAd();

            }
        });

        // Each tap sets the exit button's listener again, replacing the previous one, then shows
        // the dialog.
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.show();
                exitAppButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Resetting both values makes the next visit count as a fresh start with
                        // the counter back at zero.
                        AdState.isFreshStart = true;
                        AdState.adCounter = 0;
                        exitDialog.dismiss();
                        finish();
                    }
                });
            }
        });

        // Declining exit goes on to the dashboard without changing AdState.
        btnNO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appLayout.setVisibility(View.VISIBLE);
                alertLayout.setVisibility(View.GONE);
                Intent intent = new Intent(OurApplicationActivity.this, StartDashActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }


    /**
     * Posts with no delay to a Handler created on the calling thread, so the check runs after the
     * current message. If the ad is not loaded yet, or is invalidated, nothing is shown and the
     * tap goes without an ad.
     */
    private void showInterstitialAd() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    // Check if ad is already expired or invalidated.
                    if (interstitialAd.isAdInvalidated()) {
                        return;
                    }
                    // Show the ad!
                    interstitialAd.show();
                }
            }
        }, 0);
    }


    /**
     * super is not called, so back never closes this screen; it only swaps to the alert panel.
     */
    @Override
    public void onBackPressed() {
        appLayout.setVisibility(View.GONE);
        alertLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before bind so the bound ids can be found.
        setContentView(R.layout.activity_outapplication);

        // Fills applicationList, progressBar, btnYes and btnNO through
        // OurApplicationActivity_ViewBinding.
        ButterKnife.bind(this);
        // The shared cached list starts empty every time this screen is created.
        AdState.cachedList = new ArrayList<>();


        // Counts this visit as an ad opportunity. Any exception from the splash screen's static
        // ad, including a null reference, is only logged.
        if (AdState.isFreshStart) {
            try {
                AdState.adCounter++;
                Log.e(tag, "adCounter: " + AdState.adCounter);
                if (SplashScreenActivity.interstitialAd.isLoaded()) {
                    SplashScreenActivity.interstitialAd.show();
                }
            } catch (Exception e) {
                Log.e(tag, "Error: " + e.getMessage());
            }
        }

        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        adMobInterstitial.setAdUnitId(getResources().getString(R.string.Interstitial));
        adMobInterstitial.loadAd(new AdRequest.Builder().build());


        // Each time the listener's onAdClosed() callback fires, a fresh request is loaded.
        adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                adMobInterstitial.loadAd(new AdRequest.Builder().build());
            }
        });

        // Runs last because it needs both the bound views and the layout.
        initViews();

    }




    /**
     * The Facebook ads hold this screen's context, so they are released with it.
     */
    @Override
    protected void onDestroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        interstitialAd.destroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the shared back-press flag only to log it.
        Log.e(tag, "backpress: " + BackPressState.isPressed);
    }

}
