package com.solrorix.goldprinter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.solrorix.goldprinter.R;
import com.solrorix.goldprinter.fragments.ReportFragment;
import com.solrorix.goldprinter.listeners.OnItemClickListener;
import com.solrorix.goldprinter.pojo.BillData;
import com.solrorix.goldprinter.utils.Constant;
import com.solrorix.goldprinter.utils.PreferenceUtils;
import com.solrorix.goldprinter.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BillsAdapter extends RecyclerView.Adapter<BillsAdapter.MyViewHolder> {

    // General Variables
    private List<BillData> billList;
    private List<String> selectedBillId;
    private OnItemClickListener onItemClickListener;
    private boolean canDelete;
    /**
     * Passed to ReportFragment.getFieldValue to pick the text shown in tv_field_1; setList may
     * change it.
     */
    private int fieldPosition;

    public BillsAdapter(List<BillData> billList, boolean canDelete, int fieldPosition, OnItemClickListener onItemClickListener) {
        this.billList = billList;
        this.canDelete = canDelete;
        this.fieldPosition = fieldPosition;
        this.onItemClickListener = onItemClickListener;
        selectedBillId = new ArrayList<>();
    }

    public void setList(List<BillData> newBillList, int fieldPosition) {
        billList = newBillList;
        this.fieldPosition = fieldPosition;
        selectedBillId = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_bill, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            // Show the check mark if the bill is synchronized
            if (billList.get(position).getIsSynchronized() == 1) {
                holder.iv_check.setVisibility(View.VISIBLE);
            } else {
                holder.iv_check.setVisibility(View.INVISIBLE);
            }
            // The "" prefix turns the numeric id into a string for setText, the same form used as
            // the key in selectedBillId.
            holder.tv_bill_id.setText("" + billList.get(position).getBillId());
            holder.tv_type.setText(billList.get(position).getIssuedReceived() == Constant.ISSUED ? "I" : "R");
            // The final-weight preference is read on every bind, so rows bound after the setting
            // changes show net or pure weight accordingly.
            if (PreferenceUtils.getInstance().getFinalWeightType() == Constant.NET_WEIGHT) {
                holder.tv_weight.setText(Utils.formatDecimal(3, 3, billList.get(position).getNetWeight()));
            } else {
                holder.tv_weight.setText(Utils.formatDecimal(3, 3, billList.get(position).getPureWeight()));
            }
            holder.tv_field_1.setText(ReportFragment.getFieldValue(billList.get(position), fieldPosition));
            // The stored timestamp in year-month-day with seconds is shown as day/month/two-digit
            // year with hours and minutes.
            holder.tv_date.setText(Utils.getDateInFormat(billList.get(position).getCreatedDate(), "yyyy-MM-dd HH:mm:ss", "dd/MM/yy HH:mm"));
            // The listeners capture the position at bind time; removeItem relies on
            // notifyItemRangeChanged to rebind later rows so their captured positions move down by
            // one.
            holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClickListener(v, position, billList.get(position), Constant.DELETE);
                }
            });
            holder.lnr_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClickListener(v, position, billList.get(position), 0);
                }
            });
            // Restored from selectedBillId on every bind because a recycled holder would otherwise
            // keep the tick of the row it showed before.
            holder.cb_bill.setChecked(selectedBillId.contains("" + billList.get(position).getBillId()));
            holder.cb_bill.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.cb_bill.isChecked()) {
                        // The contains check keeps each id only once, so a single remove on untick
                        // clears it fully.
                        if (!selectedBillId.contains("" + billList.get(position).getBillId())) {
                            selectedBillId.add("" + billList.get(position).getBillId());
                        }
                    } else {
                        // The argument is a String, so this removes by value, not by index.
                        selectedBillId.remove("" + billList.get(position).getBillId());
                    }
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

    public BillData getItem(int position) {
        // Returns null for positions past the end.
        return billList.size() > position ? billList.get(position) : null;
    }

    /**
     * Returns the adapter's own list, so changes made by the caller alter the selection directly.
     */
    public List<String> getSelectedBillId() {
        return selectedBillId;
    }

    public void setSelectedAllBillId(boolean isSelected) {
        if (isSelected) {
            // Select-all adds only the ids of the bills currently listed; deselect clears every
            // id.
            for (BillData billData : billList) {
                if (!selectedBillId.contains("" + billData.getBillId())) {
                    selectedBillId.add("" + billData.getBillId());
                }
            }
        } else {
            selectedBillId.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Removes from the same list object passed in the constructor or setList, so the caller's list
     * shrinks too.
     */
    public void removeItem(int position) {
        billList.remove(position);
        // notify the item removed by position
        // to perform recycler view delete animations
        // NOTE: don't call notifyDataSetChanged()
        notifyItemRemoved(position);
        // Rebinds from the removed position onward so the click listeners of later rows capture
        // their new positions; for example, removing position 2 rebinds the rows that moved up
        // into positions 2 and beyond.
        notifyItemRangeChanged(position, billList.size());
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        // UI Variables
        public ImageView iv_check, iv_delete;
        public TextView tv_bill_id, tv_type, tv_weight, tv_field_1,tv_date;
        public LinearLayout lnr_item;
        public AppCompatCheckBox cb_bill;

        public MyViewHolder(View view) {
            super(view);
            lnr_item = itemView.findViewById(R.id.lnr_item);
            iv_check = itemView.findViewById(R.id.iv_check);
            tv_bill_id = itemView.findViewById(R.id.tv_bill_id);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_weight = itemView.findViewById(R.id.tv_weight);
            tv_field_1 = itemView.findViewById(R.id.tv_field_1);
            tv_date = itemView.findViewById(R.id.tv_date);
            cb_bill = itemView.findViewById(R.id.cb_bill);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            // Reads canDelete from the enclosing adapter, since this is an inner class; each
            // holder sets the visibility once, when it is created.
            if (canDelete) {
                iv_delete.setVisibility(View.VISIBLE);
                cb_bill.setVisibility(View.VISIBLE);
            } else {
                iv_delete.setVisibility(View.GONE);
                cb_bill.setVisibility(View.GONE);
            }
        }
    }
}
