/*
 * Stores the date picked for the birthday on the profile screen, shows it as text and marks the
 * profile as changed so it needs saving.
 */
package net.rendalio.app.login;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * 选择出生日期后的监听器
 * 用户选择出生年月后，显示格式化后的日期
 */
class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {

    final PerfectRegisterActivity activity;

    BirthdayDateSetListener(PerfectRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        activity.birthDay = dayOfMonth;
        // The picker's month is zero-based, so March arrives as 2 and is stored as 3.
        activity.birthMonth = monthOfYear + 1;
        activity.birthYear = year;
        // Month and day go through twoDigit. The year is printed as it is.
        activity.birthText.setText(year + "-" + activity.twoDigit(activity.birthMonth) + "-" + activity.twoDigit(dayOfMonth));
        activity.detailChanged = true;
    }

}
