/*
 * Fills in a static about screen: the back button finishes the activity, the name is the
 * application label from the package manager, and the version line is the installed versionName
 * formatted into the about_us_version string.
 */
package com.prirevio.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prirevio.R;
import com.prirevio.utils.AppUtils;

/**
 * Shows the app name and the installed version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.about_app_name)).setText(getApplicationInfo().loadLabel(getPackageManager()));
        ((TextView) findViewById(R.id.about_version)).setText(getString(R.string.about_us_version,
                AppUtils.getPackageInfo().versionName));
    }
}
