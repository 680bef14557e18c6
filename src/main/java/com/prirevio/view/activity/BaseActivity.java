/*
 * Base for screens: owns a Handler, a progress dialog and an XUtilsGetData, and offers fragment
 * replacement that uses the back stack.
 */
package com.prirevio.view.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.prirevio.R;
import com.prirevio.utils.XUtilsGetData;
import com.prirevio.view.widget.BaseProgressDialog;

/**
 * 主要用于getHandler()和replaceFragment等的提取
 *
 */
public class BaseActivity extends FragmentActivity {

	private Handler mHandler;
	private BaseProgressDialog mProgressDialog;
	public XUtilsGetData xUtilsGetData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// These are set before super.onCreate and before any subclass calls setContentView, so an
		// overriding requestData can use them but must not touch views.
		mHandler = new Handler();
		mProgressDialog = new BaseProgressDialog(this);
		mProgressDialog
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						mProgressDialog.cancel();
					}
				});
		xUtilsGetData = new XUtilsGetData();
		// Skipped when the activity is recreated from saved state, so requestData fetches only on
		// a fresh start.
		if (savedInstanceState == null)
			requestData();
		super.onCreate(savedInstanceState);
	}

	public void requestData() {
	}

	public final void replaceFragment(int res, Fragment fragment) {
		replaceFragment(res, fragment, R.anim.fragment_enter,
				R.anim.fragment_pop_exit);
	}

	public final void replaceFragment(int res, Fragment fragment, int enter,
			int popExit) {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		// Animates only entering and pop-exit, since exit and pop-enter get 0, which means no
		// animation; addToBackStack lets Back undo the replacement.
		transaction.setCustomAnimations(enter, 0, 0, popExit);
		transaction.replace(res, fragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	public void showProgressDialog() {
		mProgressDialog.show();
	}

	public void cancelProgressDialog() {
		mProgressDialog.cancel();
	}

	public final Handler getHandler() {
		return mHandler;
	}

}
