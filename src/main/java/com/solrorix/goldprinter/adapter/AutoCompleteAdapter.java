/*
 * Supplies autocomplete suggestions for a text field by querying billing data for the typed text.
 * The Filter's performFiltering runs the query through autocomplete on the worker thread that
 * Filter provides, and publishResults swaps in the adapter's own resultList on the main thread.
 * getCount and getItem read that list rather than ArrayAdapter's internal storage, and columnIndex
 * is passed unchanged to getAutoFilterData with every query.
 */
package com.solrorix.goldprinter.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.solrorix.goldprinter.MainActivity;
import com.solrorix.goldprinter.R;

import java.util.ArrayList;

public class AutoCompleteAdapter extends ArrayAdapter implements Filterable {

    // General Variables
    private ArrayList<String> resultListTemp = new ArrayList<>();
    private ArrayList<String> resultList = new ArrayList<>();
    private Context context;
    private int columnIndex;

    public AutoCompleteAdapter(Context context, int columnIndex) {
        super(context, R.layout.row_autocomplete, R.id.tv_item);
        this.context = context;
        this.columnIndex = columnIndex;
    }

    @Override
    public int getCount() {
        return resultList != null ? resultList.size() : 0;
    }

    @Override
    public String getItem(int position) {
        // Positions past the end return an empty string instead of throwing.
        return getCount() > position ? resultList.get(position) : "";
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null constraint leaves the results empty with count 0, which publishResults
                // treats as no match.
                if (constraint != null) {
                    resultListTemp = autocomplete(constraint.toString());

                    // Assign the data to the FilterResults
                    filterResults.values = resultListTemp;
                    filterResults.count = resultListTemp.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                try {
                    // With no results the previous suggestions stay in resultList, and the view is
                    // told the data set is invalid rather than changed.
                    if (results != null && results.count > 0) {
                        resultList = (ArrayList<String>) results.values;
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    private ArrayList autocomplete(String input) {
        ArrayList<String> resList = new ArrayList<>();
        try {
            // Any failure in the query leaves the empty list created above as the result.
            resList = MainActivity.getBillingsManager(context).getAutoFilterData(input, columnIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resList;
    }
}
