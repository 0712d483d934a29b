/*
 * Shows a bottom popup listing a blog post's comments, with a text box, an emoticon panel and a
 * send button for posting a comment or a reply. Three presenters, one per contract view, fetch
 * pages of comments, post a comment and delete one, and each calls back into this class. After
 * every successful post, delete or pull-to-refresh, allcommentlist is cleared, page is reset to 1
 * and the first page is fetched again. The adapter, replies and deletions all index into
 * allcommentlist, so it must stay in step with what the list shows. The constructor requests the
 * first page and then displays the popup itself.
 */
package com.eltetia.cloud.view.popupwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BlogCommentListInfo;
import com.eltetia.cloud.ui.adapter.BlogDetail_ReplyAdapter;
import com.eltetia.cloud.ui.adapter.ChatFaceAdapter;
import com.eltetia.cloud.ui.presenter.HomeBlogPresenter;
import com.eltetia.cloud.ui.presenter.contract.HomeBlogContract;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.utils.YunXinImageUtil;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;
import com.eltetia.cloud.view.xlistview.XListView;
import com.eltetia.cloud.widget.chat.ChatFaceView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微视的评论显示
 */
public class ShowCommentPopup extends PopupWindow implements
        HomeBlogContract.CommentlistView, HomeBlogContract.addCommentView, BlogDetail_ReplyAdapter.ClickCallBack,
        XListView.Callback, HomeBlogContract.delecomView {
    /**
     * Holds only the most recent page returned by the presenter; it is replaced, not appended to,
     * on each response.
     */
    private List<BlogCommentListInfo.BlogCommentList> commentList = new ArrayList<>();
    /**
     * Backing list handed to the adapter by reference; pages are appended here and positions from
     * adapter callbacks index into it, so every change must be followed by notifyDataSetChanged.
     */
    private List<BlogCommentListInfo.BlogCommentList> allcommentlist = new ArrayList<>();
    private Context context;
    private long blogid;
    private View view;
    private RelativeLayout mainrela_comment;
    private RelativeLayout top;
    private TextView pinglun_tiele;
    private RelativeLayout close_rela;
    private EditText chat_editmessage;
    private RelativeLayout nocontent_rlea;
    private TextView nocontent_tip;
    private RelativeLayout rela_hideedittext;
    private ImageView i_brow;
    private Button btn_homeblog_details_comment_send;
    private ChatFaceView blogface_view;
    private XListView showmsg_xlist;
    private BlogDetail_ReplyAdapter commentAdapter;
    /**
     * Three presenter instances, each built for a single contract view so that its callback
     * reaches the matching method here.
     */
    private HomeBlogPresenter commentlistPre, addcommentPre, delecomPre;
    private InputMethodManager immanager;
    private PopupWindow commentPop;
    /**
     * One-based page number sent with each list request; reset to 1 before every full reload and
     * incremented only by footer loading.
     */
    private int page = 1;
    private long replayId = 0;//要回复的用户ID
    private int replyType;//回复类型 0发布评论 1：回复评论
    private long fatherId = 0;//回复评论的Id
    /**
     * Sent with every comment as it stands; nothing in this class changes it from 0.
     */
    private long secondFatherId = 0;
    private long commentnum;


    public ShowCommentPopup(Context c, long commentnum, long blogid, long masterId) {
        this.commentnum = commentnum;
        context = c;
        this.blogid = blogid;
        this.masterId = masterId;
        view = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.show_msg_list, null);
        // The casts pick the presenter constructor for each contract view, since this class
        // implements all three.
        commentlistPre = new HomeBlogPresenter((HomeBlogContract.CommentlistView) ShowCommentPopup.this);
        addcommentPre = new HomeBlogPresenter((HomeBlogContract.addCommentView) ShowCommentPopup.this);
        delecomPre = new HomeBlogPresenter((HomeBlogContract.delecomView) ShowCommentPopup.this);
        immanager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The first page is requested before the views are looked up; the response arrives later
        // through CommentInterface.
        getCommentList();
        mainrela_comment = (RelativeLayout) view.findViewById(R.id.mainrela_comment);
        top = (RelativeLayout) view.findViewById(R.id.top);
        pinglun_tiele = (TextView) view.findViewById(R.id.pinglun_tiele);
        close_rela = (RelativeLayout) view.findViewById(R.id.close_rela);
        chat_editmessage = (EditText) view.findViewById(R.id.chat_editmessage);
        nocontent_rlea = (RelativeLayout) view.findViewById(R.id.nocontent_rlea);
        nocontent_tip = (TextView) view.findViewById(R.id.nocontent_tip);
        rela_hideedittext = (RelativeLayout) view.findViewById(R.id.rela_hideedittext);
        // This edit area starts gone and nothing in this class makes it visible again.
        rela_hideedittext.setVisibility(View.GONE);
        i_brow = (ImageView) view.findViewById(R.id.i_brow);
        btn_homeblog_details_comment_send = (Button) view.findViewById(R.id.btn_homeblog_details_comment_send);
        blogface_view = (ChatFaceView) view.findViewById(R.id.blogface_view);
        // A count of zero shows only the title word; a count such as 12 is shown as the number
        // followed by the comment suffix.
        if (commentnum == 0) {
            pinglun_tiele.setText("评论");
        } else {
            pinglun_tiele.setText(commentnum + "条评论");
        }
        showmsg_xlist = (XListView) view.findViewById(R.id.showmsg_xlist);
        commentAdapter = new BlogDetail_ReplyAdapter(context, 2, allcommentlist, this);
        showmsg_xlist.setAdapter(commentAdapter);
        showmsg_xlist.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The footer view stays off until the first non-empty page arrives, where CommentInterface
        // switches it on; auto load is off, so further pages load only when the footer is
        // triggered.
        showmsg_xlist.setfootView(false);
        showmsg_xlist.showHeader(true);
        showmsg_xlist.showFooter(true);
        showmsg_xlist.setIsAutoLoadMore(false);
        showmsg_xlist.setCallback(this);
        // This separate PopupWindow is the one actually shown and dismissed; the window state this
        // class inherits is not used for that.
        commentPop = new PopupWindow();
        commentPop.setContentView(view);
        commentPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        commentPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the edit box inside the popup take keyboard input.
        commentPop.setFocusable(true);
        commentPop.setOutsideTouchable(true);
        commentPop.setAnimationStyle(R.style.AnimBottom);
        // Tapping the title bar only hides the keyboard; it does not close the popup.
        top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //关闭键盘
                immanager.hideSoftInputFromWindow(
                        chat_editmessage.getWindowToken(), 0);
            }
        });
        close_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commentPop.dismiss();
            }
        });
        // Gaining focus hides the emoticon panel, toggles the keyboard and switches back to a
        // top-level comment by setting replyType to 0.
        chat_editmessage.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override

            public void onFocusChange(View view, boolean b) {
                if (b) {
                    if (blogface_view.getVisibility() == View.VISIBLE) {
                        blogface_view.setVisibility(View.GONE);
                    }
                    //弹出键盘
                    chat_editmessage.requestFocus();
                    immanager.toggleSoftInput(0,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    replyType = 0;
                }

            }
        });

        // Swaps between the emoticon panel and the keyboard: showing the panel hides the keyboard,
        // hiding the panel toggles the keyboard back.
        i_brow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (blogface_view.getVisibility() == View.GONE) {
                    blogface_view.setVisibility(View.VISIBLE);
                    //隐藏键盘
                    immanager.hideSoftInputFromWindow(
                            chat_editmessage.getWindowToken(), 0);
                } else {
                    blogface_view.setVisibility(View.GONE);
                    //弹出键盘
                    immanager.toggleSoftInput(0,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
        btn_homeblog_details_comment_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                comment();
            }
        });
        blogface_view.setFaceCheckCallback(new ChatFaceAdapter.FaceCheckCallback() {
            @Override
            public void faceCheckCallbcak(String faceName, int id) {
                setBlogFaceToTextview(faceName, id);

            }
        });

        // Showing the popup is the last step, after every listener is attached.
        commentPop.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Decodes the icon at index id, scales it to 40 by 40 pixels and lays it as an ImageSpan over
     * the whole face name, so the box shows the picture while its text still holds the name that
     * gets sent. A name of length 6 gets a span from 0 to 6. The result is appended at the end of
     * the text, not at the cursor.
     */
    private void setBlogFaceToTextview(String faceName, int id) {
        Bitmap bitmapIcon = BitmapFactory.decodeResource(context.getResources(),
                YunXinImageUtil.icons[id]);
        Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmapIcon, 40, 40, true);
        ImageSpan span = new ImageSpan(context, scaleBitmap);
        SpannableString spannableString = new SpannableString(faceName);
        spannableString.setSpan(span, 0, faceName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        chat_editmessage.append(spannableString);

    }

    /**
     * Blank or whitespace-only text shows a toast and sends nothing; otherwise the untrimmed text
     * is sent and the box is cleared at once, before the server answers.
     */
    private void comment() {
        if (chat_editmessage.getText().toString().trim().isEmpty()) {
            ToastUtil.showToast("评论内容不可为空哦");
        } else {
            AddcommentInfo(chat_editmessage.getText().toString());
            chat_editmessage.setText("");
        }
    }

    private long masterId;//需要被评论微视的用户id

    //获取评论列表
    private void getCommentList() {
        // Passes the current page and a size of 20; the reply arrives later in CommentInterface.
        commentlistPre.BlogCommentList(0, blogid, page, 20);
    }

    //发布
    private void AddcommentInfo(String comment) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("blogId", blogid);//微视id
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());//评论用户id
            jsonObject.put("masterId", masterId);//需要被评论微视的用户id
            jsonObject.put("content", comment);//内容
            jsonObject.put("replyType", replyType);//回复类型 0 发布评论 1：回复评论
            jsonObject.put("replayId", replayId);//要回复的用户ID
            jsonObject.put("fatherId", fatherId);//回复评论的Id
            jsonObject.put("secondFatherId", secondFatherId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("--------评论---------" + jsonObject);
        addcommentPre.AddBlogComments(jsonObject);
    }

    private void DelBlogComment(long id, long blogid) {
        delecomPre.deleComBlogs(id, blogid);
    }

    @Override
    public void addCommentInterface() {
        // Only replyType goes back to 0 after a successful post; replayId and fatherId keep their
        // last values.
        replyType = 0;
        blogface_view.setVisibility(View.GONE);
        //隐藏键盘
        immanager.hideSoftInputFromWindow(
                chat_editmessage.getWindowToken(), 0);
        //添加成功，刷新
        allcommentlist.clear();
        page = 1;
        getCommentList();
        // This runs while the list is empty, so the view is blank until page 1 arrives in
        // CommentInterface.
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void CommentInterface(List<BlogCommentListInfo.BlogCommentList> listsbean) {
        // An empty result hides the whole list only when nothing has been loaded yet.
        if (listsbean != null && listsbean.size() > 0) {
            nocontent_rlea.setVisibility(View.GONE);
            showmsg_xlist.setVisibility(View.VISIBLE);
            // commentList gets only this page, so the first size check looks at the latest page
            // and the second at the running total.
            commentList = listsbean;
            allcommentlist.addAll(listsbean);
            // With 20 requested per page, a page of fewer than 10, such as 7, hides the footer; so
            // does a running total below 10.
            if (commentList.size() < 10) {
                showmsg_xlist.showFooter(false);
            }
            if (allcommentlist.size() < 10) {
                showmsg_xlist.showFooter(false);
            }
            commentAdapter.notifyDataSetChanged();
            // Turns on the footer view that the constructor left off.
            showmsg_xlist.setfootView(true);
        } else if (allcommentlist.isEmpty()) {
            nocontent_rlea.setVisibility(View.VISIBLE);
            nocontent_tip.setText("暂无评论");
            showmsg_xlist.setVisibility(View.GONE);
        }
    }

    //评论列表条目接口
    @Override
    public void onclick1(int postion) {
        //弹出键盘
        chat_editmessage.requestFocus();
        immanager.showSoftInput(chat_editmessage,
                InputMethodManager.SHOW_IMPLICIT);
        // Set after the focus request, since gaining focus runs the listener that resets replyType
        // to 0; setting it afterwards keeps this a reply to the comment at that position in
        // allcommentlist.
        replyType = 1;
        replayId = allcommentlist.get(postion).getUserId();
        fatherId = allcommentlist.get(postion).getId();

    }

    @Override
    public void ondeleclick(int postion) {
        //删除评论
        DeleDialog(allcommentlist.get(postion).getId(), allcommentlist.get(postion).getBlogId());
    }


    @Override
    public void delecomInterface() {
        ToastUtil.showToast("删除成功");
        // Reloads from page 1 after a delete, the same way as after a post.
        allcommentlist.clear();
        page = 1;
        getCommentList();
        commentAdapter.notifyDataSetChanged();
    }

    //删除评论
    private void DeleDialog(long id, long blogid) {
        final CommonNotitleDialog deleDialog = new CommonNotitleDialog(context);
        deleDialog.setvisibility(true);
        deleDialog.setcontexttxt("您确定要删除这条评论吗？");
        // The button set through setBtnok carries the cancel label and only closes the dialog; the
        // one set through setBtncancel carries the confirm label and performs the delete.
        deleDialog.setBtnok("取消");
        deleDialog.setBtncancel("确定");
        deleDialog.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleDialog.dismiss();
            }
        });
        deleDialog.setcancelListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // id and blogid are the method parameters captured by this listener.
                DelBlogComment(id, blogid);
                deleDialog.dismiss();
            }
        });
        deleDialog.show();
    }

    @Override
    public void onHeaderTriggerd() {
        // Waits two seconds before reloading page 1 and ending the header animation; the reloaded
        // data still arrives later through CommentInterface.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //下拉刷新
                allcommentlist.clear();
                page = 1;
                getCommentList();
                commentAdapter.notifyDataSetChanged();
                showmsg_xlist.headerFinished();
            }
        }, 2 * 1000);
    }

    @Override
    public void onFooterTriggerd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Moves to the next page and requests it; CommentInterface appends the result to
                // allcommentlist rather than replacing it.
                page++;
                getCommentList();
                commentAdapter.notifyDataSetChanged();
                showmsg_xlist.footerFinished();
            }
        }, 2 * 1000);
    }
}
