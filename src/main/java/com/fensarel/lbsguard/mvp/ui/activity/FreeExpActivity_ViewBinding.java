/*
 * Assigns the map, buttons, layouts, text views and user list of FreeExpActivity from a source
 * view, each looked up by id. unbind() reverses this by clearing the target reference and then
 * every field. The constructor must run before unbind(); once unbind() has run, the target is null
 * and a further call throws IllegalStateException.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.location.fangwei.R;

/**
 * Binds seventeen view fields of FreeExpActivity; the assignments here and the clears in unbind() must
 * list the same fields.
 */
public class FreeExpActivity_ViewBinding implements Unbinder {
  private FreeExpActivity target;

  public FreeExpActivity_ViewBinding(FreeExpActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes findRequiredViewAsType throw, so the layout
    // has to match every type listed here.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.fx, "field 'mMapView'", MapView.class);
    target.mAddButton = Utils.findRequiredViewAsType(source, R.id.f6, "field 'mAddButton'", Button.class);
    target.mTopAddButton = Utils.findRequiredViewAsType(source, R.id.fe, "field 'mTopAddButton'", Button.class);
    // Unlike the others, this lookup has no type argument, so a view of any class with this id is
    // accepted and the field must accept a plain View.
    target.mLocationButton = Utils.findRequiredView(source, R.id.f8, "field 'mLocationButton'");
    target.mMineButton = Utils.findRequiredViewAsType(source, R.id.f9, "field 'mMineButton'", Button.class);
    target.functionButton = Utils.findRequiredViewAsType(source, R.id.f7, "field 'functionButton'", Button.class);
    target.layoutNotice = Utils.findRequiredViewAsType(source, R.id.fb, "field 'layoutNotice'", RelativeLayout.class);
    target.mLongtimeTextView = Utils.findRequiredViewAsType(source, R.id.fc, "field 'mLongtimeTextView'", TextView.class);
    target.userRecyclerView = Utils.findRequiredViewAsType(source, R.id.fh, "field 'userRecyclerView'", RecyclerView.class);
    target.locationTextView = Utils.findRequiredViewAsType(source, R.id.fi, "field 'locationTextView'", TextView.class);
    target.layoutDistance = Utils.findRequiredViewAsType(source, R.id.fg, "field 'layoutDistance'", RelativeLayout.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.fd, "field 'timeTextView'", TextView.class);
    target.layoutWarning = Utils.findRequiredViewAsType(source, R.id.gc, "field 'layoutWarning'", RelativeLayout.class);
    target.layoutFunction = Utils.findRequiredViewAsType(source, R.id.f_, "field 'layoutFunction'", RelativeLayout.class);
    target.distanceTextView = Utils.findRequiredViewAsType(source, R.id.fk, "field 'distanceTextView'", TextView.class);
    target.layoutLongtime = Utils.findRequiredViewAsType(source, R.id.fa, "field 'layoutLongtime'", RelativeLayout.class);
    target.warningTextView = Utils.findRequiredViewAsType(source, R.id.gb, "field 'warningTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    FreeExpActivity target = this.target;
    // A null target marks bindings already cleared; the check runs before anything is nulled, so a
    // second call changes nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, then each field, so the binding no longer keeps the activity
    // reachable.
    this.target = null;

    target.mMapView = null;
    target.mAddButton = null;
    target.mTopAddButton = null;
    target.mLocationButton = null;
    target.mMineButton = null;
    target.functionButton = null;
    target.layoutNotice = null;
    target.mLongtimeTextView = null;
    target.userRecyclerView = null;
    target.locationTextView = null;
    target.layoutDistance = null;
    target.timeTextView = null;
    target.layoutWarning = null;
    target.layoutFunction = null;
    target.distanceTextView = null;
    target.layoutLongtime = null;
    target.warningTextView = null;
  }
}
