/*
 * Lists names, each beside a date box whose text is read from PreferenceUtils using the name as
 * key. Tapping a box opens a DatePickerDialog that starts on today and allows no later date.
 * Choosing a date writes it as dd/MM/yyyy both into the box and into preferences under the same
 * key, so later binds show it. The Activity is kept only to host that dialog.
 */
package com.solrorix.goldprinter.adapter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrorix.goldprinter.R;
import com.solrorix.goldprinter.utils.PreferenceUtils;
import com.solrorix.goldprinter.utils.Utils;

import java.util.Calendar;
import java.util.List;

public class BlockDateAdapter extends RecyclerView.Adapter<BlockDateAdapter.MyViewHolder> {
    /**
     * Each string is both the row label and the preference key for its date, so two equal names
     * share one stored date.
     */
    private List<String> employees;
    private Activity activity;

    public BlockDateAdapter(Activity activity, List<String> employees) {
        this.activity = activity;
        this.employees = employees;
    }

    public void setList(List<String> employees) {
        this.employees = employees;
        notifyDataSetChanged();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public EditText edt_date;

        public MyViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            edt_date = view.findViewById(R.id.edt_date);
        }
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_block_date, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        try {
            holder.tv_name.setText(employees.get(position));
            // Shows whatever PreferenceUtils.getString returns for this name's key.
            holder.edt_date.setText(PreferenceUtils.getInstance().getString(employees.get(position)));
            holder.edt_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes this holder's own box so the picked date lands in the row that was
                    // tapped.
                    showDatePickerDialog(employees.get(position), holder.edt_date);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return employees.size();
    }


    private void showDatePickerDialog(final String employee, final EditText editText) {
        // The dialog opens on today's date, not on the date already stored for the row.
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Clears any error shown on the box once a date has been chosen.
                editText.setError(null);
                // The same dd/MM/yyyy text is shown here and stored on the next line, so box and
                // preference always match after a pick.
                editText.setText(Utils.getFormattedDate(calendar.getTime(), "dd/MM/yyyy"));
                PreferenceUtils.getInstance().setString(employee, Utils.getFormattedDate(calendar.getTime(), "dd/MM/yyyy"));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Caps the picker at the current moment so no future date can be chosen.
        datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        datePickerDialog.show();
    }


}
