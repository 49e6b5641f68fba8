package app.core.ui.decor;

import android.app.DatePickerDialog;

import com.raldator.lovediary.ui.LoveDiaryAddActivity;

import java.util.Calendar;

public class DatePickerHelper {

    /** Opens a date picker on the shown "yyyy·M·d" date (today when there is none) and sets the picked one. */
    public static void showDatePicker(LoveDiaryAddActivity activity, String current) {
        Calendar calendar = Calendar.getInstance();
        // A null string, or one without exactly three parts, falls back to today.
        String[] parts = current == null ? new String[0] : current.split("·");
        if (parts.length == 3) {
            // The month is stored 1-based but Calendar counts from 0, hence -1 here and +1 below.
            // A non-numeric part throws NumberFormatException.
            calendar.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
        }
        new DatePickerDialog(activity, (view, year, month, dayOfMonth) -> activity.setDate(year + "·" + (month + 1) + "·" + dayOfMonth),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
