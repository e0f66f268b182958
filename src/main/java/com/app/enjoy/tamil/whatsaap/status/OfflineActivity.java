/*
 * Lets the user replace the app's local SQLite database with a copy fetched from a server, and
 * shows a banner ad. A tap on the button checks connectivity, then storage permission, then queues
 * a DownloadManager request that saves into a HindiShayari folder on external storage, and
 * DownloadProgressView reports the result. On success the existing database file is deleted, the
 * downloaded file is copied to the app's database path, the external folder is removed and
 * SplashScreen replaces this activity. Whether the banner's slider is shown depends on a timestamp
 * kept in the shared "myprefadmob" preferences.
 */
package com.app.enjoy.tamil.whatsaap.status;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ayz4sci.androidfactory.DownloadProgressView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import fc.info.appdata.AESHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class OfflineActivity extends Activity {
    // Google Mobile Ads banner
    AdView mAdView ;

    Button gotonext;
    DownloadProgressView downloadProgressView;
    long downloadID;
    /**
     * Preferences file shared with ShayariActivity; it supplies the banner unit id and holds
     * last_banner_timing.
     */
    public static final String mypreference = "myprefadmob";
    SharedPreferences sharedpreferences;
    LinearLayout slider;
    ConnectionDetector cd;
    boolean isInternetPresent;
    /**
     * True once the activity is paused, stopped or destroyed, and false after onCreate and
     * onResume.
     */
    boolean isActivityLeft;

    /**
     * Encrypted download address; getOriginalURL decrypts it into the URL that startDownload hands
     * to DownloadManager.
     */
    String Sqlite_Data =  "+qwRTd7AmCGUBA7hoQf94QE/yBau+/V1LdBL4Tpxr1w=]3qc1/SoWQL7IYeIeI4MJ8w==]" +
            "rRH8G3TA3SYGiK20fyMhXRfc6tY+69VrkF8I+DXizjCg4uKR4Oscn5HrvUBjE52jYab3Gmpd1hu6d6B8+vRQpEc9TXRFoK5tQJ20/eHgxNY=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offline_activity);
        isActivityLeft = false;
        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        slider = findViewById(R.id.slider);

        // The banner is built in code and added to the adView container; its unit id comes from
        // preferences and is null if that key was never stored.
        LinearLayout adContainer = findViewById(R.id.adView);
        mAdView = new AdView(this);
        String Banner_Ad_Id = sharedpreferences.getString("Banner_Ad_Id",null);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(Banner_Ad_Id);
        adContainer.addView(mAdView);

        // Start loading the ad in the background.

        loadAndDisplayBanner();

        gotonext = findViewById(R.id.btn_go);
        downloadProgressView = findViewById(R.id.downloadProgressView);
        gotonext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked on each tap rather than once at creation, so a user who
                // reconnects can simply tap again.
                cd = new ConnectionDetector(getApplicationContext());
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    checkPermissionAndDownload();
                } else {
                    // The dialog's only button finishes this activity.
                    showAlert_Dialog(OfflineActivity.this, "Error!! ",
                            "Plz check your Internet connection",false);
                }

            }
        });

    }
    private void checkPermissionAndDownload() {
        // Without WRITE_EXTERNAL_STORAGE this only requests it, with request code 1, and returns;
        // the download starts only on a tap made after the grant.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            startDownload();
        }
    }



    public void startDownload(){
        // Created before the request if absent, and captured by the listener below so
        // importDatabase reads from the same folder.
        final File direct = new File(Environment.getExternalStorageDirectory()+"/HindiShayari");

        if (!direct.exists()) {
            direct.mkdirs();
        }
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // The URL is decrypted at call time with the key held in the certificatedata preferences.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(getOriginalURL(Sqlite_Data)));
        request.setTitle(getResources().getString(R.string.app_name));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // Saves as HindiShayri.db in the public HindiShayari directory, which is the path
        // importDatabase later opens.
        request.setDestinationInExternalPublicDir("/HindiShayari", "HindiShayri.db");
        request.allowScanningByMediaScanner();
        // DownloadProgressView uses the id returned by enqueue to follow this download and report
        // its final status.
        downloadID = downloadManager.enqueue(request);
        downloadProgressView.show(downloadID, new DownloadProgressView.DownloadStatusListener() {
            @Override
            public void downloadFailed(int reason) {
                Toast.makeText(OfflineActivity.this, "Download Failed", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void downloadSuccessful() {
                Toast.makeText(OfflineActivity.this, "Download Data", Toast.LENGTH_SHORT).show();
                // successfull transfer

                try {
                    // The old database file is deleted first and the download is then copied to
                    // the same path; if the copy throws IOException, the failure toast appears and
                    // this activity stays open.
                    resetDatabase();
                    importDatabase("",direct);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(OfflineActivity.this, "Download Failed", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void downloadCancelled() {
                Toast.makeText(OfflineActivity.this, "Download Cancelled", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void importDatabase(String inputFileName,File direct) throws IOException {
        // Open the downloaded db as the input stream
        InputStream mInput = new FileInputStream(direct+"/HindiShayri.db");
        // Path to the app's database file
        String outFileName = String.valueOf(getDatabasePath("HindiShayri.db"));
        // Open the database file as the output stream
        OutputStream mOutput = new FileOutputStream(outFileName);
        // Transfer bytes from the input file to the output file
        byte[] mBuffer = new byte[1024];
        int mLength;
        // read returns -1 at end of file, which ends the loop; a 2,500-byte file is copied as 1024
        // + 1024 + 452 bytes.
        while ((mLength = mInput.read(mBuffer)) > 0) {
            mOutput.write(mBuffer, 0, mLength);
        }
        mOutput.flush();
        mOutput.close();
        mInput.close();

        // Rebuilds the HindiShayari path on its own instead of using direct; only if the folder
        // still exists is it deleted and the app restarted, so the downloaded copy does not stay
        // on external storage.
        String root = Environment.getExternalStorageDirectory().toString();
        File direct_t = new File(root+"/HindiShayari");
        if (direct_t.exists()) {
            deleteRecursive(direct_t);
            Intent in=new Intent(OfflineActivity.this,SplashScreen.class);
            startActivity(in);
            // finish removes this activity, so Back from SplashScreen does not return here.
            finish();
        }
    }
    /**
     * Depth-first: children go before their directory, because File.delete does not remove a
     * directory that still has entries.
     */
    public void deleteRecursive(File fileOrDirectory)
    {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();
    }

    public void resetDatabase() {
        File dbFile = getDatabasePath("HindiShayri.db");
        dbFile.delete();
    }
    @Override
    public void onBackPressed() {
            super.onBackPressed();
    }
    /**
     * The dialog cannot be dismissed with Back or an outside tap; its Ok button closes the
     * activity.
     */
    public void showAlert_Dialog(Context context, String title, String message,Boolean status) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        builder1.setTitle(title);
        builder1.setMessage(message);
        builder1.setCancelable(false);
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



    private void loadAndDisplayBanner() {
        // last_banner_timing is written when a banner click takes the user out of the app, and "0"
        // means it was never recorded.
        String gettime = sharedpreferences.getString("last_banner_timing","0");
        long cget = Long.valueOf(gettime);
        long time = System.currentTimeMillis();
        // The slider is shown only within 100,000 ms of that click: stored 1,000,000 and now
        // 1,060,000 gives 60,000, so it is visible; now 1,200,000 gives 200,000, so it is hidden.
        if (time-cget <= 100000 && cget != 0) {
            addBannerLoding(true);
        }else {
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

    /**
     * flag only sets the slider's visibility; the banner is requested in both cases.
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
        // Records when a banner click takes the user out of the app and shows the slider right
        // away, which starts the 100,000 ms window checked on the next screen load.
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

}
