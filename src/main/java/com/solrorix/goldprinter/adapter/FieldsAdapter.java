/*
 * Lists FieldData rows, each with a checkbox for active, a switch for mandatory, and edit and
 * delete icons. Checkbox and switch taps write the new 1 or 0 straight into the row's FieldData,
 * then tell the OnItemClickListener with action code 5 or 6. Edit and delete taps only report
 * Constant.EDIT or Constant.DELETE and leave the list unchanged. The mandatory switch is usable
 * only while its field is active, and a field with an empty name can be toggled neither way.
 */
package com.solrorix.goldprinter.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.solrorix.goldprinter.R;
import com.solrorix.goldprinter.listeners.OnItemClickListener;
import com.solrorix.goldprinter.pojo.FieldData;
import com.solrorix.goldprinter.utils.Constant;

import java.util.List;

public class FieldsAdapter extends RecyclerView.Adapter<FieldsAdapter.MyViewHolder> {
    /**
     * The taps below change these FieldData objects in place, so a caller sharing them sees the
     * new flags without any reload.
     */
    private List<FieldData> fieldList;

    private OnItemClickListener onItemClickListener;

    public FieldsAdapter(List<FieldData> fieldList, OnItemClickListener onItemClickListener) {
        this.fieldList = fieldList;
        this.onItemClickListener = onItemClickListener;
    }

    public void setList(List<FieldData> newFieldList) {
        this.fieldList = newFieldList;
        notifyDataSetChanged();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_field_name;
        public ImageView iv_edit, iv_delete;
        public SwitchCompat sw_mandatory;
        public CheckBox cb_field;
        public CardView card_view;

        public MyViewHolder(View view) {
            super(view);
            card_view = view.findViewById(R.id.card_view);
            cb_field = view.findViewById(R.id.cb_field);
            tv_field_name = view.findViewById(R.id.tv_field_name);
            iv_edit = view.findViewById(R.id.iv_edit);
            iv_delete = view.findViewById(R.id.iv_delete);
            sw_mandatory = view.findViewById(R.id.sw_mandatory);
        }
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_field, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        try {
            // fields with id 1 and 2 cannot be switched off
            if (fieldList.get(position).getId() == 1 || fieldList.get(position).getId() == 2) {
                // INVISIBLE keeps the checkbox's space in the row layout.
                holder.cb_field.setVisibility(View.INVISIBLE);
            } else {
                holder.cb_field.setVisibility(View.VISIBLE);
            }
            // Checked state is still set for hidden checkboxes, so for ids 1 and 2 the switch
            // below follows the stored isActive value.
            holder.cb_field.setChecked(fieldList.get(position).getIsActive() == 1);
            // A field with no name cannot be toggled; both click handlers check the name again.
            holder.cb_field.setEnabled(!TextUtils.isEmpty(fieldList.get(position).getFieldName()));
            holder.tv_field_name.setText(fieldList.get(position).getFieldName());
            holder.sw_mandatory.setChecked(fieldList.get(position).getIsMandatory() == 1);
            // Enabled state is worked out here on each bind and again in the checkbox handler, so
            // both paths must use the same rule.
            holder.sw_mandatory.setEnabled(holder.cb_field.isChecked());
            holder.cb_field.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The checkbox has already toggled itself when onClick runs, so isChecked is
                    // the new state; it is stored as 1 or 0 before the listener hears code 5.
                    if (!TextUtils.isEmpty(fieldList.get(position).getFieldName())) {
                        fieldList.get(position).setIsActive(holder.cb_field.isChecked() ? 1 : 0);
                        // Keeps the switch in step with the checkbox without waiting for a rebind.
                        holder.sw_mandatory.setEnabled(holder.cb_field.isChecked());
                        onItemClickListener.onItemClickListener(view, position, fieldList.get(position), 5);
                    }
                }
            });

            holder.sw_mandatory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(fieldList.get(position).getFieldName())) {
                        // As with the checkbox, the switch's new state is stored first and the
                        // listener is then told with code 6.
                        fieldList.get(position).setIsMandatory(holder.sw_mandatory.isChecked() ? 1 : 0);
                        onItemClickListener.onItemClickListener(view, position, fieldList.get(position), 6);
                    }
                }
            });

            holder.iv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only reports the tap; editing is left entirely to the listener.
                    onItemClickListener.onItemClickListener(view, position, fieldList.get(position), Constant.EDIT);
                }
            });

            holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only reports the tap; the row stays until the caller calls removeItem.
                    onItemClickListener.onItemClickListener(view, position, fieldList.get(position), Constant.DELETE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return fieldList.size();
    }

    public FieldData getItem(int position) {
        // Returns null, instead of throwing, for a position equal to or past the list size.
        return fieldList.size() > position ? fieldList.get(position) : null;
    }

    public void removeItem(int position) {
        // Removes from the shared list, animates the removal, then rebinds rows from position
        // onward so their listeners capture their new positions.
        fieldList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, fieldList.size());
    }


}
