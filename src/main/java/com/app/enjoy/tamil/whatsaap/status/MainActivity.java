/*
 * This opening list screen reads every row of the shayri table into the static getdata list and
 * shows it through a CatagoryAdapter. Row taps and popup menu choices lead to other screens, with
 * an interstitial ad shown in between when one is ready. Each navigation first stores its target
 * in whichActivitytoStart and the row in pos. replaceScreen reads both, either at once or later
 * from the interstitial's onAdClosed. The banner and the interstitial are each throttled by a
 * timestamp preference written by their onAdLeftApplication listener, and isActivityLeft, kept by
 * the lifecycle callbacks, stops an ad from being shown while the screen is not resumed.
 */
package com.app.enjoy.tamil.whatsaap.status;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;

import cn.refactor.lib.colordialog.ColorDialog;

import com.app.enjoy.tamil.whatsaap.status.adapter.CatagoryAdapter;
import com.app.enjoy.tamil.whatsaap.status.database.Help;
import com.app.enjoy.tamil.whatsaap.status.database.SQLitehalper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class MainActivity extends Activity {
    /**
     * True from onPause until the next onResume; the navigation handlers check it so that
     * interstitial.show() is only called while this screen is in the foreground.
     */
    boolean isActivityLeft;
    LinearLayout slider;
    //Ad id from sharepreferences 
    SharedPreferences sharedpreferences;

    public static final String mypreference = "myprefadmob";


    AdView mAdView;
    /**
     * Row position handed to ShayariActivity. It is a field because replaceScreen may run later,
     * from onAdClosed, and must still know which row was tapped.
     */
    int pos;
    public static final String table_name1="shayri";
    public static ArrayList<Help> getdata;
    ImageButton dots;
    SQLitehalper sh;
    SQLiteDatabase db;
    ListView lv;

    /**
     * Stays null until loadAndDisplayInterstial finds that its 100-second window has passed; a
     * null or unloaded ad sends every navigation straight to replaceScreen.
     */
    private InterstitialAd interstitial;

    /**
     * 0 until the first tap, and replaceScreen does nothing for 0; 1 opens ShayariActivity with
     * pos, 2 opens OfflineActivity and 3 opens Favourites.
     */
    int whichActivitytoStart = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        isActivityLeft = false;

        //Banner Ad id from sharepreferences
        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        slider = findViewById(R.id.slider);
        LinearLayout adContainer = findViewById(R.id.adView);
        //Banner Ad id from sharepreferences
        mAdView = new AdView(this);
        String Banner_Ad_Id = sharedpreferences.getString("Banner_Ad_Id", null);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(Banner_Ad_Id);
        adContainer.addView(mAdView);
        // Both throttled loaders rely on sharedpreferences and mAdView being set up just above.
        loadAndDisplayBanner();
        loadAndDisplayInterstial();

        //3 dot menu show
        dots=findViewById(R.id.btn_dots);
        dots.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(MainActivity.this, dots);
                //Inflating the Popup using xml file
                popup.getMenuInflater().inflate(R.menu.main_data, popup.getMenu());
                //registering popup with OnMenuItemClickListener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {

                        // Items are matched by their visible title, so these strings must equal
                        // the titles in the main_data menu exactly; an item with any other title
                        // falls through and only returns true.
                        if (item.getTitle().equals("Offline")){
                            pos = 0;
                            whichActivitytoStart = 2;   //Offline Story Activity
                            // The ad is shown only if it has finished loading and this screen is
                            // resumed; its onAdClosed then calls replaceScreen(pos). Otherwise
                            // navigation happens at once, so the user is never left waiting on an
                            // ad.
                            if ((interstitial != null) && interstitial.isLoaded() && !isActivityLeft)
                                interstitial.show();
                            else
                                replaceScreen(pos);
                        }
                        else if (item.getTitle().equals("Favorite")){
                            pos = 0;
                            whichActivitytoStart = 3;    //Favourites.class
                            if ((interstitial != null) && interstitial.isLoaded() && !isActivityLeft)
                                interstitial.show();
                            else
                                replaceScreen(pos);
                        }
                        else if (item.getTitle().equals("Share")){
                            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                            sharingIntent.setType("text/plain");
                            sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, " ");
                            String shareBody = "https://play.google.com/store/apps/details?id=" + getPackageName();
                            // Extras are stored by key, so the app name set here replaces the
                            // blank subject put earlier.
                            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                            startActivity(Intent.createChooser(sharingIntent, "Share link!"));
                        }
                        else if (item.getTitle().equals("Rate Us")){
                            final ColorDialog dialog = new ColorDialog(MainActivity.this);
                            dialog.setTitle("Rate This App");
                            dialog.setContentText("Hi, Take a Minute to Rate This App and Help to Improve More New Features.");
                            dialog.setColor("#FF8F00");
                            dialog.setPositiveListener("Rate Now", new ColorDialog.OnPositiveListener() {
                                @Override
                                public void onClick(ColorDialog dialog) {
                                    Intent in = new Intent(Intent.ACTION_VIEW);
                                    in.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                                    startActivity(in);
                                    dialog.cancel();
                                }
                            }).setNegativeListener("Remind me later", new ColorDialog.OnNegativeListener() {
                                @Override
                                public void onClick(ColorDialog dialog) {
                                    dialog.dismiss();
                                }
                            }).show();
                        }

                        // Returning true marks the click as handled for every item, matched or
                        // not.
                        return true;
                    }
                });
                //displaying the popup
                popup.show();
            }
        });

        //get data from table_name1
        sh = new SQLitehalper(this);
        db = sh.getReadableDatabase();

        getdata = new ArrayList<>();
        String selectQuery = "SELECT * FROM shayri";
        Cursor cursor= db.rawQuery(selectQuery, null);
        cursor.moveToFirst();

        if (cursor.moveToFirst()) {
            do {
                Help helps = new Help();
                // Columns are read by index, so the table's column order must be id, name, then
                // category.
                helps.setId(cursor.getInt(0));
                helps.setname(cursor.getString(1));
                helps.setcatagory(cursor.getString(2));
                getdata.add(helps);
            } while (cursor.moveToNext());
        }
        cursor.close();

        //show data in listwiev
        lv=findViewById(R.id.listViewmain);
        lv.setEmptyView(findViewById(R.id.emptycontent));
        lv.setAdapter(new CatagoryAdapter(this, R.layout.list_item,getdata));

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> av, View view, int pos1, long id) {
                // Saved before the ad is shown, because the ad's close callback reads pos rather
                // than pos1.
                pos = pos1;

                whichActivitytoStart = 1;     //ShayariActivity.class
                if ((interstitial != null) && interstitial.isLoaded() && !isActivityLeft)
                    interstitial.show();
                else
                    replaceScreen(pos);
            }

        });

    }
    @Override
    public void onBackPressed() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
        alertDialogBuilder.setTitle("Exit");
        // With setCancelable(false), the back key cannot dismiss the dialog; only Yes or No closes
        // it.
        alertDialogBuilder.setMessage("Do you really want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            // finishAffinity also finishes the activities below this one in the
                            // task that share its affinity, so the whole app's stack closes.
                            public void onClick(DialogInterface dialog, int id) {
                                // if this button is clicked, close
                                // current activity
                                finishAffinity();
                            }
                        })
                .setNegativeButton("No",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //  if this button is clicked, just close
                        // the dialog box and do nothing
                        dialog.cancel();
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();
    }
    /**
     * The slider shows only within 100,000 ms of a recorded banner click-out. Example: stored
     * 1,000,000 and now 1,060,000 gives a gap of 60,000, so flag is true; at 1,150,000 the gap is
     * 150,000, so the slider is hidden.
     */
    private void loadAndDisplayBanner() {
        String gettime = sharedpreferences.getString("last_banner_timing", "0");
        long cget = Long.valueOf(gettime);
        long time = System.currentTimeMillis();

        if (time - cget <= (100 * 1000)) {
            if (cget == 0) {
                addBannerLoding(false);
            } else {
                addBannerLoding(true);
            }
        } else {
            addBannerLoding(false);
        }
    }

    private void loadAndDisplayInterstial() {
        String gettime = sharedpreferences.getString("last_interstial_timing", "0");
        long cget = Long.valueOf(gettime);
        long time = System.currentTimeMillis();
        // A new interstitial is created only when the last click-out is more than 100,000 ms old
        // or none is stored. Example: stored 1,000,000 and now 1,050,000 gives 50,000, so nothing
        // is created and interstitial keeps its earlier value, which may be null.
        if (time - cget > (100 * 1000) || cget == 0) {
            // Null when the key is missing, because null is the default passed here.
            String Ad_Id = sharedpreferences.getString("Full_Ad_Id", null);
            interstitial = new InterstitialAd(MainActivity.this);
            interstitial.setAdUnitId(Ad_Id);

            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .addTestDevice("")
                    .build();
            interstitial.loadAd(adRequest);
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLeftApplication() {

                    // Recording the click-out time here suppresses new interstitials for the next
                    // 100 seconds, both here and in onResume.
                    long time = System.currentTimeMillis();
                    String timeValue = Long.toString(time);
                    SharedPreferences.Editor editor11 = sharedpreferences.edit();
                    editor11.putString("last_interstial_timing", timeValue);
                    editor11.commit(); // commit changes
                }

                @Override
                public void onAdLoaded() { }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    // The navigation held back by show() resumes here, using the pos and
                    // whichActivitytoStart stored before the ad opened.
                    replaceScreen(pos);
                }

            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isActivityLeft = true;
    }


    @Override
    public void onResume() {
        super.onResume();

        isActivityLeft = false;
        // Reloads when there is no ad or the current one is not ready. loadAndDisplayInterstial
        // still applies its 100-second check, so within that window nothing new is created and
        // taps keep going straight to replaceScreen.
        if (interstitial == null) {
            loadAndDisplayInterstial();
        } else if (!(interstitial.isLoaded())) {
            loadAndDisplayInterstial();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        isActivityLeft = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActivityLeft = true;
    }

    public void addBannerLoding(boolean flag) {
        if (flag == false) {
            slider.setVisibility(View.GONE);
        } else {
            slider.setVisibility(View.VISIBLE);
        }

        // Even an empty listener makes the slider clickable, so taps on it are consumed by it.
        slider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("")
                .build();
        mAdView.loadAd(adRequest);

        // A banner click that leaves the app saves the time and shows the slider;
        // loadAndDisplayBanner reads that time on the next onCreate to keep the slider visible for
        // 100 seconds.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                long time = System.currentTimeMillis();
                String timeValue = Long.toString(time);
                SharedPreferences.Editor editor11 = sharedpreferences.edit();
                editor11.putString("last_banner_timing", timeValue);
                editor11.commit(); // commit changes
                slider.setVisibility(View.VISIBLE);
            }

        });
    }

    /**
     * Dispatches on whichActivitytoStart rather than on its argument. Only ShayariActivity
     * receives the row, as the "position" extra; any other value, such as the initial 0, starts
     * nothing.
     */
    private void replaceScreen(int pos) {

        if (whichActivitytoStart == 1) {  //ShayariActivity.class
            Intent intent = new Intent(MainActivity.this, ShayariActivity.class);
            intent.putExtra("position", pos);
            startActivity(intent);
        } else
        if (whichActivitytoStart == 2) {    //offline
            Intent intent = new Intent(MainActivity.this, OfflineActivity.class);
            startActivity(intent);

        } else
        if (whichActivitytoStart == 3) { //Favourites.class
            Intent intent = new Intent(MainActivity.this, Favourites.class);
            startActivity(intent);

        }

    }

}
