package com.prirevio.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.prirevio.view.widget.BaseProgressDialog;

/**
 * Fragment that loads its data lazily, once it is shown to the user. A pager adapter reports the
 * shown page through setUserVisibleHint, which may come before onCreateView; subclasses therefore
 * also call lazyLoad themselves once their views are ready, and check isVisible there.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * True while the fragment is the page shown to the user.
     */
    protected boolean isVisible;

    private BaseProgressDialog mProgressDialog;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            onVisible();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Outside a pager no visibility hint arrives, and the default hint is true.
        isVisible = getUserVisibleHint();
        mProgressDialog = new BaseProgressDialog(getActivity());
    }

    protected void onVisible() {
        lazyLoad();
    }

    /**
     * Loads the fragment's data; called each time it becomes visible.
     */
    protected abstract void lazyLoad();

    public void showProgressDialog() {
        if (mProgressDialog != null && getActivity() != null && !getActivity().isFinishing()) {
            mProgressDialog.show();
        }
    }

    public void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.cancel();
        }
    }

    /**
     * Looks the view up in this fragment's view, which exists from onCreateView on.
     */
    public View findViewById(int id) {
        return getView().findViewById(id);
    }
}
