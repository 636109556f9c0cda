/*
 * Lists the user's notifications and opens the target of a tapped one. The list is reloaded
 * through the presenter on every resume. onNotificationsLoaded refills the backing list in place
 * and then notifies the adapter. A tap opens a VOD detail, a live channel on the home screen, or
 * the plain message detail, depending on which ids the notification carries, and then asks the
 * presenter to mark it read.
 */
package com.ralvivo.mobile.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvivo.mobile.activity.vod.VodDetailActivity;
import com.ralvivo.mobile.adapter.activity.NotificationAdapter;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.base.BaseActivity;
import com.ralvivo.mobile.presenter.activity.NotificationPresenter;
import com.ralvivo.mobile.view.activity.NotificationView;
import com.tellato.xmedia.elements.ElementSMSInfo;

import java.util.ArrayList;
import java.util.List;

public class NotificationActivity extends BaseActivity
        implements BaseQuickAdapter.OnItemClickListener, NotificationView {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private NotificationAdapter adapter;
    private List<ElementSMSInfo> notifications;

    @Override
    protected BasePresenter createPresenter() {
        return new NotificationPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.activity_notifications));
        notifications = new ArrayList<>();
        adapter = new NotificationAdapter(R.layout.item_notification, notifications);
        adapter.setOnItemClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Repeats the orientation already given to the constructor.
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        // Loading here rather than in onCreate refreshes the list each time the user comes back to
        // this screen.
        super.onResume();
        ((NotificationPresenter) presenter).loadNotifications();
    }

    @Override
    public void onNotificationsLoaded(ArrayList<ElementSMSInfo> messageInfos) {
        // The adapter was built on this same list, so the list is cleared and refilled rather than
        // replaced.
        notifications.clear();
        notifications.addAll(messageInfos);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // After any of the three routes the item's id is marked read, even on the route that
        // finishes this activity, because finish does not end the method. A null entry returns
        // before both navigation and marking.
        ElementSMSInfo item = notifications.get(position);
        if (item == null) return;

        // contentId is checked first, so a notification that has both a content id and a channel
        // id opens the VOD detail.
        if (item.notificationInfo != null && !item.notificationInfo.contentId.isEmpty()) {
            Intent goToVodDetail = new Intent(this, VodDetailActivity.class);
            goToVodDetail.putExtra("contentId", item.notificationInfo.contentId);
            goToVodDetail.putExtra("sort", item.notificationInfo.sort);
            startActivity(goToVodDetail);
        } else if (item.notificationInfo != null && !item.notificationInfo.channelId.isEmpty()) {
            Intent livetv = new Intent(this, HomeActivity.class);
            livetv.putExtra("showLiveChannel", true);
            livetv.putExtra("showLiveChannelId", item.notificationInfo.channelId);
            // CLEAR_TOP returns to an existing HomeActivity in the task, and this list screen is
            // finished as well.
            livetv.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(livetv);
            finish();
        } else {
            Intent detail = new Intent(this, NotificationDetailActivity.class);
            // Passed as a Serializable extra, which NotificationDetailActivity reads back under
            // the same key.
            detail.putExtra("messageInfo", item);
            startActivity(detail);
        }

        ((NotificationPresenter) presenter).markAsRead(notifications.get(position).id);
    }
}
