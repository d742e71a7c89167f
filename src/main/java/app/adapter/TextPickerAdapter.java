/*
 * Builds a form from a JSONArray, with one labelled text field per entry. The entered text is kept
 * per position in a map shared with the caller. onCreateViewHolder attaches one TextChangeWatcher
 * per holder with that map. onBindViewHolder sets the label, restores the stored text, and wires a
 * DatePickerClickListener and a DateSetListener around one Calendar, so date entries open a picker
 * and write the formatted result. JSON errors are rethrown unchanged.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.almenia.musicbeats.R;

import h.m.b.d_2;

import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TextPickerAdapter extends RecyclerView.Adapter {
    public final Activity activity;
    public final JSONArray items;
    /**
     * Keyed by row position. A position with no entry gives null, which leaves the field empty on
     * bind.
     */
    public final HashMap<Integer, String> textValues;
    public final LayoutInflater inflater;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        try {
            d_2.e(holder, "holder");
            TextPickerViewHolder textPickerViewHolder = (TextPickerViewHolder) holder;
            TextInputLayout textInputLayout = textPickerViewHolder.inputLayout;
            JSONObject entry = this.items.getJSONObject(i);
            // Each entry needs a "label" string; without it getString throws JSONException, which
            // is rethrown below.
            textInputLayout.setHint(entry.getString("label"));
            // A recycled holder shows this row's own entered text, not the text of its last row.
            textPickerViewHolder.editText.setText(this.textValues.get(i));
            // Set to the current moment on each bind. Both listeners below share this instance, so
            // a picked date is where the picker reopens.
            Calendar instance = Calendar.getInstance();
            DateSetListener dateSetListener = new DateSetListener(this, instance, i, textPickerViewHolder);
            // Every row gets this listener, but only entries of type "date" open the picker.
            textPickerViewHolder.editText.setOnClickListener(new DatePickerClickListener(this, i, textPickerViewHolder, dateSetListener, instance));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        d_2.e(viewGroup, "parent");
        View inflate = this.inflater.inflate(R.layout.row_layout_text_picker, viewGroup, false);
        d_2.d(inflate, "mLayoutInflater.inflate(\u2026xt_picker, parent, false)");
        TextPickerViewHolder textPickerViewHolder = new TextPickerViewHolder(inflate);
        HashMap<Integer, String> hashMap = this.textValues;
        d_2.e(hashMap, "hashMap");
        // Attached here, not on bind, so each holder carries exactly one watcher however often it
        // is rebound.
        textPickerViewHolder.editText.addTextChangedListener(new TextChangeWatcher(textPickerViewHolder, hashMap));
        return textPickerViewHolder;
    }

    public TextPickerAdapter(Activity activity, JSONArray jSONArray, HashMap<Integer, String> hashMap) {
        d_2.e(activity, "context");
        d_2.e(jSONArray, "textJsonArray");
        d_2.e(hashMap, "hashMap");
        this.activity = activity;
        this.items = jSONArray;
        this.textValues = hashMap;
        LayoutInflater from = LayoutInflater.from(activity);
        d_2.d(from, "LayoutInflater.from(context)");
        this.inflater = from;
    }

    @Override
    public int getItemCount() {
        return this.items.length();
    }

    // Rethrows checked JSON exceptions unchanged from a method that cannot declare them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class TextPickerViewHolder extends RecyclerView.ViewHolder {
        public final TextInputLayout inputLayout;
        public final TextInputEditText editText;

        public TextPickerViewHolder(View view) {
            super(view);
            d_2.e(view, "view");
            TextInputLayout textInputLayout = (TextInputLayout) view.findViewById(R.id.til_name);
            d_2.d(textInputLayout, "view.til_name");
            this.inputLayout = textInputLayout;
            TextInputEditText textInputEditText = (TextInputEditText) view.findViewById(R.id.et_name);
            d_2.d(textInputEditText, "view.et_name");
            this.editText = textInputEditText;
        }
    }
}
