/*
 * Lets the user pick the app's background theme with radio buttons and stores the choice in
 * UserSession as a code: 1 pink, 2 blue, 3 dark. On each change the screen restarts itself without
 * animation.
 */
package com.ralvivo.mobile.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.base.BaseActivity;
import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.util.UserSession;

public class AppBackgroundActivity extends BaseActivity {

  @BindView(R.id.radio_background_group)
  RadioGroup backgroundGroup;

  @Override
  protected BasePresenter createPresenter() {
    return null;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_app_background;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setToolbarTitle(getString(R.string.activity_background_color));
    int theme = UserSession.getThemeStyle();
    // Code 0 or any unknown value leaves no button checked.
    switch (theme) {
      case 1:
        backgroundGroup.check(R.id.radio_pink);
        break;
      case 2:
        backgroundGroup.check(R.id.radio_blue);
        break;
      case 3:
        backgroundGroup.check(R.id.radio_dark);
        break;
      case 0:
      default:
        break;
    }

    // The listener is set after the initial check, so restoring the saved choice does not trigger
    // a restart.
    backgroundGroup.setOnCheckedChangeListener((group, checkedId) -> {
      switch (checkedId) {
        case R.id.radio_blue:
          UserSession.setThemeStyle(2);
          break;
        case R.id.radio_dark:
          UserSession.setThemeStyle(3);
          break;
        case R.id.radio_pink:
          UserSession.setThemeStyle(1);
          break;
        default:
          break;
      }
      // The restart also runs for an unmatched id, in which case nothing was stored. Choosing dark
      // stores 3, and the new instance checks radio_dark when it is created.
      startActivity(new Intent(AppBackgroundActivity.this, AppBackgroundActivity.class));
      AppBackgroundActivity.this.finish();
      overridePendingTransition(0, 0);
    });
  }
}
