/*
 * Lets the user pick English or Mongolian. On a change it sets the locale, sets up a fresh API
 * manager whose token listener saves the token and user info, and restarts HomeActivity in a
 * cleared task. The initial radio check follows UserSession.getLanguage; any other value leaves
 * nothing checked.
 */
package com.ralvivo.mobile.activity.me;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.ralvivo.mobile.activity.home.HomeActivity;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.base.BaseActivity;
import com.ralvivo.mobile.util.DeviceInfo;
import com.ralvivo.mobile.util.LocaleHelper;
import com.ralvivo.mobile.util.UserSession;
import com.orhanobut.hawk.Hawk;
import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ElementUserInfo;

public class LanguageActivity extends BaseActivity {

    @BindView(R.id.radio_language_group)
    RadioGroup languageGroup;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_language;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.activity_language));

        // This runs before the listener is attached, so preselecting the current language does not
        // trigger a restart.
        switch (UserSession.getLanguage()) {
            case "en_US":
                languageGroup.check(R.id.radio_english);
                break;
            case "mn_MN":
                languageGroup.check(R.id.radio_mongolia);
                break;
            default:
                break;
        }

        // Every checked change, whatever its id, runs applyLanguageToken and the restart. Only the
        // two known ids also change the locale.
        languageGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.radio_english:
                    LocaleHelper.setLocale(this, "en_US");
                    break;
                case R.id.radio_mongolia:
                    LocaleHelper.setLocale(this, "mn_MN");
                    break;
            }
            applyLanguageToken();
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("stateChange", true);
            // CLEAR_TASK with NEW_TASK removes the existing activities, including this one, so the
            // home screen starts fresh. The "stateChange" extra is set to true for that launch.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        });

    }

    /**
     * Builds a new API manager from device values and session values, and then registers a token
     * listener. The listener saves the token, the user id and the user info in Hawk under the keys
     * "token", "lastUserId" and "user_info".
     */
    public void applyLanguageToken() {
        XMediaAPIManager instance = XMediaAPIManager.newInstance();
        // The version argument is Build.VERSION.INCREMENTAL lowercased, with every "v" removed;
        // for example, "V1.2" becomes "1.2".
        instance.initAPI("https://login.media.example/v1/",
                DeviceInfo.getPlatform(),
                "androidmobile",
                "",
                DeviceInfo.getDeviceId(this),
                DeviceInfo.getAppKey(),
                DeviceInfo.getAppKey(),
                "ACME",
                android.os.Build.VERSION.INCREMENTAL.toLowerCase().replace("v", ""),
                "112233445566",
                true,
                UserSession.getClientId(),
                UserSession.getLanguage(),
                Build.MODEL,
                UserSession.getRegion(),
                UserSession.getSecret()
        );
        instance.setTokenListener(new XMediaAPIManager.OnTokenRefreshListener() {
            @Override
            public void onToken(String token, ElementUserInfo info) {
                Hawk.put("token", token);
                Hawk.put("lastUserId", info.userid);
                Hawk.put("user_info", info);
            }
        });
    }
}
