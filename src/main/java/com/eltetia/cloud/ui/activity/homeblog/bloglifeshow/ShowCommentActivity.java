/*
 * Shows a slide-up comment sheet for one blog post, chosen by the blogid and masterId extras, and
 * lets the user post a top-level comment or a reply. One HomeBlogPresenter loads comment pages
 * into allcommentlist, the list given to the adapter, and another posts new comments; after each
 * successful post the list is cleared and reloaded from page 1. Reply state lives in replyType,
 * replayId and fatherId: tapping a comment sets them, focusing the text box resets replyType to 0,
 * and comment() sends them with the text. A face panel inserts emoji images into the text box as
 * spans over their names.
 */
package com.eltetia.cloud.ui.activity.homeblog.bloglifeshow;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BlogCommentListInfo;
import com.eltetia.cloud.ui.adapter.BlogDetail_ReplyAdapter;
import com.eltetia.cloud.ui.adapter.ChatFaceAdapter;
import com.eltetia.cloud.ui.presenter.HomeBlogPresenter;
import com.eltetia.cloud.ui.presenter.contract.HomeBlogContract;
import com.eltetia.cloud.utils.AnimationUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.utils.YunXinImageUtil;
import com.eltetia.cloud.view.xlistview.XListView;
import com.eltetia.cloud.widget.chat.ChatFaceView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowCommentActivity extends BaseActivity implements HomeBlogContract.CommentlistView,HomeBlogContract.addCommentView,BlogDetail_ReplyAdapter.ClickCallBack,XListView.Callback {
    private RelativeLayout top;
    private RelativeLayout close_rela;
    private TextView nocontent_tip;
    private RelativeLayout nocontent_rlea;
    private BlogDetail_ReplyAdapter commentAdapter;
    private ChatFaceView blogface_view;
    private Button btn_homeblog_details_comment_send;
    /**
     * commentList keeps only the latest page, for its size check; allcommentlist accumulates every
     * page and is the list passed to the adapter, changed only with clear and addAll.
     */
    private List<BlogCommentListInfo.BlogCommentList> commentList=new ArrayList<>();
    private List<BlogCommentListInfo.BlogCommentList> allcommentlist=new ArrayList<>();

    private XListView showmsg_xlist;
    private HomeBlogPresenter commentlistPre,addcommentPre;
    private RelativeLayout mainrela_comment;
    private ImageView i_brow;
    private InputMethodManager immanager;
    private EditText chat_editmessage;

    private long blogid=0;
    private long masterId=0;
    private int page=1;
    /**
     * replyType is 0 for a comment on the post and 1 for a reply set up by onclick1, which also
     * fills replayId and fatherId; secondFatherId is never assigned here, so it is always sent as
     * 0.
     */
    private int replyType;
    private long replayId=0,fatherId=0,secondFatherId=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_msg_list);

        // The casts choose which view interface each presenter is given, since this activity
        // implements both.
        commentlistPre=new HomeBlogPresenter((HomeBlogContract.CommentlistView)this);
        addcommentPre=new HomeBlogPresenter((HomeBlogContract.addCommentView)this);

        // A missing extra leaves the id at 0.
        blogid=getIntent().getLongExtra("blogid",blogid);
        masterId=getIntent().getLongExtra("masterId",masterId);

        immanager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The first page is requested before the list views are looked up below; CommentInterface
        // uses them, so its response must arrive after onCreate has finished.
        getCommentList();

        mainrela_comment=findViewById(R.id.mainrela_comment);
        mainrela_comment.setAnimation(AnimationUtil.moveToViewLocation());

        //点击空白 隐藏键盘
        top=findViewById(R.id.top);
        top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                immanager.hideSoftInputFromWindow(chat_editmessage.getWindowToken(), 0);
            }
        });
        close_rela=findViewById(R.id.close_rela);
        close_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() is called straight after the exit animation is set, without waiting for
                // it to end.
                mainrela_comment.setAnimation(AnimationUtil.moveToViewBottom());
                finish();
            }
        });

        nocontent_rlea=findViewById(R.id.nocontent_rlea);
        nocontent_tip=findViewById(R.id.nocontent_tip);
        showmsg_xlist=findViewById(R.id.showmsg_xlist);
        // allcommentlist is passed here; later code only clears or appends to it and then calls
        // notifyDataSetChanged.
        commentAdapter=new BlogDetail_ReplyAdapter(this,2,allcommentlist,this);
        showmsg_xlist.setAdapter(commentAdapter);
        showmsg_xlist.setOverScrollMode(View.OVER_SCROLL_NEVER);
        showmsg_xlist.setfootView(false);
        showmsg_xlist.showHeader(true);
        showmsg_xlist.showFooter(true);
        showmsg_xlist.setIsAutoLoadMore(false);
        showmsg_xlist.setCallback(this);

        //文本输入框获取焦点
        chat_editmessage = findViewById(R.id.chat_editmessage);
        chat_editmessage.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus closes the face panel, shows the keyboard and resets replyType to
                // 0, so tapping into the box after picking a reply makes the next send a top-level
                // comment again.
                if(hasFocus){
                    if(blogface_view.getVisibility()==View.VISIBLE){
                        blogface_view.setVisibility(View.GONE);
                    }
                    chat_editmessage.requestFocus();
                    immanager.toggleSoftInput(
                            0, InputMethodManager.HIDE_NOT_ALWAYS);
                    replyType=0;
                }
            }
        });

        //点击笑脸图标
        i_brow=findViewById(R.id.i_brow);
        i_brow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches between the face panel and the keyboard so that only one of them is
                // open at a time.
                if(blogface_view.getVisibility()==View.GONE){
                    blogface_view.setVisibility(View.VISIBLE);
                    immanager.hideSoftInputFromWindow(chat_editmessage.getWindowToken(), 0);
                }else{
                    blogface_view.setVisibility(View.GONE);
                    immanager.toggleSoftInput(
                            0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });

        //点击发送按钮
        btn_homeblog_details_comment_send=findViewById(R.id.btn_homeblog_details_comment_send);
        btn_homeblog_details_comment_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comment();
            }
        });

        blogface_view=findViewById(R.id.blogface_view);
        blogface_view.setFaceCheckCallback(new ChatFaceAdapter.FaceCheckCallback() {
            @Override
            public void faceCheckCallbcak(String appImgName, int position) {
                setBlogFaceToTextview(appImgName,position);
            }
        });
    }
    private void setBlogFaceToTextview(String appImgName, int position) {
        // The face bitmap comes from YunXinImageUtil.icons at the tapped position, scaled to 40×40
        // pixels; the span covers all of appImgName, so the box shows the image while its text,
        // and the content later sent, holds the name, appended at the end rather than at the
        // cursor.
        Bitmap bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), YunXinImageUtil.icons[position]), 40, 40, true);
        ImageSpan imageSpan = new ImageSpan(this, bitmap);
        SpannableString spannableString = new SpannableString(appImgName);
        spannableString.setSpan(imageSpan, 0, appImgName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        chat_editmessage.append(spannableString);
    }
    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // Every transition started by this activity keeps its enter animation but gets no exit
        // animation (0).
        super.overridePendingTransition(enterAnim, 0);
    }
    /*发送评论*/
    private void comment(){
        // Whitespace-only input is rejected, but the text sent is the untrimmed original, so " hi
        // " goes out with its spaces.
        if(chat_editmessage.getText().toString().trim().isEmpty()){
            ToastUtil.showToast("评论内容不可为空哦");
        }else{
            AddcommentInfo(chat_editmessage.getText().toString());
            // replyType goes back to 0 right after sending, so the next message is a top-level
            // comment unless onclick1 runs again; replayId and fatherId keep their last values.
            replyType=0;
            chat_editmessage.setText("");
        }
    }
    /*获取评论列表*/
    private void getCommentList(){
        // page is advanced by onFooterTriggerd and reset to 1 on pull-to-refresh or after a
        // successful post.
        commentlistPre.BlogCommentList(0,blogid,page,20);
    }

    /*添加 评论*/
    private void AddcommentInfo(String  content) {
        JSONObject jsonObject =new JSONObject();
        // userId comes from SharedPreferencesControl and the rest from this activity's fields; a
        // JSONException is only printed, and the object is still sent with the keys put before it.
        try { jsonObject.put("blogId",blogid);
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            jsonObject.put("masterId",masterId);
            jsonObject.put("content", content);
            jsonObject.put("replyType", replyType);
            jsonObject.put("replayId", replayId);
            jsonObject.put("fatherId", fatherId);
            jsonObject.put("secondFatherId", secondFatherId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("--------评论---------"+jsonObject);
        addcommentPre.AddBlogComments(jsonObject);
    }
    @Override
    public void addCommentInterface() {
        // After a successful post the face panel and keyboard close and the list reloads from page
        // 1; the adapter is notified while the list is empty, so it shows no rows until
        // CommentInterface adds the new page.
        blogface_view.setVisibility(View.GONE);
        immanager.hideSoftInputFromWindow(chat_editmessage.getWindowToken(), 0);

        allcommentlist.clear();
        page=1;
        getCommentList();
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void CommentInterface(List<BlogCommentListInfo.BlogCommentList> data) {
        // Non-empty data is appended; a null or empty page shows the empty state only when nothing
        // has been loaded, so an empty load-more leaves the current rows as they are.
        if (data!=null&&data.size() > 0) {
            nocontent_rlea.setVisibility(View.GONE);
            showmsg_xlist.setVisibility(View.VISIBLE);
            commentList = data;
            allcommentlist.addAll(data);

            // The footer is hidden when the latest page or the whole list has fewer than 10 items;
            // pages of 20 then 7 hide it after the second load, and a first page of 8 hides it at
            // once.
            if (commentList.size() < 10) {
                showmsg_xlist.showFooter(false);
            }
            if(allcommentlist.size()<10){
                showmsg_xlist.showFooter(false);
            }
            commentAdapter.notifyDataSetChanged();
            showmsg_xlist.setfootView(true);
        } else if (allcommentlist.isEmpty()) {
            nocontent_rlea.setVisibility(View.VISIBLE);
            nocontent_tip.setText("暂无评论");
            showmsg_xlist.setVisibility(View.GONE);
        }
    }

    @Override
    public void onclick1(int position) {
        // Focus is requested before replyType is set because gaining focus runs the focus
        // listener, which sets replyType to 0; assigning 1 afterwards keeps the reply.
        chat_editmessage.requestFocus();
        immanager.toggleSoftInput(
                0, InputMethodManager.HIDE_NOT_ALWAYS);
        replyType=1;
        // replayId is the tapped comment's user id and fatherId its comment id; position indexes
        // allcommentlist, so it must match the adapter's row order.
        replayId=allcommentlist.get(position).getUserId();
        fatherId=allcommentlist.get(position).getId();
    }

    @Override
    public void ondeleclick(int position) {

    }

    @Override
    public void onHeaderTriggerd() {
        // After two seconds the list is cleared, page goes back to 1 and the first page is
        // requested; headerFinished runs right after the request is issued rather than when its
        // response arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //更新评论
                allcommentlist.clear();
                page=1;
                getCommentList();
                commentAdapter.notifyDataSetChanged();
                showmsg_xlist.headerFinished();
            }
        }, 2000);
    }

    @Override
    public void onFooterTriggerd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // page is advanced before the request and CommentInterface appends the result; an
                // empty result leaves page advanced and the list unchanged.
                page+=1;
                getCommentList();
                commentAdapter.notifyDataSetChanged();
                showmsg_xlist.footerFinished();
            }
        }, 2000);
    }

}
