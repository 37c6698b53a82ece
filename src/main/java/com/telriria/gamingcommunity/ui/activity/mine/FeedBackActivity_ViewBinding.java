/*
 * Assigns FeedBackActivity's four view fields from the layout by id, each required and cast to its
 * type, and sets them back to null on unbind. A second unbind throws, because the first one clears
 * the target reference.
 */
package com.telriria.gamingcommunity.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telriria.gamingcommunity.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
    this.target = target;

    target.mContent = Utils.findRequiredViewAsType(source, R.id.et_feedback_content, "field 'mContent'", EditText.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEmail'", EditText.class);
    target.mCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'mCommit'", Button.class);
    target.mFeedbackImage = Utils.findRequiredViewAsType(source, R.id.iv_feedback_image, "field 'mFeedbackImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
    target.mEmail = null;
    target.mCommit = null;
    target.mFeedbackImage = null;
  }
}
