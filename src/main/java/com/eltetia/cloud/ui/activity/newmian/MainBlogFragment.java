/*
 * Renders one blog post preview as a text block, a single image with text, a two-image block, a
 * video cover with text, or an empty-state message. onCreateView inflates the layout and caches
 * its views, so setBlogData can only run after it. Each setBlogData call first hides every block,
 * then shows only the ones that fit the post or the null case. Image names come from
 * comma-separated fields and are loaded by Glide from RetrofitHelper.imghostUrl with centre-crop
 * and rounded corners.
 */
package com.eltetia.cloud.ui.activity.newmian;

import android.os.Bundle;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.HomeBlogListBean;
import com.eltetia.cloud.utils.YunXinImageUtil;

public class MainBlogFragment extends BaseFragment {

    /**
     * mVBlogDoubleImg goes with mIvBlogImg1/2 and title1/content1, mVBlogImg with mIvBlogImg3 and
     * the play icon, and mVBlogText with title2/content2; the none views hold the empty-state
     * texts.
     */
    private ImageView mIvBlogImg1;
    private ImageView mIvBlogImg2;
    private TextView mTvBlogTitle1;
    private TextView mTvBlogContent1;
    private LinearLayout mVBlogDoubleImg;
    private ImageView mIvBlogImg3;
    private ImageView mIvVideoPlay;
    private TextView mTvBlogTitle2;
    private TextView mTvBlogContent2;
    private RelativeLayout mVBlogImg;
    private LinearLayout mVBlogText;
    private TextView mTvBlogNone;
    private RelativeLayout blog_none_linear;
    private TextView mTvBlogNone2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_main_blog, container, false);
        initView(view);
        return view;
    }

    private void initView(View rootView) {
        mIvBlogImg1 = (ImageView) rootView.findViewById(R.id.iv_blog_img1);
        mIvBlogImg2 = (ImageView) rootView.findViewById(R.id.iv_blog_img2);
        mTvBlogTitle1 = (TextView) rootView.findViewById(R.id.tv_blog_title1);
        mTvBlogContent1 = (TextView) rootView.findViewById(R.id.tv_blog_content1);
        mVBlogDoubleImg = (LinearLayout) rootView.findViewById(R.id.v_blog_double_img);
        mIvBlogImg3 = (ImageView) rootView.findViewById(R.id.iv_blog_img3);
        mIvVideoPlay = (ImageView) rootView.findViewById(R.id.iv_video_play);
        mTvBlogTitle2 = (TextView) rootView.findViewById(R.id.tv_blog_title2);
        mTvBlogContent2 = (TextView) rootView.findViewById(R.id.tv_blog_content2);
        mVBlogImg = rootView.findViewById(R.id.v_blog_img);
        mVBlogText = rootView.findViewById(R.id.v_blog_text);
        mTvBlogNone = (TextView) rootView.findViewById(R.id.tv_blog_none);
        blog_none_linear = rootView.findViewById(R.id.blog_none_linear);
        mTvBlogNone2 = (TextView) rootView.findViewById(R.id.tv_blog_none2);
    }
    /**
     * These persist between calls: imgtemp is replaced only when imgUrl is non-empty, and vidtemp
     * only when imgUrl is empty, so otherwise each keeps the value from an earlier post.
     */
    String[] imgtemp=null;
    String vidtemp;
    public void setBlogData(HomeBlogListBean.HomeBlogList blogInfo, int finddatatype) {
        // The same views serve every call, so every block is hidden first; without this a block
        // shown for the previous post would stay visible.
        mVBlogDoubleImg.setVisibility(View.GONE);
        mVBlogImg.setVisibility(View.GONE);
        mVBlogText.setVisibility(View.GONE);
        blog_none_linear.setVisibility(View.GONE);
        mTvBlogNone2.setVisibility(View.GONE);
        mIvVideoPlay.setVisibility(View.GONE);
        // With no post, type 1 shows the invitation text, type 2 shows the deleted notice, and any
        // other type leaves everything hidden.
        if (blogInfo == null) {
            if (finddatatype == 1) {
                blog_none_linear.setVisibility(View.VISIBLE);
                mTvBlogNone.setText("朋友们都在这里抖家事、晒私照，分享美好生活，并且具备稿费作品资格后首发视频必给10元或20元稿费。");
                mTvBlogNone2.setVisibility(View.GONE);
            }else if(finddatatype == 2){
                blog_none_linear.setVisibility(View.GONE);
                mTvBlogNone2.setVisibility(View.VISIBLE);
                mTvBlogNone2.setText("该生活圈已被主人删除!");
            }
            return;
        }
        if (blogInfo.getImgUrl()!=null && blogInfo.getImgUrl().length()>0) {
            // For example "a.jpg,b.jpg" gives two names, each later loaded as imghostUrl + "/" +
            // name.
            imgtemp = blogInfo.getImgUrl().split(",");
        }else{
            if (blogInfo.getVideoCoverUrl() != null && !blogInfo.getVideoCoverUrl().isEmpty()) {
                vidtemp=blogInfo.getVideoCoverUrl();
            } else {
                vidtemp = null;
            }
        }
        // sendType 0 is text only, as is 1 (an image post) without a picture; 2 is a video post.
        // Any other value changes no views after the reset above.
        if (blogInfo.getSendType() == 0 || blogInfo.getSendType() == 1 && (blogInfo.getImgUrl() == null || blogInfo.getImgUrl().isEmpty())) {
            mVBlogImg.setVisibility(View.GONE);
            mVBlogText.setVisibility(View.VISIBLE);
            // The title view is hidden when the title is null or empty, so a blank header never
            // takes up space.
            if (blogInfo.getTitle() != null && !blogInfo.getTitle().isEmpty()) {
                mTvBlogTitle2.setText("");
                mTvBlogTitle2.setVisibility(View.VISIBLE);
                mTvBlogTitle2.setText(blogInfo.getTitle());
            } else {
                mTvBlogTitle2.setVisibility(View.GONE);
            }
            if (blogInfo.getContent() != null && !blogInfo.getContent().isEmpty()) {
                mTvBlogContent2.setVisibility(View.VISIBLE);
                // Clearing first makes append replace the previous post's text rather than add to
                // it, while keeping the spans that addSmiles placed on the spannable.
                mTvBlogContent2.setText("");
                Spannable spannable = Spannable.Factory.getInstance().newSpannable(blogInfo.getContent());
                YunXinImageUtil.addSmiles(getActivity(), spannable);
                mTvBlogContent2.append(spannable);
            } else {
                mTvBlogContent2.setVisibility(View.GONE);
            }
        } else if (blogInfo.getSendType() == 1) {
            // Exactly one image uses the text block plus the single image view; any other count
            // goes to the two-image layout.
            if (imgtemp != null && imgtemp.length == 1) {
                mVBlogText.setVisibility(View.VISIBLE);
                if (blogInfo.getTitle() != null && !blogInfo.getTitle().isEmpty()) {
                    mTvBlogTitle2.setText("");
                    mTvBlogTitle2.setVisibility(View.VISIBLE);
                    mTvBlogTitle2.setText(blogInfo.getTitle());
                } else {
                    mTvBlogTitle2.setVisibility(View.GONE);
                }
                if (blogInfo.getContent() != null && !blogInfo.getContent().isEmpty()) {
                    mTvBlogContent2.setVisibility(View.VISIBLE);
                    mTvBlogContent2.setText("");
                    Spannable spannable = Spannable.Factory.getInstance().newSpannable(blogInfo.getContent());
                    YunXinImageUtil.addSmiles(getActivity(), spannable);
                    mTvBlogContent2.append(spannable);
                } else {
                    mTvBlogContent2.setVisibility(View.GONE);
                }
                mVBlogImg.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(RetrofitHelper.imghostUrl + "/" + imgtemp[0]).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(mIvBlogImg3);

            } else {
                // Only the first two names are shown, so "a,b,c" displays a and b; title and
                // content go to the "1" views that belong to this layout.
                mVBlogImg.setVisibility(View.GONE);
                mVBlogDoubleImg.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(RetrofitHelper.imghostUrl + "/" + imgtemp[0]).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(mIvBlogImg1);
                Glide.with(getContext()).load(RetrofitHelper.imghostUrl + "/" + imgtemp[1])
                        .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(mIvBlogImg2);

                if (blogInfo.getTitle() != null && !blogInfo.getTitle().isEmpty()) {
                    mTvBlogTitle1.setText("");
                    mTvBlogTitle1.setVisibility(View.VISIBLE);
                    mTvBlogTitle1.setText(blogInfo.getTitle());
                } else {
                    mTvBlogTitle1.setVisibility(View.GONE);
                }
                if (blogInfo.getContent() != null && !blogInfo.getContent().isEmpty()) {
                    mTvBlogContent1.setVisibility(View.VISIBLE);
                    mTvBlogContent1.setText("");
                    Spannable spannable = Spannable.Factory.getInstance().newSpannable(blogInfo.getContent());
                    YunXinImageUtil.addSmiles(getActivity(), spannable);
                    mTvBlogContent1.append(spannable);
                } else {
                    mTvBlogContent1.setVisibility(View.GONE);
                }
            }
        } else if (blogInfo.getSendType() == 2) {
            // A video post reuses the text block and the single image view, with the cover in
            // place of a picture.
            mVBlogText.setVisibility(View.VISIBLE);
            if (blogInfo.getTitle() != null && !blogInfo.getTitle().isEmpty()) {
                mTvBlogTitle2.setText("");
                mTvBlogTitle2.setVisibility(View.VISIBLE);
                mTvBlogTitle2.setText(blogInfo.getTitle());
            } else {
                mTvBlogTitle2.setVisibility(View.GONE);
            }
            if (blogInfo.getContent() != null && !blogInfo.getContent().isEmpty()) {
                mTvBlogContent2.setText("");
                mTvBlogContent2.setVisibility(View.VISIBLE);
                Spannable spannable = Spannable.Factory.getInstance().newSpannable(blogInfo.getContent());
                YunXinImageUtil.addSmiles(getActivity(), spannable);
                mTvBlogContent2.append(spannable);
            } else {
                mTvBlogContent2.setVisibility(View.GONE);
            }
            mVBlogImg.setVisibility(View.VISIBLE);
            // When there is no cover name Glide is given a null model instead of a URL built from
            // "null".
            Glide.with(getContext()).load(vidtemp == null ? null : RetrofitHelper.imghostUrl + "/" + vidtemp).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(mIvBlogImg3);
            // The play icon appears only when the video URL is neither null nor the literal string
            // "null".
            if (blogInfo.getVideoUrl() != null && !"null".equals(blogInfo.getVideoUrl())) {
                mIvVideoPlay.setVisibility(View.VISIBLE);
            }
        }
    }

}
