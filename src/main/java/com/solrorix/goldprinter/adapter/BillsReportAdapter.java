/*
 * Lists bills for a report, each row showing bill id, issued/received flag, one weight, two
 * selectable field columns and the creation date, and passes row taps to an OnItemClickListener.
 * fieldPosition and field2Position choose, through ReportFragment.getFieldValue, which BillData
 * value fills each field column, and setList changes them together with the list. Whether the
 * weight column shows net or pure weight is read from preferences on each bind. getItem and
 * removeItem let a caller look up or drop a single row.
 */
package com.solrorix.goldprinter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrorix.goldprinter.R;
import com.solrorix.goldprinter.fragments.ReportFragment;
import com.solrorix.goldprinter.listeners.OnItemClickListener;
import com.solrorix.goldprinter.pojo.BillData;
import com.solrorix.goldprinter.utils.Constant;
import com.solrorix.goldprinter.utils.PreferenceUtils;
import com.solrorix.goldprinter.utils.Utils;

import java.util.List;

public class BillsReportAdapter extends RecyclerView.Adapter<BillsReportAdapter.MyViewHolder> {
    private List<BillData> billList;
    /**
     * Selectors handed to ReportFragment.getFieldValue for the first and second field columns;
     * each applies to every row alike.
     */
    private int fieldPosition, field2Position;

    /**
     * Called from row taps with no null check, so it must be non-null before any row is tapped.
     */
    private OnItemClickListener onItemClickListener;

    public BillsReportAdapter(List<BillData> billList, int fieldPosition, int field2Position, OnItemClickListener onItemClickListener) {
        this.billList = billList;
        this.fieldPosition = fieldPosition;
        this.field2Position = field2Position;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Changes the list and both column selectors in one step, then redraws every row, so no row
     * shows old columns against new data.
     */
    public void setList(List<BillData> newBillList, int fieldPosition, int field2Position) {
        this.billList = newBillList;
        this.fieldPosition = fieldPosition;
        this.field2Position = field2Position;
        notifyDataSetChanged();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_bill_id, tv_type, tv_weight, tv_field_1, tv_field_2, tv_date;
        public LinearLayout lnr_item;

        public MyViewHolder(View view) {
            super(view);
            lnr_item = view.findViewById(R.id.lnr_item);
            tv_bill_id = view.findViewById(R.id.tv_bill_id);
            tv_type = view.findViewById(R.id.tv_type);
            tv_weight = view.findViewById(R.id.tv_weight);
            tv_field_1 = view.findViewById(R.id.tv_field_1);
            tv_field_2 = view.findViewById(R.id.tv_field_2);
            tv_date = view.findViewById(R.id.tv_date);
        }
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_bill_report, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        try {
            // Concatenating with an empty string hands setText a String whatever type the id has.
            holder.tv_bill_id.setText("" + billList.get(position).getBillId());
            holder.tv_type.setText((billList.get(position).getIssuedReceived() == Constant.ISSUED ? "I" : "R"));
            // Only Constant.NET_WEIGHT selects net weight; any other preference value shows pure
            // weight.
            if (PreferenceUtils.getInstance().getFinalWeightType() == Constant.NET_WEIGHT) {
                holder.tv_weight.setText(Utils.formatDecimal(3, 3, billList.get(position).getNetWeight()));
            } else {
                holder.tv_weight.setText(Utils.formatDecimal(3, 3, billList.get(position).getPureWeight()));
            }
            holder.tv_field_1.setText(ReportFragment.getFieldValue(billList.get(position), fieldPosition));
            holder.tv_field_2.setText(ReportFragment.getFieldValue(billList.get(position), field2Position));
            // The stored creation date is text in yyyy-MM-dd HH:mm:ss and is reformatted by
            // Utils.getDateInFormat to dd/MM/yy HH:mm for display.
            holder.tv_date.setText(Utils.getDateInFormat(billList.get(position).getCreatedDate(), "yyyy-MM-dd HH:mm:ss", "dd/MM/yy HH:mm"));
            holder.lnr_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the tapped view, the position captured at bind time, that row's bill
                    // and action code 0.
                    onItemClickListener.onItemClickListener(view,position,billList.get(position),0);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return billList.size();
    }
    /**
     * Returns null, instead of throwing, for a position equal to or past the list size.
     */
    public BillData getItem(int position) {
        return billList.size() > position ? billList.get(position) : null;
    }

    /**
     * Removes from the list object itself, so a caller sharing that list sees it shrink; then
     * animates the removal and rebinds rows from position onward, which refreshes the positions
     * their click listeners captured.
     */
    public void removeItem(int position) {
        billList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, billList.size());
    }

}
