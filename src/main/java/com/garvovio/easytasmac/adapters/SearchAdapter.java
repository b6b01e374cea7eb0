/*
 * Lists liquors in a RecyclerView and filters them by name. The adapter keeps the list passed in
 * and shows a separate copy. getFilter builds a new LiquorFilter that holds its own snapshot of
 * the list. Its performFiltering does a case-insensitive substring match, and its publishResults
 * refills the shown copy and notifies the adapter. The filter reaches the adapter only through a
 * weak reference.
 */
package com.garvovio.easytasmac.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvovio.easytasmac.R;
import com.garvovio.easytasmac.helpers.LiquorHelper;
import com.garvovio.easytasmac.models.realm.Liquor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> implements Filterable{

    private Context mContext;
    /**
     * The rows shown. This is a copy, so filtering never changes the caller's list.
     */
    private ArrayList<Liquor> mFilteredList;
    /**
     * Kept as passed; each new filter takes its own snapshot of it.
     */
    private ArrayList<Liquor> completeList;

    public SearchAdapter(Context mContext, ArrayList<Liquor> list) {
        this.mContext = mContext;
        this.completeList = list;
        this.mFilteredList= new ArrayList<>(list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext)
                .inflate(R.layout.item_liquor, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Liquor liquor = mFilteredList.get(position);
        holder.name.setText(liquor.getName());
        // The type icon is always shown here, and the quarter rate below gets a "Qtr - " prefix.
        holder.typeIv.setImageDrawable(ContextCompat.getDrawable(mContext, LiquorHelper.getLiquorIcon(liquor.getCode())));
        // A zero rate hides its cell and clears the text, so a recycled view keeps no older value.
        if(liquor.getWholeRate() != 0) {
            holder.whole.setVisibility(View.VISIBLE);
            holder.whole.setText(String.valueOf(liquor.getWholeRate()));
        }else{
            holder.whole.setVisibility(View.GONE);
            holder.whole.setText("");
        }

        if(liquor.getFullRate() != 0) {
            holder.full.setVisibility(View.VISIBLE);
            holder.full.setText(String.valueOf(liquor.getFullRate()));
        }else{
            holder.full.setVisibility(View.GONE);
            holder.full.setText("");
        }

        if(liquor.getHalfRate() != 0) {
            holder.half.setVisibility(View.VISIBLE);
            holder.half.setText(String.valueOf(liquor.getHalfRate()));
        }else{
            holder.half.setVisibility(View.GONE);
            holder.half.setText("");
        }

        if(liquor.getQtrRate() != 0) {
            holder.qtr.setVisibility(View.VISIBLE);
            holder.qtr.setText("Qtr - " + String.valueOf(liquor.getQtrRate()));
        }else{
            holder.qtr.setVisibility(View.GONE);
            holder.qtr.setText("");
        }

    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new filter, because a filter's snapshot is cleared after its first
        // publish.
        return new LiquorFilter(this, completeList);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView typeIv;
        TextView whole;
        TextView full;
        TextView half;
        TextView qtr;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.liquor_name);
            typeIv = itemView.findViewById(R.id.type_iv);
            whole = itemView.findViewById(R.id.whole);
            full = itemView.findViewById(R.id.full);
            half = itemView.findViewById(R.id.half);
            qtr = itemView.findViewById(R.id.qtr);
        }
    }

    private static class LiquorFilter extends Filter {

        /**
         * Does not keep the adapter alive; publishResults skips the update once the adapter has
         * been collected.
         */
        private WeakReference<SearchAdapter> mRef;
        private ArrayList<Liquor> fullList;

        public LiquorFilter(SearchAdapter mAdapter, ArrayList<Liquor> list){
            mRef = new WeakReference<SearchAdapter>(mAdapter);
            fullList= new ArrayList<>(list);
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            ArrayList<Liquor> fList = new ArrayList<>();
            FilterResults results = new FilterResults();

            if(constraint == null || constraint.length() == 0) {
                fList.addAll(fullList);
            } else {
                String filterPattern = constraint.toString().toLowerCase().trim();

                for(Liquor liquor : fullList) {
                    if(liquor.getName().toLowerCase().contains(filterPattern)) {
                        fList.add(liquor);
                    }
                }
            }
            results.values = fList;
            results.count = fList.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread. The shown list is cleared and refilled in place, so the
            // adapter keeps the same list object.
            if(mRef !=null && mRef.get() != null) {
                mRef.get().mFilteredList.clear();
                mRef.get().mFilteredList.addAll((ArrayList<Liquor>) results.values);
                mRef.get().notifyDataSetChanged();
            }
            // The snapshot is released after publishing, so one filter instance serves a single
            // filtering pass.
            fullList.clear();
            fullList=null;
        }
    }
}
