/*
 * Adapts a list of strings for a Spinner, showing each one in a row_spinner row in both the closed
 * view and the drop-down. setList swaps the list that count, items and rows all read from.
 */
package com.solrorix.goldprinter.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solrorix.goldprinter.R;

import java.util.ArrayList;

public class SpinnerAdapter extends ArrayAdapter<String> {

    private ArrayList<String> data;
    /**
     * Taken from the Activity's system service once and used for every row.
     */
    final private LayoutInflater inflater;

    public SpinnerAdapter(@NonNull Activity activity, int resource, @NonNull ArrayList<String> objects) {
        super(activity, resource, objects);
        data = objects;
        inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    public void setList(ArrayList<String> dataList) {
        // The base ArrayAdapter keeps the constructor's list; only the overridden methods here
        // read this one.
        this.data = dataList;
        notifyDataSetChanged();
    }

    // Count and items come from the list set last, not the one the adapter was made with.
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public String getItem(int position) {
        return data.get(position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    /**
     * Inflates a new row on every call instead of reusing cv; if inflation or binding throws, the
     * passed cv is returned as given, which may be null.
     */
    public View getCustomView(int position, View cv, ViewGroup parent) {
        try {
            cv = inflater.inflate(R.layout.row_spinner, parent, false);
            TextView tv_item = cv.findViewById(R.id.tv_item);
            tv_item.setText(data.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cv;
    }


}
