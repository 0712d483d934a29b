/*
 * Shows one community message with a paged list of its replies, and lets the user reply, copy,
 * complain about or delete replies. onCreate reads the "looktype" and "commentInfo" extras and
 * builds the list with a MsgListHead header that shows the message itself; onResume then starts a
 * refresh. onHeaderTriggerd and onFooterTriggerd reset or advance page and call getReplyList,
 * which appends server rows to allreplylist, the list the adapter also holds. Reply actions set
 * replayId, fatherId and secondFatherId before AddcommentInfo posts them. Deleting goes through a
 * confirmation dialog to delMessage, and a successful post or delete reloads the list from page 1.
 */
package com.eltetia.cloud.ui.activity.community;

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
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CommunityMessageListInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.setting.HelpFeedbackActivity;
import com.eltetia.cloud.ui.adapter.ChatFaceAdapter;
import com.eltetia.cloud.ui.presenter.CommunityPresenter;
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

/*
 * 社区消息留言详情
 * */
public class MC_MessageDetailActivity extends BaseActivity implements View.OnClickListener, XListView.Callback, MC_MessageDetailAdapter.msgCallback {

    /**
     * The message whose replies are shown, read from the "commentInfo" extra. The header shows it,
     * and its id is sent as the parent in queries and replies.
     */
    private CommunityMessageListInfo.CommunityMessageInfo commentInfo;
    private TextView hometitle_fanhui;
    private TextView hometitle_name;
    private XListView msg_xlist;
    /**
     * The adapter holds this same list, so getReplyList appends to it and a refresh clears it. The
     * rows change on screen only after notifyDataSetChanged.
     */
    private List<CommunityMessageListInfo.CommunityMessageInfo> allreplylist = new ArrayList<>();
    /**
     * 1-based page index sent with each query. A refresh resets it to 1 and load-more increments
     * it.
     */
    private int page = 1;
    /**
     * A value of 1 selects ChatglobalDef.propertyid and type 1 in requests. Any other value
     * selects ChatglobalDef.communityid and type 0.
     */
    private int looktype; //区分是物业端还是业主端
    private BlogCommentPopupWindow popupwindow;
    private MC_MessageDetailAdapter adapter;
    private boolean isShow; //删除判断
    private RelativeLayout msgcomment_rela;
    private EditText chat_editmessage;
    private ImageView i_brow;
    private Button btn_homeblog_details_comment_send;
    private InputMethodManager immanager; //软键盘
    private ChatFaceView blogface_view;
    private RelativeLayout like_rela;
    private ImageView detail_msghead;
    private TextView detail_msgname;
    private TextView detail_msgcontent;
    private TextView detail_msgtime;
    private ImageView detail_msg;
    private ImageView detail_complaint;
    private TextView detail_itemlikenum;
    private RelativeLayout nocontent_rlea;
    private TextView nocontent_tip;
    private RelativeLayout mainmsg_rela;
    private ClipData mClipData;
    private ClipboardManager mClipboardManager;
    /**
     * These three start at 0 and only reply actions change them, so each post reuses the last
     * target until another reply action sets them again.
     */
    private long replayId = 0L; //回复的人id
    private long fatherId = 0L; //一级评论的id
    private long secondFatherId = 0L; //二级评论的id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.acitivy_msgdetailist);
        // A missing extra gives 0, which takes the non-1 (community) branch everywhere.
        looktype = getIntent().getIntExtra("looktype", 0);
        popupwindow = new BlogCommentPopupWindow(this);

        mClipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);//复制

        immanager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // This must be read before MsgListHead is built below, because that constructor reads
        // commentInfo right away.
        commentInfo = (CommunityMessageListInfo.CommunityMessageInfo) getIntent().getSerializableExtra("commentInfo");

        hometitle_fanhui = findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);

        hometitle_name = findViewById(R.id.hometitle_name);
        nocontent_rlea = findViewById(R.id.nocontent_rela);
        nocontent_tip = findViewById(R.id.nocontent_tip);

        msg_xlist = findViewById(R.id.msg_xlist);
        MsgListHead msgListHead = new MsgListHead(this);
        msg_xlist.addHeaderView(msgListHead);

        adapter = new MC_MessageDetailAdapter(this, allreplylist, this);
        msg_xlist.setAdapter(adapter);
        msg_xlist.setOverScrollMode(View.OVER_SCROLL_NEVER);
        msg_xlist.setfootView(false);
        msg_xlist.showHeader(true);
        msg_xlist.showFooter(true);
        msg_xlist.setIsAutoLoadMore(false);
        msg_xlist.setCallback(this);

        msg_xlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // The code treats positions 0 and 1 as header rows, so a row's reply sits at
                // position - 2. For example, position 3 maps to allreplylist.get(1).
                if (position > 1) { //去掉header
                    // isShow is true only when the reply was written by the current user; it is
                    // passed to the popup along with the reply's author id.
                    if (allreplylist.get(position - 2).getUserId() == SharedPreferencesControl.getInstance().getUserId2()) {
                        isShow = true;
                    } else {
                        isShow = false;
                    }
                    // The popup gets the row view as anchor, the reply author's id, the four
                    // button callbacks and isShow.
                    popupwindow.initPopuWindow(view, allreplylist.get(position - 2).getUserId(), new BlogCommentPopupWindow.BtnClickCall() {
                        @Override
                        public void Btn1Click() {
                            // Replying to a reply: the reply's author is the target, the shown
                            // message is the first-level parent and the reply is the second-level
                            // parent. Then the input panel opens and the keyboard is toggled.
                            replayId = allreplylist.get(position - 2).getUserId();
                            fatherId = commentInfo.getId();
                            secondFatherId = allreplylist.get(position - 2).getId();
                            msgcomment_rela.setVisibility(View.VISIBLE);
                            chat_editmessage.requestFocus();
                            immanager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        }

                        @Override
                        public void Btn2Click() { //复制
                            // The reply text is copied with an empty clip label.
                            String copyString = allreplylist.get(position - 2).getContent();
                            mClipData = ClipData.newPlainText("", copyString);
                            mClipboardManager.setPrimaryClip(mClipData);
                            ToastUtil.showToast("已复制");
                        }

                        @Override
                        public void Btn3Click() {
                            // Opens the feedback screen in complaint mode. No id of the reply is
                            // passed along.
                            Intent intent = new Intent(MC_MessageDetailActivity.this, HelpFeedbackActivity.class);
                            intent.putExtra("action_type", HelpFeedbackActivity.TYPE_COMPLAINT);
                            startActivity(intent);
                        }

                        @Override
                        public void Btn4Click() { //删除
                            // Deleting is not done at once; the id first goes through the
                            // confirmation dialog.
                            DeleDialog(allreplylist.get(position - 2).getId());
                        }
                    }, isShow);
                }
            }
        });

        /**
         *  回复用到
         * **/
        msgcomment_rela = findViewById(R.id.msgcomment_rela);
        chat_editmessage = findViewById(R.id.chat_editmessage);
        i_brow = findViewById(R.id.i_brow);
        i_brow.setOnClickListener(this);
        btn_homeblog_details_comment_send = findViewById(R.id.btn_homeblog_details_comment_send);
        btn_homeblog_details_comment_send.setOnClickListener(this);

        blogface_view = findViewById(R.id.blogface_view);
        blogface_view.setFaceCheckCallback(new ChatFaceAdapter.FaceCheckCallback() {
            @Override
            public void faceCheckCallbcak(String name, int position) {
                // The chosen emoji's name and index are turned into an image span in the input
                // box.
                setBlogFaceToTextview(name, position);
            }
        });

        mainmsg_rela = findViewById(R.id.mainmsg_rela);
        mainmsg_rela.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the main area closes the reply panel and the keyboard. Returning
                // false leaves the event unconsumed, so normal touch handling goes on.
                msgcomment_rela.setVisibility(View.GONE);
                immanager.hideSoftInputFromWindow(chat_editmessage.getWindowToken(), 0);
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes to the foreground, for example on return from the
        // complaint screen, so the list is reloaded from page 1 each time.
        onHeaderTriggerd();
    }

    private void setBlogFaceToTextview(String name, int position) {

        // position indexes YunXinImageUtil.icons, and the icon is scaled to 40x40 pixels.
        Bitmap bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), YunXinImageUtil.icons[position]), 40, 40, true);
        ImageSpan imageSpan = new ImageSpan(MC_MessageDetailActivity.this, bitmap);
        SpannableString spannableString = new SpannableString(name);
        // The span covers the whole name, so the box shows the image while getText().toString()
        // still yields the name text that gets sent.
        spannableString.setSpan(imageSpan, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The emoji is appended at the end of the text, not at the cursor.
        chat_editmessage.append(spannableString);
    }

    @Override //监听返回
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open reply panel and is consumed by returning true. A second press
        // goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && msgcomment_rela.getVisibility() == View.VISIBLE) {
            msgcomment_rela.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Page size, used both in the query and to detect the last page.
     */
    private int page_num = 10;

    //查询消息留言
    private void getReplyList() {
        new CommunityPresenter().findMessageReplyList(commentInfo.getId(), page, page_num, new BaseCallBack<BaseResponse<CommunityMessageListInfo>>() {
            @Override
            public void onSuccess(BaseResponse<CommunityMessageListInfo> model) {
                super.onSuccess(model);

                // Nonzero status codes are ignored, so the list keeps what it held, which is empty
                // after a refresh.
                if (model.getStatusCode() == 0) {
                    // The title shows the total reply count reported by the server, not the number
                    // loaded.
                    hometitle_name.setText(model.getData().getNum() + "条回复");

                    allreplylist.addAll(model.getData().getList());
                    adapter.notifyDataSetChanged();

                    // This checks the whole list after the append. A refresh that returns zero
                    // rows hides the list and shows the empty tip, while an empty later page keeps
                    // the rows already loaded.
                    if (allreplylist == null || allreplylist.size() <= 0) {
                        msg_xlist.setVisibility(View.GONE);
                        nocontent_rlea.setVisibility(View.VISIBLE);
                        nocontent_tip.setText("暂无留言");
                    } else {
                        msg_xlist.setVisibility(View.VISIBLE);
                        nocontent_rlea.setVisibility(View.GONE);
                    }

                    msg_xlist.setfootView(true);
                    // Counts only the rows of the page just loaded. A page shorter than page_num
                    // means there is nothing more to load, so the footer is hidden.
                    if (model.getData().getList().size() < page_num) {
                        msg_xlist.showFooter(false);
                    } else {
                        msg_xlist.showFooter(true);
                    }
                }
            }
        });
    }

    private void delMessage(long id) {
        // The id is chosen from looktype the same way as in AddcommentInfo.
        long property_id = looktype == 1 ? ChatglobalDef.propertyid : ChatglobalDef.communityid;
        new CommunityPresenter().delMessageB(id, property_id, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // After a successful delete the list is reloaded from page 1, so the removed
                    // row disappears.
                    onHeaderTriggerd();
                }
            }
        });
    }

    //下拉刷新
    @Override
    public void onHeaderTriggerd() {
        // The work runs 1000 ms later through a Handler on the calling thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // The list is created with the field, so the null check never fails; clearing
                // before the request keeps old rows from mixing with page 1.
                if (allreplylist != null && allreplylist.size() > 0) {
                    allreplylist.clear();
                }

                page = 1;

                // The request is asynchronous, so the lines below run before any rows arrive.
                getReplyList();

                // Shows the now-empty list at once; the rows appear when getReplyList's callback
                // notifies again.
                adapter.notifyDataSetChanged();

                // The pull header is closed without waiting for the server reply.
                msg_xlist.headerFinished();
            }
        }, 1000);
    }

    //加载更多
    @Override
    public void onFooterTriggerd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page advances before the request. For example, after the first page it
                // becomes 2, so the next 10 rows are fetched.
                page++;

                getReplyList();

                adapter.notifyDataSetChanged();

                // As with refresh, the footer closes before the new page arrives.
                msg_xlist.footerFinished();
            }
        }, 1000);
    }


    /**
     * 评论
     */
    private void AddcommentInfo(String comment) {
        // Builds the reply body from the current looktype, the user id, the text and the three
        // target ids; replyType is always 1.
        JSONObject jsonObject1 = new JSONObject();

        try {
            if (looktype == 1) {
                jsonObject1.put("communityId", ChatglobalDef.propertyid);
            } else {
                jsonObject1.put("communityId", ChatglobalDef.communityid);
            }
            jsonObject1.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            jsonObject1.put("content", comment);
            jsonObject1.put("replyType", 1);

            if (looktype == 1) {
                jsonObject1.put("type", 1);
            } else {
                jsonObject1.put("type", 0);
            }
            // These come from the last reply action: a reply to the message itself sends
            // secondFatherId 0, while a reply to a reply sends that reply's id.
            jsonObject1.put("replayId", replayId);
            jsonObject1.put("fatherId", fatherId);
            jsonObject1.put("secondFatherId", secondFatherId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("-----加评论----" + jsonObject1);

        // On success the box is emptied, the keyboard hidden and the list reloaded from page 1.
        // The reply panel itself stays visible.
        new CommunityPresenter().addMessagecm(jsonObject1, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    chat_editmessage.setText("");
                    immanager.hideSoftInputFromWindow(chat_editmessage.getWindowToken(), 0);
                    onHeaderTriggerd();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui: //返回
                finish();
                break;
            case R.id.i_brow: //表情
                // The emoji grid is shown and the keyboard hidden, so the grid takes the
                // keyboard's place.
                blogface_view.setVisibility(View.VISIBLE);
                immanager.hideSoftInputFromWindow(chat_editmessage.getWindowToken(), 0);
                break;
            case R.id.btn_homeblog_details_comment_send: //发送
                comment();
                break;
        }
    }

    //评论
    private void comment() {
        // TextUtils.isEmpty only rejects zero-length text, so text made of spaces is still sent.
        if (TextUtils.isEmpty(chat_editmessage.getText().toString())) {
            ToastUtil.showToast("评论内容不可为空哦");
        } else {
            AddcommentInfo(chat_editmessage.getText().toString());
            // The box is cleared only after the reply is posted successfully.
        }
    }

    //删除
    private void DeleDialog(long id) {
        // The button slots are swapped: the "ok" slot is labeled cancel (取消) and only dismisses,
        // and the "cancel" slot is labeled confirm (确定) and performs the delete.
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
                // The dialog is dismissed whether or not the delete request later succeeds.
                delMessage(id);
                deleDialog.dismiss();
            }
        });
        deleDialog.show();
    }

    /**
     * Called by the adapter. Here position is already an index into allreplylist, with no header
     * offset, unlike onItemClick. It sets the same reply target as the popup's Btn1Click.
     */
    @Override//回复
    public void msgClick(int position) {
        replayId = allreplylist.get(position).getUserId();
        fatherId = commentInfo.getId();
        secondFatherId = allreplylist.get(position).getId();
        msgcomment_rela.setVisibility(View.VISIBLE);
        chat_editmessage.requestFocus();
        immanager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

    }

    @Override
    public void deleClick(int position) {//删除
        // Uses the same direct index as msgClick and goes through the same confirmation dialog.
        DeleDialog(allreplylist.get(position).getId());
    }

    /**
     * The list header: it inflates the header layout into itself and fills the activity's detail_*
     * fields, so those fields are set only once this is built in onCreate.
     */
    private class MsgListHead extends RelativeLayout {
        private Context mContext;

        public MsgListHead(final Context context) {
            super(context);
            this.mContext = context;
            LayoutInflater inflater = LayoutInflater.from(context);
            inflater.inflate(R.layout.msglist_detailhead, this);

            detail_msghead = findViewById(R.id.detail_msghead);
            detail_msgname = findViewById(R.id.detail_msgname);
            detail_msgcontent = findViewById(R.id.detail_msgcontent);
            detail_msgtime = findViewById(R.id.detail_msgtime);
            detail_msg = findViewById(R.id.detail_msg);
            detail_complaint = findViewById(R.id.detail_complaint);

            like_rela = findViewById(R.id.like_rela);
            detail_itemlikenum = findViewById(R.id.detail_itemlikenum);

            // The complaint icon is hidden when the message's author id equals the current user's
            // id; otherwise tapping it opens the complaint screen.
            if (commentInfo.getUserId() == SharedPreferencesControl.getInstance().getUserId2()) {
                detail_complaint.setVisibility(View.GONE);
            } else {
                detail_complaint.setVisibility(View.VISIBLE);
                detail_complaint.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MC_MessageDetailActivity.this, HelpFeedbackActivity.class);
                        intent.putExtra("action_type", HelpFeedbackActivity.TYPE_COMPLAINT);
                        startActivity(intent);
                    }
                });
            }

            detail_msg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Replying to the top-level message sets replayId and fatherId and
                    // clears secondFatherId.
                    replayId = commentInfo.getUserId();
                    fatherId = commentInfo.getId();
                    secondFatherId = 0L;
                    msgcomment_rela.setVisibility(View.VISIBLE);
                    chat_editmessage.requestFocus();
                    immanager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            });

            // The field is cleared first, then the content goes in with emoji markers replaced by
            // images by YunXinImageUtil.addSmiles.
            detail_msgcontent.setText("");
            Spannable span = Spannable.Factory.getInstance().newSpannable(commentInfo.getContent());
            YunXinImageUtil.addSmiles(context, span);
            detail_msgcontent.append(span);
            // The avatar URL is RetrofitHelper.imghostUrl, then "/", then the stored head path. It
            // is loaded with the application context and cropped to a circle.
            Glide.with(context.getApplicationContext())
                    .load(RetrofitHelper.imghostUrl + "/" + commentInfo.getUserHead())
                    .apply(new RequestOptions().circleCrop())
                    .into(detail_msghead);
            detail_msgname.setText(commentInfo.getUserName());
            // The stored time string is converted to seconds and then formatted for display.
            detail_msgtime.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(commentInfo.getTime())));
        }
    }
}
