/*
 * Shows one image full screen from the url stored under imageUrls in the bundle extra, and closes
 * on tap.
 */
package com.prirevio.view.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prirevio.R;

/**
 * Shows the image whose url is "imageUrls" in the "bundle" extra, full screen; a tap closes it.
 */
public class ImagePagerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the layout is inflated, this flag hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_pager);
        SimpleDraweeView image = (SimpleDraweeView) findViewById(R.id.image_pager_img);
        // Both the bundle extra and its imageUrls string must be present; with no bundle,
        // getString is called on null.
        image.setImageURI(Uri.parse(getIntent().getBundleExtra("bundle").getString("imageUrls")));
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
