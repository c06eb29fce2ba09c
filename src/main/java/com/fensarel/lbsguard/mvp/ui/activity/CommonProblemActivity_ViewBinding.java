/*
 * Looks up the single permission TextView of CommonProblemActivity by id and type and assigns it.
 * unbind() nulls it and the target, and a second unbind() throws IllegalStateException.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.location.fangwei.R;

public class CommonProblemActivity_ViewBinding implements Unbinder {
  private CommonProblemActivity target;

  public CommonProblemActivity_ViewBinding(CommonProblemActivity target, View source) {
    this.target = target;

    target.permissionText = Utils.findRequiredViewAsType(source, R.id.cf, "field 'permissionText'", TextView.class);
  }

  @Override
  public void unbind() {
    CommonProblemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.permissionText = null;
  }
}
