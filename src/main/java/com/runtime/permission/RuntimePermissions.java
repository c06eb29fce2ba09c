/*
 * Sorts refused permissions by whether the system would still show a rationale: those with a
 * rationale are reported as askable again and the rest as never ask again. Each request adds a
 * fresh fragment under the same tag, committed while allowing state loss. The fragment removes
 * itself once it has answered, or at creation when it has nothing to ask.
 */
package com.runtime.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks and requests runtime permissions for one activity. A request goes through a headless
 * fragment, which receives the user's answer and hands it to the listener.
 */
public class RuntimePermissions {
    static final String TAG = "RuntimePermissions";
    /**
     * The single request code used by every RequestFragment.
     */
    private static final int REQUEST_CODE = 42;

    private final Activity activity;

    public RuntimePermissions(Activity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void request(String[] permissions, Listener listener) {
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.listener = listener;
        // commitAllowingStateLoss lets the request be added even after the activity's state has
        // been saved.
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    public interface Listener {
        /**
         * denied holds the refused permissions that may be asked again, neverAskAgain the others.
         */
        void onResult(List<String> denied, List<String> neverAskAgain);
    }

    public static class RequestFragment extends Fragment {
        String[] permissions;
        Listener listener;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // Recreated by the system without a request to make.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // The answer comes back to onRequestPermissionsResult in this same fragment.
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] requested, int[] grantResults) {
            List<String> denied = new ArrayList<>();
            List<String> neverAskAgain = new ArrayList<>();
            // Granted permissions go into neither list, so two empty lists mean everything was
            // granted; for example, two permissions with one refused while a rationale is shown
            // give a denied list of size 1 and an empty neverAskAgain list.
            for (int i = 0; i < requested.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (shouldShowRequestPermissionRationale(requested[i])) {
                        denied.add(requested[i]);
                    } else {
                        neverAskAgain.add(requested[i]);
                    }
                }
            }
            // The fragment removes itself before calling back, and the listener is whatever
            // request was given.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            listener.onResult(denied, neverAskAgain);
        }
    }
}
