/*
 * Base for main-screen fragments: setAlpha fades the parent view when one is set, and lazyLoad
 * does nothing unless a subclass overrides it.
 */
package com.prirevio.fragment;

import android.view.View;

public class BaseMainFragment extends BaseFragment {

    protected View mParentV;

    public BaseMainFragment() {}


    public void setAlpha(float alpha){
        if(mParentV != null)
            mParentV.setAlpha(alpha);
    }

    @Override
    protected void lazyLoad() {
    }
}
