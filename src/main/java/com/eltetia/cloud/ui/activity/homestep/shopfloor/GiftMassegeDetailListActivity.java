/*
 * Shows one product-floor comment as a list header, lists its paged replies below it, and lets the
 * user reply to, copy or delete replies. onCreate reads the comment from the intent, starts the
 * first page load, and wires up the list, the input panel and the emoji panel. getCommentonelist
 * appends each fetched page of up to 10 replies to allreplylist, which the adapter renders by
 * reference. A tap on a reply row, the adapter's reply button or the header's reply icon sets
 * replayId and fatherId and opens the input panel; sending then posts those values through
 * addComment. Pull-down, a successful send and a deletion each clear the list, reset page to 1 and
 * refetch, while pull-up increments page and appends.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.GiftGoodsReplyList;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.adapter.ChatFaceAdapter;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;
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

public class GiftMassegeDetailListActivity extends BaseActivity implements View.OnClickListener, GiftRelpyListAdapter.msgCallback, XListView.Callback {
    /**
     * Holds only the most recently fetched page. allreplylist is what the list actually shows.
     */
    private List<GiftGoodsReplyList.GiftGoodsReply> replylist = new ArrayList<>();
    private GiftRelpyListAdapter adapter;
    private GiftGoodsReplyList.GiftGoodsReply commentInfo;

    private RelativeLayout like_rela;
    private TextView detail_itemlikenum;

    private ImageView detail_msghead;
    private TextView detail_msgname;
    private TextView detail_msgcontent;
    private TextView detail_msgtime;
    private ImageView detail_msg;
    private ImageView detail_complaint;
    private TextView hometitle_name;
    private TextView hometitle_fanhui;
    private XListView msg_xlist;
    private TextView nocontent_tip;
    private RelativeLayout nocontent_rlea;
    /**
     * Accumulates every loaded page and is the same instance the adapter renders, so it is cleared
     * and appended to but never reassigned.
     */
    private List<GiftGoodsReplyList.GiftGoodsReply> allreplylist = new ArrayList<>();
    private RelativeLayout msgcomment_rela;
    private ChatFaceView blogface_view;
    private ImageView i_brow;
    private EditText chat_editmessage;
    private Button btn_homeblog_details_comment_send;
    /**
     * Next page to request, counted from 1. Every full reload resets it to 1.
     */
    private int page = 1;
    private long replayId = 0;                //用户点击回复，则为需要回复的人
    /**
     * Every reply setup sets this to the header comment's id. secondFatherId records the id of the
     * tapped reply.
     */
    private long fatherId = 0;
    private long secondFatherId = 0;
    private RelativeLayout mainmsg_rela;
    private InputMethodManager immanager;
    private BlogCommentPopupWindow popupwindow;
    /**
     * Recomputed on each row tap and passed to the popup: true when the tapped reply's userId
     * equals its fatherId.
     */
    private boolean isShow;
    private ClipboardManager mClipboardManager;
    private ClipData mClipData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_giftrelpylist);
        popupwindow = new BlogCommentPopupWindow(GiftMassegeDetailListActivity.this);
        mClipboardManager = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
        immanager = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);

        // Read before the header is built below, because the MsgListHead constructor reads
        // commentInfo.
        commentInfo = (GiftGoodsReplyList.GiftGoodsReply)getIntent().getSerializableExtra("commentInfo");
        getCommentonelist();

        hometitle_fanhui = (TextView)findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView)findViewById(R.id.hometitle_name);
        nocontent_rlea = (RelativeLayout)findViewById(R.id.nocontent_rela);
        nocontent_tip = (TextView)findViewById(R.id.nocontent_tip);
        msg_xlist = (XListView)findViewById(R.id.msg_xlist);
        msg_xlist.addHeaderView(new MsgListHead(this));
        // The adapter receives allreplylist itself, so appending to that list and calling
        // notifyDataSetChanged is enough to refresh the rows.
        adapter = new GiftRelpyListAdapter(this,allreplylist,this);
        msg_xlist.setAdapter(adapter);
        msg_xlist.setOverScrollMode(View.OVER_SCROLL_NEVER);
        msg_xlist.setfootView(true);
        msg_xlist.showHeader(true);
        msg_xlist.showFooter(true);
        // More pages are loaded only when the footer triggers onFooterTriggerd.
        msg_xlist.setIsAutoLoadMore(false);
        msg_xlist.setCallback(this);
        msg_xlist.setFocusable(false);
        /*点击回复条目弹出操作框*/
        msg_xlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Positions 0 and 1 are not reply rows. Position 2 maps to allreplylist index 0,
                // and position 5 to index 3.
                if(position>1) {
                    if(allreplylist.get(position-2).getUserId() == allreplylist.get(position-2).getFatherId()){
                        isShow = true;
                    }else{
                        isShow = false;
                    }
                    popupwindow.initPopuWindow(view, allreplylist.get(position - 2).getUserId(), new BlogCommentPopupWindow.BtnClickCall() {
                        @Override
                        public void Btn1Click() {
                            // Same setup as msgClick: reply to the tapped reply's author under the
                            // header comment.
                            replayId = allreplylist.get(position - 2).getUserId();
                            fatherId = commentInfo.getId();
                            secondFatherId = allreplylist.get(position - 2).getId();
                            msgcomment_rela.setVisibility(View.VISIBLE);
                            chat_editmessage.requestFocus();
                            immanager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        }

                        @Override
                        public void Btn2Click() {
                            // Copies the tapped reply's text to the system clipboard as plain
                            // text.
                            String txt = allreplylist.get(position - 2).getContent();
                            mClipData = ClipData.newPlainText("",txt);
                            mClipboardManager.setPrimaryClip(mClipData);
                            ToastUtil.showToast("已复制");
                        }

                        @Override
                        public void Btn3Click() {
                        }

                        @Override
                        public void Btn4Click() {
                            // Deletion goes through a confirmation dialog first.
                            DeleDialog(allreplylist.get(position-2).getId());
                        }
                    },isShow);
                }
            }
        });
        msgcomment_rela = (RelativeLayout)findViewById(R.id.msgcomment_rela);
        chat_editmessage = (EditText)findViewById(R.id.chat_editmessage);
        i_brow = (ImageView)findViewById(R.id.i_brow);
        i_brow.setOnClickListener(this);
        btn_homeblog_details_comment_send = (Button)findViewById(R.id.btn_homeblog_details_comment_send);
        btn_homeblog_details_comment_send.setOnClickListener(this);
        blogface_view = (ChatFaceView) findViewById(R.id.blogface_view);
        blogface_view.setFaceCheckCallback(new ChatFaceAdapter.FaceCheckCallback() {
            @Override
            public void faceCheckCallbcak(String emoji, int new_emoji) {
                setBlogFaceToTextview(emoji, new_emoji);               //往输入框添加表情
            }
        });
        mainmsg_rela = (RelativeLayout)findViewById(R.id.mainmsg_rela);
        mainmsg_rela.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the main area closes the input panel and the keyboard. Returning
                // false lets the touch continue to other handlers.
                msgcomment_rela.setVisibility(View.GONE);
                immanager.hideSoftInputFromWindow(chat_editmessage.getWindowToken(),0);
                return false;
            }
        });
    }

    private void getCommentonelist(){
        // Requests page `page`, with a page size of 10, of this comment's replies. Results are
        // appended, not substituted, so a caller doing a full reload must clear allreplylist
        // first.
        new ShopFloorPresenter().getoneCommentList(commentInfo.getId(),page,10, new BaseCallBack<BaseResponse<GiftGoodsReplyList>>() {
            @Override
            public void onSuccess(BaseResponse<GiftGoodsReplyList> model) {
                super.onSuccess(model);
                // A non-zero status code or an empty page leaves the list and the footer
                // untouched.
                if(model.getStatusCode() == 0){
                    // The title shows the server's total reply count, not the number of replies
                    // loaded.
                    hometitle_name.setText(model.getData().getNum()+"条回复");
                    if(model.getData().getList() != null && model.getData().getList().size()>0){
                        replylist = model.getData().getList();
                        nocontent_rlea.setVisibility(View.GONE);
                        allreplylist.addAll(replylist);
                        // A page with fewer than 10 entries is treated as the last one and hides
                        // the load-more footer. For example, 7 replies returned on page 2 hide it.
                        if(replylist.size()<10){
                            msg_xlist.showFooter(false);
                        }else{
                            if(model.getData().getList().size()<10){
                                msg_xlist.showFooter(false);
                            }else {
                                msg_xlist.showFooter(true);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        msg_xlist.setfootView(true);

                    }
                }
            }
        });
    }

    private void setBlogFaceToTextview(String emoji, int new_emoji) {                 //添加表情并替代[ ]
        // new_emoji indexes YunXinImageUtil.icons and must be within its bounds.
        Bitmap b = BitmapFactory.decodeResource(this.getResources(), YunXinImageUtil.icons[new_emoji]);//添加表情
        Bitmap default_bitmap = Bitmap.createScaledBitmap(b, 40, 40, true);//调整大小
        ImageSpan imageSpan = new ImageSpan(this, default_bitmap);
        SpannableString spannableString = new SpannableString(emoji);
        // The span covers the whole emoji text, so the input shows a 40x40 picture while the
        // bracketed code stays in the text that is sent.
        spannableString.setSpan(imageSpan, 0, emoji.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        chat_editmessage.append(spannableString);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {       //返回键监听
        // Back hides a visible input panel, otherwise the activity finishes; other keys go
        // straight to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(msgcomment_rela.getVisibility() == View.VISIBLE){
                msgcomment_rela.setVisibility(View.GONE);
                return true;
            }else{
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void msgClick(int position) {
        // Adapter callback: position here is already an index into allreplylist, with no header
        // offset, unlike the list click handler.
        replayId = allreplylist.get(position).getUserId();
        fatherId = commentInfo.getId();
        secondFatherId = allreplylist.get(position).getId();
        msgcomment_rela.setVisibility(View.VISIBLE);
        chat_editmessage.requestFocus();
        immanager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void deleClick(int position) {
        DeleDialog(allreplylist.get(position).getId());
    }

    @Override
    public void onHeaderTriggerd() {
        // After 500 ms, reloads from page 1. notifyDataSetChanged here shows the cleared list, and
        // the fetch callback refreshes again once data arrives.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                allreplylist.clear();
                page=1;
                getCommentonelist();
                adapter.notifyDataSetChanged();
                msg_xlist.headerFinished();
            }
        }, 500);
    }

    @Override
    public void onFooterTriggerd() {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After 1 s, requests the next page, which the callback appends. With 20 replies
                // loaded, page goes from 2 to 3.
                page++;
                getCommentonelist();
                adapter.notifyDataSetChanged();
                msg_xlist.footerFinished();
            }
        }, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.btn_homeblog_details_comment_send:
                comment();
                break;
            case R.id.i_brow:
                // Shows the emoji panel and hides the soft keyboard.
                blogface_view.setVisibility(View.VISIBLE);
                immanager.hideSoftInputFromWindow(chat_editmessage.getWindowToken(),0);
                break;
        }
    }

    private void comment(){
        // Input made only of whitespace is rejected with a toast and nothing is sent.
        if(chat_editmessage.getText().toString().trim().isEmpty()){
            ToastUtil.showToast("评论内容不可为空哦");
            return;
        }else{
            // addComment reads the input text while building its request, so it must run before
            // the field is cleared.
            addComment();
            chat_editmessage.setText("");
        }
    }

    private void addComment(){
        // The body combines the current user id, the header comment's commentId, goodsId and
        // anonymousType, the replayId and fatherId set by the last reply tap, and the typed text.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            jsonObject.put("commentId",commentInfo.getCommentId());
            jsonObject.put("goodsId",commentInfo.getGoodsId());
            jsonObject.put("replayId",replayId);
            jsonObject.put("content",chat_editmessage.getText().toString());
            jsonObject.put("replyType",1);
            jsonObject.put("fatherId",fatherId);
            jsonObject.put("anonymousType",commentInfo.getAnonymousType());
        } catch (JSONException e) {
            // A JSON failure is only logged, and the request is still sent with whatever fields
            // were already put.
            e.printStackTrace();
        }
        System.out.println("------新增pinglun回复-----"+jsonObject);
        new ShopFloorPresenter().addCommentReply(jsonObject, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // On success, closes the panel and the keyboard and reloads from page 1 so the new
                // reply shows up.
                if(model.getStatusCode() == 0){
                    msgcomment_rela.setVisibility(View.GONE);
                    immanager.hideSoftInputFromWindow(chat_editmessage.getWindowToken(),0);
                    allreplylist.clear();
                    page=1;
                    getCommentonelist();
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /*删除回复*/
    private void DeleDialog(final long Id){
        // The dialog's ok slot carries the cancel label and only dismisses. Its cancel slot
        // carries the confirm label and runs the deletion.
        final CommonNotitleDialog deleDialog = new CommonNotitleDialog(this);
        deleDialog.setvisibility(true);
        deleDialog.setcontexttxt("您确定要删除这条评论吗？");
        deleDialog.setBtnok("取消");
        deleDialog.setBtncancel("确定");
        deleDialog.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleDialog.dismiss();
            }
        });
        deleDialog.setcancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleGiftComment(Id);
                deleDialog.dismiss();
            }
        });
        deleDialog.show();
    }

    /*删除评论回复*/
    private void deleGiftComment(long id){
        // On success, shows a toast and reloads from page 1. A non-zero status changes nothing
        // here.
        new ShopFloorPresenter().delFloorCommentReply(id, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if(model.getStatusCode() == 0){
                    ToastUtil.showToast("删除成功");
                    allreplylist.clear();
                    page=1;
                    getCommentonelist();
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * List header that inflates the comment layout. As a side effect it assigns the outer detail_*
     * and like_* fields, so those fields stay null until it is constructed.
     */
    private class MsgListHead extends RelativeLayout {
        private Context mContext;
        public MsgListHead(Context context) {
            super(context);
            mContext = context;
            inflate(context, R.layout.msglist_detailhead,this);
            detail_msghead = (ImageView)findViewById(R.id.detail_msghead);
            detail_msgname = (TextView)findViewById(R.id.detail_msgname);
            detail_msgcontent = (TextView)findViewById(R.id.detail_msgcontent);
            detail_msgtime = (TextView)findViewById(R.id.detail_msgtime);
            detail_msg = (ImageView)findViewById(R.id.detail_msg);
            detail_complaint = (ImageView)findViewById(R.id.detail_complaint);
            like_rela = (RelativeLayout)findViewById(R.id.like_rela);
            detail_itemlikenum = (TextView)findViewById(R.id.detail_itemlikenum);

            // The complaint icon is hidden when the comment belongs to the current user.
            if(commentInfo.getUserId() == SharedPreferencesControl.getInstance().getUserId2()){
                detail_complaint.setVisibility(View.GONE);
            }else{
                detail_complaint.setVisibility(View.VISIBLE);
                detail_complaint.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }

            detail_msg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Replies to the header comment's author, with fatherId set to the header
                    // comment's id.
                    replayId = commentInfo.getUserId();
                    fatherId = commentInfo.getId();
                    msgcomment_rela.setVisibility(View.VISIBLE);
                    chat_editmessage.requestFocus();
                    immanager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            });
            detail_msgcontent.setText("");
            // The content is wrapped in a Spannable so YunXinImageUtil.addSmiles can set spans on
            // it in place before it is appended to the cleared text view.
            Spannable spannable = Spannable.Factory.getInstance().newSpannable(commentInfo.getContent());
            YunXinImageUtil.addSmiles(context, spannable);
            detail_msgcontent.append(spannable);
            Glide.with(context.getApplicationContext())
                    .load(RetrofitHelper.imghostUrl+"/"+commentInfo.getUserHead())
                    .apply(new RequestOptions().circleCrop()).into(detail_msghead);
            detail_msgname.setText(commentInfo.getUserName());
            // The time string is converted to seconds and then formatted for display.
            detail_msgtime.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(commentInfo.getTime())));
        }
    }
}
