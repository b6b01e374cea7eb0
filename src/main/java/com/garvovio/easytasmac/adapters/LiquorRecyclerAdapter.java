/*
 * Shows a RecyclerView list that mixes header rows and liquor rows. A row is a header when its
 * Liquor has a non-null label: getItemViewType picks the view type from that, and creation and
 * binding branch on it. A liquor row shows the name, an optional type icon chosen from the code,
 * and up to four rates, each hidden when it is zero. Taps go to the listener passed in. The list
 * is kept as passed, so the caller must notify the adapter after changing it.
 */
package com.garvovio.easytasmac.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvovio.easytasmac.R;
import com.garvovio.easytasmac.helpers.LiquorHelper;
import com.garvovio.easytasmac.models.realm.Liquor;

import java.util.ArrayList;

public class LiquorRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Header and liquor rows share this one list, so each adapter position is simply an index into
     * it.
     */
    private ArrayList<Liquor> mList;
    private LiquourItemClickListener mListener;

    /**
     * View type ids returned by getItemViewType. ITEM_TYPE is a liquor row and ITEM_HEADER a label
     * row.
     */
    private static final int ITEM_TYPE = 0;
    private static final int ITEM_HEADER = 1;

    /**
     * When false, the type icon is hidden. setShowType does not notify, so a change affects only
     * rows bound afterwards.
     */
    private boolean showType = true;

    public LiquorRecyclerAdapter(Context mContext, ArrayList<Liquor> mList, LiquourItemClickListener mListener) {
        this.mContext = mContext;
        this.mList = mList;
        this.mListener = mListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;

        // create a new view
        if(viewType == ITEM_TYPE) {
            // Liquor rows inflate item_liquor; every other view type inflates item_label.
            View v = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_liquor, parent, false);
            holder = new ItemViewHolder(v);
        }else{
            View v = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_label, parent, false);
            holder = new HeaderViewHolder(v);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Checking the holder class mirrors getItemViewType, so header rows read only the label.
        if(holder instanceof HeaderViewHolder){
            ((HeaderViewHolder) holder).labelView.setText(mList.get(position).getLabel());
        }else if(holder instanceof ItemViewHolder){
            final Liquor liquor = mList.get(position);
            ((ItemViewHolder)holder).name.setText(liquor.getName());
            // A new listener is set on every bind, so a recycled view reports the liquor it shows
            // now and not the one it showed before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onLiquorClicked(liquor);
                }
            });

            // The icon resource is looked up from the liquor code.
            if(showType){
                ((ItemViewHolder)holder).typeIv.setVisibility(View.VISIBLE);
                ((ItemViewHolder)holder).typeIv.setImageDrawable(ContextCompat.getDrawable(mContext, LiquorHelper.getLiquorIcon(liquor.getCode())));
            }else{
                ((ItemViewHolder)holder).typeIv.setVisibility(View.GONE);
            }

            // Each rate cell is hidden and its text cleared when the rate is zero, so a recycled
            // view never keeps an older value. For example, whole 0 with full 450 shows only the
            // full cell.
            if(liquor.getWholeRate() != 0) {
                ((ItemViewHolder)holder).whole.setVisibility(View.VISIBLE);
                ((ItemViewHolder)holder).whole.setText(String.valueOf(liquor.getWholeRate()));
            }else{
                ((ItemViewHolder)holder).whole.setVisibility(View.GONE);
                ((ItemViewHolder)holder).whole.setText("");
            }

            if(liquor.getFullRate() != 0) {
                ((ItemViewHolder)holder).full.setVisibility(View.VISIBLE);
                ((ItemViewHolder)holder).full.setText(String.valueOf(liquor.getFullRate()));
            }else{
                ((ItemViewHolder)holder).full.setVisibility(View.GONE);
                ((ItemViewHolder)holder).full.setText("");
            }

            if(liquor.getHalfRate() != 0) {
                ((ItemViewHolder)holder).half.setVisibility(View.VISIBLE);
                ((ItemViewHolder)holder).half.setText(String.valueOf(liquor.getHalfRate()));
            }else{
                ((ItemViewHolder)holder).half.setVisibility(View.GONE);
                ((ItemViewHolder)holder).half.setText("");
            }

            if(liquor.getQtrRate() != 0) {
                ((ItemViewHolder)holder).qtr.setVisibility(View.VISIBLE);
                ((ItemViewHolder)holder).qtr.setText(String.valueOf(liquor.getQtrRate()));
            }else{
                ((ItemViewHolder)holder).qtr.setVisibility(View.GONE);
                ((ItemViewHolder)holder).qtr.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public boolean isShowType() {
        return showType;
    }

    /**
     * Does not refresh views that are already bound; call a notify method after changing this.
     */
    public void setShowType(boolean showType) {
        this.showType = showType;
    }

    @Override
    public int getItemViewType(int position) {
        // Any non-null label, even an empty one, makes the row a header.
        return mList.get(position).getLabel() != null ? ITEM_HEADER : ITEM_TYPE;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView labelView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            labelView = itemView.findViewById(R.id.label);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView typeIv;
        TextView whole;
        TextView full;
        TextView half;
        TextView qtr;

        public ItemViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.liquor_name);
            typeIv = itemView.findViewById(R.id.type_iv);
            whole = itemView.findViewById(R.id.whole);
            full = itemView.findViewById(R.id.full);
            half = itemView.findViewById(R.id.half);
            qtr = itemView.findViewById(R.id.qtr);
        }
    }


    /**
     * Receives the Liquor object bound to the tapped row, never a header.
     */
    public interface LiquourItemClickListener{
        void onLiquorClicked(Liquor liquor);
    }
}
