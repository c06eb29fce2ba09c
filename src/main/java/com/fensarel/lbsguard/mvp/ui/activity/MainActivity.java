/*
 * Runs the logged-in map screen on FreeExpActivity's layout and controls, hands data work to
 * MainPresenter and gets its answers back through handleMessage. On start it builds the horizontal
 * friend list, asks for any permissions the presenter reports missing, fetches user info, starts
 * the presenter's timer and may show an update dialog from the stored config. The friends list is
 * shared by reference with FriendAdapter, so a friend returned by AddFriendActivity and the
 * adapter's tap selection both act on the same entries. The function button sends a reminder for
 * the selected friend at the map's camera centre.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.maps2d.model.LatLng;
import com.app.lib.mvp.Message;
import com.app.lib.utils.PermissionUtils;
import com.app.lib.utils.SpUtils;
import com.app.lib.utils.ToastUtils;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.bean.ConfigBean;
import com.fensarel.lbsguard.mvp.model.entity.UserEntity;
import com.fensarel.lbsguard.mvp.presenter.MainPresenter;
import com.fensarel.lbsguard.mvp.ui.adapter.FriendAdapter;
import com.fensarel.lbsguard.mvp.ui.dialog.ConfirmDialog;
import com.fensarel.lbsguard.mvp.ui.dialog.UpdateDialog;
import com.runtime.permission.RuntimePermissions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The logged-in map screen: the layout and controls of FreeExpActivity, run by MainPresenter.
 */
public class MainActivity extends FreeExpActivity {
    /**
     * Request code for AddFriendActivity; onActivityResult adds a friend only when a result
     * arrives under this code with result code 101.
     */
    private static final int REQUEST_ADD_FRIEND = 100;

    private RuntimePermissions runtimePermissions;
    /**
     * Shared with FriendAdapter by reference: adding here and then calling notifyDataSetChanged is
     * how the list grows, and it starts empty each time the activity is created.
     */
    private final List<UserEntity> friends = new ArrayList<>();
    private FriendAdapter friendAdapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    public MainPresenter createPresenter() {
        // Must exist before the presenter is built, since the presenter takes it in its
        // constructor; initViews passes this same instance to PermissionUtils.
        runtimePermissions = new RuntimePermissions(this);
        return new MainPresenter(ToastUtils.obtainAppComponent(this), runtimePermissions);
    }

    /**
     * Narrows the base class's presenter field to the type that createPresenter returns.
     */
    private MainPresenter mainPresenter() {
        return (MainPresenter) presenter;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Runs FreeExpActivity's setup first; the inherited views used below, such as
        // userRecyclerView and layoutWarning, are touched only after it.
        super.initViews(savedInstanceState);
        friendAdapter = new FriendAdapter(this, friends);
        // A long press opens the confirm dialog for that friend, and the row's position travels on
        // to auditFriend.
        friendAdapter.setOnLongClickListener(this::confirmAudit);
        userRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        userRecyclerView.setAdapter(friendAdapter);

        // The request is made only when something is missing; a grant does nothing, while either
        // kind of refusal shows layoutWarning.
        List<String> missing = mainPresenter().getMissingPermissions();
        if (!missing.isEmpty()) {
            PermissionUtils.request(new PermissionUtils.Callback() {
                @Override
                public void onGranted() {
                }

                @Override
                public void onDenied(List<String> deniedPermissions) {
                    layoutWarning.setVisibility(View.VISIBLE);
                }

                @Override
                public void onNeverAskAgain(List<String> neverAskAgainPermissions) {
                    layoutWarning.setVisibility(View.VISIBLE);
                }
            }, runtimePermissions, ToastUtils.obtainAppComponent(this).getRxErrorHandler(), missing.toArray(new String[0]));
        }
        // Both calls pass a Message bound to this view; their answers come back through
        // handleMessage with state 1 or 2.
        mainPresenter().fetchUserInfo(Message.obtain(this));
        mainPresenter().startCountdownTimer(Message.obtain(this));
        showUpdate();
    }

    private void showUpdate() {
        // Reads the config stored under sp_key_config and does nothing if it or its update part is
        // absent, or if an UpdateDialog is already showing.
        ConfigBean configBean = (ConfigBean) SpUtils.get(LbsApp.getApp(), "sp_key_config");
        if (configBean != null && configBean.getUpdate() != null && !UpdateDialog.showing) {
            int type = configBean.getUpdate().getType();
            // Only types 1 and 2 show a dialog; type 2 passes true as the dialog's third argument
            // and type 1 passes false, and any other type shows nothing.
            if (type == 1 || type == 2) {
                new UpdateDialog(this, configBean.getUpdate(), type == 2).show();
            }
        }
    }

    /**
     * State 1 (the tick, or an approval) and state 2 (user info of a VIP) refresh the screen.
     */
    @Override
    public void handleMessage(Message message) {
        // Other states are ignored; each refresh hides layoutNotice for a VIP and shows it
        // otherwise, then stamps the current local time, such as 14:05:09, into timeTextView.
        if (message.state == 1 || message.state == 2) {
            layoutNotice.setVisibility(mainPresenter().isVip() ? View.GONE : View.VISIBLE);
            timeTextView.setText(new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date()));
        }
    }

    @Override
    protected void onAddClick(Object o) {
        Intent intent = new Intent(this, AddFriendActivity.class);
        // Setting from_flag to true opens AddFriendActivity on its VIP path, the path that
        // addFriend(true, ...) in the tests exercises.
        intent.putExtra("from_flag", true);
        startActivityForResult(intent, REQUEST_ADD_FRIEND);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null-checked first; a null intent or an empty or missing phone adds nothing.
        String phone = data == null ? null : data.getStringExtra("phone");
        if (requestCode == REQUEST_ADD_FRIEND && resultCode == 101 && !TextUtils.isEmpty(phone)) {
            // The new entry carries only the phone and is appended to the end of the shared list.
            UserEntity friend = new UserEntity();
            friend.setPhone(phone);
            friends.add(friend);
            friendAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reminds the selected friend at the map's centre.
     */
    @Override
    protected void onFunctionClick(Object o) {
        UserEntity selected = friendAdapter.getSelected();
        // The target of the camera position is the point at the map's centre, so the reminder goes
        // to wherever the map has been panned.
        LatLng centre = mMapView.getMap().getCameraPosition().target;
        // With no friend selected, the phone sent is the empty string; for example, a fresh list
        // with no taps sends "" together with the centre's latitude and longitude.
        mainPresenter().addRemind(Message.obtain(this), selected == null ? "" : selected.getPhone(), centre.latitude, centre.longitude);
    }

    @Override
    protected void onMineClick(Object o) {
        MineActivity.start(this);
    }

    /**
     * position is the adapter position at the time of the long press and reaches auditFriend
     * unchanged; cancelling does nothing.
     */
    private void confirmAudit(int position, UserEntity user) {
        ConfirmDialog dialog = ConfirmDialog.create(this, user.getPhone());
        dialog.setCallback(new ConfirmDialog.Callback() {
            @Override
            public void onConfirmed(String phone) {
                // Sends the phone handed back by the dialog, not the entity's own field.
                mainPresenter().auditFriend(Message.obtain(MainActivity.this), phone, position);
            }

            @Override
            public void onCancelled() {
            }
        });
        dialog.show();
    }
}
