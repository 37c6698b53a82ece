/*
 * Assigns PersonalCenterActivity's ten annotated view fields by looking each id up in the inflated
 * layout and casting it to the declared type, and unbind nulls the same ten fields. No listeners
 * are attached here, so unbind has nothing else to remove.
 */
package com.telriria.gamingcommunity.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.widget.viewpager.NoScrollViewPager;

public class PersonalCenterActivity_ViewBinding implements Unbinder {
  private PersonalCenterActivity target;

  @UiThread
  public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target, View source) {
    this.target = target;

    // A missing id makes the lookup throw with the field named in the message, so the layout ids
    // and these fields must stay in step.
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_personal_center, "field 'mRadioGroup'", RadioGroup.class);
    // The pager is bound as the custom NoScrollViewPager type, so the layout view with this id
    // must be that class or binding throws.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_personal_center, "field 'mViewPager'", NoScrollViewPager.class);
    target.mFocus = Utils.findRequiredViewAsType(source, R.id.tv_focus, "field 'mFocus'", TextView.class);
    target.mUsername = Utils.findRequiredViewAsType(source, R.id.tv_personal_username, "field 'mUsername'", TextView.class);
    target.mSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'mSignature'", TextView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatar'", ImageView.class);
    target.mRbPost = Utils.findRequiredViewAsType(source, R.id.rb_post, "field 'mRbPost'", RadioButton.class);
    target.mRbReplay = Utils.findRequiredViewAsType(source, R.id.rb_replay, "field 'mRbReplay'", RadioButton.class);
    target.mRbFocus = Utils.findRequiredViewAsType(source, R.id.rb_focus, "field 'mRbFocus'", RadioButton.class);
    target.mRbFans = Utils.findRequiredViewAsType(source, R.id.rb_fans, "field 'mRbFans'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalCenterActivity target = this.target;
    // Guards against a second unbind, which finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRadioGroup = null;
    target.mViewPager = null;
    target.mFocus = null;
    target.mUsername = null;
    target.mSignature = null;
    target.mAvatar = null;
    target.mRbPost = null;
    target.mRbReplay = null;
    target.mRbFocus = null;
    target.mRbFans = null;
  }
}
