/*
 * Shows a single-choice list of state names, each with a checkbox, in adapter_area rows.
 * selectedPosition records the chosen row, and binding ticks only that row. Tapping a name that is
 * not yet ticked writes its name and zone id into static fields of ActivityAddAddress, records the
 * position, redraws every row so the tick moves, and hides the activity's area layout.
 */
package com.solmelin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solmelin.R;
import com.solmelin.activity.ActivityAddAddress;
import com.solmelin.webservices.pojo.output.GetStateResponse;

import java.util.ArrayList;

public class AreaAdapter extends RecyclerView.Adapter<AreaAdapter.MyViewHolder>{


    ArrayList<GetStateResponse.Result> list;
    Context context;
    /**
     * -1 means nothing is selected, so no row is ticked at first. The field is public, so other
     * code can read or preset it.
     */
    public int selectedPosition = -1;

    public AreaAdapter(ArrayList<GetStateResponse.Result> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_area, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

       holder.stateName.setText(list.get(position).getName());

        // The checkbox is set both ways because holders are recycled; otherwise a holder that once
        // showed the chosen row would keep its tick.
        if (position==selectedPosition)
            holder.selection.setChecked(true);
        else
            holder.selection.setChecked(false);

        holder.stateName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the row that is already ticked does nothing.
                if (!holder.selection.isChecked()) {
                    ActivityAddAddress.et_state.setText(list.get(position).getName());
                    ActivityAddAddress.stateId=list.get(position).getZoneId();
                    selectedPosition = position;
                    // Only one position is stored, so redrawing every row clears the old tick and
                    // sets the new one.
                    notifyDataSetChanged();
                    ActivityAddAddress.area_Layout.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView stateName;
        CheckBox selection;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            // The ids are cat_name and cat_select, so the row layout must define views with those
            // ids.
            stateName=itemView.findViewById(R.id.cat_name);
            selection=itemView.findViewById(R.id.cat_select);

        }
    }
}
