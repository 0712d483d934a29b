/*
 * Shows the current property's messages in pages of ten, with pull-to-refresh and load-more. The
 * user can post a comment or reply, insert emoji images, delete a message after confirming, or
 * open the repair screen. Loading runs from onHeaderTriggerd or onFooterTriggerd through
 * getMessageinfolist to CommunityPresenter, whose success callback updates page and messagelist
 * and passes the list to MC_MessageAdapter. The adapter reports taps by position through onclick1
 * and ondeleclick, which index messagelist, so that list must match what the adapter shows.
 * Posting and deleting both reload page 1 when they succeed.
 */
package com.eltetia.cloud.ui.activity.property;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CommunityMessageListInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.community.MC_MessageAdapter;
import com.eltetia.cloud.ui.adapter.ChatFaceAdapter;
import com.eltetia.cloud.ui.presenter.CommunityPresenter;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.utils.YunXinImageUtil;
import com.eltetia.cloud.view.dialog.CommonDialog;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;
import com.eltetia.cloud.view.xlistview.XListView;
import com.eltetia.cloud.widget.chat.ChatFaceView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MP_MessageFragment extends BaseFragment implements View.OnClickListener, XListView.Callback, MC_MessageAdapter.ClickCallBack {

    /**
     * Pages are counted from 1. page is the last page loaded; a refresh requests page 1 and
     * load-more the page after it.
     */
    private int page = 1;

    private XListView cmmessage_xlist;
    private MC_MessageAdapter adapter;
    /**
     * Holds rows across pages. Every change is followed by adapter.loadData, so the positions used
     * in onclick1 and ondeleclick point at the rows shown.
     */
    private List<CommunityMessageListInfo.CommunityMessageInfo> messagelist = new ArrayList<>();

    private FrameLayout frame;
    private RelativeLayout nocontent_rela;
    private LinearLayout list_cardview;
    private TextView nocontent_tip;
    private ImageView msg_guarantee;

    private RelativeLayout bottom_commentrela;
    private EditText chat_editmessage;
    private ImageView i_brow;
    private Button btn_homeblog_details_comment_send;
    private ChatFaceView blogface_view;

    private InputMethodManager immanager;//键盘管理器
    /**
     * Root of the inflated layout; initview finds every child through it, so it must be assigned
     * before initview runs.
     */
    private View view;
    /**
     * onclick1 sets these reply fields for the next posted comment, which sends them as they stand;
     * sending puts replyType back to 0, so later comments are top-level.
     */
    private int replyType = 0;
    private long replayId = 0;
    private long fatherId = 0;
    private long secondFatherId = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mcmessage, container, false);
        initview();
        // The first load goes through the refresh path, so it requests page 1 and also starts the
        // timer that closes the header.
        onHeaderTriggerd();
        return view;
    }

    private void initview() {
        immanager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        TextView hometitle_name = (TextView) view.findViewById(R.id.hometitle_name);
        hometitle_name.setText("建言及报修");
        view.findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        list_cardview = (LinearLayout) view.findViewById(R.id.list_cardview);
        nocontent_rela = (RelativeLayout) view.findViewById(R.id.nocontent_rela);
        msg_guarantee = (ImageView) view.findViewById(R.id.msg_guarantee);
        // Raised above its siblings so the repair button draws, and takes taps, over the list.
        msg_guarantee.bringToFront();
        msg_guarantee.setVisibility(View.VISIBLE);
        msg_guarantee.setOnClickListener(this);
        nocontent_tip = (TextView) view.findViewById(R.id.nocontent_tip);
        cmmessage_xlist = (XListView) view.findViewById(R.id.cmmessage_xlist);
        adapter = new MC_MessageAdapter(getActivity(), this);
        adapter.setlooktype(1);
        cmmessage_xlist.setAdapter(adapter);
        cmmessage_xlist.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The footer view starts off and is switched on by the first successful response.
        cmmessage_xlist.setfootView(false);
        cmmessage_xlist.showHeader(true);

        cmmessage_xlist.showFooter(true);
        cmmessage_xlist.setIsAutoLoadMore(false);
        cmmessage_xlist.setCallback(this);
        bottom_commentrela = (RelativeLayout) view.findViewById(R.id.bottom_commentrela);
        chat_editmessage = (EditText) view.findViewById(R.id.chat_editmessage);
        i_brow = (ImageView) view.findViewById(R.id.i_brow);
        i_brow.setOnClickListener(this);
        btn_homeblog_details_comment_send = (Button) view.findViewById(R.id.btn_homeblog_details_comment_send);
        btn_homeblog_details_comment_send.setOnClickListener(this);
        blogface_view = (ChatFaceView) view.findViewById(R.id.blogface_view);
        // Each face the user picks arrives with its tag and icon index and is appended to the
        // input as an image span.
        blogface_view.setFaceCheckCallback(new ChatFaceAdapter.FaceCheckCallback() {
            @Override
            public void faceCheckCallbcak(String tag, int index) {
                setBlogFaceToTextview(tag, index);
            }
        });

    }

    /**
     * Loads one page for ChatglobalDef.propertyid; reqPage is captured so the callback knows
     * whether to replace the list or append to it.
     */
    private void getMessageinfolist(final int reqPage) {
        // Asks for a page size of 10, which has to agree with the 10 used in the footer check
        // below.
        new CommunityPresenter().getMessageList(1, ChatglobalDef.propertyid, reqPage, 10, new BaseCallBack<BaseResponse<CommunityMessageListInfo>>() {

            @Override
            public void onSuccess(BaseResponse<CommunityMessageListInfo> model) {
                super.onSuccess(model);
                // Only a status code of 0 changes anything; this callback overrides only
                // onSuccess, so other responses leave page, list and views as they were.
                if (model.getStatusCode() == 0) {
                    // Page 1 replaces the rows already held; later pages are appended. page is
                    // the last page loaded, so a failed request does not move it.
                    page = reqPage;
                    if (reqPage == 1) {
                        messagelist.clear();
                    }
                    messagelist.addAll(model.getData().getList());
                    adapter.loadData(messagelist);
                    // If a later page comes back empty, the list still holds earlier rows, so this
                    // branch runs and the footer hides because 0 is under 10. The empty-state view
                    // shows only when page 1 returns no rows.
                    if (messagelist != null && messagelist.size() > 0) {
                        list_cardview.setVisibility(View.VISIBLE);
                        nocontent_rela.setVisibility(View.GONE);
                        // This checks the page just received. The footer hides when that page
                        // holds fewer than 10 items, e.g. a page of 7.
                        if (model.getData().getList().size() < 10) {
                            cmmessage_xlist.showFooter(false);
                        } else {
                            cmmessage_xlist.showFooter(true);
                        }
                    } else {
                        list_cardview.setVisibility(View.GONE);
                        nocontent_rela.setVisibility(View.VISIBLE);
                        nocontent_tip.setText("暂无建言");
                    }
                    // Set after every successful response, including one with no rows.
                    cmmessage_xlist.setfootView(true);
                }
            }
        });

    }

    /**
     * Starts a page-1 load and, separately, closes the header after 500 ms on a timer, whether or
     * not the request has answered by then.
     */
    @Override
    public void onHeaderTriggerd() {
        // The list keeps its rows until the page-1 response replaces them.
        getMessageinfolist(1);
        // 下拉刷新0.5s之后自动隐藏
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                cmmessage_xlist.headerFinished();
            }
        }, 500);
    }

    /**
     * Asks for the page after the last one loaded: with page 2 loaded this requests page 3, and if
     * that fails page stays 2, so the next pull asks for page 3 again.
     */
    @Override
    public void onFooterTriggerd() {
        // 上拉加载更多0.5s自动隐藏
        getMessageinfolist(page + 1);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                cmmessage_xlist.footerFinished();
            }
        }, 500);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                getActivity().finish();
                break;
            case R.id.i_brow://显示或隐藏表情面板
                if (blogface_view.getVisibility() == View.VISIBLE) {
                    blogface_view.setVisibility(View.GONE);
                } else {
                    blogface_view.setVisibility(View.VISIBLE);
                }
                // The keyboard is hidden whether the face panel was just shown or just hidden.
                immanager.hideSoftInputFromWindow(chat_editmessage.getWindowToken(), 0); //隐藏软件盘
                break;

            case R.id.msg_guarantee:
                Intent mintent = new Intent(getActivity(), PropertyBaoxiuActivity.class);
                startActivity(mintent);
                break;

            case R.id.btn_homeblog_details_comment_send:
                // With a property id of 0 no post is attempted, and the user is shown the property
                // dialog instead.
                if (ChatglobalDef.propertyid==0){
                    setCommunityDialog();
                }else{
                    comment();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 评论内容（内容设置表情）
     *
     * @param faceTag 表情标识
     * @param faceId  表情图标序号
     */
    private void setBlogFaceToTextview(String faceTag, int faceId) {
        // faceId indexes YunXinImageUtil.icons, so it must be a valid index into that array; the
        // icon is scaled to 40 by 40 pixels.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), YunXinImageUtil.icons[faceId]);
        bitmap = Bitmap.createScaledBitmap(bitmap, 40, 40, true);
        ImageSpan span = new ImageSpan(getActivity(), bitmap);
        SpannableString spannableString = new SpannableString(faceTag);
        // The span covers the whole tag, so the field shows the image while its text, and
        // therefore the posted content, holds the tag string.
        spannableString.setSpan(span, 0, faceTag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        chat_editmessage.append(spannableString);
    }

    private void comment() {
        // Only an empty string is refused; text made only of spaces is still posted.
        if (TextUtils.isEmpty(chat_editmessage.getText().toString())) {
            ToastUtil.showToast2("评论内容不可为空哦");
        } else {
            AddMessageinfo(chat_editmessage.getText().toString());
            // AddMessageinfo has already built its JSON from the current replyType, so this reset
            // does not change the message just sent; the input is cleared before the server
            // answers.
            chat_editmessage.setText("");
            replyType = 0;
            blogface_view.setVisibility(View.GONE);
        }
    }

    public void AddMessageinfo(String message) {
        JSONObject json = new JSONObject();
        // A JSONException is only printed, and the request is still sent with whatever fields were
        // put before it.
        try {
            json.put("communityId", ChatglobalDef.propertyid);
            json.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            json.put("content", message);
            json.put("replyType", replyType);
            json.put("type", 1);
            json.put("replayId", replayId);
            json.put("fatherId", fatherId);
            json.put("secondFatherId", secondFatherId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("-----加评论----" + json);


        new CommunityPresenter().addMessagecm(json, new BaseCallBack<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast2("已发送");
                    immanager.hideSoftInputFromWindow(chat_editmessage.getWindowToken(), 0); //强制隐藏键盘
                    // Reloading page 1 replaces the list so the new message appears. On a non-zero
                    // status nothing happens, although comment has already cleared the input.
                    onHeaderTriggerd();
                }
            }
        });
    }


    //删除评论
    private void delMessage(long messageId) {
        // Deletes by message id within the current property; a status of 0 reloads page 1 so that
        // the removed row disappears.
        new CommunityPresenter().delMessageB(messageId, ChatglobalDef.propertyid, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    onHeaderTriggerd();
                }
            }
        });
    }

    /**
     * Shown when posting without a property. The confirm button opens CreatPropertyActivity, while
     * the cancel and close buttons only dismiss the dialog.
     */
    private void setCommunityDialog(){
        final CommonDialog mcdialog = new CommonDialog(getActivity());
        mcdialog.setMsgText("您还未加入物业");
        mcdialog.setBtnOkText("创建物业");
        mcdialog.isshowclose(true);
        mcdialog.setBtnCancelText("加入物业");
        mcdialog.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mcdialog.dismiss();
            }
        });
        mcdialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mcdialog.dismiss();
            }
        });
        mcdialog.setComfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(),CreatPropertyActivity.class);
                startActivity(intent);
                mcdialog.dismiss();
            }
        });
        mcdialog.show();

    }

    //删除确认
    private void DeleDialog(final long MesId) {
        // The ok slot is labelled cancel and only dismisses. The cancel slot is labelled confirm
        // and runs the delete, so a message is removed only after that confirm.
        final CommonNotitleDialog deleDialog = new CommonNotitleDialog(getActivity());
        deleDialog.setvisibility(true);
        deleDialog.setcontexttxt("您确定要删除这条建言吗？");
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
            public void onClick(View v) {
                delMessage(MesId);
                deleDialog.dismiss();
            }
        });

        deleDialog.show();

    }

    //评论
    @Override
    public void onclick1(int postion) {
        // Focus moves to the input before the keyboard is toggled, so the typed text goes into
        // that field.
        chat_editmessage.requestFocus();
        immanager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); //弹出键盘;
        // Marks the next post as a reply: replayId takes the tapped message's user id and fatherId
        // its message id, both read from messagelist at the adapter's position.
        replyType = 1;
        replayId = messagelist.get(postion).getUserId();
        fatherId = messagelist.get(postion).getId();
    }

    /**
     * Nothing is deleted here: the tapped message's id goes to the confirmation dialog, and
     * removal happens only if the user confirms.
     */
    @Override
    public void ondeleclick(int postion) {
        //删除
        DeleDialog(messagelist.get(postion).getId());
    }
}
