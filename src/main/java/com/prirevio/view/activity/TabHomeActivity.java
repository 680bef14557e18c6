/*
 * Hosts two swipeable pages, an ExampleFragment and an ArticleFragment, in a ViewPager with a text
 * label and an image indicator for each page. The adapter must be built in initData before
 * initViews attaches it to the pager. Labels and indicators are kept in two lists indexed like the
 * pages, so the pager's callbacks can cross-fade the pair being swiped between. Tapping a label
 * jumps straight to its page. A LocalActivityManager is also created so getView can start embedded
 * activities.
 */
package com.prirevio.view.activity;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.prirevio.R;
import com.prirevio.fragment.ArticleFragment;
import com.prirevio.fragment.BaseFragment;
import com.prirevio.fragment.ExampleFragment;

import java.util.ArrayList;
import java.util.List;

public class TabHomeActivity extends BaseActivity{
    private TabHost tabHost = null;
    private ViewPager mVP;
    private MPagerAdapter mAdapter;
    private List<TextView> mIndexVList;
    private List<ImageView> mImageViewList;
    private ImageView mImageViewE,mImageViewA;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);
        // initData must run first: it creates mAdapter, and otherwise initViews would pass null to
        // setAdapter.
        initData();
        initViews();
        // Created after the views, so getView works only once onCreate has reached this point.
        // dispatchCreate hands it the saved state for any embedded activities.
        manager = new LocalActivityManager(this, true);
        manager.dispatchCreate(savedInstanceState);

    }

    private LocalActivityManager manager = null;
    private float mCurrentCheckedRadioLeft;

    private void initViews() {//初始化显示内容
        mImageViewE = (ImageView) findViewById(R.id.example_img);
        mImageViewA = (ImageView) findViewById(R.id.article_img);

        mVP = (ViewPager) findViewById(R.id.pager);
        mImageViewList = new ArrayList<>();
        // Index order matches the fragment order in initData: 0 is the example page and 1 the
        // article page. mIndexVList below uses the same order.
        mImageViewList.add(mImageViewE);
        mImageViewList.add(mImageViewA);
        TextView mExampleTxt = (TextView) findViewById(R.id.txt1);
        mExampleTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps without the slide animation and at once shows only the example indicator.
                mVP.setCurrentItem(0, false);
                mImageViewE.setAlpha(1f);
                mImageViewA.setAlpha(0f);
            }
        });
        TextView mArticleTxt = (TextView) findViewById(R.id.txt2);
        mArticleTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVP.setCurrentItem(1, false);
                mImageViewE.setAlpha(0f);
                mImageViewA.setAlpha(1f);
            }
        });
        mIndexVList = new ArrayList<>();
        mIndexVList.add(mExampleTxt);
        mIndexVList.add(mArticleTxt);
        mVP.setAdapter(mAdapter);
        // A limit of 2 is at least the page count, so both fragments are kept alive while
        // switching.
        mVP.setOffscreenPageLimit(2);
        mVP.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Cross-fades the current page's pair out and the next pair in. Example: at
                // position 0 with offset 0.3, the example label and image get alpha 0.7 and the
                // article ones 0.3. The guard keeps position + 1 inside the lists on the last
                // page.
                if (position < mIndexVList.size() - 1) {
                    mIndexVList.get(position).setAlpha(1f - positionOffset);
                    mIndexVList.get(position + 1).setAlpha(positionOffset);
                    mImageViewList.get(position).setAlpha(1f - positionOffset);
                    mImageViewList.get(position + 1).setAlpha(positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Makes every label and image transparent, then shows only the selected page's
                // pair, so a settled page never leaves two pairs half visible.
                clearIndexVList();
                mIndexVList.get(position).setAlpha(1f);
                mImageViewList.get(position).setAlpha(1f);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Serves a fixed list of fragments by index; the list's size is the page count.
     */
    private class MPagerAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> mFragmentList;

        public MPagerAdapter(FragmentManager fm, List<BaseFragment> fragmentList) {
            super(fm);
            this.mFragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }
    }

    private void initData() {
        List<BaseFragment> mFragmentList = new ArrayList<>();
        ExampleFragment exampleFragment = new ExampleFragment();
        ArticleFragment articleFragment = new ArticleFragment();
        mFragmentList.add(exampleFragment);
        mFragmentList.add(articleFragment);
        mAdapter = new MPagerAdapter(getSupportFragmentManager(), mFragmentList);
    }

    /**
     * Starts an embedded activity under the given id in manager and returns its window's decor
     * view.
     */
    private View getView(String id, Intent intent) {
        return manager.startActivity(id, intent).getDecorView();
    }

    /**
     * Jumps to page index without animation. The pager's onPageSelected callback then updates
     * which label and indicator are shown.
     */
    public void setCurrentPage(int index) {
        mVP.setCurrentItem(index, false);
    }

    private void clearIndexVList(){
        for (TextView textView : mIndexVList) {
            textView.setAlpha(0f);
        }
        for (ImageView imageView : mImageViewList){
            imageView.setAlpha(0f);
        }
    }
}
