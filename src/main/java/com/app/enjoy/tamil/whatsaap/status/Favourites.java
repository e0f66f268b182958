/*
 * Shows the saved rows of the favourites table in a list under a banner ad. onCreate builds the
 * banner from the ad unit id stored in the myprefadmob preferences. It then lets
 * loadAndDisplayBanner decide whether the slider view is visible, reads every row of the table
 * into the static getdata list, and hands that list to a StoryAdapter. The banner's listener and
 * loadAndDisplayBanner share the last_banner_timing preference, which records when a banner click
 * took the user out of the app.
 */
package com.app.enjoy.tamil.whatsaap.status;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.app.enjoy.tamil.whatsaap.status.adapter.StoryAdapter;
import com.app.enjoy.tamil.whatsaap.status.database.Help;
import com.app.enjoy.tamil.whatsaap.status.database.SQLitehalper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class Favourites extends Activity {
    boolean isActivityLeft;
    LinearLayout slider;
    SharedPreferences sharedpreferences;
    public static final String mypreference = "myprefadmob";

    SQLiteDatabase db;
    ImageButton dots;
    AdView mAdView;
    public static final String table_name2="favourites";
    /**
     * Replaced by a new list on every onCreate; being static, one list serves the whole process,
     * so the most recently created screen's rows replace any earlier ones.
     */
    public static ArrayList<Help> getdata;
    SQLitehalper sh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shayri_listlayout);
        isActivityLeft = false;
        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        slider = findViewById(R.id.slider);
        LinearLayout adContainer = findViewById(R.id.adView);
        //Banner Ad id from sharepreferences
        mAdView = new AdView(this);
        // Null when the key has never been stored, since null is the default passed here.
        String Banner_Ad_Id = sharedpreferences.getString("Banner_Ad_Id", null);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(Banner_Ad_Id);
        adContainer.addView(mAdView);
        dots=findViewById(R.id.btn_dots);
        // The menu button and progress bar go unused on this screen: no listener is set on dots,
        // and the rows are read synchronously below, so nothing is pending.
        findViewById(R.id.progressBar1).setVisibility(View.GONE);
        dots.setVisibility(View.GONE);


        // Must come after mAdView and slider are assigned, because addBannerLoding uses both.
        loadAndDisplayBanner();

        //get data from table_name2

        sh = new SQLitehalper(this);
        db = sh.getReadableDatabase();

        getdata = new ArrayList<>();
        String selectQuery = "SELECT * FROM favourites";
        Cursor cursor= db.rawQuery(selectQuery, null);
        cursor.moveToFirst();

        // This is false on an empty table, so getdata stays empty and the empty_content view is
        // shown instead of the list.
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
        ListView lw = findViewById(R.id.listView1);
        lw.setEmptyView(findViewById(R.id.empty_content));
        lw.setAdapter(new StoryAdapter(this,getdata));
    }


    private void loadAndDisplayBanner() {
        // A missing key yields "0", which parses to 0 rather than throwing.
        String gettime = sharedpreferences.getString("last_banner_timing", "0");
        long cget = Long.valueOf(gettime);
        long time = System.currentTimeMillis();

        // The slider shows only within 100,000 ms of a recorded banner click-out. Example: stored
        // 1,000,000 and now 1,060,000 gives 60,000, which is in range and nonzero, so flag is
        // true; at now 1,150,000 the gap is 150,000, so the slider is hidden.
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
    @Override
    public void onPause() {
        super.onPause();
        isActivityLeft = true;
    }


    @Override
    public void onResume() {
        super.onResume();
        isActivityLeft = false;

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

        // After a banner click leaves the app, the time is saved and the slider is shown. The
        // saved time is what keeps the slider visible when this or the main screen is created
        // again within the next 100 seconds.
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

}
