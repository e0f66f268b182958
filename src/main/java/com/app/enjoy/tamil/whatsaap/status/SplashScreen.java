/*
 * Shows a splash layout, then sends the user on to MainActivity. At start, initKey hashes the
 * app's signing certificates with MD5 and saves the Base64 text in the "certificatedata"
 * preferences; getOriginalURL later reads that text back as the key that AESHelper.decrypt uses to
 * turn the stored endpoint string into a URL. With a connection, GetData posts the app ids to that
 * endpoint, inserts categories not yet stored in the "shayri" table, saves two ad id strings, and
 * opens MainActivity. Without one, it blanks the ad ids after a delay and opens MainActivity. A
 * failed request shows a dialog whose Retry button sends the request again.
 */
package com.app.enjoy.tamil.whatsaap.status;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.app.enjoy.tamil.whatsaap.status.database.Help;
import com.app.enjoy.tamil.whatsaap.status.database.SQLitehalper;

import fc.info.appdata.AESHelper;
import fc.info.appdata.About_us_controller;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreen extends Activity {

    /**
     * Table that GetData inserts newly seen categories into, with columns name and catagory.
     */
    public static final String table_name1 = "shayri";
    SQLitehalper sh;
    SQLiteDatabase db;
    ArrayList<Help> getdata;
    /**
     * Kept in encrypted form and passed through getOriginalURL, using the key initKey saved, to
     * get the request URL.
     */
    String Getallstorycategorybyappid = "Hov4gAsRSrYxhivYfzeAj6KklLp+e8pXSSOE6g2VdOo=]4fliMqTxXOACsqRykK1ZJA==]q428iWFiTA0sdfXXRYW9RM2KPhmMuIfNP25lucwyQ+Fq1lNJMsH96hU+MjibpiXeaqH70AqpdWwlMwCs4PoHuzM+ilvzwv+GLSE1fAE2/L/KI4Ew+hYAexIf751Z1U8ejWi/6Mcmj4bPFsz5OcmF+g==";
    ConnectionDetector cd;
    boolean isInternetPresent = false;
    /**
     * Preferences file holding "Banner_Ad_Id" and "Full_Ad_Id", which both the online and offline
     * paths write.
     */
    public static final String mypreference = "myprefadmob";
    SharedPreferences sharedpreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any request is built, so the certificate key is already in preferences when
        // GetData calls getOriginalURL.
        initKey();
        setContentView(R.layout.splashscreen);
        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        cd = new ConnectionDetector(getApplicationContext()); // Creating object for connection detector
        isInternetPresent = cd.isConnectingToInternet(); // getting Internet status

        // Connectivity is checked once here. sh and db are opened only on this path, and the
        // response listener's duplicate check and inserts rely on them.
        if (isInternetPresent) {
            sh = new SQLitehalper(SplashScreen.this);
            db = sh.getWritableDatabase();
            GetData();
        } else {
            // Offline path: after SPLASH_TIME_OUT ms it writes empty ad ids, so values saved on an
            // earlier online run are cleared, and then moves on.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("Banner_Ad_Id", "");
                    editor.putString("Full_Ad_Id", "");
                    editor.commit();
                    Intent intent = new Intent(SplashScreen.this, MainActivity.class);
                    startActivity(intent);
                    SplashScreen.this.finish();
                }
            }, SPLASH_TIME_OUT);
        }
    }

    /**
     * Delay in milliseconds, used only on the offline path; 3000 is three seconds.
     */
    private static int SPLASH_TIME_OUT = 3000;

    /**
     * Posts a JSON body with the two app ids. Volley calls either onResponse or onErrorResponse on
     * the main thread. Retry in showAlert_Dialog calls this method again.
     */
    private void GetData() {
        JSONObject params = new JSONObject();
        try {
            params.put("story_app_id", getResources().getString(R.string.story_app_id));
            params.put("app_id", "181");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, getOriginalURL(Getallstorycategorybyappid), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray array = response.getJSONArray("data");
                            getdata = new ArrayList<Help>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsobj = array.getJSONObject(i);
                                String catagory_id = jsobj.getString("catagory_id");
                                String catagory_name = jsobj.getString("catagory_name");
                                Help help = new Help();
                                help.setname(catagory_name);
                                help.setcatagory(catagory_id);
                                // Only ids not already stored are queued, so relaunches and
                                // retries add no duplicates. For example, if the server returns
                                // ids 1, 2 and 3 and 2 is stored, only 1 and 3 are inserted.
                                if (!sh.CheckIsCategoryIdAlreadyInDBorNot(catagory_id)) {
                                    getdata.add(help);
                                }
                            }
                            // getString throws if "data1" or "data2" is missing. Control then goes
                            // to the catch and the error dialog, before any insert runs and before
                            // the ad ids change.
                            String Ad_id_Banner = response.getString("data1");
                            String Ad_id_Full = response.getString("data2");
                            SharedPreferences.Editor editor = sharedpreferences.edit();
                            editor.putString("Banner_Ad_Id", Ad_id_Banner);
                            editor.putString("Full_Ad_Id", Ad_id_Full);
                            editor.commit();
                            // Inserts start only after the whole array and both ad ids have
                            // parsed, so a malformed response writes nothing to the table.
                            for (int c = 0; c < getdata.size(); c++) {
                                ContentValues values = new ContentValues();
                                values.put("name", getdata.get(c).getname());
                                values.put("catagory", getdata.get(c).getcatagory());
                                db.insert(table_name1, null, values);
                            }
                            Intent intent = new Intent(SplashScreen.this, MainActivity.class);
                            startActivity(intent);
                            // Finishing removes the splash from the back stack, so Back from
                            // MainActivity does not return here.
                            SplashScreen.this.finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showAlert_Dialog(SplashScreen.this, "Error!! ", "Plz check your Internet connection", false);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showAlert_Dialog(SplashScreen.this, "Error!! ", "Plz check your Internet connection", false);
            }
        });
        About_us_controller.getInstance().addToRequestQueue(jsonObjReq);
    }
    public void showAlert_Dialog(Context context, String title, String message, Boolean status) {
        // A request that fails after the user has left shows nothing.
        if (isFinishing()) {
            return;
        }
        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        builder1.setTitle(title);
        builder1.setMessage(message);
        // Not cancelable, so the only ways out are Retry, which sends GetData again, and Ok, which
        // closes the activity.
        builder1.setCancelable(false);
        builder1.setPositiveButton(
                "Retry",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        GetData();
                    }
                });
        builder1.setNegativeButton(
                "Ok",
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
     * Hashes each signing certificate with MD5 and Base64-encodes the digest. Because the loop
     * overwrites encodedPublicKey, the digest of the last signature is the one saved.
     */
    private void initKey() {
        SharedPreferences sharedPreferences = getSharedPreferences("certificatedata", Context.MODE_PRIVATE);
        PackageInfo pi;
        String encodedPublicKey = null;
        try {
            pi = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] certificate = pi.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] md5Fingerprint = md.digest(certificate);

            for (Signature signature : pi.signatures) {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.update(signature.toByteArray());
                encodedPublicKey = new String(Base64.encode(digest.digest(), Base64.DEFAULT));
            }

            try {
                // Base64.DEFAULT ends its output with a line break; trim removes it, so the saved
                // key is only the encoded digest.
                String tempkey = encodedPublicKey.trim();
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("certificatedatakey", tempkey);
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
    }


    /**
     * Encrypts with the same saved key, doing the reverse of getOriginalURL. Any exception is
     * printed and null is returned.
     */
    private String convertURL(String url) {
        String originalUrl = null;
        try {
            originalUrl = AESHelper.encrypt(getSharedPreferences("certificatedata", Context.MODE_PRIVATE).getString("certificatedatakey", ""), url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return originalUrl;
    }

    /**
     * Falls back to "" when no key was saved. On any exception it returns null, and GetData passes
     * that null as the request URL.
     */
    private String getOriginalURL(String url) {
        String originalUrl = null;
        try {
            originalUrl = AESHelper.decrypt(getSharedPreferences("certificatedata", Context.MODE_PRIVATE).getString("certificatedatakey", ""), url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return originalUrl;
    }
}
