/*
 * Finishes the activity only on a second Back press within 1800 ms.
 */
package com.prirevio.view.activity;

import com.prirevio.R;
import com.prirevio.view.widget.BaseToast;

/**
 * 用于实现双击返回键退出app
 *
 */
public class BaseTabActivity extends BaseActivity {

    private int exitFlag = 0;
    private Runnable exitTask;

    @Override
    public void onBackPressed() {
        if (exitFlag == 1) {
            finish();
        } else {
            // On the first press the flag becomes 1 and a toast appears; the posted task resets it
            // to 0 after 1800 ms, so a later press starts over.
            ++exitFlag;

            BaseToast.showShort(this, R.string.double_click_exit);

            if (exitTask != null)
                getHandler().removeCallbacks(exitTask);

            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitFlag = 0;
                    exitTask = this;
                }
            }, 1800);
        }
    }
}
