package com.ralvivo.mobile.presenter.activity;

import android.content.Context;

import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.util.UserSession;
import com.ralvivo.mobile.view.activity.EditInfoView;
import com.tellato.xmedia.acpi.APIXMediaUser;
import com.tellato.xmedia.elements.ElementUserInfo;

/**
 * Saves the user's sex, nickname and birthday.
 */
public class EditInfoPresenter extends BasePresenter<EditInfoView> {
    /**
     * The sex values the profile screen reads back: 1 male, 2 female.
     */
    static final String SEX_MALE = "1";
    static final String SEX_FEMALE = "2";

    public EditInfoPresenter(Context context) {
        super(context);
    }

    /**
     * member/update; once saved, the stored user takes the new values too and the screen closes.
     * The screen stays open when the server refuses.
     */
    public void updateUserInfo(boolean male, String nickName, String birthday) {
        String sex = male ? SEX_MALE : SEX_FEMALE;
        request(() -> new APIXMediaUser().updateUserInfo(sex, nickName, birthday), result -> {
            if (result == null || result.resultCode != 0) {
                return;
            }
            ElementUserInfo userInfo = UserSession.getUserInfo();
            if (userInfo != null) {
                userInfo.sex = sex;
                userInfo.nickName = nickName;
                userInfo.birthday = birthday;
                UserSession.saveUserInfo(userInfo);
            }
            getView().close();
        });
    }
}
