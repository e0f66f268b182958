/*
 * Binds Help story entries to row layouts with text and four buttons: copy to the clipboard, send
 * to WhatsApp, share through a chooser, and toggle favourite. Favourite state lives in the
 * "favourites" table: ifexist scans that table for an id, the heart icon is set from its answer at
 * bind time, and the click either inserts the row or calls deleteFavourite. ifexist and
 * deleteFavourite read db, which is null until getView has run at least once.
 */
package com.app.enjoy.tamil.whatsaap.status.adapter;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.app.enjoy.tamil.whatsaap.status.R;
import com.app.enjoy.tamil.whatsaap.status.database.Help;
import com.app.enjoy.tamil.whatsaap.status.database.SQLitehalper;

import java.util.ArrayList;

public class StoryAdapter extends BaseAdapter {

    Context context;
    ArrayList<Help> getdata;
    private LayoutInflater inflater = null;

    SQLitehalper sh;
    SQLiteDatabase db;
    /**
     * Table of favourites; each row stores id, name and a fixed catagory value.
     */
    public static final String table_name2 = "favourites";

    public StoryAdapter(Context activity, ArrayList<Help> data) {
        context = activity;
        this.getdata = data;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return getdata.size();
    }

    @Override
    public Object getItem(int position) {

        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    public class Holder {
        TextView name;
        ImageButton copy, watssapp, share;
        ImageButton fav;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The first getView opens sh and db and later rows reuse them. Click listeners, ifexist and
        // deleteFavourite all use this one database.
        Holder holder = new Holder();
        final View rowView = inflater.inflate(R.layout.row, null);
        if (db == null) {
            sh = new SQLitehalper(context);
            db = sh.getWritableDatabase();
        }
        holder.name = rowView.findViewById(R.id.textView1);
        holder.fav = rowView.findViewById(R.id.like12);
        holder.copy = rowView.findViewById(R.id.btn_copy);
        holder.watssapp = rowView.findViewById(R.id.btn_watssapp);
        holder.share = rowView.findViewById(R.id.btn_share);

        holder.copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", getdata.get(position).getname());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context, "Text Copy", Toast.LENGTH_SHORT).show();
            }
        });

        holder.watssapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The package is checked first because startActivity with setPackage throws
                // ActivityNotFoundException when WhatsApp is absent; in that case an info dialog
                // is shown instead.
                if (appInstalledOrNot("com.whatsapp")) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, getdata.get(position).getname());
                    sendIntent.setType("text/plain");
                    sendIntent.setPackage("com.whatsapp");
                    context.startActivity(sendIntent);
                } else {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                    alertDialogBuilder.setTitle("Info");
                    alertDialogBuilder.setMessage("App is not currently installed on your phone").setCancelable(false)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                // Empty handler: pressing the positive button still dismisses the
                                // dialog on its own.
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }

            }
        });

        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT,getdata.get(position).getname());
                // Wrapping the intent in a chooser lets the user pick any app that accepts
                // text/plain each time.
                context.startActivity(Intent.createChooser(intent, "Share via"));
            }
        });

        // Sets the icon from the database at bind time, so a row rebuilt after a toggle shows the
        // stored state.
        if (ifexist(getdata.get(position).getId()) == false) {
            holder.fav.setBackgroundResource(R.drawable.icon_unlike);
        } else {
            holder.fav.setBackgroundResource(R.drawable.icon_like);
        }
        holder.fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ifexist is checked again at click time instead of reusing the bind-time result,
                // so repeated taps alternate between insert and delete.
                if (ifexist(getdata.get(position).getId()) == false) {
                    ContentValues values = new ContentValues();
                    values.put("id", getdata.get(position).getId());
                    values.put("name", getdata.get(position).getname());
                    // Every favourite is stored with catagory "funny", whichever list the story
                    // came from.
                    values.put("catagory", "funny");
                    db.insert(table_name2, null, values);
                    holder.fav.setBackgroundResource(R.drawable.icon_like);
                    Toast.makeText(context, "Add to Favourite list", Toast.LENGTH_SHORT).show();
                } else {
                    deleteFavourite(getdata.get(position).getId());
                    holder.fav.setBackgroundResource(R.drawable.icon_unlike);
                }
            }
        });
        if (context.getResources().getString(R.string.Is_Set_External_Text).equals("yes")) {
            holder.name.setText(getdata.get(position).getname());
            Typeface font = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.external_test_file_name));
            holder.name.setTypeface(font);
        } else {
            holder.name.setText(getdata.get(position).getname());
        }
        return rowView;
    }

    /**
     * Deletes every favourites row with this id. The id is an int joined into the SQL text, so
     * only a number can reach the statement.
     */
    public void deleteFavourite(int no) {
        db.execSQL("DELETE FROM favourites WHERE id = " + no);

    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that is
     * turned into false.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager packageManager = context.getPackageManager();
        boolean app_installed = false;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Reads every id in favourites and compares them in Java, stopping at the first match, so the
     * cost grows with the table size. An empty table makes moveToFirst false and the result false.
     * Because of the break, status is never more than 1.
     */
    public boolean ifexist(int check_id) {
        int status = 0;
        boolean status1 = false;
        String selectQuery = "SELECT id FROM " + table_name2;
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                if (cursor.getInt(0) == check_id) {
                    status = status + 1;
                    break;
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        if (status != 0) {
            status1 = true;
        }
        return status1;
    }
}
