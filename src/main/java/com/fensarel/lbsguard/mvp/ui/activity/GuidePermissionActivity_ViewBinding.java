/*
 * Looks up four views of the guide screen in the given root view by resource id and stores them in
 * fields of the given activity, then clears them again in unbind. Each lookup through
 * findRequiredViewAsType fails at once if the id is absent or the view has another type, so a
 * layout change shows up when binding starts.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.location.fangwei.R;

public class GuidePermissionActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; null afterwards marks the binding as spent.
     */
    private GuidePermissionActivity target;

    public GuidePermissionActivity_ViewBinding(GuidePermissionActivity guidePermissionActivity, View view) {
        this.target = guidePermissionActivity;
        guidePermissionActivity.buttonAgreement = Utils.findRequiredViewAsType(view, R.id.dn, "field 'buttonAgreement'", Button.class);
        guidePermissionActivity.buttonContinue = Utils.findRequiredViewAsType(view, R.id.dr, "field 'buttonContinue'", Button.class);
        guidePermissionActivity.imageAgree = Utils.findRequiredViewAsType(view, R.id.dp, "field 'imageAgree'", ImageView.class);
        guidePermissionActivity.layoutAgree = Utils.findRequiredViewAsType(view, R.id.dq, "field 'layoutAgree'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        GuidePermissionActivity guidePermissionActivity = this.target;
        // Only one unbind is allowed: a second call finds target already null and throws.
        if (guidePermissionActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is dropped first, and then each view field is nulled, so the activity
        // keeps no views after unbinding.
        this.target = null;
        guidePermissionActivity.buttonAgreement = null;
        guidePermissionActivity.buttonContinue = null;
        guidePermissionActivity.imageAgree = null;
        guidePermissionActivity.layoutAgree = null;
    }
}
