/*
 * Shows a rotating pager of up to five notices, padded with advertisement placeholder pages that
 * carry negative ids. initData builds the page list, sets a fresh adapter and starts a five-second
 * timer; the Handler advances one page, wrapping to the first, and every page selection restarts
 * the timer, so manual swipes also reset the countdown. The adapter keeps a pool of view holders
 * of two layout types, reusing a spare one of the matching type. Tapping a page opens
 * NoticeDetailActivity for the viewed user, and a result code of 2 asks the parent fragment to
 * reload notices.
 */
package com.eltetia.cloud.ui.activity.newmian;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.MainNoticeResponse;
import com.eltetia.cloud.http.bean.MyHomeZhuyeBaseInfoResponse;
import com.eltetia.cloud.ui.activity.notice.NoticeDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class MainNoticeFragment extends BaseFragment {

    /**
     * The pager's pages: real notices plus placeholders whose negative ids choose advertisement
     * images.
     */
    private List<MainNoticeResponse> mNoticeList;
    /**
     * Chooses both the placeholder scheme in initData and which user id a tap passes on.
     */
    private boolean ismyHome;
    private MyHomeZhuyeBaseInfoResponse mUserInfo;
    private ViewPager mVpNotice;
    /**
     * Number of real notices copied, capped at 5.
     */
    int noticedatanum;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Wraps to the first page: with 6 pages, from index 5 the next index 6 is not below 6,
            // so it becomes 0.
            int index = mVpNotice.getCurrentItem() + 1;
            if (index >= mNoticeList.size()) {
                index = 0;
            }
            mVpNotice.setCurrentItem(index);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_notice, container, false);
        initView(view);
        return view;
    }

    /**
     * Must be called before a tap when the fragment is not showing the own home, since the click
     * handler reads the user id from this object.
     */
    public void setUserInfo(MyHomeZhuyeBaseInfoResponse userInfo) {
        mUserInfo = userInfo;
    }

    private void initView(View rootView) {
        mVpNotice = (ViewPager) rootView.findViewById(R.id.vp_notice);
        mVpNotice.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Clearing first keeps only one pending advance, so swipes and auto-advances never
                // stack timers.
                mHandler.removeCallbacksAndMessages(null);
                mHandler.sendEmptyMessageDelayed(0, 5000);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void initData(List<MainNoticeResponse> noticeList, boolean ismyHome) {
        this.ismyHome = ismyHome;
        // A new list is built on every call and the adapter is replaced below, so the old pages
        // are discarded.
        mNoticeList = new ArrayList<>();
        MainNoticeResponse noticeResponse;
        System.out.println("------ noticeList.size()-"+ (noticeList == null ? 0 : noticeList.size()));
        // On the own home with a null list this test fails and the else branch runs, giving the
        // two -4 placeholders.
        if (ismyHome && noticeList != null) {
            System.out.println("------ noticeList.size()--1-"+ noticeList.size());

            if (noticeList.size() > 5) {
                noticedatanum = 5;
            } else {
                noticedatanum = noticeList.size();
            }

            // With no notices a single -1 placeholder fills the pager.
            if(noticedatanum == 0){
                noticeResponse = new MainNoticeResponse();
                noticeResponse.setId(-1L);
                mNoticeList.add(noticeResponse);
            }else {
                // each notice is followed by an ad placeholder (id -1 or -2)
                for (int i = 0; i < noticedatanum; i++) {
                    mNoticeList.add(noticeList.get(i));
                    noticeResponse = new MainNoticeResponse();
                    if (i % 2 == 0) {
                        noticeResponse.setId(-1L);
                    } else {
                        noticeResponse.setId(-2L);
                    }
                    mNoticeList.add(noticeResponse);
                }
            }
        } else {
            // Other homes get up to five notices and no interleaved placeholders; a null list
            // counts as zero.
            noticedatanum = noticeList == null ? 0 : Math.min(noticeList.size(), 5);
            for (int i = 0; i < noticedatanum; i++) {
                mNoticeList.add(noticeList.get(i));
            }
            // The same object is added twice, so both pages end with id -4, and instantiateItem
            // picks their image by position.
            if(mNoticeList == null || mNoticeList.size() == 0){
                noticeResponse = new MainNoticeResponse();
                noticeResponse.setId(-3L);
                mNoticeList.add(noticeResponse);
                noticeResponse.setId(-4L);
                mNoticeList.add(noticeResponse);
            }
            System.out.println("------ mNoticeList.size()---"+ mNoticeList.size());

        }
        // The adapter reads mNoticeList directly, so it must be set after the list is complete.
        mVpNotice.setAdapter(new NoticePageAdapter());
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessageDelayed(0, 5000);

    }

    @Override
    public void onDestroyView() {
        // Removes pending advances so the Handler does not drive the pager after its view is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Notice detail pages opened with request 313 report code 2 to trigger a reload; the
        // parent is cast to NewMainFragment, so this fragment must be hosted there.
        if (resultCode == 2) {
            if (getParentFragment() != null) {
                ((NewMainFragment) getParentFragment()).setNoticedate();
            }
        }
    }

    private class NoticePageAdapter extends PagerAdapter {

        /**
         * Pool of inflated page views, reused across pages and never shrunk.
         */
        private List<ViewHolder> mViewHolders = new ArrayList<>();

        @Override
        public int getCount() {
            return mNoticeList.size();
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            MainNoticeResponse noticeResponse = mNoticeList.get(position);
            // A null URL becomes "" so split works; "".split(",") gives one empty name, which the
            // code treats as no image.
            if(noticeResponse.getMediumImgUrl() == null){
                noticeResponse.setMediumImgUrl("");
            }
            ViewHolder viewHolder = getViewHolder(container.getContext(), noticeResponse);
            // Marks the holder as in use so getViewHolder does not hand it to another page.
            viewHolder.isSpare = false;

            String[] gphoto = noticeResponse.getMediumImgUrl().split(",");
            // Placeholders always get the type 2 layout, so llContent exists here; id -2 uses the
            // second advertisement image and every other negative id uses the first.
            if(noticeResponse.getId() <0 ) {
                viewHolder.llContent.setVisibility(View.GONE);
                int imgid = noticeResponse.getId() == -2 ? R.mipmap.notice_adverision_2 : R.mipmap.advertising_big_img1;
                viewHolder.iv_notice_contentimg.setBackgroundResource(imgid);
                // Both -4 pages share one object, so position decides the image: page 0 shows the
                // first advertisement, the other page the second.
                if (noticeResponse.getId() == -4) {
                    if (position == 0) {
                        Glide.with(getContext()).asBitmap().load(R.mipmap.advertising_big_img1).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(viewHolder.ivNoticeImg1);
                    } else {
                        Glide.with(getContext()).asBitmap().load(R.mipmap.notice_adverision_2).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(viewHolder.ivNoticeImg1);
                    }
                }
            }else {
                // Two or more names use the type 1 layout, which has the second and third image
                // views; only the first two names are shown.
                if (gphoto.length > 1) {
                    viewHolder.ivNoticeImg1.setVisibility(View.VISIBLE);
                    viewHolder.ivNoticeImg2.setVisibility(View.VISIBLE);
                    viewHolder.ivNoticeImg3.setVisibility(View.GONE);
                    Glide.with(getContext()).asBitmap().load(RetrofitHelper.imghostUrl + "/" + gphoto[0])
                            .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(viewHolder.ivNoticeImg1);
                    Glide.with(getContext()).asBitmap().load(RetrofitHelper.imghostUrl + "/" + gphoto[1])
                            .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(viewHolder.ivNoticeImg2);
                } else if (gphoto.length == 1 && !gphoto[0].isEmpty()){
                    // A single non-empty name uses the type 2 layout with its content block shown.
                    viewHolder.llContent.setVisibility(View.VISIBLE);
                    Glide.with(getContext()).asBitmap().load(RetrofitHelper.imghostUrl + "/" + gphoto[0])
                            .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(viewHolder.ivNoticeImg1);
                }else {
                    // No image falls back to the small advertisement image in the third view of
                    // the type 1 layout.
                    viewHolder.ivNoticeImg1.setVisibility(View.GONE);
                    viewHolder.ivNoticeImg2.setVisibility(View.GONE);
                    viewHolder.ivNoticeImg3.setVisibility(View.VISIBLE);
                    Glide.with(getContext()).asBitmap().load(R.mipmap.advertising_small_img)
                            .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(viewHolder.ivNoticeImg3);
                }
                viewHolder.tvNoticeTitle.setText(noticeResponse.getTitle());
                viewHolder.tvNoticeContent.setText(noticeResponse.getContent());
            }
            // The listener is set again on every bind, so a reused view never keeps an earlier
            // page's handler.
            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ismyHome) {
                        Intent intent = new Intent(getContext(), NoticeDetailActivity.class);
                        intent.putExtra("userId", SharedPreferencesControl.getInstance().getUserId2());
                        startActivityForResult(intent, 313);
                    } else {
                        Intent intent = new Intent(getContext(), NoticeDetailActivity.class);
                        intent.putExtra("userId", mUserInfo.getUserId());
                        startActivityForResult(intent, 313);
                    }
                }
            });

            container.addView(viewHolder.rootView);
            return viewHolder.rootView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if(object instanceof View){
                // The holder is found through the tag set in its constructor, then returned to the
                // pool.
                ViewHolder viewHolder = (ViewHolder) ((View)object).getTag();
                viewHolder.isSpare = true;
                container.removeView(viewHolder.rootView);
            }else{
                super.destroyItem(container, position, object);
            }
        }

        private ViewHolder getViewHolder(Context context, MainNoticeResponse noticeResponse) {
            // Type 2 covers placeholders and single-image notices; everything else, including a
            // notice with no image, is type 1.
            int type = 1;
            String[] gphoto = noticeResponse.getMediumImgUrl().split(",");
            // placeholders and single-image notices use the second layout
            if(noticeResponse.getId() < 0 || (gphoto.length == 1 && !gphoto[0].isEmpty())){
                type = 2;
            }
            // The first spare holder of the matching type is reused; otherwise a new view is
            // inflated and added to the pool.
            for (int i = 0; i < mViewHolders.size(); i++) {
                if (mViewHolders.get(i).isSpare && mViewHolders.get(i).type == type) {
                    return mViewHolders.get(i);
                }
            }
            View view;
            if(type == 2){
                // Inflated without a parent because instantiateItem adds it to the container
                // afterwards.
                view = LayoutInflater.from(context).inflate(R.layout.view_main_notice2, null);
            }else{
                view = LayoutInflater.from(context).inflate(R.layout.view_main_notice1, null);
            }
            ViewHolder viewHolder = new ViewHolder(view, type);
            mViewHolders.add(viewHolder);
            return viewHolder;
        }

        /**
         * Type 1 holders fill the second and third image views and leave llContent null; type 2
         * holders do the opposite, so callers must only touch fields of the right type.
         */
        private class ViewHolder{
            public int type = 1;
            public boolean isSpare = false;
            public View rootView;
            public ImageView ivNoticeImg1;
            public ImageView iv_notice_contentimg;
            public TextView tvNoticeTitle;
            public TextView tvNoticeContent;
            public ImageView ivNoticeImg2;
            public ImageView ivNoticeImg3;
            public LinearLayout llContent;
            public ViewHolder(View rootView, int Type){
                this.rootView = rootView;
                this.type = Type;
                ivNoticeImg1 = (ImageView) rootView.findViewById(R.id.iv_notice_img1);
                iv_notice_contentimg = (ImageView) rootView.findViewById(R.id.iv_notice_contentimg);
                tvNoticeTitle = (TextView) rootView.findViewById(R.id.tv_notice_title);
                tvNoticeContent = (TextView) rootView.findViewById(R.id.tv_notice_content);
                if(Type == 1){
                    ivNoticeImg2 = (ImageView) rootView.findViewById(R.id.iv_notice_img2);
                    ivNoticeImg3 = (ImageView) rootView.findViewById(R.id.iv_notice_img3);
                }else{
                    llContent = (LinearLayout) rootView.findViewById(R.id.ll_content);
                }
                this.rootView.setTag(this);
            }
        }
    }

}
