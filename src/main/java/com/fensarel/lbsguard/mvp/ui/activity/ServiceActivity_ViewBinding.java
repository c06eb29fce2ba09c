/*
 * Binds ServiceActivity's four contact views by resource ID in the constructor and nulls them
 * again in unbind(). unbind() clears target first, so calling it a second time throws.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.location.fangwei.R;

public class ServiceActivity_ViewBinding implements Unbinder {
  private ServiceActivity target;

  public ServiceActivity_ViewBinding(ServiceActivity target, View source) {
    this.target = target;

    // Each required lookup throws at bind time when the ID is missing under source or the view has
    // another class.
    target.qq_number = Utils.findRequiredViewAsType(source, R.id.gy, "field 'qq_number'", TextView.class);
    target.customer_call_number = Utils.findRequiredViewAsType(source, R.id.cn, "field 'customer_call_number'", TextView.class);
    target.serviceLayout = Utils.findRequiredViewAsType(source, R.id.hz, "field 'serviceLayout'", LinearLayout.class);
    target.serviceName = Utils.findRequiredViewAsType(source, R.id.i0, "field 'serviceName'", TextView.class);
  }

  @Override
  public void unbind() {
    ServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qq_number = null;
    target.customer_call_number = null;
    target.serviceLayout = null;
    target.serviceName = null;
  }
}
