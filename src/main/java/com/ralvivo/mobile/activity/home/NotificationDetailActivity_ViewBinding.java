/*
 * Binds the three text views of the notification detail screen from its layout and clears them in
 * unbind, which throws if called twice.
 */
package com.ralvivo.mobile.activity.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvivo.mobile.android.R;

public class NotificationDetailActivity_ViewBinding implements Unbinder {
  private NotificationDetailActivity target;

  public NotificationDetailActivity_ViewBinding(NotificationDetailActivity target, View source) {
    this.target = target;

    target.tvMessageTitle = Utils.findRequiredViewAsType(source, R.id.message_title, "field 'tvMessageTitle'", TextView.class);
    // The lookup still requires message_type to exist in the layout as a TextView and throws
    // otherwise. The view it finds is held only in this local.
    TextView view = Utils.findRequiredViewAsType(source, R.id.message_type, "field 'tvMessageType'", TextView.class);
    target.tvMessageDate = Utils.findRequiredViewAsType(source, R.id.message_date, "field 'tvMessageDate'", TextView.class);
    target.tvMessageContent = Utils.findRequiredViewAsType(source, R.id.message_content, "field 'tvMessageContent'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessageTitle = null;
    target.tvMessageDate = null;
    target.tvMessageContent = null;
  }
}
