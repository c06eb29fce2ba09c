/*
 * Binds RechargeV2Activity's six injected views by resource ID and releases them in unbind(). The
 * constructor must run on a root that contains every ID, since each required lookup throws
 * otherwise. unbind() clears target before nulling the fields, so a second call throws.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.location.fangwei.R;

public class RechargeV2Activity_ViewBinding implements Unbinder {
  private RechargeV2Activity target;

  public RechargeV2Activity_ViewBinding(RechargeV2Activity target, View source) {
    this.target = target;

    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.jy, "field 'viewFlipper'", ViewFlipper.class);
    target.buyNumberText = Utils.findRequiredViewAsType(source, R.id.jj, "field 'buyNumberText'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.hj, "field 'listView'", RecyclerView.class);
    target.showPriceText = Utils.findRequiredViewAsType(source, R.id.jk, "field 'showPriceText'", TextView.class);
    // The buy button and top text use the same IDs, b9 and h2, as the older recharge screen's
    // binding.
    target.buyButton = Utils.findRequiredViewAsType(source, R.id.b9, "field 'buyButton'", Button.class);
    target.rechargeTopText = Utils.findRequiredViewAsType(source, R.id.h2, "field 'rechargeTopText'", TextView.class);
  }

  @Override
  public void unbind() {
    RechargeV2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewFlipper = null;
    target.buyNumberText = null;
    target.listView = null;
    target.showPriceText = null;
    target.buyButton = null;
    target.rechargeTopText = null;
  }
}
