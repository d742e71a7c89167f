/*
 * Keeps the latest text of a row's field in a map the creator passes in, keyed by the row's
 * adapter position. Only afterTextChanged does work, so one map entry is updated per edit.
 */
package app.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.HashMap;

/**
 * Records a text field's current text under its row position.
 */
public final class TextChangeWatcher implements TextWatcher {
    public final TextPickerAdapter.TextPickerViewHolder holder;
    public final HashMap<Integer, String> values;

    public TextChangeWatcher(TextPickerAdapter.TextPickerViewHolder holder, HashMap<Integer, String> values) {
        this.holder = holder;
        this.values = values;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit overwrites the row's entry with the whole current text. While the holder is
        // not bound, getAdapterPosition returns RecyclerView.NO_POSITION (-1), and the text is
        // stored under that key.
        values.put(holder.getAdapterPosition(), s.toString());
    }
}
