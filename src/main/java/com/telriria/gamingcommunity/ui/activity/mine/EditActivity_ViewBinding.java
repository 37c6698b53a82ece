/*
 * Binds EditActivity's view fields to layout views by id and clears them again. The constructor
 * looks up each id in source and assigns it, cast to the field's type. unbind can run once: it
 * drops the target and sets all eleven fields back to null.
 */
package com.telriria.gamingcommunity.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telriria.gamingcommunity.R;

public class EditActivity_ViewBinding implements Unbinder {
  private EditActivity target;

  @UiThread
  public EditActivity_ViewBinding(EditActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view has another type, so the layout and the fields must stay in step.
    target.mLayoutNickname = Utils.findRequiredViewAsType(source, R.id.rl_nickname, "field 'mLayoutNickname'", RelativeLayout.class);
    target.mLayoutGender = Utils.findRequiredViewAsType(source, R.id.rl_gender, "field 'mLayoutGender'", RelativeLayout.class);
    target.mLayoutBirthday = Utils.findRequiredViewAsType(source, R.id.rl_birthday, "field 'mLayoutBirthday'", RelativeLayout.class);
    target.mLayoutCity = Utils.findRequiredViewAsType(source, R.id.rl_city, "field 'mLayoutCity'", RelativeLayout.class);
    target.mSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'mSave'", Button.class);
    target.mGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'mGender'", TextView.class);
    target.mBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mBirthday'", TextView.class);
    target.mCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mCity'", TextView.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mNickName'", TextView.class);
    target.mPersonalExplain = Utils.findRequiredViewAsType(source, R.id.et_personal_explain, "field 'mPersonalExplain'", EditText.class);
    target.mCurrentCount = Utils.findRequiredViewAsType(source, R.id.tv_current_count, "field 'mCurrentCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditActivity target = this.target;
    // A second unbind call throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the guard above catches any later call.
    this.target = null;

    target.mLayoutNickname = null;
    target.mLayoutGender = null;
    target.mLayoutBirthday = null;
    target.mLayoutCity = null;
    target.mSave = null;
    target.mGender = null;
    target.mBirthday = null;
    target.mCity = null;
    target.mNickName = null;
    target.mPersonalExplain = null;
    target.mCurrentCount = null;
  }
}
