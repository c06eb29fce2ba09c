/*
 * Looks up the four views of AddFriendActivity in a source view by id and expected type and
 * assigns them to its bound fields. unbind() clears the same fields and drops the target, so a
 * second unbind() throws IllegalStateException.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.location.fangwei.R;

public class AddFriendActivity_ViewBinding implements Unbinder {
  private AddFriendActivity target;

  public AddFriendActivity_ViewBinding(AddFriendActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another class, so the
    // layout must supply all four.
    target.mAddButton = Utils.findRequiredViewAsType(source, R.id.a6, "field 'mAddButton'", Button.class);
    target.mPhoneEditText = Utils.findRequiredViewAsType(source, R.id.a9, "field 'mPhoneEditText'", EditText.class);
    target.mFreeText = Utils.findRequiredViewAsType(source, R.id.di, "field 'mFreeText'", TextView.class);
    target.addFriendBttomText = Utils.findRequiredViewAsType(source, R.id.af, "field 'addFriendBttomText'", TextView.class);
  }

  @Override
  public void unbind() {
    AddFriendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddButton = null;
    target.mPhoneEditText = null;
    target.mFreeText = null;
    target.addFriendBttomText = null;
  }
}
