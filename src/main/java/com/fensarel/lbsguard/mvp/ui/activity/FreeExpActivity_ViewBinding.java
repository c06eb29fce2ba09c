package com.fensarel.lbsguard.mvp.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;

import com.amap.api.maps2d.MapView;
import com.location.fangwei.R;

/**
 * Binds seventeen view fields of FreeExpActivity; the assignments here and the clears in a() must
 * list the same fields.
 */
public class FreeExpActivity_ViewBinding implements Unbinder {
  private FreeExpActivity target;

  public FreeExpActivity_ViewBinding(FreeExpActivity target, View source) {
    this.target = target;

    target.mMapView = a_2.a(source, R.id.fx, "field 'mMapView'", MapView.class);
    target.mAddButton = a_2.a(source, R.id.f6, "field 'mAddButton'", Button.class);
    target.mTopAddButton = a_2.a(source, R.id.fe, "field 'mTopAddButton'", Button.class);
    // This is the only lookup here without a class argument.
    target.mLocationButton = a_2.a(source, R.id.f8, "field 'mLocationButton'");
    target.mMineButton = a_2.a(source, R.id.f9, "field 'mMineButton'", Button.class);
    target.functionButton = a_2.a(source, R.id.f7, "field 'functionButton'", Button.class);
    target.layoutNotice = a_2.a(source, R.id.fb, "field 'layoutNotice'", RelativeLayout.class);
    target.mLongtimeTextView = a_2.a(source, R.id.fc, "field 'mLongtimeTextView'", TextView.class);
    target.userRecyclerView = a_2.a(source, R.id.fh, "field 'userRecyclerView'", RecyclerView.class);
    target.locationTextView = a_2.a(source, R.id.fi, "field 'locationTextView'", TextView.class);
    target.layoutDistance = a_2.a(source, R.id.fg, "field 'layoutDistance'", RelativeLayout.class);
    target.timeTextView = a_2.a(source, R.id.fd, "field 'timeTextView'", TextView.class);
    target.layoutWarning = a_2.a(source, R.id.gc, "field 'layoutWarning'", RelativeLayout.class);
    target.layoutFunction = a_2.a(source, R.id.f_, "field 'layoutFunction'", RelativeLayout.class);
    target.distanceTextView = a_2.a(source, R.id.fk, "field 'distanceTextView'", TextView.class);
    target.layoutLongtime = a_2.a(source, R.id.fa, "field 'layoutLongtime'", RelativeLayout.class);
    target.warningTextView = a_2.a(source, R.id.gb, "field 'warningTextView'", TextView.class);
  }

  /**
   * Clears every field bound in the constructor. A second call throws because target is already
   * null.
   */
  @Override
  public void a() {
    FreeExpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
