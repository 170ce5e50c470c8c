/*
 * Shows one row per key with the opening balance, the issued and received amounts and the closing
 * balance, either as piece counts or as weights. Four maps keyed by the same strings supply
 * current and earlier issued and received BillData; keys is the union of the current issued and
 * received key sets, so a key found only in an old map gets no row. onBindViewHolder looks up each
 * key in all four maps, treats a missing entry as 0, and computes opening = old issued − old
 * received and balance = opening + issued − received. Net or pure weight is chosen from
 * preferences once, in the constructor.
 */
package com.solrorix.goldprinter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrorix.goldprinter.R;
import com.solrorix.goldprinter.pojo.BillData;
import com.solrorix.goldprinter.utils.Constant;
import com.solrorix.goldprinter.utils.PreferenceUtils;
import com.solrorix.goldprinter.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class BillsBalanceAdapter extends RecyclerView.Adapter<BillsBalanceAdapter.MyViewHolder> {

    // General Variables
    private double issuedWeight = 0, receivedWeight = 0, balanceWeight = 0, issuedWeightOld = 0, receivedWeightOld = 0, balanceWeightOld = 0;
    private HashMap<String, BillData> issuedBillMap, receivedBillMap, issuedBillOldMap, receivedBillOldMap;
    /**
     * isFinalWeightNetWeight is fixed at construction; setList does not re-read the preference.
     */
    private boolean isForPcs, isFinalWeightNetWeight;
    /**
     * Row order is the larger current map's keys in HashMap iteration order, followed by any keys
     * only the other map has; on equal sizes the issued map goes first.
     */
    private ArrayList<String> keys;

    /**
     * @param isForPcs Contains the value if the balance is for pcs(true) or for weight(false)
     */
    public BillsBalanceAdapter(HashMap<String, BillData> issuedBillMap, HashMap<String, BillData> receivedBillMap, HashMap<String, BillData> issuedBillOldMap, HashMap<String, BillData> receivedBillOldMap, boolean isForPcs) {
        this.issuedBillMap = issuedBillMap;
        this.receivedBillMap = receivedBillMap;
        this.issuedBillOldMap = issuedBillOldMap;
        this.receivedBillOldMap = receivedBillOldMap;
        this.isForPcs = isForPcs;
        // Collect the keys of the issued and received maps, starting from the larger one
        if (issuedBillMap.keySet().size() >= receivedBillMap.keySet().size()) {
            keys = new ArrayList<>(issuedBillMap.keySet());
            for (String key : receivedBillMap.keySet()) {
                if (!keys.contains(key)) {
                    keys.add(key);
                }
            }
        } else {
            keys = new ArrayList<>(receivedBillMap.keySet());
            for (String key : issuedBillMap.keySet()) {
                if (!keys.contains(key)) {
                    keys.add(key);
                }
            }
        }
        isFinalWeightNetWeight = PreferenceUtils.getInstance().getFinalWeightType() == Constant.NET_WEIGHT;
    }

    /**
     * Replaces all four maps and rebuilds keys by the same rule as the constructor; isForPcs stays
     * as constructed.
     */
    public void setList(HashMap<String, BillData> newIssuedBillMap, HashMap<String, BillData> newReceivedBillMap, HashMap<String, BillData> issuedBillOldMap, HashMap<String, BillData> receivedBillOldMap) {
        issuedBillMap = newIssuedBillMap;
        receivedBillMap = newReceivedBillMap;
        this.issuedBillOldMap = issuedBillOldMap;
        this.receivedBillOldMap = receivedBillOldMap;
        // Collect the keys of the issued and received maps, starting from the larger one
        if (newIssuedBillMap.keySet().size() >= newReceivedBillMap.keySet().size()) {
            keys = new ArrayList<>(newIssuedBillMap.keySet());
            for (String key : newReceivedBillMap.keySet()) {
                if (!keys.contains(key)) {
                    keys.add(key);
                }
            }
        } else {
            keys = new ArrayList<>(newReceivedBillMap.keySet());
            for (String key : newIssuedBillMap.keySet()) {
                if (!keys.contains(key)) {
                    keys.add(key);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_bill_balance, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            // Obtain the opening issued and received weight or quantity
            if (issuedBillOldMap.containsKey(keys.get(position))) {
                if (isForPcs) {
                    issuedWeightOld = issuedBillOldMap.get(keys.get(position)).getPcs();
                } else {
                    if (isFinalWeightNetWeight) {
                        issuedWeightOld = issuedBillOldMap.get(keys.get(position)).getNetWeight();
                    } else {
                        issuedWeightOld = issuedBillOldMap.get(keys.get(position)).getPureWeight();
                    }
                }
            } else {
                issuedWeightOld = 0;
            }
            if (receivedBillOldMap.containsKey(keys.get(position))) {
                if (isForPcs) {
                    receivedWeightOld = receivedBillOldMap.get(keys.get(position)).getPcs();
                } else {
                    if (isFinalWeightNetWeight) {
                        receivedWeightOld = receivedBillOldMap.get(keys.get(position)).getNetWeight();
                    } else {
                        receivedWeightOld = receivedBillOldMap.get(keys.get(position)).getPureWeight();
                    }
                }
            } else {
                receivedWeightOld = 0;
            }
            // Example: old issued 10.5 and old received 4 give an opening balance of 6.5.
            balanceWeightOld = issuedWeightOld - receivedWeightOld;

            // Calculate the current issued and received weight
            if (issuedBillMap.containsKey(keys.get(position))) {
                if (isForPcs) {
                    issuedWeight = issuedBillMap.get(keys.get(position)).getPcs();
                } else {
                    if (isFinalWeightNetWeight) {
                        issuedWeight = issuedBillMap.get(keys.get(position)).getNetWeight();
                    } else {
                        issuedWeight = issuedBillMap.get(keys.get(position)).getPureWeight();
                    }
                }
            } else {
                issuedWeight = 0;
            }
            if (receivedBillMap.containsKey(keys.get(position))) {
                if (isForPcs) {
                    receivedWeight = receivedBillMap.get(keys.get(position)).getPcs();
                } else {
                    if (isFinalWeightNetWeight) {
                        receivedWeight = receivedBillMap.get(keys.get(position)).getNetWeight();
                    } else {
                        receivedWeight = receivedBillMap.get(keys.get(position)).getPureWeight();
                    }
                }
            } else {
                receivedWeight = 0;
            }
            // Continuing the example, issued 2 and received 1.25 give 6.5 + 2 − 1.25 = 7.25. With
            // isForPcs the same arithmetic runs on piece counts.
            balanceWeight = balanceWeightOld + issuedWeight - receivedWeight;
            holder.tv_field1.setText(keys.get(position));
            // Piece counts go through the same three-decimal formatDecimal call as weights.
            holder.tv_opening_balance.setText(Utils.formatDecimal(3, 3, balanceWeightOld));
            holder.tv_issued.setText(Utils.formatDecimal(3, 3, issuedWeight));
            holder.tv_received.setText(Utils.formatDecimal(3, 3, receivedWeight));
            holder.tv_balance.setText(Utils.formatDecimal(3, 3, balanceWeight));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // One row per distinct key in the two current maps.
        return keys.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        // UI Variables
        public TextView tv_field1, tv_opening_balance, tv_issued, tv_received, tv_balance;
        public LinearLayout lnr_item;

        public MyViewHolder(View view) {
            super(view);
            lnr_item = itemView.findViewById(R.id.lnr_item);
            tv_field1 = itemView.findViewById(R.id.tv_field1);
            tv_opening_balance = itemView.findViewById(R.id.tv_opening_balance);
            tv_issued = itemView.findViewById(R.id.tv_issued);
            tv_received = itemView.findViewById(R.id.tv_received);
            tv_balance = itemView.findViewById(R.id.tv_balance);
        }
    }
}
