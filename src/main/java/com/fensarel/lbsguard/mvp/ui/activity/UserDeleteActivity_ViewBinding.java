/*
 * Connects UserDeleteActivity's four annotated view fields, including the ActionBarCommon bar, to
 * views found by id under a source view. unbind sets those fields back to null. The activity
 * relies on these fields being set before initViews reads them. unbind is valid only once per
 * binding.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.location.fangwei.R;

import per.goweii.actionbarex.common.ActionBarCommon;

public class UserDeleteActivity_ViewBinding implements Unbinder {
    private UserDeleteActivity target;

    public UserDeleteActivity_ViewBinding(UserDeleteActivity target, View source) {
        this.target = target;

        // Each lookup casts the view to the declared class. The quoted field name is used in the
        // exception thrown when an id is missing.
        target.actionButton = Utils.findRequiredViewAsType(source, R.id.action_button, "field 'actionButton'", Button.class);
        target.deleteTitle = Utils.findRequiredViewAsType(source, R.id.delete_title, "field 'deleteTitle'", TextView.class);
        target.deleteContent = Utils.findRequiredViewAsType(source, R.id.delete_content, "field 'deleteContent'", TextView.class);
        target.actionbar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionbar'", ActionBarCommon.class);
    }

    @Override
    public void unbind() {
        UserDeleteActivity target = this.target;
        // target is set to null right after this check, so a second unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.actionButton = null;
        target.deleteTitle = null;
        target.deleteContent = null;
        target.actionbar = null;
    }
}
