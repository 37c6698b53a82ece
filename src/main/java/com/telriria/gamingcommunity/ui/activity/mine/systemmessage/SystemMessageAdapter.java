/*
 * Binds each `SystemMessage` to a row, showing its content and its time.
 */
package com.telriria.gamingcommunity.ui.activity.mine.systemmessage;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.data.bean.SystemMessage;

import java.util.List;

public class SystemMessageAdapter extends BaseQuickAdapter<SystemMessage, BaseViewHolder> {

  public SystemMessageAdapter(int layoutResId, @Nullable List<SystemMessage> data) {
    super(layoutResId, data);
  }

  @Override protected void convert(BaseViewHolder helper, SystemMessage item) {
    convertMessage(helper, item);
  }

  /**
   * The time string is shown exactly as received, with no format resource applied, unlike the
   * reply list's time.
   */
  protected void convertMessage(BaseViewHolder holder, SystemMessage message) {
    holder.setText(R.id.tv_system_message_content, message.getContent())
        .setText(R.id.tv_system_message_date, message.getTime());
  }
}
