/*
 * Binds the map screen's views and runs without a presenter. Each lifecycle step is forwarded to
 * the map view so it creates, resumes, pauses, saves and is destroyed in step with the activity.
 * Button clicks arrive through RxView streams throttled to one per two seconds. The location
 * button reads the device's last known fixes instead of starting updates.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.IPresenter;
import com.app.lib.mvp.IView;
import com.app.lib.mvp.Message;
import com.app.lib.utils.LogUtils;
import com.app.lib.utils.ToastUtils;
import com.jakewharton.rxbinding3.view.RxView;
import com.location.fangwei.R;

import java.util.concurrent.TimeUnit;

/**
 * The map screen for a visitor: adding a friend is open to all, the rest asks to log in.
 */
public class FreeExpActivity extends BaseActivity implements IView {

    /**
     * ButterKnife fills these ids in BaseActivity.onCreate before initViews runs, so they are set
     * by the time initViews uses them.
     */
    @BindView(R.id.fx)
    MapView mMapView;
    @BindView(R.id.f6)
    Button mAddButton;
    @BindView(R.id.fe)
    Button mTopAddButton;
    @BindView(R.id.f8)
    View mLocationButton;
    @BindView(R.id.f9)
    Button mMineButton;
    @BindView(R.id.f7)
    Button functionButton;
    @BindView(R.id.fb)
    RelativeLayout layoutNotice;
    @BindView(R.id.fc)
    TextView mLongtimeTextView;
    @BindView(R.id.fh)
    RecyclerView userRecyclerView;
    @BindView(R.id.fi)
    TextView locationTextView;
    @BindView(R.id.fg)
    RelativeLayout layoutDistance;
    @BindView(R.id.fd)
    TextView timeTextView;
    @BindView(R.id.gc)
    RelativeLayout layoutWarning;
    @BindView(R.id.f_)
    RelativeLayout layoutFunction;
    @BindView(R.id.fk)
    TextView distanceTextView;
    @BindView(R.id.fa)
    RelativeLayout layoutLongtime;
    @BindView(R.id.gb)
    TextView warningTextView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, FreeExpActivity.class));
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_free_exp;
    }

    /**
     * BaseActivity stores this null, and its onDestroy skips a null presenter.
     */
    @Override
    public IPresenter createPresenter() {
        // A visitor has nothing to load.
        return null;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The map gets the saved state here, the bundle onSaveInstanceState filled, and it must be
        // created before it is shown or moved.
        mMapView.onCreate(savedInstanceState);
        // throttleFirst passes the first click and drops the rest for two seconds: taps at 0 s, 1
        // s and 2.5 s open the screen at 0 s and 2.5 s. Each button has its own window, so the two
        // add buttons do not throttle each other.
        RxView.clicks(mAddButton).throttleFirst(2L, TimeUnit.SECONDS).subscribe(this::onAddClick);
        RxView.clicks(mTopAddButton).throttleFirst(2L, TimeUnit.SECONDS).subscribe(this::onAddClick);
        RxView.clicks(mLocationButton).throttleFirst(2L, TimeUnit.SECONDS).subscribe(this::onLocationClick);
        RxView.clicks(mMineButton).throttleFirst(2L, TimeUnit.SECONDS).subscribe(this::onMineClick);
        RxView.clicks(functionButton).throttleFirst(2L, TimeUnit.SECONDS).subscribe(this::onFunctionClick);
    }

    protected void onAddClick(Object o) {
        AddFriendActivity.start(this);
    }

    /**
     * The mine and function buttons both lead to the login screen.
     */
    protected void onMineClick(Object o) {
        LoginActivity.start(this);
    }

    protected void onFunctionClick(Object o) {
        LoginActivity.start(this);
    }

    /**
     * Moves the map to the newest position the device already knows; nothing when it knows none.
     */
    private void onLocationClick(Object o) {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        try {
            // getProviders(true) lists enabled providers only. The loop keeps the fix with the
            // largest time, so fixes at 1000 and 5000 ms give the one at 5000.
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException e) {
            // Without location permission the lookup throws; the error is logged, and any fix
            // found before that point is still used.
            LogUtils.log(e);
        }
        if (newest != null) {
            mMapView.getMap().moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(newest.getLatitude(), newest.getLongitude())));
        }
    }

    @Override
    public void showMessage(String message) {
        // Every message is logged, but ToastUtils shows only non-empty ones.
        LogUtils.log(message);
        ToastUtils.show(message);
    }

    @Override
    public void handleMessage(Message message) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved after super, so the map's state lands in the same bundle that onCreate later hands
        // back.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The map goes before the views are unbound.
        mMapView.onDestroy();
        // super unbinds the views and skips the null presenter.
        super.onDestroy();
    }
}
