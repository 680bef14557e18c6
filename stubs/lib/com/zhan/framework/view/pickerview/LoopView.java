// Stand-in for the zhan framework picker (not served by any package registry): a scrolling
// one-column picker of strings, built on Android's NumberPicker.
package com.zhan.framework.view.pickerview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;

public class LoopView extends FrameLayout {

    private final NumberPicker picker;
    private boolean loop = true;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        picker = new NumberPicker(context);
        // items are chosen by scrolling only, never typed in
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        addView(picker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Text size in sp (applied where the platform supports it, API 29+). */
    public void setTextSize(float size) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics()));
        }
    }

    /** The wheel stops at the first and last item instead of wrapping round. */
    public void setNotLoop() {
        loop = false;
        picker.setWrapSelectorWheel(false);
    }

    public void setArrayList(ArrayList<String> list) {
        // the old labels are dropped first: NumberPicker needs as many labels as values
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(list.size() - 1, 0));
        picker.setDisplayedValues(list.isEmpty() ? new String[]{""} : list.toArray(new String[list.size()]));
        picker.setWrapSelectorWheel(loop);
    }

    public void setInitPosition(int position) {
        picker.setValue(position);
    }

    public int getSelectedItem() {
        return picker.getValue();
    }

    public void setListener(final LoopListener listener) {
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                listener.onItemSelect(newVal);
            }
        });
    }
}
