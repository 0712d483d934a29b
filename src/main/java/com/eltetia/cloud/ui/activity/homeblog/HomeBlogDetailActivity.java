/*
 * Shows one life-circle post, with its author, media and counters, above a paged list that
 * switches between the post's reposts, comments and likes. onCreate builds one HomeBlogPresenter
 * per contract view and requests the post; each presenter answers through the matching callback on
 * this activity. For a repost (blogType 1) the detail callback sends a second request for the
 * original post, and that reply is drawn into the quoted block and kept in zhuandetail. The list
 * state lives in finddatatype, type and page: tab switches, pull-to-refresh, onResume and comment
 * or like changes empty the accumulated list, set page to 1 and re-request, and the list callbacks
 * append each reply to that list. The comment bar sets replyType, replayId and fatherId before
 * AddcommentInfo sends them, and the more-menu is built only after the friend and follow status
 * reply arrives.
 */
package com.eltetia.cloud.ui.activity.homeblog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BlogCommentListInfo;
import com.eltetia.cloud.http.bean.BlogLikeListInfo;
import com.eltetia.cloud.http.bean.BlogTagListBean;
import com.eltetia.cloud.http.bean.FirendAndFollowStatus;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.HomeBlogListBean;
import com.eltetia.cloud.ui.activity.group.AddFriendActivity;
import com.eltetia.cloud.ui.activity.notice.findtalents.EmployCVInfoDetailActivity;
import com.eltetia.cloud.ui.activity.notice.noticelost.NoticeLostDetailActivity;
import com.eltetia.cloud.ui.activity.notice.noticemarriage.NoticeMarriagePersonInfoActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.UseredPhoneDetailActivity;
import com.eltetia.cloud.ui.activity.notice.rentinghouse.RentinghouseDetailActivity;
import com.eltetia.cloud.ui.activity.notice.rentinghouse.SellhouseDetailActivity;
import com.eltetia.cloud.ui.activity.record.VideoPlayActivity;
import com.eltetia.cloud.ui.activity.setting.HelpFeedbackActivity;
import com.eltetia.cloud.ui.adapter.BlogDetail_ReplyAdapter;
import com.eltetia.cloud.ui.adapter.ChatFaceAdapter;
import com.eltetia.cloud.ui.adapter.HomeblogGridimgAdapter;
import com.eltetia.cloud.ui.presenter.HomeBlogPresenter;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.ui.presenter.contract.HomeBlogContract;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.utils.ProvincesUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.utils.UrlLocaFileConfig;
import com.eltetia.cloud.utils.YunXinImageUtil;
import com.eltetia.cloud.view.MyGridView;
import com.eltetia.cloud.view.NameClickTextView;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;
import com.eltetia.cloud.view.dialog.CommontitleOneBtnDialog;
import com.eltetia.cloud.view.dialog.ImgScanHelper;
import com.eltetia.cloud.view.image.BitmapUtil;
import com.eltetia.cloud.view.xlistview.XListView2;
import com.eltetia.cloud.widget.chat.ChatFaceView;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生活圈详情
 */
public class HomeBlogDetailActivity extends BaseActivity implements View.OnClickListener, BlogDetail_ReplyAdapter.ClickCallBack, XListView2.Callback,
        HomeBlogContract.detailblogVIew, HomeBlogContract.likelistView, HomeBlogContract.CommentlistView, HomeBlogContract.addCommentView, HomeBlogContract.FiFollStatusView,
        HomeBlogContract.deleblogVIew, MainHomeContract.AddFollowView, HomeBlogContract.addlikeView, HomeBlogContract.dellikeView, HomeBlogContract.delecomView {
    private InputMethodManager immanager;//键盘
    /**
     * Menu popup built again by showMorePopup on every status reply; its row handlers and touch
     * listener dismiss it through this field.
     */
    private PopupWindow more_popupWindow;
    private XListView2 detail_relpy_xlist;
    /**
     * Adapter for the repost and comment tabs, built over allcommentlist itself, so appending to
     * that list and calling notifyDataSetChanged is how new rows appear. The tab buttons replace
     * it with a new instance over the same list object.
     */
    private BlogDetail_ReplyAdapter commentAdapter;
    /**
     * Adapter for the like tab, created only when that tab is opened; until then it is null, which
     * is why the like callbacks check it before notifying.
     */
    private BlogDetail_ReplyAdapter replyadapter;
    /**
     * One-element list handed to the like adapter when the like tab opens; its value is computed
     * from alllikelist just after that list is emptied.
     */
    private List<Integer> likedata;
    private LikeAnimaPopupWindow popup;//点赞动画

    /**
     * Most recent page returned by the presenter; it is kept only to compare its size with the
     * page size of 20.
     */
    private List<BlogCommentListInfo.BlogCommentList> commentList = new ArrayList<>();//评论（转发/喜欢）列表
    /**
     * All pages loaded since the last reset, in arrival order. The comment adapter holds this very
     * list object, so it is emptied with clear() rather than replaced.
     */
    private List<BlogCommentListInfo.BlogCommentList> allcommentlist = new ArrayList<>();//评论（转发/喜欢）列表

    /**
     * Most recent like page received, used only for the page-size check.
     */
    private List<BlogLikeListInfo.BlogLikeList> likelist = new ArrayList<>();//点赞列表
    /**
     * All like pages since the last reset; the like adapter is given this list through
     * setGridViewLike.
     */
    private List<BlogLikeListInfo.BlogLikeList> alllikelist = new ArrayList<>();//点赞列表
    /**
     * Author id from the intent; it is passed unchanged when the original of a repost is requested
     * as well.
     */
    private long userid;//用户id
    /**
     * Post id from the intent; both getCommentList and findLikeList request pages for this id, not
     * for the original of a repost.
     */
    private long blogid;//博客id
    /**
     * 1-based page of the active list. The list callbacks use page == 1 to tell an empty post
     * ("nothing yet" tip) from a page that merely adds rows.
     */
    private int page = 1;

    private ScrollView blogdetail_scroll;        //可以滑动的视图
    private ImageView img_hideedittext;          //隐藏评论数据栏
    private RelativeLayout bottom_linear;        //底部评论栏
    private RelativeLayout rela_hideedittext;    //隐藏评论数据按钮
    private EditText chat_editmessage;         //评论文字

    private Button btn_homeblog_details_comment_send;  //发送按钮
    private TextView hometitle_name, blog_itemname, blog_itemtime;
    private ImageView blog_itemhead, share_mainimg;

    private RelativeLayout detailright_btnrela, sharecontent_rela, blogdetail_video, rl_onvideo_img, bottom_commentrela;
    private LinearLayout userarea_linear, detailrela, praise_linear,
            content_linear, download_linear, repost_linear, comment_linear;
    private ProgressBar progress_bar;
    private TextView shareblog_itemtitle, shareblog_itemcontent,
            repostblog_itemtitle, blogdetail_title, line_txt, nocontent_tip,
            blogdetail_type, detailuser_area, detailmsg_line1, detailmsg_line2, visit_num,
            detailmsg_line3, detaillike_text, repost_txt, comment_text, like_txt;
    private NameClickTextView blogdetail_content;

    //加好友
    int isFriend;
    //关注
    int isFollow;

    private ImageView detaillike_img, blogdetail_media, blogdetail_onlyone;
    private LinearLayout bottom_btnlinear;

    private MyGridView gv_blogdetail;

    private View notitle_line;

    private RelativeLayout nocontent_rlea;

    /**
     * Active list tab: 1 reposts, 2 comments, 3 likes, as set by the three tab buttons. It starts
     * at 2, so comments show first, and it is also handed to each adapter's constructor.
     */
    private int finddatatype = 2;

    /**
     * List kind sent with getCommentList: 1 when the repost tab is picked, 0 when the comment tab
     * is picked; finddatatype picks the tab, this picks what the server returns.
     */
    private int type = 0;

    /**
     * 0 when the bottom bar is opened to comment on the post, 1 when a comment row's reply
     * callback opens it; AddcommentInfo sends it as it stands.
     */
    private int replyType;
    /**
     * User id of the comment row being replied to; written by onclick1 from the tapped row.
     */
    private long replayId = 0;
    /**
     * Id of the tapped comment row, written by onclick1 alongside replayId.
     */
    private long fatherId = 0;
    private long secondFatherId = 0;
    /**
     * Author of the shown post (for a repost, the reposting user), copied from the detail reply
     * and sent as masterId with each new comment.
     */
    private long masterId;

    /**
     * Tag list read from preferences; setDetailContent scans it to turn the post's tag number into
     * a display name.
     */
    private List<BlogTagListBean.BlogTagBean> topics;

    /**
     * Author id, post id and like count copied from the detail reply. The like button acts on
     * likeuserid and likeblogid, and likecount is moved by one locally after each like change
     * instead of being re-read.
     */
    private long likecount, likeuserid, likeblogid;
    /**
     * 1 when the current user has liked the post, read from the bean's isLike; the like button
     * reads it to choose between adding and removing a like.
     */
    private int islikes;

    /**
     * The post this screen is about; for a repost, the reposting post. Many handlers read it, so
     * until the detail reply arrives they see an empty bean.
     */
    private HomeBlogListBean.HomeBlogList detailbean = new HomeBlogListBean.HomeBlogList();

    /**
     * Each presenter is built with this activity cast to one contract view, which picks the
     * constructor overload and so the callback its replies are sent to; one instance is needed per
     * request kind.
     */
    private HomeBlogPresenter delecomPre;
    private HomeBlogPresenter addlikePre, dellikePre;
    private HomeBlogPresenter detailPre, likelistPre, commentlistPre, addcommentPre, blogfristatePre, deleblogPre;
    public MainHomePresenter addfollowPre;

    /**
     * istransblog marks a screen opened from a repost's quoted block and only changes the title.
     * isRequset is set once a repost's detail arrives, so the next detail reply is treated as the
     * original and drawn into the quoted block.
     */
    private boolean istransblog, isRequset = false;

    /**
     * Original post behind a repost, filled by the second detail reply; the save and download
     * paths read the video or image URLs from here when detailbean has blogType 1.
     */
    private HomeBlogListBean.HomeBlogList zhuandetail = new HomeBlogListBean.HomeBlogList();

    /**
     * Emoji panel below the comment field; a tap on a face is sent to setBlogFaceToTextview.
     */
    private ChatFaceView blogface_view;
    private ImageView i_brow;

    private int Classify;

    /**
     * Image URLs of a multi-image post; the grid's click handler gives this list to the image
     * viewer, so the position tapped in the grid indexes it directly.
     */
    ArrayList<String> imggridlist;

    /**
     * Creates the presenters, binds views and listeners, and requests the post detail. The first
     * comment page is not requested here but in onResume, which runs right after.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blogdetail);
        popup = new LikeAnimaPopupWindow(this);
        //获取输入法的Manager
        immanager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Loaded once; setDetailContent loops over it without a null check, so it must be a list
        // when the detail reply comes in.
        topics = SharedPreferencesControl.getInstance().getBlogTag(HomeBlogDetailActivity.this);
        detailbean = new HomeBlogListBean.HomeBlogList();
        delecomPre = new HomeBlogPresenter((HomeBlogContract.delecomView) HomeBlogDetailActivity.this);
        addlikePre = new HomeBlogPresenter((HomeBlogContract.addlikeView) HomeBlogDetailActivity.this);//点赞
        dellikePre = new HomeBlogPresenter((HomeBlogContract.dellikeView) HomeBlogDetailActivity.this);//删除点赞
        detailPre = new HomeBlogPresenter((HomeBlogContract.detailblogVIew) HomeBlogDetailActivity.this);
        likelistPre = new HomeBlogPresenter((HomeBlogContract.likelistView) HomeBlogDetailActivity.this);//☆点赞列表
        commentlistPre = new HomeBlogPresenter((HomeBlogContract.CommentlistView) HomeBlogDetailActivity.this);//☆评论列表
        addcommentPre = new HomeBlogPresenter((HomeBlogContract.addCommentView) HomeBlogDetailActivity.this);//添加评论
        blogfristatePre = new HomeBlogPresenter((HomeBlogContract.FiFollStatusView) HomeBlogDetailActivity.this);//好友与关注状态
        addfollowPre = new MainHomePresenter(HomeBlogDetailActivity.this);//加关注
        deleblogPre = new HomeBlogPresenter((HomeBlogContract.deleblogVIew) HomeBlogDetailActivity.this);//删除生活圈
        // The field still holds its default 0 here, so a missing extra leaves userid at 0; blogid
        // below works the same way.
        userid = getIntent().getLongExtra("userid", userid);
        blogid = getIntent().getLongExtra("blogid", blogid);
        // true only when another detail screen opened this one from a repost's quoted block;
        // setDetailContent then titles the page as the original text.
        istransblog = getIntent().getBooleanExtra("istransblog", false);

        TextView hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(HomeBlogDetailActivity.this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        blog_itemhead = (ImageView) findViewById(R.id.blog_itemhead);
        blog_itemname = (TextView) findViewById(R.id.blog_itemname);
        blog_itemtime = (TextView) findViewById(R.id.blog_itemtime);
        detailright_btnrela = (RelativeLayout) findViewById(R.id.detailright_btnrela);
        detailright_btnrela.setOnClickListener(HomeBlogDetailActivity.this);

        sharecontent_rela = (RelativeLayout) findViewById(R.id.sharecontent_rela);
        sharecontent_rela.setOnClickListener(this);
        share_mainimg = (ImageView) findViewById(R.id.share_mainimg);
        shareblog_itemtitle = (TextView) findViewById(R.id.shareblog_itemtitle);
        shareblog_itemcontent = (TextView) findViewById(R.id.shareblog_itemcontent);
        content_linear = (LinearLayout) findViewById(R.id.content_linear);
        download_linear = (LinearLayout) findViewById(R.id.download_linear);
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        repostblog_itemtitle = (TextView) findViewById(R.id.repostblog_itemtitle);
        blogdetail_title = (TextView) findViewById(R.id.blogdetail_title);
        line_txt = (TextView) findViewById(R.id.line_txt);
        notitle_line = findViewById(R.id.notitle_line);
        blogdetail_content = (NameClickTextView) findViewById(R.id.blogdetail_content);
        userarea_linear = (LinearLayout) findViewById(R.id.userarea_linear);
        detailuser_area = (TextView) findViewById(R.id.detailuser_area);
        blogdetail_type = (TextView) findViewById(R.id.blogdetail_type);
        blogdetail_onlyone = (ImageView) findViewById(R.id.blogdetail_onlyone);
        gv_blogdetail = (MyGridView) findViewById(R.id.gv_blogdetail);
        visit_num = (TextView) findViewById(R.id.visit_num);
        blogdetail_video = (RelativeLayout) findViewById(R.id.blogdetail_video);
        rl_onvideo_img = (RelativeLayout) findViewById(R.id.rl_onvideo_img);
        repost_txt = (TextView) findViewById(R.id.repost_txt);
        bottom_btnlinear = (LinearLayout) findViewById(R.id.bottom_btnlinear);
        comment_text = (TextView) findViewById(R.id.comment_text);
        like_txt = (TextView) findViewById(R.id.like_txt);
        repost_txt.setOnClickListener(HomeBlogDetailActivity.this);
        comment_text.setOnClickListener(HomeBlogDetailActivity.this);
        like_txt.setOnClickListener(HomeBlogDetailActivity.this);
        repost_linear = (LinearLayout) findViewById(R.id.repost_linear);
        repost_linear.setOnClickListener(HomeBlogDetailActivity.this);
        detailmsg_line1 = (TextView) findViewById(R.id.detailmsg_line1);
        detailmsg_line2 = (TextView) findViewById(R.id.detailmsg_line2);
        detailmsg_line3 = (TextView) findViewById(R.id.detailmsg_line3);
        //点赞评论栏
        comment_linear = (LinearLayout) findViewById(R.id.comment_linear);
        comment_linear.setOnClickListener(HomeBlogDetailActivity.this);
        praise_linear = (LinearLayout) findViewById(R.id.praise_linear);
        praise_linear.setOnClickListener(HomeBlogDetailActivity.this);

        detaillike_img = (ImageView) findViewById(R.id.detaillike_img);
        detaillike_text = (TextView) findViewById(R.id.detaillike_text);

        blogdetail_media = (ImageView) findViewById(R.id.blogdetail_media);
        nocontent_rlea = (RelativeLayout) findViewById(R.id.nocontent_rela);
        nocontent_tip = (TextView) findViewById(R.id.nocontent_tip);
        blogdetail_scroll = (ScrollView) findViewById(R.id.blogdetail_scroll);

        //评论列表
        detail_relpy_xlist = (XListView2) findViewById(R.id.detail_relpy_xlist);
        // Keeps the embedded list from taking focus, so it does not pull the surrounding
        // ScrollView toward itself when rows arrive.
        detail_relpy_xlist.setFocusable(false);//去掉焦点
        // The adapter is bound to allcommentlist by reference; later addAll and clear calls on
        // that list, followed by notifyDataSetChanged, are what update the rows.
        commentAdapter = new BlogDetail_ReplyAdapter(this, finddatatype, allcommentlist, HomeBlogDetailActivity.this);
        detail_relpy_xlist.setAdapter(commentAdapter);
        detail_relpy_xlist.setOverScrollMode(View.OVER_SCROLL_NEVER);
        detail_relpy_xlist.setfootView(true);
        detail_relpy_xlist.showHeader(true);
        detail_relpy_xlist.showFooter(true);
        // Paging is manual: a pull-up fires onFooterTriggerd, which posts the request for the next
        // page.
        detail_relpy_xlist.setIsAutoLoadMore(false);
        detail_relpy_xlist.setCallback(HomeBlogDetailActivity.this);

        //评论输入框与底部栏转换
        bottom_linear = (RelativeLayout) findViewById(R.id.bottom_linear);
        detailrela = (LinearLayout) findViewById(R.id.detailrela);
        bottom_commentrela = (RelativeLayout) findViewById(R.id.bottom_commentrela);
        img_hideedittext = (ImageView) findViewById(R.id.img_hideedittext);
        rela_hideedittext = (RelativeLayout) findViewById(R.id.rela_hideedittext);
        rela_hideedittext.setOnClickListener(HomeBlogDetailActivity.this);
        chat_editmessage = (EditText) findViewById(R.id.chat_editmessage);
        i_brow = (ImageView) findViewById(R.id.i_brow);
        i_brow.setOnClickListener(HomeBlogDetailActivity.this);
        btn_homeblog_details_comment_send = (Button) findViewById(R.id.btn_homeblog_details_comment_send);
        btn_homeblog_details_comment_send.setOnClickListener(HomeBlogDetailActivity.this);
        blogface_view = (ChatFaceView) findViewById(R.id.blogface_view);
        // A tapped face goes into the comment field as a span; nothing is sent until the send
        // button is pressed.
        blogface_view.setFaceCheckCallback(new ChatFaceAdapter.FaceCheckCallback() {
            @Override
            public void faceCheckCallbcak(String faceName, int resId) {//点击表情回调
                setBlogFaceToTextview(faceName, resId);
            }
        });
        //请求接口，获取生活圈详情
        getBlogDetail(userid, blogid);
    }

    @Override
    protected void onResume() {
        // onResume also runs right after onCreate, so this is where the first comment page is
        // requested. Coming back from another screen, such as the repost editor, reloads page 1
        // of the active tab.
        super.onResume();
        // On the like tab only alllikelist is emptied below, while allcommentlist is emptied here
        // in both cases.
        if (allcommentlist != null) {
            allcommentlist.clear();
        }
        page = 1;
        // Reloads whichever tab is active, with type still holding the repost or comment choice
        // made last.
        if (finddatatype == 3) {
            alllikelist.clear();
            findLikeList();
        } else {
            getCommentList();
        }
    }

    /**
     * @FunctionName setBlogFaceToTextview
     * @Description 点击表情将表情文字在EditText中显示
     */
    private void setBlogFaceToTextview(String faceName, int resId) {
        // resId is an index into YunXinImageUtil.icons, not a drawable id.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                YunXinImageUtil.icons[resId]);
        // The face image is scaled to 40 x 40 pixels. The span covers the whole faceName text, so
        // the field still holds the face name as plain characters and only the display shows the
        // picture; comment() later sends that text.
        bitmap = Bitmap.createScaledBitmap(bitmap, 40, 40, true);
        ImageSpan span = new ImageSpan(HomeBlogDetailActivity.this, bitmap);
        SpannableString spannableString = new SpannableString(faceName);
        spannableString.setSpan(span, 0, faceName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        chat_editmessage.append(spannableString);
    }

    //加关注
    private void addFollowrequset(final long followUserId) {
        // JSONObject.put declares a checked JSONException, hence the catch; on success the
        // presenter reports through AddFollowInterface.
        JSONObject params = new JSONObject();
        try {
            params.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            params.put("followUserId", followUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addfollowPre.addFollows(params);
    }

    /**
     * @param blogUserId
     * @param blogId
     * @FunctionName AddBlogLikeInfo
     * @Description 添加点赞
     */
    private void AddBlogLikeInfo(long blogUserId, long blogId) {
        // Called with likeuserid and likeblogid from the detail reply; success comes back through
        // addlikeInterface, which plays the like animation.
        JSONObject params = new JSONObject();
        try {
            params.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            params.put("blogUserId", blogUserId);
            params.put("blogId", blogId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Prints the request body to standard output.
        System.out.println("--------点赞---------" + params);
        addlikePre.AddBlogLikes(params);
    }

    /**
     * @param blogid
     * @FunctionName DelBlogLikeInfo
     * @Description 取消点赞
     */
    private void DelBlogLikeInfo(long blogid) {
        // Only the current user and post id are needed to remove a like; success comes back
        // through dellikeInterface.
        dellikePre.deleBlogLikes(SharedPreferencesControl.getInstance().getUserId2(), blogid);
    }

    /**
     * @param userid
     * @param blogid
     * @FunctionName getBlogDetail
     * @Description 根据生活圈id，获取生活圈详情
     */
    private void getBlogDetail(long userid, long blogid) {
        // Reply goes to detailblogInterface. The same presenter is used for a repost's original,
        // and isRequset is what tells the two replies apart.
        detailPre.detailHomeBlogs(userid, blogid);
    }

    /**
     * 删除生活圈
     *
     * @param blogid
     */
    private void deleblogInfo(long blogid) {
        // Success goes to deleblogInterface, which closes the screen with result code 5.
        deleblogPre.deleHomeBlogs(SharedPreferencesControl.getInstance().getUserId2(), blogid);
    }

    /**
     * @FunctionName getCommentList
     * @Description 获取评论/转发列表
     */
    private void getCommentList() {
        // Page size is fixed at 20; the list callbacks hide the footer when fewer than 20 rows
        // come back. type selects reposts (1) or comments (0).
        commentlistPre.BlogCommentList(type, blogid, page, 20);
    }

    private void findLikeList() {
        // Same page size of 20 as the comment list; the reply goes to likeInterface.
        likelistPre.BlogLikeList(blogid, page, 20);
    }

    /**
     * @param friendid
     * @FunctionName blogfristateInfo
     * @Description 好友状态
     */
    private void blogfristateInfo(long friendid) {
        // Reply goes to FiFollStatusInterface, which stores the flags and then opens the
        // more-menu, so the menu is built from the status just fetched.
        blogfristatePre.blogfriStatus(friendid);
    }

    /**
     * @param content
     * @FunctionName AddcommentInfo
     * @Description 添加评论
     */
    private void AddcommentInfo(String content) {
        // Sends the reply fields as they are when the user presses send: replyType 0 from the
        // comment bar, or 1 with replayId and fatherId from onclick1. Success comes back through
        // addCommentInterface.
        JSONObject params = new JSONObject();
        try {
            params.put("blogId", blogid);
            params.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            params.put("masterId", masterId);
            params.put("content", content);
            params.put("replyType", replyType);
            params.put("replayId", replayId);
            params.put("fatherId", fatherId);
            params.put("secondFatherId", secondFatherId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Prints the comment request body to standard output.
        System.out.println("--------评论---------" + params);
        addcommentPre.AddBlogComments(params);
    }

    /**
     * @param midid
     * @FunctionName DelBlogComment
     * @Description 删除评论
     */
    private void DelBlogComment(long midid, long blogids) {
        // midid is the comment's id and blogids the shown post's id; success goes to
        // delecomInterface.
        delecomPre.deleComBlogs(midid, blogids);
    }


    /**
     * @FunctionName onHeaderTriggerd
     * @Description 下拉刷新
     */
    @Override
    public void onHeaderTriggerd() {
        // The reset runs one second later on this thread's looper, so the header animation shows
        // first. Each branch empties both lists and sets page to 1; tabs 1 and 2 reload through
        // getCommentList with the current type, tab 3 through findLikeList.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (finddatatype == 1) {
                    allcommentlist.clear();
                    alllikelist.clear();
                    page = 1;
                    getCommentList();
                    // Called right after clearing, so the list shows no rows until
                    // CommentInterface appends the new first page; headerFinished is sent without
                    // waiting for that reply.
                    commentAdapter.notifyDataSetChanged();
                    detail_relpy_xlist.headerFinished();
                } else if (finddatatype == 2) {
                    allcommentlist.clear();
                    alllikelist.clear();
                    page = 1;
                    getCommentList();
                    commentAdapter.notifyDataSetChanged();
                    detail_relpy_xlist.headerFinished();
                } else if (finddatatype == 3) {
                    allcommentlist.clear();
                    alllikelist.clear();
                    page = 1;
                    findLikeList();
                    replyadapter.notifyDataSetChanged();
                    detail_relpy_xlist.headerFinished();
                }
            }
        }, 1000);

    }

    /**
     * @FunctionName onFooterTriggerd
     * @Description 上拉加载更多
     */
    @Override
    public void onFooterTriggerd() {
        // Moves page forward before requesting, and the list callback appends the new rows; e.g.
        // with 20 rows shown and page 1, this asks for page 2 and the rows that come back are
        // appended after row 20.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (finddatatype == 1) {
                    page++;
                    getCommentList();
                    commentAdapter.notifyDataSetChanged();
                    detail_relpy_xlist.footerFinished();
                } else if (finddatatype == 2) {
                    page++;
                    getCommentList();
                    commentAdapter.notifyDataSetChanged();
                    detail_relpy_xlist.footerFinished();
                } else if (finddatatype == 3) {
                    page++;
                    findLikeList();
                    replyadapter.notifyDataSetChanged();
                    detail_relpy_xlist.footerFinished();
                }
            }
        }, 1000);
    }

    /**
     * One handler for the title, tab, action and comment-bar views, keyed on the view id; ids with
     * no case do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                HomeBlogDetailActivity.this.finish();
                break;
            case R.id.detailright_btnrela:
                // The menu is not opened here; the status reply opens it in FiFollStatusInterface.
                blogfristateInfo(detailbean.getUserId());//获取好友关系状态
                break;
            case R.id.like_txt://赞
                // Like tab: moves the underline, empties both lists, requests page 1 of likes and
                // installs a new like adapter that reads alllikelist.
                finddatatype = 3;
                settextBackground(detailmsg_line3);
                allcommentlist.clear();
                alllikelist.clear();
                page = 1;
                findLikeList();
                likedata = new ArrayList<>();
                // alllikelist was emptied just above, so this yields 0 % 19 + 1 = 1.
                likedata.add(alllikelist.size() % 19 + 1);//数组形式给一个调取图像的数字样式1-19
                replyadapter = new BlogDetail_ReplyAdapter(this, finddatatype);
                replyadapter.setData(likedata);
                replyadapter.setGridViewLike(alllikelist);
                // Swapping the adapter changes the rows shown; the like request above is already
                // sent, and its rows land in alllikelist, which this adapter holds.
                detail_relpy_xlist.setAdapter(replyadapter);

                break;
            case R.id.i_brow://表情
                // Toggles the emoji panel and hides the keyboard in both cases, so panel and
                // keyboard are not shown together.
                if (blogface_view.getVisibility() == View.VISIBLE) {
                    blogface_view.setVisibility(View.GONE);
                } else {
                    blogface_view.setVisibility(View.VISIBLE);
                }
                 /*隐藏键盘*/
                immanager.hideSoftInputFromWindow(chat_editmessage.getWindowToken(), 0);
                break;
            case R.id.btn_homeblog_details_comment_send://点击发表按钮
                comment();
                break;
            case R.id.rela_hideedittext:
                // Closes the comment bar and brings back the action row; the text typed so far
                // stays in the field.
                bottom_btnlinear.setVisibility(View.VISIBLE);
                immanager.hideSoftInputFromWindow(chat_editmessage.getWindowToken(), 0);//隐藏输入法
                bottom_commentrela.setVisibility(View.GONE);
                break;

            case R.id.sharecontent_rela:
                // Only shared-content posts (tag 30) open a target screen. shareInfo is a
                // comma-separated string whose second field is the target id and third the
                // category: e.g. "x,42,3" gives id 42 and category 3, which opens
                // NoticeLostDetailActivity with lostid 42 and afficheType 3.
                if (detailbean.getTag() == 30) {
                    // A shareInfo with fewer than three fields or a non-numeric third field throws
                    // here. A category not in 1–6 or 8–10 matches no branch and opens nothing.
                    int category = Integer.parseInt(detailbean.getShareInfo().split(",")[2]);
                    if (category == 1) {
                        Intent intent = new Intent(HomeBlogDetailActivity.this, NoticeMarriagePersonInfoActivity.class);
                        intent.putExtra("infoId", Long.valueOf(detailbean.getShareInfo().split(",")[1]));
                        startActivity(intent);
                    } else if (category == 2) {
                        Intent intent = new Intent(HomeBlogDetailActivity.this, UseredPhoneDetailActivity.class);
                        intent.putExtra("infoId", Long.valueOf(detailbean.getShareInfo().split(",")[1]));
                        intent.putExtra("userid", detailbean.getUserId());
                        startActivity(intent);
                    } else if (category == 3 || category == 4 ||
                            category == 5 || category == 6) {
                        Intent intent = new Intent(HomeBlogDetailActivity.this, NoticeLostDetailActivity.class);
                        intent.putExtra("lostid", Long.valueOf(detailbean.getShareInfo().split(",")[1]));
                        intent.putExtra("afficheType", Integer.valueOf(detailbean.getShareInfo().split(",")[2]));
                        intent.putExtra("userId", detailbean.getUserId());
                        startActivity(intent);
                    } else if (category == 8) {
                        Intent intent = new Intent(HomeBlogDetailActivity.this, EmployCVInfoDetailActivity.class);
                        intent.putExtra("infoId", Long.valueOf(detailbean.getShareInfo().split(",")[1]));
                        intent.putExtra("userId", detailbean.getUserId());
                        startActivity(intent);
                    } else if (category == 9 || category == 10) {
                        // 9 is a house for sale, 10 one to rent
                        Intent intent = new Intent(HomeBlogDetailActivity.this, category == 9 ? SellhouseDetailActivity.class : RentinghouseDetailActivity.class);
                        intent.putExtra("infoId", Long.valueOf(detailbean.getShareInfo().split(",")[1]));
                        startActivity(intent);
                    }
                }
                break;
            case R.id.repost_txt:
                settextBackground(detailmsg_line1);
                // Repost tab: type 1 asks the server for reposts. A new adapter over the same
                // allcommentlist is installed so the finddatatype it was given matches this tab.
                finddatatype = 1;
                type = 1;
                allcommentlist.clear();
                alllikelist.clear();
                page = 1;
                getCommentList();
                commentAdapter = new BlogDetail_ReplyAdapter(this, finddatatype, allcommentlist, HomeBlogDetailActivity.this);
                detail_relpy_xlist.setAdapter(commentAdapter);
                break;
            case R.id.comment_text:
                // Comment tab: same steps as the repost tab with type 0.
                finddatatype = 2;
                type = 0;
                settextBackground(detailmsg_line2);
                allcommentlist.clear();
                alllikelist.clear();
                page = 1;
                getCommentList();
                commentAdapter = new BlogDetail_ReplyAdapter(this, finddatatype, allcommentlist, HomeBlogDetailActivity.this);
                detail_relpy_xlist.setAdapter(commentAdapter);
                break;
            case R.id.repost_linear://转发
                // Shared-content posts and the user's own posts are refused with a toast before
                // the repost editor opens.
                if (detailbean.getTag() == 30) {
                    ToastUtil.showToast("分享内容不能转发");
                    return;
                }
                if (detailbean.getUserId() == SharedPreferencesControl.getInstance().getUserId2()) {
                    ToastUtil.showToast("您不能转发自己的生活圈");
                    return;
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The editor receives the whole post bean; coming back from it runs onResume,
                // which reloads the active list.
                bundle.putInt("transmitType", 1);
                bundle.putSerializable("info", detailbean);
                intent.setClass(this, BlogTransmitActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.comment_linear:
                // Swaps the action row for the comment bar. toggleSoftInput shows the keyboard if
                // it is hidden, and replyType 0 marks a comment on the post itself.
                bottom_btnlinear.setVisibility(View.GONE);
                bottom_commentrela.setVisibility(View.VISIBLE);
                chat_editmessage.requestFocus();
                immanager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                replyType = 0;
                break;
            case R.id.praise_linear:// 点赞
                // islikes chooses the direction. When adding, the heart is hidden so the animation
                // in addlikeInterface can show it again when it ends.
                if (islikes == 1) {//已点赞
                    DelBlogLikeInfo(likeblogid);
                } else {//未点赞
                    detaillike_img.setVisibility(View.INVISIBLE);
                    AddBlogLikeInfo(likeuserid, likeblogid);
                }
                break;
        }
    }


    /**
     * @FunctionName comment
     * @Description 评论
     */
    private void comment() {
        // Text that is empty after trimming is refused with a toast. Otherwise the untrimmed text
        // is sent, and the field is emptied and the emoji panel closed without waiting for the
        // reply.
        if (chat_editmessage.getText().toString().trim().isEmpty()) {
            ToastUtil.showToast("评论内容不可为空哦");
        } else {
            AddcommentInfo(chat_editmessage.getText().toString());
            chat_editmessage.setText("");
            blogface_view.setVisibility(View.GONE);
        }
    }

    /**
     * @FunctionName 文字下面的线设置
     * @Description
     * @param textview
     */
    private void settextBackground(TextView textview) {
        // Hides all three tab underlines and shows only the one passed in, so one tab at a time
        // looks selected.
        detailmsg_line1.setVisibility(View.INVISIBLE);//转发
        detailmsg_line2.setVisibility(View.INVISIBLE);//评论
        detailmsg_line3.setVisibility(View.INVISIBLE);//点赞
        textview.setVisibility(View.VISIBLE);

    }

    /**
     * @param bean
     * @FunctionName detailblogInterface
     * @Description 生活圈详情回调
     */
    @Override
    public void detailblogInterface(final HomeBlogListBean.HomeBlogList bean) {
        // A null bean or an id of 0 means the post is gone: the dialog's button closes the screen
        // and nothing else is drawn.
        if (bean == null || bean.getId() == 0) {
            CommontitleOneBtnDialog builder = new CommontitleOneBtnDialog(HomeBlogDetailActivity.this);
            builder.setcontexttxt("您访问的内容已被删除");
            builder.setokListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeBlogDetailActivity.this.finish();
                }
            });
            builder.show();
            return;
        }
        // When isRequset is set this reply is a repost's original; it is kept for the save and
        // download paths.
        if (isRequset) {
            zhuandetail = bean;
        }
        // Tag 30 is drawn as a share card with title, text and first image, and the normal content
        // block is hidden. This test runs before the isRequset checks, so any tag-30 reply takes
        // this path.
        if (bean.getTag() == 30) {
            detailbean = bean;

            sharecontent_rela.setVisibility(View.VISIBLE);
            repostblog_itemtitle.setVisibility(View.GONE);
            line_txt.setVisibility(View.GONE);
            content_linear.setVisibility(View.GONE);
            masterId = bean.getUserId();
            likeuserid = bean.getUserId();
            likeblogid = bean.getId();
            likecount = bean.getLikeCount();
            setDetailContent(bean);
            String imgUrls = bean.getImgUrl();
            if (imgUrls != null) {
                share_mainimg.setVisibility(View.VISIBLE);
                // Only the first image is used: e.g. "a.jpg,b.jpg" loads imghostUrl + "/a.jpg"
                // with centre crop and rounded corners.
                if (imgUrls.contains(",")) {
                    Glide.with(HomeBlogDetailActivity.this).load(RetrofitHelper.imghostUrl + "/" + imgUrls.split(",")[0])
                            .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25)))
                            .into(share_mainimg);
                } else {
                    Glide.with(HomeBlogDetailActivity.this).load(RetrofitHelper.imghostUrl + "/" + imgUrls)
                            .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25)))
                            .into(share_mainimg);
                }
            } else {
                share_mainimg.setVisibility(View.GONE);
            }
            shareblog_itemtitle.setText(bean.getTitle());
            shareblog_itemcontent.setText(bean.getContentTxt());
            //自动识别网址转换为超链接
            Linkify.addLinks(shareblog_itemcontent, Linkify.WEB_URLS);
        } else if (!isRequset) {
            detailbean = bean;
            if (bean.getBlogType() == 0) {////非转发生活圈(公开或者分享)
                masterId = bean.getUserId();
                likeuserid = bean.getUserId();
                likeblogid = bean.getId();
                likecount = bean.getLikeCount();
                setDetailContent(bean);
                repostblog_itemtitle.setVisibility(View.GONE);
                line_txt.setVisibility(View.GONE);
                setCommonContent(bean);
            } else if (bean.getBlogType() == 1) {//转发的生活圈，转发原创/转发分享
                masterId = bean.getUserId();
                likeuserid = bean.getUserId();
                likeblogid = bean.getId();
                likecount = bean.getLikeCount();
                setDetailContent(bean);
                repostblog_itemtitle.setVisibility(View.VISIBLE);
                content_linear.setBackgroundResource(R.drawable.shape_homeblog_content_back);
                line_txt.setVisibility(View.VISIBLE);
                if (bean.getReprintContent() != null && bean.getReprintContent().length() > 0) {
                    SpannableString builder = new SpannableString("转发评论：" + bean.getReprintContent());
                    // The bold span covers the first 4 characters, the label before the colon;
                    // with no reprint text, both characters of the plain label are bold.
                    builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    repostblog_itemtitle.setText(builder);
                    Linkify.addLinks(repostblog_itemtitle, Linkify.WEB_URLS);
                } else {
                    SpannableString builder = new SpannableString("转发");
                    builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    repostblog_itemtitle.setText(builder);
                }
                // Tapping the quoted block opens another detail screen for the original with
                // istransblog set, so that screen titles itself as the original.
                content_linear.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(HomeBlogDetailActivity.this, HomeBlogDetailActivity.class);
                        intent.putExtra("istransblog", true);
                        intent.putExtra("userid", bean.getOrigUserId());
                        intent.putExtra("blogid", bean.getOrigBlogId());
                        startActivity(intent);
                    }
                });
                // Set before the second request so its reply reaches the last branch; the header,
                // counters and like target stay those of the repost. Nothing resets it afterwards.
                isRequset = true;
                // Requests the original's id with this screen's userid.
                getBlogDetail(userid, bean.getOrigBlogId());

            }
        } else if (isRequset) {
            repostblog_itemtitle.setVisibility(View.VISIBLE);
            content_linear.setBackgroundResource(R.drawable.shape_homeblog_content_back);
            line_txt.setVisibility(View.VISIBLE);
            setCommonContent(bean);
        }
    }

    /***
     * 设置生活圈细节
     */
    private void setDetailContent(final HomeBlogListBean.HomeBlogList bean) {
        // Fills the header, like icon, counters, tag name, view count and position from the bean;
        // the title reads as the original when istransblog is set, otherwise as the author's
        // circle.
        if (istransblog) {
            hometitle_name.setText("原文");
        } else {
            hometitle_name.setText(bean.getUserName() + "的生活圈");
        }
        islikes = bean.getIsLike();
        if (islikes == 1) {
            detaillike_img.setImageResource(R.mipmap.sh_btn_1170);
        } else {
            detaillike_img.setImageResource(R.mipmap.sh_btn_1086);
        }

        // An anonymous post shows the real head and name only to its own author; other viewers get
        // a placeholder head and a fixed label. An anonymousType other than 0 or 1 leaves head and
        // name as they were.
        final int anonymous = bean.getAnonymousType();
        if (anonymous == 1) {
            if (bean.getUserId() == SharedPreferencesControl.getInstance().getUserId2()) {
                Glide.with(getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + bean.getUserHead())
                        .apply(new RequestOptions().circleCrop()).into(blog_itemhead);
                blog_itemname.setText(bean.getUserName()
                        + "(" + new ProvincesUtils(getApplicationContext()).ProText(bean.getProTypeId()) + bean.getHouseNumber() + ")");

            } else {
                Glide.with(getApplicationContext()).load(R.mipmap.yx_head)
                        .apply(new RequestOptions().circleCrop()).into(blog_itemhead);
                blog_itemname.setText("匿名");
            }
        } else if (anonymous == 0) {
            Glide.with(getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + bean.getUserHead())
                    .apply(new RequestOptions().circleCrop()).into(blog_itemhead);
            blog_itemname.setText(bean.getUserName()
                    + "(" + new ProvincesUtils(getApplicationContext()).ProText(bean.getProTypeId()) + bean.getHouseNumber() + ")");

        }
        // Tapping the head opens the author's page for other users' non-anonymous posts, does
        // nothing for other users' anonymous ones, and for the user's own post opens their own
        // blog list with head and name read from the cached home bean.
        blog_itemhead.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (bean.getUserId() != SharedPreferencesControl.getInstance().getUserId2()) {
                    if (anonymous == 0)
                        //点击首页头像跳转用户个人信息
                        GotoOtherHouseHelper.gotoOther(HomeBlogDetailActivity.this, bean.getUserId());
                } else {
                    Intent intent = new Intent(HomeBlogDetailActivity.this, MainHomeBlogActivity.class);
                    intent.putExtra("visitId", SharedPreferencesControl.getInstance().getUserId2());
                    intent.putExtra("peohead", SharedPreferencesControl.getInstance().getmainhomeBean().getHead());
                    intent.putExtra("peoname", SharedPreferencesControl.getInstance().getmainhomeBean().getName());
                    intent.putExtra("isoneself", true);
                    startActivity(intent);
                    return;
                }
            }
        });

        //时间
        if (bean.getTime() != null) {
            // The server time string is turned into seconds and then formatted for display; a null
            // time leaves the previous text.
            blog_itemtime.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(bean.getTime())));
        }
        String share = "";
        String comment = "";
        String like = "";
        // A zero count shows the bare label; otherwise the label is followed by
        // NumberUtil.getlongNum's form of the count.
        if (bean.getShareCount() != 0) {
            share = NumberUtil.getlongNum(bean.getShareCount()) + "";
        }
        if (bean.getCommentCount() != 0) {
            comment = NumberUtil.getlongNum(bean.getCommentCount()) + "";
        }
        if (bean.getLikeCount() != 0) {
            like = NumberUtil.getlongNum(bean.getLikeCount()) + "";
        }
        if (bean.getShareCount() > 0) {
            repost_txt.setText("转发" + share);
        } else {
            repost_txt.setText("转发");
        }
        if (bean.getCommentCount() > 0) {
            comment_text.setText("评论" + comment);
        } else {
            comment_text.setText("评论");
        }

        if (bean.getLikeCount() > 0) {
            like_txt.setText("赞" + like);
        } else {
            like_txt.setText("赞");
        }

        // Linear scan over all tags; if several share the value the last one wins, and with no
        // match the view keeps its previous text.
        for (int i = 0; i < topics.size(); i++) {
            if (topics.get(i).getTagValue() == bean.getTag()) {
                blogdetail_type.setText(topics.get(i).getTagName());
            }
        }
        visit_num.setText("浏览" + NumberUtil.getlongNum(bean.getLookCount()));
        // The position row shows only for a non-null, non-empty position string.
        if (bean.getPosition() != null && !bean.getPosition().isEmpty()) {
            userarea_linear.setVisibility(View.VISIBLE);
            detailuser_area.setText(bean.getPosition());
        } else {
            userarea_linear.setVisibility(View.GONE);
        }

    }

    /**
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     * @FunctionName backgroundAlpha
     * @Description 屏幕背景透明度
     */
    private void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window: 0.7f while the menu is shown, 1f to
        // restore it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * 更多
     *
     * @param view
     */
    private void showMorePopup(View view) {
        // Builds the more-menu from the friend and follow flags just fetched. Which rows show
        // depends on whether the post is the user's own, whether it is a video (sendType 2) and
        // whether it is anonymous; the same slots are relabelled per case, so each click handler
        // checks those conditions again to know what its slot means.
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View popupView = inflater.inflate(R.layout.homeblog_list_more, null);
        final LinearLayout top_btnlinear = (LinearLayout) popupView.findViewById(R.id.top_btnlinear);
        final LinearLayout tow_btnlinear = (LinearLayout) popupView.findViewById(R.id.tow_btnlinear);
        final LinearLayout addfrid_linear = (LinearLayout) popupView.findViewById(R.id.addfrid_linear);
        final ImageView addfrid_img = (ImageView) popupView.findViewById(R.id.addfrid_img);
        final TextView addfrid_btn = (TextView) popupView.findViewById(R.id.addfrid_btn);
        final LinearLayout chuanmen_linear = (LinearLayout) popupView.findViewById(R.id.chuanmen_linear);
        final LinearLayout addattention_linear = (LinearLayout) popupView.findViewById(R.id.addattention_linear);
        final LinearLayout report_linear = (LinearLayout) popupView.findViewById(R.id.report_linear);

        final ImageView blogdele_img = (ImageView) popupView.findViewById(R.id.blogdele_img);
        final TextView blogdele_txt = (TextView) popupView.findViewById(R.id.blogdele_txt);

        final LinearLayout shareqq_btnlinear = (LinearLayout) popupView.findViewById(R.id.shareqq_btnlinear);
        final LinearLayout blogdele_linear = (LinearLayout) popupView.findViewById(R.id.blogdele_linear);

        final LinearLayout sharequan_btnlinear = (LinearLayout) popupView.findViewById(R.id.sharequan_btnlinear);
        final ImageView quan_img = (ImageView) popupView.findViewById(R.id.quan_img);
        final TextView quan_text = (TextView) popupView.findViewById(R.id.quan_text);
        final LinearLayout sharewei_btnlinear = (LinearLayout) popupView.findViewById(R.id.sharewei_btnlinear);

        final TextView blogmore_cancel_btn = (TextView) popupView.findViewById(R.id.blogmore_cancel_btn);

        final TextView addattention_btn = (TextView) popupView.findViewById(R.id.addattention_btn);
        // Flags other than 0 or 1 leave the layout's default labels.
        if (isFriend == 0) {
            addfrid_btn.setText("加好友");
        } else if (isFriend == 1) {
            addfrid_btn.setText("已为好友");
        }
        if (isFollow == 0) {
            addattention_btn.setText("加关注");
        } else if (isFollow == 1) {
            addattention_btn.setText("已关注");
        }
        // Own post: for a video the second row shows share and delete. Otherwise the first share
        // slot is relabelled as delete and the other slots are made INVISIBLE, which keeps their
        // space in the row.
        if (detailbean.getUserId() == SharedPreferencesControl.getInstance().getUserId2()) {
            top_btnlinear.setVisibility(View.GONE);
            tow_btnlinear.setVisibility(View.VISIBLE);
            if (detailbean.getSendType() == 2) {
                sharequan_btnlinear.setVisibility(View.VISIBLE);
                sharewei_btnlinear.setVisibility(View.VISIBLE);
                shareqq_btnlinear.setVisibility(View.VISIBLE);
                blogdele_linear.setVisibility(View.VISIBLE);
            } else {
                sharequan_btnlinear.setVisibility(View.VISIBLE);
                sharewei_btnlinear.setVisibility(View.INVISIBLE);
                shareqq_btnlinear.setVisibility(View.INVISIBLE);
                blogdele_linear.setVisibility(View.INVISIBLE);
                quan_img.setImageResource(R.mipmap.sh_btn_1173);
                quan_text.setText("删除");
            }
        } else {
            // Another user's non-anonymous video gets both rows, and the delete slot is relabelled
            // as save to local.
            if (detailbean.getAnonymousType() == 0) {//非匿名
                if (detailbean.getSendType() == 2) {//视频
                    top_btnlinear.setVisibility(View.VISIBLE);
                    tow_btnlinear.setVisibility(View.VISIBLE);
                    addfrid_linear.setVisibility(View.VISIBLE);
                    chuanmen_linear.setVisibility(View.VISIBLE);
                    addattention_linear.setVisibility(View.VISIBLE);
                    report_linear.setVisibility(View.VISIBLE);
                    blogdele_linear.setVisibility(View.VISIBLE);
                    blogdele_img.setImageResource(R.mipmap.sh_btn_1493);
                    blogdele_txt.setText("保存到本地");
                } else {
                    top_btnlinear.setVisibility(View.VISIBLE);
                    tow_btnlinear.setVisibility(View.GONE);
                    addfrid_linear.setVisibility(View.VISIBLE);
                    chuanmen_linear.setVisibility(View.VISIBLE);
                    addattention_linear.setVisibility(View.VISIBLE);
                    report_linear.setVisibility(View.VISIBLE);
                }
            } else if (detailbean.getAnonymousType() == 1) {//匿名
                tow_btnlinear.setVisibility(View.GONE);
                addfrid_linear.setVisibility(View.VISIBLE);
                addfrid_img.setImageResource(R.mipmap.sh_btn_1091);
                addfrid_btn.setText("举报");
                chuanmen_linear.setVisibility(View.INVISIBLE);
                addattention_linear.setVisibility(View.INVISIBLE);
                report_linear.setVisibility(View.INVISIBLE);
            }
        }

        // Full width, content height, focusable, so the back key and outside taps reach the popup.
        more_popupWindow = new PopupWindow();
        more_popupWindow.setContentView(popupView);
        //设置大小
        more_popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        more_popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置可点击
        more_popupWindow.setFocusable(true);
        // 点击弹窗内容上方区域时关闭弹窗
        popupView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches above the top of pop_layout, on the part of the popup view outside the
                // menu body, close the menu on finger-up; every touch is consumed either way.
                int height = popupView.findViewById(R.id.pop_layout)
                        .getTop();

                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        backgroundAlpha(1f);
                        HomeBlogDetailActivity.this.more_popupWindow.dismiss();
                    }
                }
                return true;
            }
        });

        // The window is dimmed before the menu is shown; each row handler and onDismiss set it
        // back to 1f.
        backgroundAlpha(0.7f);
        // For the user's own post this slot deletes after confirmation. Otherwise it saves media:
        // a video is downloaded from zhuandetail when the post is a repost, else from detailbean;
        // for images each entry of AtUtils.getStringToList(imgUrl) is downloaded. The local path
        // is CHAT_LOCAT_HOST_URL + "/data/" + the URL, e.g. "v/1.mp4" becomes that host +
        // "/data/v/1.mp4".
        blogdele_linear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (detailbean.getUserId() == SharedPreferencesControl.getInstance().getUserId2()) {
                    DeleDialog(1, 0, detailbean.getId());
                } else {
                    if (detailbean.getSendType() == 2) {
                        if (detailbean.getBlogType() == 1) {
                            String locaVideoPath = UrlLocaFileConfig.CHAT_LOCAT_HOST_URL + "/data/" + zhuandetail.getVideoUrl();
                            File desFile = new File(locaVideoPath);
                            downLoadVideo(locaVideoPath, zhuandetail.getVideoUrl());
                        } else {
                            String locaVideoPath = UrlLocaFileConfig.CHAT_LOCAT_HOST_URL + "/data/" + detailbean.getVideoUrl();
                            File desFile = new File(locaVideoPath);
                            downLoadVideo(locaVideoPath, detailbean.getVideoUrl());
                        }

                    } else if (detailbean.getSendType() == 1) {
                        for (int i = 0; i < AtUtils.getStringToList((detailbean.getBlogType() == 1 ? zhuandetail : detailbean).getImgUrl()).size(); i++) {
                            if (detailbean.getBlogType() == 1) {
                                String locaVideoPath = UrlLocaFileConfig.CHAT_LOCAT_HOST_URL + "/data/" + AtUtils.getStringToList(zhuandetail.getImgUrl()).get(i);
                                File desFile = new File(locaVideoPath);
                                downLoadVideo(locaVideoPath, AtUtils.getStringToList(zhuandetail.getImgUrl()).get(i));
                            } else {
                                String locaVideoPath = UrlLocaFileConfig.CHAT_LOCAT_HOST_URL + "/data/" + AtUtils.getStringToList(detailbean.getImgUrl()).get(i);
                                File desFile = new File(locaVideoPath);
                                downLoadVideo(locaVideoPath, AtUtils.getStringToList(detailbean.getImgUrl()).get(i));
                            }
                        }
                    }
                }
                backgroundAlpha(1f);
                HomeBlogDetailActivity.this.more_popupWindow.dismiss();
            }
        });
        // For a video this slot shows the save hint; for the user's own non-video post it was
        // relabelled as delete, so it asks to delete instead.
        sharequan_btnlinear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (detailbean.getSendType() == 2) {
                    showShareDialog(1);
                } else {
                    DeleDialog(1, 0, detailbean.getId());
                }
                backgroundAlpha(1f);
                HomeBlogDetailActivity.this.more_popupWindow.dismiss();
            }
        });
        // Shows the same save hint as the first share slot.
        sharewei_btnlinear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                //视频，图片
                showShareDialog(1);
                HomeBlogDetailActivity.this.more_popupWindow.dismiss();
            }
        });
        // Anonymous: opens the complaint screen. Non-anonymous: adds the author as a friend unless
        // the status says they already are one.
        addfrid_linear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (detailbean.getAnonymousType() == 1) {//匿名
                    Intent intent = new Intent(HomeBlogDetailActivity.this, HelpFeedbackActivity.class);
                    intent.putExtra("action_type", HelpFeedbackActivity.TYPE_COMPLAINT);
                    startActivity(intent);
                } else if (detailbean.getAnonymousType() == 0) {//非匿名
                    if (isFriend == 0) {//非好友
                        toAddFri(detailbean);
                    } else if (isFriend == 1) {//已为好友
                        ToastUtil.showToast("已为好友");
                    }
                }
                backgroundAlpha(1f);
                HomeBlogDetailActivity.this.more_popupWindow.dismiss();
            }
        });
        // Opens the author's page.
        chuanmen_linear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                //点击首页头像跳转用户个人信息
                GotoOtherHouseHelper.gotoOther(HomeBlogDetailActivity.this, detailbean.getUserId());
                backgroundAlpha(1f);
                HomeBlogDetailActivity.this.more_popupWindow.dismiss();
            }
        });
        // Sends a follow request only when the status says the user does not follow the author
        // yet.
        addattention_linear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (isFollow == 0) {
                    addFollowrequset(detailbean.getUserId());//加关注
                } else if (isFollow == 1) {
                    ToastUtil.showToast("已关注");
                }
                backgroundAlpha(1f);
                HomeBlogDetailActivity.this.more_popupWindow.dismiss();
            }
        });
        // Opens the feedback screen in complaint mode.
        report_linear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                //举报
                Intent intent = new Intent(HomeBlogDetailActivity.this, HelpFeedbackActivity.class);
                intent.putExtra("action_type", HelpFeedbackActivity.TYPE_COMPLAINT);
                startActivity(intent);
                backgroundAlpha(1f);
                HomeBlogDetailActivity.this.more_popupWindow.dismiss();
            }
        });
        // Shows the hint with tiptype 2, which only changes its text.
        shareqq_btnlinear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                //分享qq，qq空间
                showShareDialog(2);
                backgroundAlpha(1f);
                HomeBlogDetailActivity.this.more_popupWindow.dismiss();
            }
        });
        blogmore_cancel_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                backgroundAlpha(1f);
                HomeBlogDetailActivity.this.more_popupWindow.dismiss();
            }
        });
        // Restores the window alpha when the popup closes by the back key or an outside touch as
        // well.
        more_popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

                backgroundAlpha(1f);
            }
        });
        // Shown at the bottom, centred horizontally, in the window that holds the given view.
        more_popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Stores both flags and then opens the menu; this reply is the only path in this class that
     * opens it.
     */
    @Override
    public void FiFollStatusInterface(FirendAndFollowStatus fiffolbean) {
        isFollow = fiffolbean.getIsFollow();
        isFriend = fiffolbean.getIsFriend();
        showMorePopup(detailright_btnrela);
    }

    /**
     * @param mUserInfo
     * @FunctionName toAddFri
     * @Description 添加好友
     */
    public void toAddFri(HomeBlogListBean.HomeBlogList mUserInfo) {
        // Looks up the author in the local Realm friend table by string id. A row in group -3
        // stops with the blacklist toast, any other row means already a friend, and only a missing
        // row opens AddFriendActivity with a FriendBean built from the post's author fields.
        FriendBean myFriend = Realm.getDefaultInstance().where(FriendBean.class).equalTo("friendId", mUserInfo.getUserId() + "").findFirst();
        if (myFriend != null && myFriend.getGroupId() == -3) {
            ToastUtil.showToast("对方已在你的黑名单中，请先移出");
            return;
        }
        if (myFriend != null) {
            ToastUtil.showToast("对方已经是你的好友了哦~");
            return;
        }
        FriendBean Friendinfo = new FriendBean();
        Friendinfo.setFriendId(mUserInfo.getUserId() + "");
        Friendinfo.setName(mUserInfo.getUserName());
        Friendinfo.setHead(mUserInfo.getUserHead());
        Friendinfo.setHouseNumber(mUserInfo.getHouseNumber());
        Friendinfo.setProType(mUserInfo.getProTypeId());
        Intent intent = new Intent(HomeBlogDetailActivity.this, AddFriendActivity.class);
        Bundle mbundle = new Bundle();
        mbundle.putSerializable("Friendinfo", Friendinfo);
        intent.putExtras(mbundle);
        startActivity(intent);
    }

    /**
     * @FunctionName AddFollowInterface
     * @Description 关注
     */
    @Override
    public void AddFollowInterface() {
        // Records the follow locally; opening the menu again fetches the status from the server
        // anyway.
        ToastUtil.showToast("已关注成功");
        isFollow = 1;
    }

    /**
     * @FunctionName deleblogInterface
     * @Description 删除生活圈
     */
    @Override
    public void deleblogInterface() {
        // Result code 5 is returned to the caller before the screen closes.
        ToastUtil.showToast("已删除");
        setResult(5);
        finish();
    }


    /**
     * @param commonbean
     * @FunctionName setCommonContent
     * @Description 设置详情中的内容
     */
    private void setCommonContent(final HomeBlogListBean.HomeBlogList commonbean) {
        // Draws a post's title, text and media into the content block; called for a non-repost
        // post and for a repost's original. The title is hidden when it is null or has length 0.
        if (commonbean.getTitle() == null || commonbean.getTitle() == "" || commonbean.getTitle().length() == 0) {
            blogdetail_title.setVisibility(View.GONE);
        } else {
            blogdetail_title.setVisibility(View.VISIBLE);
            blogdetail_title.setText(commonbean.getTitle());
        }
        if (commonbean.getContent() == null || commonbean.getContent() == "" || commonbean.getContent().length() == 0) {
            blogdetail_content.setVisibility(View.GONE);
        } else {
            // The separator line shows only when there is text but no title.
            if (commonbean.getTitle() == null || commonbean.getTitle() == "" || commonbean.getTitle().length() == 0) {
                notitle_line.setVisibility(View.VISIBLE);
            } else {
                notitle_line.setVisibility(View.GONE);
            }
            blogdetail_content.setVisibility(View.VISIBLE);
            // Cleared and then appended so that YunXinImageUtil.addSmiles has already turned face
            // names into images inside the spannable; web links are added after that.
            blogdetail_content.setText("");
            Spannable spannable = Spannable.Factory.getInstance().newSpannable(commonbean.getContent());
            YunXinImageUtil.addSmiles(HomeBlogDetailActivity.this, spannable);
            blogdetail_content.append(spannable);

            //自动识别网址转换为超链接
            Linkify.addLinks(blogdetail_content, Linkify.WEB_URLS);
        }
        // sendType 0 hides all media views, so the post shows only text.
        if (commonbean.getSendType() == 0) {
            rl_onvideo_img.setVisibility(View.GONE);
            blogdetail_video.setVisibility(View.GONE);
            blogdetail_onlyone.setVisibility(View.GONE);
            gv_blogdetail.setVisibility(View.GONE);
        }
        if (commonbean.getSendType() == 1) {
            rl_onvideo_img.setVisibility(View.GONE);
            blogdetail_video.setVisibility(View.GONE);

            // Image posts: a null or literal "null" URL shows nothing, a comma list fills the
            // grid, and a single URL goes to the single image view with centre crop and rounded
            // corners.
            if (commonbean.getImgUrl() == null || "null".equals(commonbean.getImgUrl())) {
                blogdetail_onlyone.setVisibility(View.GONE);
                gv_blogdetail.setVisibility(View.GONE);
            } else if (commonbean.getImgUrl().contains(",")) {
                blogdetail_onlyone.setVisibility(View.GONE);
                gv_blogdetail.setVisibility(View.VISIBLE);

                imggridlist = new ArrayList<>();
                // Splits on commas, e.g. "a,b,c" gives three grid cells; tapping cell 1 opens the
                // viewer at "b".
                for (int i = 0; i < commonbean.getImgUrl().split(",").length; i++) {
                    imggridlist.add(commonbean.getImgUrl().split(",")[i]);
                }
                HomeblogGridimgAdapter gridimgAdapter = new HomeblogGridimgAdapter(HomeBlogDetailActivity.this,
                        imggridlist);
                gv_blogdetail.setAdapter(gridimgAdapter);
            } else {
                blogdetail_onlyone.setVisibility(View.VISIBLE);
                gv_blogdetail.setVisibility(View.GONE);
                Glide.with(getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + commonbean.getImgUrl())
                        .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25)))
                        .into(blogdetail_onlyone);
            }
        }
        if (commonbean.getSendType() == 2) {
            blogdetail_onlyone.setVisibility(View.GONE);
            gv_blogdetail.setVisibility(View.GONE);
            // Video posts: a missing or literal "null" video URL shows rl_onvideo_img and hides
            // the player; otherwise the cover image is loaded into the player view.
            if (commonbean.getVideoUrl() == null || "null".equals(commonbean.getVideoUrl())) {
                rl_onvideo_img.setVisibility(View.VISIBLE);
                blogdetail_video.setVisibility(View.GONE);
            } else {
                rl_onvideo_img.setVisibility(View.GONE);
                blogdetail_video.setVisibility(View.VISIBLE);

                Glide.with(HomeBlogDetailActivity.this).asBitmap()
                        .load(RetrofitHelper.imghostUrl + "/" + commonbean.getVideoCoverUrl())
                        .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25)))
                        .into(blogdetail_media);
            }
        }

        // The click handlers are set whatever sendType is; the single-image viewer gets the raw
        // imgUrl string as its only entry.
        blogdetail_onlyone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                List<String> imageInfos = new ArrayList<>();
                imageInfos.add(commonbean.getImgUrl());
                new ImgScanHelper(HomeBlogDetailActivity.this, imageInfos, 0).show();
            }
        });

        gv_blogdetail.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Opens the viewer over imggridlist at the tapped position.
                new ImgScanHelper(HomeBlogDetailActivity.this,imggridlist,position).show();
            }

        });
        blogdetail_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonbean.getVideoUrl().replace("/", "-");
                String videoUrl = commonbean.getVideoUrl();
                String qiniuHostUrl = FileHttpHelper.qiniuHostUrl;
                commonbean.getVideoCoverUrl();
                // Starts playback of the post's video URL, passing 1 and the post's remuneration
                // status through to VideoPlayActivity.
                VideoPlayActivity.start(HomeBlogDetailActivity.this, videoUrl, 1, commonbean.getRemunerationStatus());
            }
        });

    }

    /**
     * @FunctionName showShareDialog
     * @Description 高配分享提示窗口
     */
    private void showShareDialog(int tiptype) {
        // tiptype 1 and 2 only choose the hint text. The dialog's ok button is labelled as cancel
        // and just closes it, while its cancel button is labelled as save and runs the same
        // download steps as the menu's save slot.
        final CommonNotitleDialog builder = new CommonNotitleDialog(HomeBlogDetailActivity.this);
        builder.setvisibility(true);
        if (tiptype == 1) {
            builder.setcontexttxt("由于微信分享限制，请将视频保存到本地，再到微信上传视频来进行分享.");
        } else if (tiptype == 2) {
            builder.setcontexttxt("由于QQ分享限制，请将视频保存到本地，再到QQ上传视频来进行分享.");
        }

        builder.setBtnok("取消");
        builder.setBtncancel("保存");
        builder.setokListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
            }
        });
        builder.setcancelListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // For a repost the media URLs are read from zhuandetail, the original, otherwise
                // from detailbean; videos download one file, images one file per list entry.
                if (detailbean.getSendType() == 2) {
                    if (detailbean.getBlogType() == 1) {
                        String locaVideoPath = UrlLocaFileConfig.CHAT_LOCAT_HOST_URL + "/data/" + zhuandetail.getVideoUrl();
                        File desFile = new File(locaVideoPath);
                        downLoadVideo(locaVideoPath, zhuandetail.getVideoUrl());
                    } else {
                        String locaVideoPath = UrlLocaFileConfig.CHAT_LOCAT_HOST_URL + "/data/" + detailbean.getVideoUrl();
                        File desFile = new File(locaVideoPath);
                        downLoadVideo(locaVideoPath, detailbean.getVideoUrl());
                    }

                } else if (detailbean.getSendType() == 1) {
                    for (int i = 0; i < AtUtils.getStringToList((detailbean.getBlogType() == 1 ? zhuandetail : detailbean).getImgUrl()).size(); i++) {
                        if (detailbean.getBlogType() == 1) {
                            String locaVideoPath = UrlLocaFileConfig.CHAT_LOCAT_HOST_URL + "/data/" + AtUtils.getStringToList(zhuandetail.getImgUrl()).get(i);
                            File desFile = new File(locaVideoPath);
                            downLoadVideo(locaVideoPath, AtUtils.getStringToList(zhuandetail.getImgUrl()).get(i));
                        } else {
                            String locaVideoPath = UrlLocaFileConfig.CHAT_LOCAT_HOST_URL + "/data/" + AtUtils.getStringToList(detailbean.getImgUrl()).get(i);
                            File desFile = new File(locaVideoPath);
                            downLoadVideo(locaVideoPath, AtUtils.getStringToList(detailbean.getImgUrl()).get(i));
                        }
                    }
                }
                builder.dismiss();

            }
        });
        builder.show();
    }

    /**
     * @param downloadLocalurl
     * @FunctionName downLoadVideo
     * @Description 下载分享视频到本地
     */
    private void downLoadVideo(final String downloadLocalurl, final String webUrl) {
        // Shows the progress panel and gives the download to FileHttpHelper, which writes to
        // downloadLocalurl and reports progress into the bar.
        final File file = new File(downloadLocalurl);
        download_linear.setVisibility(View.VISIBLE);
        //请求
        FileHttpHelper.getInstance().downLoadFile(downloadLocalurl, webUrl, new FileHttpHelper.DownLoadListener() {
            @Override
            public void onsucess(String filepath) {
                // Image posts get BitmapUtil's watermark step on the saved file; then the file is
                // announced to the media scanner so galleries list it.
                if (detailbean.getSendType() == 1) {
                    BitmapUtil.saveWatermarkImg(filepath, HomeBlogDetailActivity.this);
                }
                Uri uri = Uri.fromFile(file);
                sendBroadcast(new Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                download_linear.setVisibility(View.GONE);
                ToastUtil.showToast("保存成功");
            }

            @Override
            public void onfail() {
                // On failure the panel is hidden and no message is shown.
                download_linear.setVisibility(View.GONE);
            }

            @Override
            public void onProgress(int progress) {
                progress_bar.setProgress(progress);

            }

            @Override
            public void onfnish() {

            }

        });

    }


    /**
     * @param deletype
     * @param id
     * @FunctionName DeleDialog
     * @Description 删除确认对话框
     */
    private void DeleDialog(final int deletype, final long id, final long blogids) {
        // deletype 1 deletes the post blogids; 2 deletes comment id of that post. Button roles
        // match showShareDialog: the one labelled as cancel closes, the one labelled as confirm
        // runs the delete. Any other deletype shows no text and does nothing on confirm.
        final CommonNotitleDialog builder = new CommonNotitleDialog(HomeBlogDetailActivity.this);
        builder.setvisibility(true);
        if (deletype == 1) {
            builder.setcontexttxt("您确定要删除此条生活圈吗？");
        } else if (deletype == 2) {
            builder.setcontexttxt("您确定要删除这条评论吗？");
        }

        builder.setBtnok("取消");
        builder.setBtncancel("确定");
        builder.setokListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
            }
        });
        builder.setcancelListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deletype == 1) {
                    deleblogInfo(blogids);
                } else if (deletype == 2) {
                    DelBlogComment(id, blogids);
                }
                builder.dismiss();
            }
        });
        builder.show();
    }

    /**
     * @param commentlist
     * @FunctionName CommentInterface
     * @Description 评论（WB/转发）列表
     */
    @Override
    public void CommentInterface(List<BlogCommentListInfo.BlogCommentList> commentlist) {
        // Page 1 with rows shows the list and appends them; page 1 without rows shows the empty
        // tip for the repost or comment tab. Later pages append what came back. E.g. page 1 with
        // 20 rows keeps the footer; page 2 with 7 rows gives 27 rows and hides the footer because
        // 7 < 20.
        if (page == 1) {
            if (commentlist != null && commentlist.size() > 0) {
                nocontent_rlea.setVisibility(View.GONE);
                detail_relpy_xlist.setVisibility(View.VISIBLE);
                commentList = commentlist;
                allcommentlist.addAll(commentlist);
                if (commentList.size() < 20) {
                    detail_relpy_xlist.showFooter(false);
                }
                // Matters only on the first page, where the list total and the page size are the
                // same number.
                if (allcommentlist.size() < 20) {
                    detail_relpy_xlist.showFooter(false);
                }
                commentAdapter.notifyDataSetChanged();
                // Called after every filled page, following any showFooter(false) above.
                detail_relpy_xlist.setfootView(true);
            } else {
                nocontent_rlea.setVisibility(View.VISIBLE);
                if (finddatatype == 1) {
                    nocontent_tip.setText("暂无转发");
                } else if (finddatatype == 2) {
                    nocontent_tip.setText("暂无评论");
                }
                detail_relpy_xlist.setVisibility(View.GONE);
            }
        } else {
            nocontent_rlea.setVisibility(View.GONE);
            detail_relpy_xlist.setVisibility(View.VISIBLE);
            commentList = commentlist;
            allcommentlist.addAll(commentlist);
            if (commentList.size() < 20) {
                detail_relpy_xlist.showFooter(false);
            }
            if (allcommentlist.size() < 20) {
                detail_relpy_xlist.showFooter(false);
            }
            commentAdapter.notifyDataSetChanged();
            detail_relpy_xlist.setfootView(true);
        }
    }

    @Override
    public void likeInterface(List<BlogLikeListInfo.BlogLikeList> likelist) {
        // Same paging rules as CommentInterface, for likes; an empty first page shows the no-likes
        // tip. The adapter may still be null, so it is notified only when it exists.
        if (page == 1) {
            if (likelist != null && likelist.size() > 0) {
                nocontent_rlea.setVisibility(View.GONE);
                detail_relpy_xlist.setVisibility(View.VISIBLE);
                this.likelist = likelist;
                alllikelist.addAll(likelist);
                if (this.likelist.size() < 20) {
                    detail_relpy_xlist.showFooter(false);
                }
                if (alllikelist.size() < 20) {
                    detail_relpy_xlist.showFooter(false);
                }
                if (replyadapter != null)
                    replyadapter.notifyDataSetChanged();
                detail_relpy_xlist.setfootView(true);
            } else {
                nocontent_rlea.setVisibility(View.VISIBLE);
                nocontent_tip.setText("暂无点赞");
                detail_relpy_xlist.setVisibility(View.GONE);
            }
        } else {
            nocontent_rlea.setVisibility(View.GONE);
            detail_relpy_xlist.setVisibility(View.VISIBLE);
            this.likelist = likelist;
            alllikelist.addAll(likelist);
            if (this.likelist.size() < 20) {
                detail_relpy_xlist.showFooter(false);
            }
            if (alllikelist.size() < 20) {
                detail_relpy_xlist.showFooter(false);
            }
            if (replyadapter != null)
                replyadapter.notifyDataSetChanged();
            detail_relpy_xlist.setfootView(true);
        }
    }

    /**
     * Reply callback from comment row i: opens the comment bar and keyboard, and takes the row's
     * user id as replayId and its id as fatherId; i indexes allcommentlist, the list the adapter
     * shows.
     */
    @Override
    public void onclick1(int i) {
        //评论
        bottom_commentrela.setVisibility(View.VISIBLE);
        chat_editmessage.requestFocus();
        immanager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        replyType = 1;
        replayId = allcommentlist.get(i).getUserId();
        fatherId = allcommentlist.get(i).getId();
    }

    /**
     * @FunctionName addlikeInterface
     * @Description 添加点赞
     */
    @Override
    public void addlikeInterface() {
        // State changes wait for the like animation to end; then islikes, the bean count, icon and
        // label are updated. E.g. likecount 9 becomes 10 and the label shows the like label plus
        // getlongNum(10). On the like tab the like list is reloaded so the new entry appears.
        popup.initPopuWindow(detaillike_img, new LikeAnimaPopupWindow.StopanimaCall() {
            @Override
            public void stopAnima() {
                islikes = 1;
                detailbean.setLikeCount(detailbean.getLikeCount() + 1);
                detaillike_img.setImageResource(R.mipmap.sh_btn_1170);
                detaillike_img.setVisibility(View.VISIBLE);
                likecount++;
                String like = "";
                if (likecount != 0) {
                    like = NumberUtil.getlongNum(likecount) + "";
                }
                like_txt.setText("赞" + like);
                if (finddatatype == 3) {
                    alllikelist.clear();
                    page = 1;
                    findLikeList();
                    if (replyadapter != null)
                        replyadapter.notifyDataSetChanged();
                }
            }
        });
        popup.setAnimaVisible();
    }

    /**
     * @FunctionName dellikeInterface
     * @Description 取消点赞
     */
    @Override
    public void dellikeInterface() {
        // Applied right away, with no animation; e.g. likecount 1 drops to 0 and the bare label is
        // shown.
        islikes = 0;
        detaillike_img.setImageResource(R.mipmap.sh_btn_1086);
        likecount--;
        String like = "";
        if (likecount != 0) {
            like = NumberUtil.getlongNum(likecount) + "";
        }
        if (likecount > 0) {
            like_txt.setText("赞" + like);
        } else {
            like_txt.setText("赞");
        }
        // On the like tab the like list is reloaded from page 1 so the removed entry disappears.
        if (finddatatype == 3) {
            alllikelist.clear();
            page = 1;
            findLikeList();
            replyadapter.notifyDataSetChanged();
        }
    }


    /**
     * @FunctionName addCommentInterface
     * @Description 添加评论
     */
    @Override
    public void addCommentInterface() {
        // Closes the comment bar and keyboard, reloads page 1 through getCommentList with the
        // current type, and adds one to the shown comment count without asking the server.
        bottom_commentrela.setVisibility(View.GONE);
        bottom_btnlinear.setVisibility(View.VISIBLE);
        immanager.hideSoftInputFromWindow(chat_editmessage.getWindowToken(), 0);
        allcommentlist.clear();
        page = 1;
        getCommentList();
        commentAdapter.notifyDataSetChanged();
        detailbean.setCommentCount(detailbean.getCommentCount() + 1);
        String comment = "";
        if (detailbean.getCommentCount() != 0) {
            comment = NumberUtil.getlongNum(detailbean.getCommentCount()) + "";
        }
        comment_text.setText("评论" + comment);
    }

    /**
     * @FunctionName delecomInterface
     * @Description 删除评论
     */
    @Override
    public void delecomInterface() {
        // Lowers the shown comment count by one locally and reloads page 1 so the deleted row
        // disappears.
        ToastUtil.showToast("删除成功");
        detailbean.setCommentCount(detailbean.getCommentCount() - 1);
        String comment = "";
        if (detailbean.getCommentCount() != 0) {
            comment = NumberUtil.getlongNum(detailbean.getCommentCount()) + "";
        }
        comment_text.setText("评论" + comment);
        allcommentlist.clear();
        page = 1;
        getCommentList();
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * Delete callback from comment row i: asks for confirmation through DeleDialog type 2 with the
     * row's comment id and the shown post's id.
     */
    @Override
    public void ondeleclick(int i) {
        // Prints the comment and post ids to standard output.
        System.out.println("-----删除评论-----" + allcommentlist.get(i).getId() + "//" + detailbean.getId());
        DeleDialog(2, allcommentlist.get(i).getId(), detailbean.getId());
    }
}
