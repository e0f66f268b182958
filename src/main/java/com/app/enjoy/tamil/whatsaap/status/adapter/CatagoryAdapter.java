/*
 * Binds a list of Help category entries to list_item rows, showing each entry's name in text_list.
 * When the Is_Set_External_Text string resource is "yes", the text also gets a typeface loaded
 * from the asset file named by external_test_file_name; otherwise the default typeface stays.
 */
package com.app.enjoy.tamil.whatsaap.status.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.enjoy.tamil.whatsaap.status.MainActivity;
import com.app.enjoy.tamil.whatsaap.status.R;
import com.app.enjoy.tamil.whatsaap.status.database.Help;

import java.util.ArrayList;

public class CatagoryAdapter extends BaseAdapter {

    Context context;
    int layout;
    ArrayList<Help> get_data;
    /**
     * Made by the constructor from the context that it is given.
     */
    private LayoutInflater inflater = null;

    /**
     * Keeps the caller's list reference rather than a copy, so changes made to it appear after the
     * adapter is notified.
     */
    public CatagoryAdapter(MainActivity mainActivity, int activity_list_layout,
            ArrayList<Help> getdata) {
        context = mainActivity;
        layout = activity_list_layout;
        this.get_data = getdata;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return get_data.size();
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
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row and ignores convertView, so the Holder only groups the
        // views for this call.
        Holder holder = new Holder();
        final View rowView = inflater.inflate(R.layout.list_item, null);
        holder.name = rowView.findViewById(R.id.text_list);
        if (context.getResources().getString(R.string.Is_Set_External_Text).equals("yes")) {
            holder.name.setText(get_data.get(position).getname());
            // The typeface is created from assets on every getView call, once per row shown.
            Typeface font = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.external_test_file_name));
            holder.name.setTypeface(font);
        } else {
            holder.name.setText(get_data.get(position).getname());
        }
        return rowView;
    }
}
