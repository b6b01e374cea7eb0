/*
 * Shows settings entries, each an icon and a name taken from a SettingsItem, and reports taps by
 * their position. The click listener is attached once for each view holder and reads the holder's
 * adapter position when the tap happens. A recycled row therefore reports the entry it shows now,
 * not the one it showed when it was created.
 */
package com.garvovio.easytasmac.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvovio.easytasmac.R;
import com.garvovio.easytasmac.models.SettingsItem;

import java.util.List;

public class SettingsRecyclerViewAdapter extends RecyclerView.Adapter<SettingsRecyclerViewAdapter.ViewHolder> {

    /**
     * Kept as passed; each position reported to the listener is an index into this list.
     */
    List<SettingsItem> itemList;
    OnActivityClickListener mActivityClickListener;
    Context context;

    public SettingsRecyclerViewAdapter(Context context, OnActivityClickListener activityClickListener, List<SettingsItem> itemList){
        this.itemList = itemList;
        this.mActivityClickListener = activityClickListener;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_settings, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        SettingsItem items = itemList.get(position);

        holder.mTextTV.setText(items.getItemsName());
        // getIcon must return a drawable resource id.
        holder.mIconIV.setImageResource(items.getIcon());

    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIconIV;
        TextView mTextTV;
        LinearLayout mLinearLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            mIconIV = itemView.findViewById(R.id.icon);
            mTextTV = itemView.findViewById(R.id.text);
            // The click is taken on the view with id coordinator_layout inside the row, not on
            // itemView itself.
            mLinearLayout = itemView.findViewById(R.id.coordinator_layout);

            // Set once for each holder. If the row is being removed when it is tapped,
            // getAdapterPosition gives RecyclerView.NO_POSITION (-1), and that value is passed on
            // unchanged.
            mLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //getAdapterPosition returns current adapter position
                    mActivityClickListener.onItemsClick(getAdapterPosition());
                }
            });
        }
    }

    public interface OnActivityClickListener{
        public void onItemsClick(int pos);
    }
}
