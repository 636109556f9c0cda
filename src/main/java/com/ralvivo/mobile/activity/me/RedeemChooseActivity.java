/*
 * Lets the user pick one content item to redeem with a ticket obtained on an earlier screen.
 * onCreate reads the "ticket" string and the "contents" list from the intent and shows the list.
 * On submit, the item at the adapter's selected position is sent with the ticket to
 * RedeemPresenter.redeem. The presenter answers through showSuccess, whose confirm button closes
 * the screen, or through showErrorCode, which shows a dialog for a fixed set of codes.
 */
package com.ralvivo.mobile.activity.me;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvivo.mobile.adapter.activity.RedeemChooseAdapter;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.base.BaseActivity;
import com.ralvivo.mobile.presenter.activity.RedeemPresenter;
import com.ralvivo.mobile.view.account.RedeemView;
import com.ralvivo.mobile.widget.Dialogs.AppTipsDialog;
import com.tellato.xmedia.elements.ElementContentInfo;

import java.util.ArrayList;
import java.util.List;

public class RedeemChooseActivity extends BaseActivity implements RedeemView {

  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;

  private RedeemChooseAdapter adapter;
  private List<ElementContentInfo> contents;
  /**
   * Replaced in onCreate by the intent extra, which is null when the extra is absent;
   * onSubmitClick checks for that before redeeming.
   */
  private String ticket = "";

  @Override
  protected BasePresenter createPresenter() {
    return new RedeemPresenter(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setToolbarTitle(getString(R.string.me_choose));

    contents = new ArrayList<>();
    LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    recyclerView.setLayoutManager(layoutManager);
    // The adapter is given the contents list itself, so filling that list below and calling
    // notifyDataSetChanged shows the items.
    adapter = new RedeemChooseAdapter(R.layout.item_redeem_choose, contents);
    recyclerView.setAdapter(adapter);

    ticket = getIntent().getStringExtra("ticket");
    // Expects the sender to have stored an ArrayList under "contents"; when the extra is missing
    // the list simply stays empty.
    ArrayList<ElementContentInfo> list = (ArrayList<ElementContentInfo>) getIntent().getSerializableExtra("contents");
    if (list != null) {
      contents.addAll(list);
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void showSuccess() {
    AppTipsDialog dialog = new AppTipsDialog(this);
    dialog.setMessage(getString(R.string.successful_redemption));
    dialog.setListener(new AppTipsDialog.AppTipsListener() {
      @Override
      public void onCancel() {
        // no-op
      }

      @Override
      public void onConfirm() {
        finish();
      }
    });
    dialog.setOkOnly(getString(R.string.sure));
    dialog.show();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_redeem_choose;
  }

  @Override
  public void showErrorCode(final int errorCode) {
    // Only the five listed codes produce a dialog, with a message formatted from the code; any
    // other code is ignored here.
    switch (errorCode) {
      case 1039:
      case 1040:
      case 1041:
      case 1042:
      case 1055:
        AppTipsDialog dialog = new AppTipsDialog(this);
        dialog.setFormattedMessage(errorCode);
        dialog.setOkOnly(getString(R.string.sure));
        dialog.show();
        break;
    }
  }

  @Override
  public void showContents(final ArrayList<ElementContentInfo> result) {

  }

  @Override
  public void onCheckResult(final String ok) {
    // no-op
  }

  @OnClick(R.id.submit)
  public void onSubmitClick() {
    // A negative index means no item is selected, and then no request is made.
    final int index = adapter.getSelectedPosition();
    if (index >= 0) {
      final String contentId = contents.get(index).contentId;
      if (ticket != null && contentId != null) {
        ((RedeemPresenter) presenter).redeem(ticket, contentId);
      }
    }
  }
}
