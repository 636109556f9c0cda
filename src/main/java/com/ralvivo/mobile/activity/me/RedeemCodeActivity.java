/*
 * Takes a redemption code typed by the user and drives the RedeemPresenter exchange for it.
 * onExChangeCodeClick turns away postpaid users and empty input, and otherwise calls checkTicket.
 * onCheckResult then either asks the user to accept an upgrade (result "1") or redeems at once,
 * passing an empty content id. If the presenter sends a list through showContents, the code and
 * the list move on to RedeemChooseActivity and this screen closes. showSuccess and showErrorCode
 * report the outcome in dialogs.
 */
package com.ralvivo.mobile.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.base.BaseActivity;
import com.ralvivo.mobile.presenter.activity.RedeemPresenter;
import com.ralvivo.mobile.util.UserSession;
import com.ralvivo.mobile.view.account.RedeemView;
import com.ralvivo.mobile.widget.Dialogs.AppTipsDialog;
import com.tellato.xmedia.elements.ElementContentInfo;

import java.util.ArrayList;

public class RedeemCodeActivity extends BaseActivity implements RedeemView {

  @BindView(R.id.exchange_code)
  EditText etExchangeCode;

  @Override
  protected BasePresenter createPresenter() {
    return new RedeemPresenter(this);
  }

  @Override
  public void showSuccess() {
    AppTipsDialog dialog = new AppTipsDialog(this);
    dialog.setMessage(getString(R.string.successful_redemption));
    dialog.setOkOnly(getString(R.string.sure));
    dialog.show();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_redeem_code;
  }

  @Override
  public void showErrorCode(final int errorCode) {
    // Only these five codes show a dialog, with its text formatted from the code; other codes show
    // nothing.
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
  public void showContents(final ArrayList<ElementContentInfo> contents) {
    Intent intent = new Intent(this, RedeemChooseActivity.class);
    // The text still in the field is passed on as the ticket, so the code the user checked reaches
    // the choose screen.
    intent.putExtra("ticket", etExchangeCode.getText().toString());
    intent.putExtra("contents", contents);
    startActivity(intent);
    finish();
  }

  @Override
  public void onCheckResult(final String result) {
    // "1" asks for consent first; redeem runs only if the user confirms, and cancelling does
    // nothing.
    if (result.equals("1")) {
      AppTipsDialog dialog = new AppTipsDialog(this);
      dialog.setMessageRes(R.string.me_redeem_code_upgrade_tips);
      dialog.setListener(new AppTipsDialog.AppTipsListener() {
        @Override
        public void onCancel() {
          // no-op
        }

        @Override
        public void onConfirm() {
          ((RedeemPresenter) presenter).redeem(etExchangeCode.getText().toString(), "");
        }
      });
      dialog.setOkText(R.string.product_agree);
      dialog.setCancelText(R.string.product_disagree);
      dialog.show();
    } else {
      ((RedeemPresenter) presenter).redeem(etExchangeCode.getText().toString(), "");
    }
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setToolbarTitle(getString(R.string.activity_redeem_code));
  }

  @OnClick(R.id.submit)
  public void onExChangeCodeClick() {
    // The postpaid check comes first, so postpaid users see this tip even when the field is empty.
    if (UserSession.getInstance().payPlan.equals("postpaid")) {
      AppTipsDialog dialog = new AppTipsDialog(this);
      dialog.setMessage(getString(R.string.me_redeem_code_post_paid_tips));
      dialog.setOkOnly(getString(R.string.sure));
      dialog.show();
    } else {
      // Only a zero-length text is rejected here; the code is not trimmed before this check.
      if (etExchangeCode.getText().toString().isEmpty()) {
        AppTipsDialog dialog = new AppTipsDialog(this);
        dialog.setMessage(getString(R.string.please_enter_redemption_code));
        dialog.setOkOnly(getString(R.string.sure));
        dialog.show();
      } else {
        ((RedeemPresenter) presenter).checkTicket(etExchangeCode.getText().toString());
      }
    }
  }
}
