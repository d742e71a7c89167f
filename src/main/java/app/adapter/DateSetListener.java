/*
 * Receives the date picked in a text-picker row's dialog. It stores the date in the row's Calendar
 * and writes it into the row's field, using the format string from that row's JSON entry. The
 * Calendar is the same instance that DatePickerClickListener starts its dialog from.
 */
package app.adapter;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import h.m.b.d_2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final TextPickerAdapter adapter;
    public final Calendar calendar;
    public final int position;
    public final TextPickerAdapter.TextPickerViewHolder holder;

    public DateSetListener(TextPickerAdapter textPickerAdapter, Calendar calendar, int i, TextPickerAdapter.TextPickerViewHolder textPickerViewHolder) {
        this.adapter = textPickerAdapter;
        this.calendar = calendar;
        this.position = i;
        this.holder = textPickerViewHolder;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int day) {
        try {
            // The picker's month counts from zero, like Calendar.MONTH, so it is stored unchanged;
            // picking March arrives here as 2.
            this.calendar.set(1, year);
            this.calendar.set(2, month);
            this.calendar.set(5, day);
            // A missing "format" key makes getString throw JSONException, and an invalid pattern
            // makes the SimpleDateFormat constructor throw IllegalArgumentException; both go out
            // through the catch below. Locale.US keeps month and day names in English on any
            // device.
            String string = this.adapter.items.getJSONObject(this.position).getString("format");
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(string, Locale.US);
            EditText editText = this.holder.editText;
            Calendar calendar = this.calendar;
            d_2.d(calendar, "myCalendar");
            editText.setText(simpleDateFormat.format(calendar.getTime()));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked JSON exceptions unchanged from a method that cannot declare them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
