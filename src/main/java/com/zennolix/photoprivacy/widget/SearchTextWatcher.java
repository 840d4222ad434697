/*
 * Reduces TextWatcher to one abstract method, searchStart, which gets the trimmed text after each
 * edit. Whitespace-only input therefore arrives as an empty keyword.
 */
package com.zennolix.photoprivacy.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Starts a search with the field's text, trimmed, after each change.
 */
public abstract class SearchTextWatcher implements TextWatcher {
    public abstract void searchStart(String keyword);

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        searchStart(s.toString().trim());
    }
}
