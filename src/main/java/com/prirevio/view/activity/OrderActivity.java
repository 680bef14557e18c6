/*
 * Reuses HouseOrderActivity's order screen with serviceOrderType set to 1 and its own title.
 */
package com.prirevio.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.prirevio.R;

/**
 * The design-order list: HouseOrderActivity's screen for order type 1 (设计订单).
 */
public class OrderActivity extends HouseOrderActivity {

    {
        // An instance initializer runs before onCreate, so the value is in place when
        // super.onCreate runs.
        serviceOrderType = 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.title_content)).setText("设计订单");
    }
}
