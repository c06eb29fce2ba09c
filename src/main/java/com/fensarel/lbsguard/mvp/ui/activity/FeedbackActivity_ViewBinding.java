/*
 * Binds the five views of FeedbackActivity from the given source view, each by id and expected
 * type: the type list, description field, counter, contact field and submit view. unbind() clears
 * the same five fields and the target, and calling it twice throws IllegalStateException instead
 * of clearing again.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.location.fangwei.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class, so the layout must
    // contain all five.
    target.problemTypeRv = Utils.findRequiredViewAsType(source, R.id.d6, "field 'problemTypeRv'", RecyclerView.class);
    target.problemContentEt = Utils.findRequiredViewAsType(source, R.id.d5, "field 'problemContentEt'", EditText.class);
    target.inputCountText = Utils.findRequiredViewAsType(source, R.id.d8, "field 'inputCountText'", TextView.class);
    target.contactEt = Utils.findRequiredViewAsType(source, R.id.d4, "field 'contactEt'", EditText.class);
    target.submitButton = Utils.findRequiredViewAsType(source, R.id.d7, "field 'submitButton'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.problemTypeRv = null;
    target.problemContentEt = null;
    target.inputCountText = null;
    target.contactEt = null;
    target.submitButton = null;
  }
}
