/*
 * Keeps the button's enabled state in step with a set of text views. observeTexts moves one shared
 * TextWatcher from the old set to the new one, and afterTextChanged re-runs the check.
 */
package com.prirevio.view.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Button that is enabled only while every text view it observes holds some text. The state is
 * checked when the views are handed over and again on every text change.
 */
public class BaseButton extends Button {

    /**
     * Empty until observeTexts is called. With nothing observed, updateEnabled finds no empty view
     * and enables the button.
     */
    private TextView[] mObserved = new TextView[0];

    private final TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateEnabled();
        }
    };

    public BaseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void observeEditTexts(EditText... editTexts) {
        observeTexts(editTexts);
    }

    public void observeTexts(TextView... textViews) {
        // Detaching from the previous set first means fields no longer observed stop changing the
        // state.
        for (TextView textView : mObserved) {
            textView.removeTextChangedListener(mWatcher);
        }
        mObserved = textViews;
        for (TextView textView : textViews) {
            textView.addTextChangedListener(mWatcher);
        }
        updateEnabled();
    }

    private void updateEnabled() {
        boolean allFilled = true;
        for (TextView textView : mObserved) {
            // isEmpty treats only null or length 0 as empty, so a single space counts as filled.
            // With fields "abc" and "", the button stays disabled until the second one gets a
            // character.
            if (TextUtils.isEmpty(textView.getText())) {
                allFilled = false;
                break;
            }
        }
        setEnabled(allFilled);
    }
}
