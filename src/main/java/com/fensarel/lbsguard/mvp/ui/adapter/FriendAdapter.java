/*
 * Binds friends to the rows of a RecyclerView by phone and highlights the entry whose choosed flag
 * is set. The selection lives on the UserEntity objects in the caller's list, not in the adapter,
 * so the tap handler and getSelected both work on that list. A long press is forwarded to the
 * listener, if one is set, with the row's adapter position and its entity.
 */
package com.fensarel.lbsguard.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fensarel.lbsguard.mvp.model.entity.UserEntity;
import com.location.fangwei.R;

import java.util.List;

/**
 * The friends on the main screen: a tap selects one row, a long press reports it.
 */
public class FriendAdapter extends RecyclerView.Adapter<FriendAdapter.ViewHolder> {
    private Context context;
    private List<UserEntity> users;
    private OnLongClickListener longClickListener;

    public FriendAdapter(Context context, List<UserEntity> users) {
        this.context = context;
        // Kept by reference: the owner changes this list and then calls notifyDataSetChanged.
        this.users = users;
    }

    public void setOnLongClickListener(OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    /**
     * The selected friend, or null.
     */
    public UserEntity getSelected() {
        // Returns the first flagged entry; the tap handler keeps at most one flagged, so tapping
        // row 2 and then row 0 leaves only row 0 flagged.
        for (UserEntity user : users) {
            if (user.isChoosed()) {
                return user;
            }
        }
        return null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_friend, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UserEntity user = users.get(position);
        holder.phoneText.setText(user.getPhone());
        // Rows are painted again on every bind because views are recycled; unselected rows are
        // white.
        holder.itemView.setBackgroundColor(user.isChoosed() ? Color.parseColor("#C8F5E2") : Color.WHITE);
        holder.itemView.setOnClickListener(v -> {
            for (UserEntity other : users) {
                // Clears every flag except the tapped entry's, matched by identity, and then binds
                // all rows again to repaint them.
                other.setChoosed(other == user);
            }
            notifyDataSetChanged();
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (longClickListener != null) {
                // getAdapterPosition gives the row's position at the moment of the press rather
                // than the one captured at bind time.
                longClickListener.onLongClick(holder.getAdapterPosition(), user);
            }
            // Returning true consumes the long press even with no listener set, so no click
            // follows it.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public interface OnLongClickListener {
        void onLongClick(int position, UserEntity user);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView phoneText;

        ViewHolder(View itemView) {
            super(itemView);
            phoneText = itemView.findViewById(R.id.friend_phone);
        }
    }
}
