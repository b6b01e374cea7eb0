/*
 * Shows LiquorType entries as rows, each with the type's icon and name from item_type, and reports
 * taps through TypeInterface. The list is held by reference, so the caller can reorder it and
 * notify the adapter. The click handler reads the list when the tap happens, so it reports the
 * entry that sits at that row then.
 */
package com.garvovio.easytasmac.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvovio.easytasmac.R;
import com.garvovio.easytasmac.options.LiquorType;

import java.util.ArrayList;

/**
 * The strip of liquor types; a tap reports the type and its current position.
 */
public class TypeRecyclerAdapter extends RecyclerView.Adapter<TypeRecyclerAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The caller's list, read live by binding, counting and clicks.
     */
    private ArrayList<LiquorType> mList;
    private TypeInterface mListener;

    public TypeRecyclerAdapter(Context mContext, ArrayList<LiquorType> mList, TypeInterface mListener) {
        this.mContext = mContext;
        this.mList = mList;
        this.mListener = mListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_type, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LiquorType liquorType = mList.get(position);
        holder.icon.setImageResource(liquorType.getIcon());
        holder.name.setText(liquorType.getName());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.type_icon);
            name = itemView.findViewById(R.id.type_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so after a reorder the listener gets the
                    // entry now at this row.
                    int pos = getAdapterPosition();
                    mListener.typeSelected(pos, mList.get(pos));
                }
            });
        }
    }

    /**
     * pos is the adapter position at tap time, and liquorType is the list entry at that position.
     */
    public interface TypeInterface {
        void typeSelected(int pos, LiquorType liquorType);
    }
}
