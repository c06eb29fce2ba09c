/*
 * Shows the problem types as single-select chips. The adapter owns the selected index, which
 * starts at 0, so the first type is selected before any tap. A tap stores the new index, repaints
 * every chip and reports the index to the listener.
 */
package com.fensarel.lbsguard.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.location.fangwei.R;

import java.util.List;

/**
 * The feedback problem types as chips; one is selected at a time, the first at start.
 */
public class ProblemTypeAdapter extends RecyclerView.Adapter<ProblemTypeAdapter.ViewHolder> {
    private Context context;
    private List<String> types;
    /**
     * Index into types; it is 0 even when types is empty, in which case no rows are drawn.
     */
    private int selected = 0;
    private OnItemClickListener listener;

    public ProblemTypeAdapter(Context context, List<String> types) {
        this.context = context;
        this.types = types;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_problem_type, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The root of the inflated item layout is used directly as the TextView.
        TextView text = (TextView) holder.itemView;
        text.setText(types.get(position));
        // Sets the view's selected state along with the colours set by hand below.
        text.setSelected(position == selected);
        text.setBackgroundColor(position == selected ? Color.parseColor("#07CD78") : Color.parseColor("#EEEEEE"));
        text.setTextColor(position == selected ? Color.WHITE : Color.parseColor("#333333"));
        text.setOnClickListener(v -> {
            // Read at click time so the index stays correct even if rows moved after binding.
            selected = holder.getAdapterPosition();
            notifyDataSetChanged();
            if (listener != null) {
                listener.onItemClick(selected);
            }
        });
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
