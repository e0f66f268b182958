/*
 * Lists the entries of one category chosen in MainActivity, with banner and interstitial ads and a
 * menu for offline download, favourites, sharing and rating. When online, entries for the category
 * are fetched from a server, those that pass a helper check are inserted into the local shayrilist
 * table, and after a successful response the list is rebuilt from that table; when offline, the
 * list is read from the table directly. The category comes from MainActivity.getdata at the
 * "position" intent extra. The Offline and Favorite menu items record their target in
 * whichActivitytoStart, then either show a loaded interstitial, whose close callback navigates, or
 * navigate straight away.
 */
package com.app.enjoy.tamil.whatsaap.status;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;

import cn.refactor.lib.colordialog.ColorDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.app.enjoy.tamil.whatsaap.status.adapter.StoryAdapter;
import com.app.enjoy.tamil.whatsaap.status.database.Help;
import com.app.enjoy.tamil.whatsaap.status.database.SQLitehalper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import fc.info.appdata.AESHelper;
import fc.info.appdata.About_us_controller;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShayariActivity extends Activity {
    SQLiteDatabase db;
    ListView list;
    /**
     * Static, and replaced by both GetData and ShayariData; StoryAdapter receives the list built
     * by ShayariData.
     */
    public static ArrayList<Help> getdata;
    /**
     * Written by GetData and read by ShayariData; reads depend on its column order of id, name,
     * catagory.
     */
    public static final String table_name3 ="shayrilist";
    StoryAdapter customAdapter;
    SQLitehalper sh;
    ConnectionDetector cd;
    /**
     * Encrypted endpoint, decrypted by getOriginalURL just before GetData posts to it.
     */
    String StorybyCatagory =  "fvu8DAEoans4w7Nb7hSeNOXoddWJOjX0lDWEDUQo3yo=]36oZgr0YpjVQS/3EhrWa+w==]" +
            "7JbqnKLTCMO7oT7+haRkU4rJ6KMH5XzpTduHO3iI7+KVVOruDPZH7gYDkgckkhQEmmBDvskiNI2XUXSDiT7CuWBgFIb06bnr4GrJy4OpMiUIk2eDtH0Rg+dzkTSbOuZp";

    /**
     * Menu target: 1 for OfflineActivity, 2 for Favourites, 0 for none; replaceScreen reads it,
     * either right away or after the interstitial closes.
     */
    int whichActivitytoStart = 0;
    int pos;
    private InterstitialAd interstitial;
    // Google Mobile Ads banner
    AdView mAdView ;

    public static final String mypreference = "myprefadmob";
    SharedPreferences sharedpreferences;
    LinearLayout slider;
    ImageButton dots;
    /**
     * Index into MainActivity.getdata, taken from the "position" extra with 0 as the default.
     */
    int position;
    /**
     * While true, the menu navigates directly and does not show the interstitial.
     */
    boolean isActivityLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shayri_listlayout);
        isActivityLeft = false;
        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        slider = findViewById(R.id.slider);
        // The progress bar stays visible until ShayariData fills the list or an error dialog
        // appears.
        findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);

        LinearLayout adContainer = findViewById(R.id.adView);
        mAdView = new AdView(this);
        // Uses the same preferences and banner key as OfflineActivity, so both screens share one
        // unit id.
        String Banner_Ad_Id = sharedpreferences.getString("Banner_Ad_Id",null);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(Banner_Ad_Id);
        adContainer.addView(mAdView);


        // Start loading the ad in the background.
        loadAndDisplayBanner();
        // The interstitial loads only if its timing rule allows; otherwise interstitial can stay
        // null and menu choices navigate directly.
        loadAndDisplayInterstial();


        list = findViewById(R.id.listView1);
        cd = new ConnectionDetector(getApplicationContext());
        boolean isInternetPresent = cd.isConnectingToInternet();
        sh = new SQLitehalper(this);
        // Opened before either load path, because both use db to write or read shayrilist.
        db = sh.getWritableDatabase();
        // Online: fetch, store, then show from the table. Offline: show whatever is already
        // stored.
        if (isInternetPresent) {
            GetData();
        }else {
            ShayariData();
        }
        dots = findViewById(R.id.btn_dots);
        dots.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //creating a popup menu
                PopupMenu popup = new PopupMenu(ShayariActivity.this, dots);
                //inflating menu from xml resource
                popup.getMenuInflater().inflate(R.menu.main_data, popup.getMenu());

                //adding click listener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        // Items are matched by their displayed titles, so these strings must equal
                        // the titles in the main_data menu.
                        if (item.getTitle().equals("Offline")) {
                            // Set before show, because the interstitial's onAdClosed calls
                            // replaceScreen, which reads this value.
                            whichActivitytoStart = 1;
                            if (interstitial != null && interstitial.isLoaded() && !isActivityLeft) {
                                interstitial.show();
                            } else {
                                replaceScreen();
                            }
                        } else if (item.getTitle().equals("Favorite")) {
                            whichActivitytoStart = 2;
                            if (interstitial != null && interstitial.isLoaded() && !isActivityLeft) {
                                interstitial.show();
                            } else {
                                replaceScreen();
                            }
                        } else if (item.getTitle().equals("Share")) {

                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.setType("text/plain");
                            // Shares the store listing link for this package as plain text; the
                            // second EXTRA_SUBJECT replaces the blank one put first.
                            share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                            share.putExtra(Intent.EXTRA_SUBJECT, " ");
                            share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                            share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                            startActivity(Intent.createChooser(share, "Share link!"));

                        } else if (item.getTitle().equals("Rate Us")) {
                            // The dialog opens the store page for this package and cancels itself;
                            // "Remind me later" only dismisses it.
                            final ColorDialog dialog = new ColorDialog(ShayariActivity.this);
                            dialog.setTitle("Rate This App");
                            dialog.setContentText("Hi, Take a Minute to Rate This App and Help to Improve More New Features.");
                            dialog.setColor("#FF8F00");  //  Orange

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

                        // Returns true for every click, including titles that match none of the
                        // branches.
                        return true;

                    }
                });

                popup.show();
            }
        });

    }
    /**
     * Posts {"catagory": name} to the decrypted endpoint through the About_us_controller request
     * queue; the response arrives in a listener after this method has returned.
     */
    private void GetData() {
        JSONObject paramas = new JSONObject();
        position = getIntent().getIntExtra("position", 0);

        try {

            // If put throws, the request is still sent, with an empty object.
            paramas.put("catagory", MainActivity.getdata.get(position).getcatagory());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // Reset before the request, so only items from this response are collected below.
        getdata = new ArrayList<>();
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,getOriginalURL(StorybyCatagory), paramas, new Response.Listener<JSONObject>() {


            @Override
            public void onResponse(JSONObject response) {
                try {

                    JSONArray array = response.getJSONArray("data");
                    // Items the helper reports as already stored are skipped. Inserts run only
                    // after this loop, so every check sees the table as it was before this
                    // response: three items of a category not yet stored give three new rows.
                    for(int i = 0; i<array.length(); i++) {
                        JSONObject jsobj = array.getJSONObject(i);
                        String story = jsobj.getString("story");
                        String catagory = jsobj.getString("catagory");
                        String result = story.trim();

                        Help help = new Help();
                        help.setname(result);
                        help.setcatagory(catagory);
                        if (!sh.CheckIsCategoryAlreadyInDBorNot(catagory)) {
                            getdata.add(help);
                        }

                    }
                    // Each collected item becomes one row with name and catagory; the id column is
                    // not filled here.
                    for(int c=0;c<getdata.size();c++){
                        ContentValues values = new ContentValues();
                        values.put("name", getdata.get(c).getname());
                        values.put("catagory", getdata.get(c).getcatagory());
                        db.insert(table_name3, null, values);
                    }
                    // Rebuilds getdata from the table, so the screen shows stored rows and not the
                    // raw response.
                    ShayariData();
                } catch (JSONException e) {
                    e.printStackTrace();
                    findViewById(R.id.progressBar1).setVisibility(View.GONE);
                    showAlert_Dialog(ShayariActivity.this, "Error!! ",
                            "Plz check your Internet connection",false);
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                findViewById(R.id.progressBar1).setVisibility(View.GONE);
                showAlert_Dialog(ShayariActivity.this, "Error!! ",
                        "Plz check your Internet connection",false);
            }
        });
        // The request outlives this call; a failure that arrives after the screen is closing is
        // caught by the isFinishing check in showAlert_Dialog.
        About_us_controller.getInstance().addToRequestQueue(jsonObjReq);
    }
    public void ShayariData(){
        // Replaces whatever GetData collected, so getdata ends up holding only the rows stored for
        // this category.
        getdata = new ArrayList<>();
        position = getIntent().getIntExtra("position", 0);
        // Binding the category as a parameter keeps its value out of the SQL text.
        String selectQuery = "SELECT * FROM " + table_name3 + " where catagory = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(MainActivity.getdata.get(position).getcatagory())});
        cursor.moveToFirst();
        if (cursor.moveToFirst()) {
            do {
                Help help = new Help();
                // Columns are read by position, which follows the table's column order because the
                // query uses SELECT *.
                help.setId(cursor.getInt(0));
                help.setname(cursor.getString(1));
                help.setcatagory(cursor.getString(2));
                getdata.add(help);
            } while (cursor.moveToNext());

        }
        cursor.close();
        findViewById(R.id.progressBar1).setVisibility(View.GONE);
        customAdapter = new StoryAdapter(this, getdata);
        // With no rows, the empty_content view is shown in place of the list.
        list.setEmptyView(findViewById(R.id.empty_content));
        list.setAdapter(customAdapter);

    }

    public void showAlert_Dialog(Context context, String title, String message, Boolean status) {
        // A request that fails after the user has left shows nothing.
        if (isFinishing()) {
            return;
        }
        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        builder1.setTitle(title);
        builder1.setMessage(message);
        builder1.setCancelable(false);
        // Retry runs GetData again without rechecking connectivity and shows the progress bar
        // again; Ok closes the screen.
        builder1.setPositiveButton("Retry",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        GetData();
                        findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
                    }
                });
        builder1.setNegativeButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        finish();
                    }

                });

        AlertDialog alertDialog = builder1.create();
        alertDialog.show();
    }



    private void loadAndDisplayBanner() {
        String gettime = sharedpreferences.getString("last_banner_timing","0");
        long cget = Long.valueOf(gettime);
        long time = System.currentTimeMillis();
        // Same rule and key as OfflineActivity: the slider is visible only within 100,000 ms of
        // the last recorded banner click, so the two screens share one window.
        if (time-cget <= 100000 && cget != 0) {
            addBannerLoding(true);
        }else {
            addBannerLoding(false);
        }
    }

    private void loadAndDisplayInterstial() {
        String gettime = sharedpreferences.getString("last_interstial_timing","0");
        long cget = Long.valueOf(gettime);
        long time = System.currentTimeMillis();
        // Loads only when more than 100,000 ms have passed since an interstitial click left the
        // app, or none was recorded: stored 1,000,000 and now 1,150,000 gives 150,000, so it
        // loads; now 1,050,000 gives 50,000, so the earlier interstitial, possibly null, is kept.
        if (time-cget > 100000 || cget == 0) {
            String Ad_Id = sharedpreferences.getString("Full_Ad_Id",null);
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId(Ad_Id);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .addTestDevice("")
                    .build();
            interstitial.loadAd(adRequest);
            interstitial.setAdListener(new AdListener() {


                @Override
                public void onAdLeftApplication() {
                    // The stored time starts the 100,000 ms pause that the check above enforces.
                    long time = System.currentTimeMillis();
                    String str = Long.toString(time);
                    SharedPreferences.Editor editor11 = sharedpreferences.edit();
                    editor11.putString("last_interstial_timing", str);
                    editor11.commit();
                }

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Navigates to the target recorded before show; with 0, nothing starts.
                    replaceScreen();
                }

            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps the menu from showing the interstitial while this screen is in the background.
        isActivityLeft = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isActivityLeft = false;

        // Each resume tries again when there is no interstitial or it has not finished loading;
        // the timing rule above still decides whether a new one is created.
        if (interstitial == null) {
            loadAndDisplayInterstial();
        } else {
            if (!interstitial.isLoaded()) {
                loadAndDisplayInterstial();
            }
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

    /**
     * flag only sets the slider's visibility; the banner is requested either way, and a banner
     * click records last_banner_timing and shows the slider.
     */
    public void addBannerLoding(boolean flag) {

        if (!flag) {
            slider.setVisibility(View.GONE);
        } else {
            slider.setVisibility(View.VISIBLE);
        }
        // A listener that does nothing still makes the slider clickable, so it takes taps without
        // acting on them.
        slider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

            }
        });

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("")
                .build();

        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                long time = System.currentTimeMillis();
                String str = Long.toString(time);
                SharedPreferences.Editor editor11 = sharedpreferences.edit();
                editor11.putString("last_banner_timing", str);
                // commit writes synchronously, so the timestamp is stored by the time this
                // callback returns.
                editor11.commit();
                slider.setVisibility(View.VISIBLE);
            }

        });

    }


    /**
     * Any value other than 1 or 2 leaves this screen as it is.
     */
    private void replaceScreen() {
        if (whichActivitytoStart == 1) {
            Intent intent = new Intent(this, OfflineActivity.class);
            startActivity(intent);
        }
        else if (whichActivitytoStart == 2) {
            Intent intent = new Intent(this, Favourites.class);
            startActivity(intent);
        }
    }
    /**
     * Counterpart of getOriginalURL: encrypts with the same stored key and returns null if
     * AESHelper throws.
     */
    private String convertURL(String url){
        String originalUrl = null;
        try {
            originalUrl = AESHelper.encrypt(getSharedPreferences("certificatedata", Context.MODE_PRIVATE).getString("certificatedatakey", ""),url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return originalUrl;
    }
    /**
     * Decrypts with the value under certificatedatakey in the certificatedata preferences; any
     * exception is printed and null is returned.
     */
    private String getOriginalURL(String url){
        String originalUrl = null;
        try {
            originalUrl = AESHelper.decrypt(getSharedPreferences("certificatedata", Context.MODE_PRIVATE).getString("certificatedatakey", ""),url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return originalUrl;
    }
}
