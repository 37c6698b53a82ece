/*
 * Shows the system messages in a single, unpaged list. Setting up the list starts one request. The
 * results are added to the `messages` list that the adapter was built on, and the adapter is then
 * told to redraw everything. An empty result puts the empty-message view in place.
 */
package com.telriria.gamingcommunity.ui.activity.mine.systemmessage;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.api.ApiClient;
import com.telriria.gamingcommunity.core.api.BaseObserver;
import com.telriria.gamingcommunity.core.data.bean.SystemMessage;
import com.telriria.gamingcommunity.ui.base.BaseActivity;
import com.telriria.gamingcommunity.utils.RxTransformers;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageActivity extends BaseActivity {

  @BindView(R.id.rv_system_message) RecyclerView mRecyclerView;

  /**
   * The adapter is constructed on this same list, so adding to it and then calling
   * `notifyDataSetChanged` is how new rows reach the screen.
   */
  private List<SystemMessage> messages;
  private SystemMessageAdapter adapter;

  @Override public int getLayoutId() {
    return R.layout.activity_system_message;
  }

  @Override public void initData(Bundle savedInstanceState) {
    setTitleText(getString(R.string.system_message));
    setLeftMenuVisible(true);
    initRecyclerView();
  }

  private void initRecyclerView() {
    messages = new ArrayList<>();
    adapter = new SystemMessageAdapter(R.layout.item_system_message, messages);
    LinearLayoutManager manager = new LinearLayoutManager(this);
    manager.setOrientation(LinearLayoutManager.VERTICAL);
    mRecyclerView.setLayoutManager(manager);
    // Uses the platform's default divider drawable, unlike the reply list, which sets its own.
    DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
    mRecyclerView.addItemDecoration(divider);
    mRecyclerView.setAdapter(adapter);
    // Messages are fetched only once, when the list is set up; there is no refresh or load-more
    // here.
    loadMessages();
  }

  private void loadMessages() {
    ApiClient.getApiService()
        .getSystemMessages()
        .compose(RxTransformers.bindLifecycle(this))
        .subscribe(new BaseObserver<List<SystemMessage>>(this) {
          @Override public void onSuccess(List<SystemMessage> systemMessages, String msg) {
            // Items are appended rather than replaced. The whole list is then redrawn; with none,
            // the empty view shows.
            if (systemMessages.isEmpty()) {
              // Inflated with a null parent, because the adapter attaches the empty view itself.
              adapter.setEmptyView(View.inflate(SystemMessageActivity.this, R.layout.message_empty_view, null));
            }
            messages.addAll(systemMessages);
            SystemMessageActivity.this.adapter.notifyDataSetChanged();
          }
        });
  }
}
