/*
 * Connects a RechargeActivity instance to the views of an inflated layout and later disconnects
 * it, in the Butter Knife binder style. The constructor looks up each view by resource ID under
 * the given root and writes it straight into the activity's package-visible fields, and unbind()
 * nulls those same fields. The object holds the activity in target between the two calls, so
 * unbind() must follow construction exactly once; a second call throws. Four blocks of six views
 * share one naming pattern, and agreement, buy, skip, action bar and top text views are bound
 * alongside them.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.location.fangwei.R;

import per.goweii.actionbarex.common.ActionBarCommon;

public class RechargeActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It is set in the constructor and cleared by unbind(), which
   * also treats it as the marker that the binding is still active.
   */
  private RechargeActivity target;

  /**
   * Each lookup uses Butter Knife's required-view helper, which throws if the ID is absent under
   * source or the view has another class, and names the field from the description string. Binding
   * therefore fails at once instead of leaving a null field, and source must be a root that
   * contains every listed ID.
   */
  public RechargeActivity_ViewBinding(RechargeActivity target, View source) {
    this.target = target;

    target.buttonAgreement = Utils.findRequiredViewAsType(source, R.id.b8, "field 'buttonAgreement'", Button.class);
    target.buyButton = Utils.findRequiredViewAsType(source, R.id.b9, "field 'buyButton'", Button.class);
    target.imageAgree = Utils.findRequiredViewAsType(source, R.id.b_, "field 'imageAgree'", ImageView.class);
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.ba, "field 'layout1'", RelativeLayout.class);
    // The background views use the untyped lookup, so any View subclass is accepted and the field
    // needs only the View type.
    target.layout1_bg = Utils.findRequiredView(source, R.id.bb, "field 'layout1_bg'");
    target.layout1TopText = Utils.findRequiredViewAsType(source, R.id.bf, "field 'layout1TopText'", TextView.class);
    target.layout1_check_image = Utils.findRequiredViewAsType(source, R.id.bc, "field 'layout1_check_image'", ImageView.class);
    target.layout1_info = Utils.findRequiredViewAsType(source, R.id.bd, "field 'layout1_info'", TextView.class);
    target.layout1_price = Utils.findRequiredViewAsType(source, R.id.be, "field 'layout1_price'", TextView.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.bg, "field 'layout2'", RelativeLayout.class);
    target.layout2TopText = Utils.findRequiredViewAsType(source, R.id.bl, "field 'layout2TopText'", TextView.class);
    target.layout2_bg = Utils.findRequiredView(source, R.id.bh, "field 'layout2_bg'");
    target.layout2_check_image = Utils.findRequiredViewAsType(source, R.id.bi, "field 'layout2_check_image'", ImageView.class);
    target.layout2_info = Utils.findRequiredViewAsType(source, R.id.bj, "field 'layout2_info'", TextView.class);
    target.layout2_price = Utils.findRequiredViewAsType(source, R.id.bk, "field 'layout2_price'", TextView.class);
    target.layout3 = Utils.findRequiredViewAsType(source, R.id.bm, "field 'layout3'", RelativeLayout.class);
    target.layout3TopText = Utils.findRequiredViewAsType(source, R.id.br, "field 'layout3TopText'", TextView.class);
    target.layout3_bg = Utils.findRequiredView(source, R.id.bn, "field 'layout3_bg'");
    target.layout3_check_image = Utils.findRequiredViewAsType(source, R.id.bo, "field 'layout3_check_image'", ImageView.class);
    target.layout3_info = Utils.findRequiredViewAsType(source, R.id.bp, "field 'layout3_info'", TextView.class);
    target.layout3_price = Utils.findRequiredViewAsType(source, R.id.bq, "field 'layout3_price'", TextView.class);
    target.layout4 = Utils.findRequiredViewAsType(source, R.id.bs, "field 'layout4'", RelativeLayout.class);
    target.layout4TopText = Utils.findRequiredViewAsType(source, R.id.bx, "field 'layout4TopText'", TextView.class);
    target.layout4_bg = Utils.findRequiredView(source, R.id.bt, "field 'layout4_bg'");
    target.layout4_check_image = Utils.findRequiredViewAsType(source, R.id.bu, "field 'layout4_check_image'", ImageView.class);
    target.layout4_info = Utils.findRequiredViewAsType(source, R.id.bv, "field 'layout4_info'", TextView.class);
    target.layout4_price = Utils.findRequiredViewAsType(source, R.id.bw, "field 'layout4_price'", TextView.class);
    target.layoutAgree = Utils.findRequiredViewAsType(source, R.id.by, "field 'layoutAgree'", RelativeLayout.class);
    target.skipButton = Utils.findRequiredViewAsType(source, R.id.bz, "field 'skipButton'", Button.class);
    target.skipLayout = Utils.findRequiredViewAsType(source, R.id.c0, "field 'skipLayout'", RelativeLayout.class);
    // Unlike the short generated IDs, the action bar is found by a named ID and cast to the
    // library's ActionBarCommon widget.
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionBar'", ActionBarCommon.class);
    target.rechargeTopText = Utils.findRequiredViewAsType(source, R.id.h2, "field 'rechargeTopText'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local lets the field be cleared before the views are nulled, so a repeat
    // call sees null and throws instead of running twice.
    RechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references stops the activity from holding the view tree. This list
    // mirrors the constructor's, so a view added there needs a matching line here.
    target.buttonAgreement = null;
    target.buyButton = null;
    target.imageAgree = null;
    target.layout1 = null;
    target.layout1_bg = null;
    target.layout1TopText = null;
    target.layout1_check_image = null;
    target.layout1_info = null;
    target.layout1_price = null;
    target.layout2 = null;
    target.layout2TopText = null;
    target.layout2_bg = null;
    target.layout2_check_image = null;
    target.layout2_info = null;
    target.layout2_price = null;
    target.layout3 = null;
    target.layout3TopText = null;
    target.layout3_bg = null;
    target.layout3_check_image = null;
    target.layout3_info = null;
    target.layout3_price = null;
    target.layout4 = null;
    target.layout4TopText = null;
    target.layout4_bg = null;
    target.layout4_check_image = null;
    target.layout4_info = null;
    target.layout4_price = null;
    target.layoutAgree = null;
    target.skipButton = null;
    target.skipLayout = null;
    target.actionBar = null;
    target.rechargeTopText = null;
  }
}
