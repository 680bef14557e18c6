/*
 * A DialogFragment that builds a platform AlertDialog from string resources whenever the fragment
 * creates its dialog, so the fragment manager can show it again after a configuration change.
 */
package com.prirevio.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import com.prirevio.R;

/**
 * 服务项目说明: explains the service-item icons; the button closes it.
 */
public class AdDialog extends DialogFragment {

    /**
     * The empty public constructor is required because the fragment manager re-creates the dialog
     * by reflection after the activity is rebuilt.
     */
    public AdDialog() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.ad_dialog_title)
                .setMessage(R.string.ad_dialog_message)
                .setPositiveButton(R.string.ad_dialog_close, null)
                .create();
    }
}
