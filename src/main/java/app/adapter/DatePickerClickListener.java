/*
 * Opens a date picker when a text-picker row whose JSON entry has type "date" is tapped, and
 * leaves other rows alone. It reads the entry from the adapter's JSONArray at click time. The
 * dialog starts from a Calendar shared with the DateSetListener, so reopening it shows the date
 * last picked for that binding.
 */
package app.adapter;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

public final class DatePickerClickListener implements View.OnClickListener {
    public final TextPickerAdapter adapter;
    public final TextPickerAdapter.TextPickerViewHolder holder;
    public final DatePickerDialog.OnDateSetListener listener;
    public final int position;
    public final Calendar calendar;

    public DatePickerClickListener(TextPickerAdapter textPickerAdapter, int i, TextPickerAdapter.TextPickerViewHolder textPickerViewHolder, DatePickerDialog.OnDateSetListener onDateSetListener, Calendar calendar) {
        this.adapter = textPickerAdapter;
        this.position = i;
        this.holder = textPickerViewHolder;
        this.listener = onDateSetListener;
        this.calendar = calendar;
    }

    @Override
    public final void onClick(View view) {
        try {
            if (this.adapter.items.getJSONObject(this.position).getString("type").equals("date")) {
                // Input type 0 is InputType.TYPE_NULL, which keeps the soft keyboard closed for
                // date fields.
                this.holder.editText.setInputType(0);
                // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. MONTH counts from
                // zero, which is what the dialog expects.
                new DatePickerDialog(this.adapter.activity, this.listener,
                        this.calendar.get(1), this.calendar.get(2), this.calendar.get(5)).show();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked JSON exceptions unchanged from a method that cannot declare them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
