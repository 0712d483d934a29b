/*
 * Shows one blog comment as a list header with its replies paged underneath, and lets the user
 * reply, copy, complain about or delete entries. Replies are requested 20 at a time through a
 * presenter; ReplyInterface appends each page to allreplylist, which is the list passed to the
 * adapter. Adding or deleting a reply clears that list and reloads from page 1. Every reply path
 * first sets replayId, fatherId and secondFatherId and then opens the input panel; the send button
 * posts those ids with the typed text. commentInfo from the intent must be present, since both the
 * first request and the header read it.
 */
package com.eltetia.cloud.ui.activity.homeblog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BlogCommentListInfo;
import com.eltetia.cloud.http.bean.BlogReplyListInfo;
import com.eltetia.cloud.ui.activity.setting.HelpFeedbackActivity;
import com.eltetia.cloud.ui.adapter.ChatFaceAdapter;
import com.eltetia.cloud.ui.adapter.MassegeDetailListAdapter;
import com.eltetia.cloud.ui.presenter.HomeBlogPresenter;
import com.eltetia.cloud.ui.presenter.contract.HomeBlogContract;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.utils.YunXinImageUtil;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;
import com.eltetia.cloud.view.popupwindow.BlogCommentPopupWindow;
import com.eltetia.cloud.view.xlistview.XListView;
import com.eltetia.cloud.widget.chat.ChatFaceView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MassegeDetailListActivity extends BaseActivity implements HomeBlogContract.ReplylistView, View.OnClickListener, XListView.Callback, HomeBlogContract.addCommentView, MassegeDetailListAdapter.msgCallback, HomeBlogContract.delecomView {

    private RelativeLayout nocontent_rlea,mainmsg_rela;
    private TextView nocontent_tip,detail_msgname,detail_msgcontent,detail_msgtime,detail_itemlikenum,hometitle_fanhui,hometitle_name;
    private XListView msg_xlist;
    private MassegeDetailListAdapter adapter;
    /**
     * replylist holds only the most recent page, while allreplylist gathers every loaded page and
     * is the list given to the adapter, so it is cleared in place rather than replaced.
     */
    private List<BlogReplyListInfo.BlogReplyList> replylist=new ArrayList<>(),allreplylist=new ArrayList<>();
    /**
     * One-based page number: reset to 1 on refresh, add or delete, and increased by one for each
     * footer load.
     */
    private int page = 1;
    /**
     * True when the tapped reply's author id equals its master id; passed to the popup with the
     * buttons.
     */
    private boolean isShow;
    private BlogCommentListInfo.BlogCommentList commentInfo;
    private ImageView detail_msghead,detail_msg,detail_complaint,i_brow;
    private HomeBlogPresenter replylistPre,addcommentPre,delecomPre;
    private Button btn_homeblog_details_comment_send;
    private RelativeLayout msgcomment_rela,like_rela;
    private EditText chat_editmessage;
    private InputMethodManager immanager;
    private  ClipboardManager mClipboardManager;
    private ClipData mClipData;
    /**
     * The reply target sent with the next comment: the user being answered, the top comment's id,
     * and the answered reply's id (0 when answering the top comment itself). They keep their last
     * values until another reply action sets them.
     */
    private long replayId=0,fatherId=0,secondFatherId=0;
    private BlogCommentPopupWindow popupwindow;
    private ChatFaceView blogface_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivy_msgdetailist);

        popupwindow = new BlogCommentPopupWindow(this);

        //获取剪贴版
        mClipboardManager = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
        //获取键盘管理器
        immanager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

        // The activity implements all three view interfaces, so each cast picks which interface a
        // presenter reports to.
        replylistPre = new HomeBlogPresenter((HomeBlogContract.ReplylistView) this);
        addcommentPre = new HomeBlogPresenter((HomeBlogContract.addCommentView) this);
        delecomPre = new HomeBlogPresenter((HomeBlogContract.delecomView) this);

        // Must not be null: getReplyList below and the header built in MsgListHead both
        // dereference it at once.
        commentInfo = (BlogCommentListInfo.BlogCommentList) getIntent().getSerializableExtra("commentInfo");
        getReplyList();


        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);

        nocontent_rlea = (RelativeLayout) findViewById(R.id.nocontent_rela);
        nocontent_tip = (TextView) findViewById(R.id.nocontent_tip);

        msg_xlist = (XListView) findViewById(R.id.msg_xlist);
        // Added before setAdapter, so the header rows come before the first reply in item
        // positions.
        msg_xlist.addHeaderView(new MsgListHead(this));
        adapter = new MassegeDetailListAdapter(this, allreplylist, this);
        msg_xlist.setAdapter(adapter);
        msg_xlist.setOverScrollMode(View.OVER_SCROLL_NEVER);
        msg_xlist.setfootView(false);
        msg_xlist.showHeader(true);
        msg_xlist.showFooter(true);
        // With auto-load off, further pages load only when onFooterTriggerd fires.
        msg_xlist.setIsAutoLoadMore(false);
        msg_xlist.setCallback(this);

        msg_xlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                // The click handler treats positions 0 and 1 as non-reply rows, so a reply's index
                // is position-2; for example, position 2 maps to allreplylist[0] and a tap on
                // position 1 does nothing.
                if(position>1){
                    if(allreplylist.get(position-2).getUserId()==allreplylist.get(position-2).getMasterId()){
                        isShow = true;
                    }else{
                        isShow = false;
                    }
                    // The popup receives the reply author's id and isShow; its four buttons reply,
                    // copy, complain and delete.
                    popupwindow.initPopuWindow(view, allreplylist.get(position-2).getUserId(), new BlogCommentPopupWindow.BtnClickCall() {
                        @Override
                        public void Btn1Click() {
                            // Answering a reply: the target user is its author, fatherId stays the
                            // top comment and secondFatherId is this reply.
                            replayId=allreplylist.get(position-2).getUserId();
                            fatherId=commentInfo.getId();
                            secondFatherId=allreplylist.get(position-2).getId();
                            msgcomment_rela.setVisibility(View.VISIBLE);
                            chat_editmessage.requestFocus();
                            // Toggling with flag 0 brings up the keyboard for the focused input
                            // field.
                            immanager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        }

                        @Override
                        public void Btn2Click() {
                            String copy_message = allreplylist.get(position-2).getContent();
                            // The clip gets an empty label and the reply text as plain text.
                            mClipData = ClipData.newPlainText("", copy_message);
                            //将ClipData内容放到系统剪贴板里。
                            mClipboardManager.setPrimaryClip(mClipData);
                            ToastUtil.showToast("已复制");
                        }

                        @Override
                        public void Btn3Click() {
                            Intent intent1 = new Intent(MassegeDetailListActivity.this, HelpFeedbackActivity.class);
                            intent1.putExtra("action_type", HelpFeedbackActivity.TYPE_COMPLAINT);
                            startActivity(intent1);
                        }

                        @Override
                        public void Btn4Click() {
                            DeleDialog(allreplylist.get(position - 2).getId(), commentInfo.getBlogId());
                        }
                    }, isShow);
                }
            }
        });

        msgcomment_rela = (RelativeLayout) findViewById(R.id.msgcomment_rela);
        chat_editmessage = (EditText) findViewById(R.id.chat_editmessage);
        i_brow = (ImageView) findViewById(R.id.i_brow);
        i_brow.setOnClickListener(this);
        btn_homeblog_details_comment_send = (Button) findViewById(R.id.btn_homeblog_details_comment_send);
        btn_homeblog_details_comment_send.setOnClickListener(this);
        blogface_view = (ChatFaceView) findViewById(R.id.blogface_view);
        blogface_view.setFaceCheckCallback(new ChatFaceAdapter.FaceCheckCallback() {
            @Override
            public void faceCheckCallbcak(String name,int id) {
                setBlogFaceToTextview(name,id);
            }
        });
        mainmsg_rela = (RelativeLayout) findViewById(R.id.mainmsg_rela);
        // Any touch on the main area closes the input panel and keyboard. Returning false lets the
        // touch continue to the views underneath.
        mainmsg_rela.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                msgcomment_rela.setVisibility(View.GONE);
                immanager.hideSoftInputFromWindow(chat_editmessage.getWindowToken(), 0);
                return  false;
            }
        });
    }

    private void setBlogFaceToTextview(String name, int id) {
        // id indexes YunXinImageUtil.icons, so an id outside that array throws. The icon is scaled
        // to 40x40 pixels.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), YunXinImageUtil.icons[id]);
        Bitmap bm = Bitmap.createScaledBitmap(bitmap, 40, 40, true);
        ImageSpan imgspan = new ImageSpan(this, bm);
        SpannableString ss = new SpannableString(name);
        // The span covers the whole name, so the field draws the icon while its text still holds
        // the name, and that name is what gets sent.
        ss.setSpan(imgspan, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        chat_editmessage.append(ss);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the comment panel if it is open, otherwise the activity finishes; other keys
        // go straight to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (msgcomment_rela.getVisibility() == View.VISIBLE) {
                msgcomment_rela.setVisibility(View.GONE);
                return true;
            } else {
                // When the panel is hidden, back finishes the activity and then still falls
                // through to super.
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void getReplyList(){
        // Always asks for 20 replies of the current page under this comment's id.
        replylistPre.BlogReplyList(commentInfo.getId(),page,20);
    }

    private void DelBlogComment(long id,long blogid){
        delecomPre.deleComBlogs(id, blogid);
    }

    @Override
    public void onHeaderTriggerd() {
        // After a one-second delay, refresh clears the list and requests page 1.
        // notifyDataSetChanged runs right after the request is made, so the list shows empty until
        // ReplyInterface adds the new page.
        Handler handler = new Handler();
        Runnable updata = new Runnable() {
            @Override
            public void run() {
                allreplylist.clear();
                page = 1;
                getReplyList();
                adapter.notifyDataSetChanged();
                msg_xlist.headerFinished();
            }
        };
        handler.postDelayed(updata, 1000);
    }

    @Override
    public void onFooterTriggerd() {
        Handler handler = new Handler();
        Runnable updata = new Runnable() {
            @Override
            public void run() {
                // page is raised before the request whether or not the previous page held
                // anything, and the results are appended in ReplyInterface.
                page++;
                getReplyList();
                adapter.notifyDataSetChanged();
                msg_xlist.footerFinished();
            }
        };
        handler.postDelayed(updata, 1000);
    }

    /**
     * Builds the JSON body for a new reply from the blog and master ids of commentInfo, the stored
     * user id and the current reply target. replyType is fixed at 1.
     */
    private void AddcommentInfo(final String comcontent){
        JSONObject comstate=new JSONObject();
        try {
            comstate.put("blogId",commentInfo.getBlogId());
            comstate.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            comstate.put("masterId",commentInfo.getMasterId());
            comstate.put("content",comcontent);
            comstate.put("replyType",1);
            comstate.put("replayId",replayId);
            comstate.put("fatherId",fatherId);
            comstate.put("secondFatherId",secondFatherId);
        } catch (JSONException e){
            e.printStackTrace();
        }
        System.out.println("--------评论---------"+comstate);
        addcommentPre.AddBlogComments(comstate);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.btn_homeblog_details_comment_send:
                comment();
                break;
            case R.id.i_brow:
                blogface_view.setVisibility(View.VISIBLE);
                immanager.hideSoftInputFromWindow(chat_editmessage.getWindowToken(), 0);
                break;
        }
    }

    private void comment(){
        // Only whitespace-only input is refused, yet the untrimmed text is what gets sent.
        if(chat_editmessage.getText().toString().trim().isEmpty()){
            ToastUtil.showToast("评论内容不可为空哦");
        }else {
            AddcommentInfo(chat_editmessage.getText().toString());
            // The field is cleared as soon as the request is made, before its result arrives.
            chat_editmessage.setText("");
        }
    }

    /**
     * Confirmation before deleting: the button set through setBtnok reads "cancel" and only
     * dismisses, while the one set through setBtncancel reads "confirm" and runs the delete.
     */
    private void DeleDialog(final long id,final long blogid){
        final CommonNotitleDialog deleDialog = new CommonNotitleDialog(MassegeDetailListActivity.this);
        deleDialog.setvisibility(true);
        deleDialog.setcontexttxt("您确定要删除这条评论吗？");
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
                DelBlogComment(id,blogid);
                deleDialog.dismiss();
            }
        });
        deleDialog.show();
    }

    @Override
    public void ReplyInterface(int listnum,List<BlogReplyListInfo.BlogReplyList> data) {
        // The title shows the total reply count from the server and is updated even when this page
        // is empty.
        hometitle_name.setText(listnum+"条回复");
        // Null or empty data leaves the list, the footer and the no-content view as they were.
        if(data!=null&&data.size()>0){
            replylist=data;
            nocontent_rlea.setVisibility(View.GONE);
            allreplylist.addAll(replylist);
            // The footer is shown again, then hidden when this page or the whole list holds fewer
            // than 10 items.
            msg_xlist.showFooter(true);
            // For example, a full page of 20 keeps the footer, and a later page of 4 hides it.
            if (replylist.size() < 10) {
                msg_xlist.showFooter(false);
            }
            if(allreplylist.size() < 10){
                msg_xlist.showFooter(false);
            }
            adapter.notifyDataSetChanged();
            msg_xlist.setfootView(true);
        }
    }

    @Override
    public void addCommentInterface() {
        // After a successful add, the panel and keyboard close and the list reloads from page 1 so
        // the new reply appears. The reply target ids are not reset.
        msgcomment_rela.setVisibility(View.GONE);
        immanager.hideSoftInputFromWindow(chat_editmessage.getWindowToken(), 0);
        allreplylist.clear();
        page=1;
        getReplyList();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void msgClick(int position) {
        // The adapter reports an index straight into allreplylist, with no -2 offset as in the
        // item click handler.
        replayId=allreplylist.get(position).getUserId();
        fatherId=commentInfo.getId();
        secondFatherId=allreplylist.get(position).getId();
        msgcomment_rela.setVisibility(View.VISIBLE);
        chat_editmessage.requestFocus();
        immanager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void delecomInterface() {
        // After a successful delete, the list reloads from page 1 so the removed reply disappears.
        ToastUtil.showToast("删除成功");
        allreplylist.clear();
        page=1;
        getReplyList();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void deleClick(int position) {
        // As in msgClick, position is used directly as the index into allreplylist.
        DeleDialog(allreplylist.get(position).getId(),commentInfo.getBlogId());
    }

    /**
     * The list header showing the top comment. It assigns the activity's detail_* and like_rela
     * fields, so those stay null until this is built in onCreate.
     */
    private class MsgListHead extends RelativeLayout {

        private Context mContext;
        public MsgListHead(Context context) {
            super(context);
            mContext=context;
            inflate(context, R.layout.msglist_detailhead, this);
            detail_msghead = (ImageView) findViewById(R.id.detail_msghead);
            detail_msgname = (TextView) findViewById(R.id.detail_msgname);
            detail_msgcontent = (TextView) findViewById(R.id.detail_msgcontent);
            detail_msgtime = (TextView) findViewById(R.id.detail_msgtime);
            detail_msg = (ImageView) findViewById(R.id.detail_msg);
            detail_complaint = (ImageView) findViewById(R.id.detail_complaint);
            like_rela = (RelativeLayout) findViewById(R.id.like_rela);
            detail_itemlikenum = (TextView) findViewById(R.id.detail_itemlikenum);

            // The complaint icon is hidden on the current user's own comment and otherwise opens
            // the feedback screen in complaint mode.
            if(commentInfo.getUserId()==SharedPreferencesControl.getInstance().getUserId2()){
                detail_complaint.setVisibility(GONE);
            }else {
                detail_complaint.setVisibility(VISIBLE);
                detail_complaint.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MassegeDetailListActivity.this, HelpFeedbackActivity.class);
                        intent.putExtra("action_type", HelpFeedbackActivity.TYPE_COMPLAINT);
                        startActivity(intent);
                    }
                });
            }

            detail_msg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Answering the top comment itself: its author becomes the target and
                    // secondFatherId is 0.
                    replayId=commentInfo.getUserId();
                    fatherId=commentInfo.getId();
                    secondFatherId=0;
                    msgcomment_rela.setVisibility(View.VISIBLE);
                    chat_editmessage.requestFocus();
                    immanager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            });

            detail_msgcontent.setText("");
            // The content is wrapped in a Spannable and passed to addSmiles before being appended
            // to the just-emptied view.
            Spannable spannable = Spannable.Factory.getInstance().newSpannable(commentInfo.getContent());
            YunXinImageUtil.addSmiles(context,spannable);
            detail_msgcontent.append(spannable);
            // The avatar URL is the image host, a slash and the stored head path. Loading goes
            // through the application context and is cropped to a circle.
            Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl+"/"+commentInfo.getUserHead()).apply(new RequestOptions().circleCrop()).into(detail_msghead);
            detail_msgname.setText(commentInfo.getUserName());
            // The stored time string is converted to seconds and then formatted for display.
            detail_msgtime.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(commentInfo.getTime()).longValue()));
        }
    }
}
