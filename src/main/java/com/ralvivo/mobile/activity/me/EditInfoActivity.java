/*
 * Lets the user view and edit their profile: sex through a two-entry spinner, nickname as text,
 * and birthday through a date picker. User number, phone and email are shown as text, and the
 * binding's handlers open a separate screen for phone and email. Profile data comes from
 * UserSession. onCreate uses it to preselect the spinner, and onResume refills the text views each
 * time the screen returns. onSubmitClick passes the chosen values to EditInfoPresenter, and close,
 * from EditInfoView, finishes the activity.
 */
package com.ralvivo.mobile.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.base.BaseActivity;
import com.ralvivo.mobile.presenter.activity.EditInfoPresenter;
import com.ralvivo.mobile.util.UserSession;
import com.ralvivo.mobile.view.activity.EditInfoView;
import com.tellato.xmedia.elements.ElementUserInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EditInfoActivity extends BaseActivity implements EditInfoView {
    @BindView(R.id.spinner)
    Spinner spinnerSex;
    @BindView(R.id.email)
    TextView etEmail;
    @BindView(R.id.phone)
    TextView etPhone;
    @BindView(R.id.nick_name)
    EditText etNickName;
    @BindView(R.id.birth)
    TextView tvBirth;
    @BindView(R.id.user_no)
    TextView tvUserNo;

    /**
     * Spinner labels, with male at index 0 and female at index 1. onSubmitClick compares the
     * selected label with the male string.
     */
    private List<String> sexOptions;
    /**
     * Cached from UserSession. onResume re-reads it, and onBirthClick uses it for the picker's
     * start date.
     */
    private ElementUserInfo userInfo;
    /**
     * Set by the picker callback. Submission reads the text of tvBirth instead.
     */
    private String selectedBirthday;

    @Override
    protected BasePresenter createPresenter() {
        return new EditInfoPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(getString(R.string.activity_user_info));

        String birth = UserSession.getUserInfo() == null ? null : UserSession.getUserInfo().birthday;
        userInfo = UserSession.getUserInfo();

        sexOptions = new ArrayList<>();
        sexOptions.add(getString(R.string.edit_info_sex_male));
        sexOptions.add(getString(R.string.edit_info_sex_female));
        //设置spinner显示值
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item_spinner, sexOptions);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSex.setAdapter(adapter);

        // Maps the stored sex code to a spinner position: "1" selects index 0 (male) and "2"
        // selects index 1. Null, "0" or a negative value falls back to index 0. A non-numeric
        // string makes Integer.valueOf throw NumberFormatException.
        if(userInfo!=null && userInfo.sex!=null && Integer.valueOf(userInfo.sex)>0) {
            spinnerSex.setSelection(Integer.valueOf(userInfo.sex) - 1);
        }else {
            spinnerSex.setSelection(0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_info;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Requires UserSession to hold user info with a non-null nickName. Re-reading on every
        // resume picks up phone or email changes made on the change screen.
        userInfo = UserSession.getUserInfo();
        tvUserNo.setText(userInfo.userid);
        etPhone.setText(userInfo.phone);
        etEmail.setText(userInfo.email);
        tvBirth.setText(userInfo.birthday);
        // An empty nickname falls back to the full name, so nickName "" shows name instead.
        String nickName = userInfo.nickName.isEmpty()?userInfo.name:userInfo.nickName;
        etNickName.setText(nickName);
        // Places the cursor after the last character of the nickname.
        etNickName.setSelection(nickName.length());
    }

    /**
     * Passes true for sex when the selected label equals the male string, together with the
     * nickname text and the birthday text as shown. After a pick, the birthday text has the
     * yyyy-MM-dd form.
     */
    @OnClick(R.id.submit)
    public void onSubmitClick() {
        ((EditInfoPresenter) presenter).updateUserInfo(sexOptions.get(spinnerSex.getSelectedItemPosition()).equals(getString(R.string.edit_info_sex_male)), etNickName.getText().toString(), tvBirth.getText().toString());
    }

    @Override
    public void close() {
        finish();
    }

    @OnClick(R.id.birth)
    public void onBirthClick() {
        Calendar selectedDate;
        // The picker starts at the stored birthday, parsed as yyyy-MM-dd. A null, empty or
        // unparseable value starts it at the current date. Parsing is lenient, so "2000-13-01"
        // rolls over to January 2001.
        if (userInfo.birthday == null || userInfo.birthday.isEmpty()) {
            selectedDate = Calendar.getInstance();
        } else {
            Date raw;
            try {
                raw = new SimpleDateFormat("yyyy-MM-dd").parse(userInfo.birthday);
                selectedDate = Calendar.getInstance();
                selectedDate.setTime(raw);
            } catch (ParseException e) {
                e.printStackTrace();
                selectedDate = Calendar.getInstance();
            }
        }

        // The callback formats the chosen date once for the visible field and once for
        // selectedBirthday, both as yyyy-MM-dd.
        TimePickerView.Builder pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tvBirth.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
                selectedBirthday = new SimpleDateFormat("yyyy-MM-dd").format(date);

            }
        });
        pvTime.setCancelText(getString(R.string.cancel));
        // Only year, month and day wheels are enabled; hour, minute and second are hidden.
        pvTime.setType(new boolean[]{true, true, true, false, false, false});
        pvTime.setSubmitText(getString(R.string.sure));

        pvTime.setTitleText(getString(R.string.ac_edit_date_of_birth));
        pvTime.setContentSize(24);

        pvTime.setTitleSize(18);

        // Limits the selectable years to 1850 through 2030.
        pvTime.setRange(1850, 2030);

        pvTime.setTitleBgColor(getResources().getColor(R.color.skin_color_stat_bar));
        pvTime.setSubmitColor(getResources().getColor(R.color.black_50_percent));
        pvTime.setCancelColor(getResources().getColor(R.color.black_50_percent));
        pvTime.setTitleColor(getResources().getColor(R.color.black_50_percent));
        pvTime.setDate(selectedDate);
        pvTime.setLabel("", "", "", "", "", "");
        // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
        pvTime.setDividerColor(-1);
        pvTime.setLineSpacingMultiplier(1.5f);
        // A new picker is built and shown on every click.
        TimePickerView mPhotoPopWindow = new TimePickerView(pvTime);
        mPhotoPopWindow.show();
    }
}
