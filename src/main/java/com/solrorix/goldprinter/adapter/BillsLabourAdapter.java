/*
 * Shows one card per bill in a RecyclerView with its issued/received flag, net weight, labour
 * rate, labour amount, loss/damage percentage and loss/damage weight. The list comes from the
 * constructor and is swapped by setList, which redraws every row. onBindViewHolder reads the row's
 * BillData and the labour-on-grams preference at bind time, so a preference change shows only on
 * rows bound after it.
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
import com.solrorix.goldprinter.pojo.BillData;
import com.solrorix.goldprinter.utils.Constant;
import com.solrorix.goldprinter.utils.PreferenceUtils;
import com.solrorix.goldprinter.utils.Utils;

import java.util.ArrayList;

public class BillsLabourAdapter extends RecyclerView.Adapter<BillsLabourAdapter.MyViewHolder> {

    /**
     * Held by reference as passed in, and replaced by setList; getItemCount calls size on it, so
     * it must not be null.
     */
    private ArrayList<BillData> billList;

    public BillsLabourAdapter(ArrayList<BillData> billList) {
        this.billList = billList;
    }

    /**
     * Replaces the whole list and redraws every row at once, with no per-item change animation.
     */
    public void setList(ArrayList<BillData> newBillList) {
        this.billList = newBillList;
        notifyDataSetChanged();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_field1, tv_type, tv_net_weight, tv_labour_rate, tv_labour_amount, tv_loss_damage_perc, tv_loss_damage;
        public LinearLayout lnr_item;

        public MyViewHolder(View view) {
            super(view);
            lnr_item = view.findViewById(R.id.lnr_item);
            tv_field1 = view.findViewById(R.id.tv_field1);
            tv_type = view.findViewById(R.id.tv_type);
            tv_net_weight = view.findViewById(R.id.tv_net_weight);
            tv_labour_rate = view.findViewById(R.id.tv_labour_rate);
            tv_labour_amount = view.findViewById(R.id.tv_labour_amount);
            tv_loss_damage_perc = view.findViewById(R.id.tv_loss_damage_perc);
            tv_loss_damage = view.findViewById(R.id.tv_loss_damage);
        }
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_bill_labour, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Any exception while binding, such as a view missing from the layout, is printed and
        // swallowed, so the row keeps whatever text a recycled holder last showed.
        try {
            BillData billModel = billList.get(position);
            holder.tv_field1.setText(billModel.getField1());
            // Any value other than Constant.ISSUED shows as R, not only a received one.
            holder.tv_type.setText((billModel.getIssuedReceived() == Constant.ISSUED ? "I" : "R"));
            // Weights use the three-argument formatDecimal with 3, 3, as the loss/damage weight
            // does below, while rate, amount and percentage use the one-argument form.
            holder.tv_net_weight.setText(Utils.formatDecimal(3, 3, billModel.getNetWeight()));
            holder.tv_labour_rate.setText(Utils.formatDecimal(billModel.getLabourCharge()));
            // With labour charged on grams, the net weight first goes through Utils.getFloorValue
            // before it is multiplied by the rate; otherwise the raw weight is used, so net weight
            // 12.345 at rate 10 gives 123.45 on the else branch.
            if (PreferenceUtils.getInstance().getLabourChargeOnGrams()) {
                holder.tv_labour_amount.setText(Utils.formatDecimal(Utils.getFloorValue(billModel.getNetWeight()) * billModel.getLabourCharge()));
            } else {
                holder.tv_labour_amount.setText(Utils.formatDecimal(billModel.getNetWeight() * billModel.getLabourCharge()));
            }
            holder.tv_loss_damage_perc.setText(Utils.formatDecimal(billModel.getLossDamage()));
            // The weight is derived from net weight and the percentage by
            // Utils.getLossDamageWeight, while the percentage itself is shown as stored.
            double lossDamageWeight = Utils.getLossDamageWeight(billModel.getNetWeight(), billModel.getLossDamage());
            holder.tv_loss_damage.setText(Utils.formatDecimal(3, 3,lossDamageWeight));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return billList.size();
    }
}
