/*
 * Shows recharge plans as a single-choice list in a RecyclerView. A boolean flag per item marks
 * the chosen plan, and the first item starts selected. A tap reports position and cost to the
 * OnSelectListener, moves the flag and rebinds every row. Binding gives the selected row a
 * different background and a slight scale-up, strikes through the rk text and shows a tag for
 * discounts marked as recommended.
 */
package com.fensarel.lbsguard.app.recharge;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensarel.lbsguard.app.net.bean.RechargeBean;
import com.location.fangwei.R;

import java.util.List;

public class RechargeAdapter extends RecyclerView.Adapter {

    /**
     * One flag per item, sized at construction, so the data list must keep its length afterwards;
     * one flag is true after the constructor and after each handled tap.
     */
    private boolean[] selectedFlags;
    private List<RechargeBean> data;
    private Context context;

    public RechargeAdapter(Context context, List<RechargeBean> data) {
        this.context = context;
        this.data = data;
        // data must be non-null and non-empty, since size() is read here and index 0 is
        // preselected below.
        selectedFlags = new boolean[this.data.size()];
        clearSelection();
        selectedFlags[0] = true;
    }

    /**
     * Strips trailing zeros after a decimal point and then a dangling point: "30.50" gives "30.5",
     * and "100.00" gives "100." and then "100". Strings with no point, or with the point at index
     * 0, come back unchanged.
     */
    public static String trimTrailingZeros(String numberString) {
        if (numberString.indexOf(".") > 0) {//判断是否包含小数点，否则如100，会变成1
            numberString = numberString.replaceAll("0+?$", "");//去掉多余的0
            numberString = numberString.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return numberString;
    }

    private void clearSelection() {
        for (int i = 0; i < data.size(); i++) {
            selectedFlags[i] = false;
        }
    }

    /**
     * Does nothing when no listener is set, so the selection does not move; when one is set, it is
     * told before the flags change.
     */
    private void onItemClick(final int position, RechargeBean model, View view) {
        if (listener != null) {
            listener.onSelect(position, model.getCost());
            clearSelection();
            selectedFlags[position] = true;
            // A full rebind, so the previously selected row loses its highlight and every row's
            // click lambda gets its current position.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        RechargeViewHolder mHolder = (RechargeViewHolder) holder;

        final RechargeBean model = data.get(position);

        // Removes the word 会员 and the app name from the plan name for display.
        String name = model.getNm().replace("会员", "").replace(context.getResources().getString(R.string.app_name), "");
        mHolder.nameText.setText(name);
        mHolder.costText.setText(trimTrailingZeros(model.getCost()));
        mHolder.priceText.setText(model.getRk());
        mHolder.priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mHolder.discountText.setText(model.getDrk());
        // A drk text containing 推荐 shows the tag image; otherwise the image is removed from the
        // layout with GONE.
        if (model.getDrk().contains("推荐")) {
            mHolder.tagImage.setVisibility(View.VISIBLE);
        } else {
            mHolder.tagImage.setVisibility(View.GONE);
        }

        AnimationSet animationSet = new AnimationSet(true);
        // Scales to 105% width and 107% height around the view's centre over 100 ms; fillAfter
        // keeps the enlarged size while the row is selected.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.05f, 1.0f, 1.07f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(100);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setFillAfter(true);

        if (selectedFlags[position]) {
            mHolder.itemLayout.setBackgroundResource(R.mipmap.b5);
            mHolder.highlightLayout.startAnimation(animationSet);
        } else {
            mHolder.itemLayout.setBackgroundResource(R.mipmap.b6);
            // clearAnimation drops the kept scale, which a recycled holder may still carry from a
            // previously selected row.
            mHolder.highlightLayout.clearAnimation();
        }

        mHolder.itemLayout.setOnClickListener(v -> onItemClick(position, model, v));

        // Only the first row shows the top divider and only the last row shows the bottom one; a
        // one-item list shows both.
        if (position == 0) {
            mHolder.topDivider.setVisibility(View.VISIBLE);
        } else {
            mHolder.topDivider.setVisibility(View.GONE);
        }

        if (position == data.size() - 1) {
            mHolder.bottomDivider.setVisibility(View.VISIBLE);
        } else {
            mHolder.bottomDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ah, parent, false);
        return new RechargeViewHolder(view);
    }

    class RechargeViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        LinearLayout itemLayout;
        LinearLayout highlightLayout;
        TextView nameText;
        TextView costText;
        TextView priceText;
        TextView discountText;
        ImageView tagImage;
        View topDivider;
        View bottomDivider;

        public RechargeViewHolder(View view) {
            super(view);
            rootLayout = view.findViewById(R.id.hd);
            itemLayout = view.findViewById(R.id.ek);
            highlightLayout = view.findViewById(R.id.el);
            nameText = view.findViewById(R.id.jf);
            costText = view.findViewById(R.id.ja);
            priceText = view.findViewById(R.id.ji);
            discountText = view.findViewById(R.id.jb);
            tagImage = view.findViewById(R.id.e_);
            topDivider = view.findViewById(R.id.ec);
            bottomDivider = view.findViewById(R.id.ed);
        }
    }

    /**
     * Receives taps; until it is set, taps do nothing.
     */
    private OnSelectListener listener;

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public interface OnSelectListener {
        /**
         * price is the plan's cost string as received, before trailing zeros are trimmed.
         */
        void onSelect(int position, String price);
    }
}
