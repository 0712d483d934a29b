/*
 * Shows onboarding pages in a ViewPager, one page for each entry of the guide_page_titles array,
 * with the content at the same position. A page-change listener calls showStart, so the start
 * button appears only on the last page. Skip and start both lead to goStart, which saves the guide
 * flag, opens MainActivity or LoginActivity depending on the saved login state and state code, and
 * finishes.
 */
package com.eltetia.cloud.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.BaseApplication;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.ui.activity.MainActivity;

/**
 * 首次使用的引导页：左右滑动的几页介绍，最后一页"立即体验"（或"跳过"）后记下已看过引导，
 * 再按登录状态进入主页或登录页（与欢迎页的判断相同）。
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private TextView tvSkip, tvStart;
    /**
     * The length of titles sets both the page count and the last page index; contents is read at
     * the same positions, so it needs at least as many entries.
     */
    private String[] titles;
    private String[] contents;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_pages);
        titles = getResources().getStringArray(R.array.guide_page_titles);
        contents = getResources().getStringArray(R.array.guide_page_contents);
        viewPager = (ViewPager) findViewById(R.id.vp_guide);
        tvSkip = (TextView) findViewById(R.id.tv_guide_skip);
        tvStart = (TextView) findViewById(R.id.tv_guide_start);
        tvSkip.setOnClickListener(this);
        tvStart.setOnClickListener(this);
        viewPager.setAdapter(new GuidePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showStart(position);
            }
        });
        // The listener does not fire for the first page shown, so page 0 is handled here; with a
        // single title, page 0 is the last page and start shows at once.
        showStart(0);
    }

    /**
     * 最后一页才显示"立即体验"
     */
    private void showStart(int position) {
        // With 3 titles, start is visible only at position 2; with an empty array the target is
        // -1, which no position matches.
        tvStart.setVisibility(position == titles.length - 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_guide_skip || id == R.id.tv_guide_start) {
            goStart();
        }
    }

    /**
     * 记下引导已看过，已登录且状态码为0进主页，否则进登录页
     */
    private void goStart() {
        // The flag is saved before navigation, whichever branch is taken.
        SharedPreferencesControl.getInstance().savecGuideTag(true, this);
        // Both must hold: a logged-in user with a nonzero state code still goes to the login page.
        if (SharedPreferencesControl.getInstance().getLoginState(this) && SharedPreferencesControl.getInstance().getstateCode(this) == 0) {
            // isMain is set before MainActivity is started.
            BaseApplication.getInstance().isMain = true;
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        // Finishing removes this screen, so back from the next screen does not return to the
        // guide.
        finish();
    }

    class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The page view itself is the key object, because instantiateItem returns the view.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = LayoutInflater.from(GuideActivity.this).inflate(R.layout.item_guide_page, container, false);
            ((TextView) page.findViewById(R.id.tv_guide_title)).setText(titles[position]);
            ((TextView) page.findViewById(R.id.tv_guide_content)).setText(contents[position]);
            // The page must be added to the container here; destroyItem removes the same view.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
