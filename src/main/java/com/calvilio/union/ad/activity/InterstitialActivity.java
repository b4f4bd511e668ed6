package com.calvilio.union.ad.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calvilio.union.ad.R;
import com.calvilio.union.ad.managers.AdOrderManager;
import com.calvilio.union.ad.views.cycleviewpager.CommonUtils;
import com.calvilio.union.ad.views.cycleviewpager.CycleViewPagerHandler;
import com.calvilio.union.ad.views.cycleviewpager.ViewFactory;
import com.calvilio.union.ad.vo.AdOrderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The interstitial page: one page per order given in the "AdOrderInfo" extra, turned in a cycle.
 * A click on a page hands its order to the order manager; cancel closes the page.
 */
public class InterstitialActivity extends Activity {
    private static final int PAGE_TURN_DELAY = 3000;
    private static final int PAGE_SCROLL_DURATION = 800;

    private ViewPager mViewPager;
    private CycleViewPagerHandler mHandler;
    private final List<ImageView> mPages = new ArrayList<>();

    private final Runnable mTurnPage = new Runnable() {
        @Override
        public void run() {
            mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mPages.size(), true);
            mHandler.postDelayed(this, PAGE_TURN_DELAY);
        }
    };

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interstitial);
        List<AdOrderInfo> orders = (List<AdOrderInfo>) getIntent().getSerializableExtra("AdOrderInfo");
        for (final AdOrderInfo order : orders) {
            ImageView page = ViewFactory.getImageView(this, order.getAdIcon());
            page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AdOrderManager.getInstance().updateStatus(order, AdOrderInfo.HANDLE_STATUS_ONCLICK);
                    AdOrderManager.getInstance().handleAd(order, false);
                }
            });
            mPages.add(page);
            AdOrderManager.getInstance().addOrder(order);
        }
        mViewPager = findViewById(R.id.viewPager);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(mPages.get(position));
                return mPages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        CommonUtils.controlViewPagerSpeed(this, mViewPager, PAGE_SCROLL_DURATION);
        mHandler = new CycleViewPagerHandler(this);
        mHandler.postDelayed(mTurnPage, PAGE_TURN_DELAY);
        findViewById(R.id.interstiaial_activity_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mTurnPage);
        super.onDestroy();
    }
}
