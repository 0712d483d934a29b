/*
 * Shows a community's message board as a paged, pull-to-refresh list and lets the user post a
 * message or reply to one, with an emoticon panel feeding images into the input. Pages of 10 come
 * from CommunityPresenter.getMessageList, and the page a response was requested for decides
 * whether it replaces or extends messagelist. Header refresh, footer load and a successful delete
 * each reset or advance the page counter before fetching again. A post reads replyType, replayId
 * and fatherId, which the adapter's onclick1 callback fills and comment() resets. Sending needs a
 * nonzero community id; otherwise a dialog offers to join or create one.
 */
package com.eltetia.cloud.ui.activity.community;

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

public class MC_MessageFragment extends BaseFragment implements View.OnClickListener, XListView.Callback,
        MC_MessageAdapter.ClickCallBack{

    private View view;
    private ImageView homeimg;
    private LinearLayout list_cardview;
    private RelativeLayout nocontent_rela;
    private TextView nocontent_tip;
    private XListView cmmessage_xlist;
    private MC_MessageAdapter adapter;
    /**
     * Next page number to request, starting at 1; the footer callback increments it, and the
     * header refresh and a successful delete reset it to 1.
     */
    private int page = 1;
    /**
     * Created once and handed to the adapter at construction; it is cleared and refilled in place,
     * with notifyDataSetChanged after each change, never replaced.
     */
    private List<CommunityMessageListInfo.CommunityMessageInfo> messagelist = new ArrayList<>();
    private RelativeLayout bottom_commentrela;
    private RelativeLayout rela_hideedittext;
    private EditText chat_editmessage;
    private ImageView i_brow;
    private Button btn_homeblog_details_comment_send;
    private ChatFaceView blogface_view;
    /**
     * replyType 0 sends a top-level post. onclick1 switches it to 1 and fills replayId and
     * fatherId; sending the reply sets it back to 0.
     */
    private int replyType = 0;
    private long replayId = 0;
    private long fatherId = 0;
    private long secondFatherId = 0;

    private TextView sesssion_red_tv;
    /**
     * Count read from the fragment arguments; a positive value is shown as a badge on the title
     * menu icon, and tapping that icon hides it.
     */
    private int num;

    private InputMethodManager immanager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mcmessage, container, false);

        Bundle bundle = getArguments();
        // getArguments() must return a bundle here; when the bundle has no "num" entry, getInt
        // returns 0 and the badge stays hidden.
        num = bundle.getInt("num");

        initview();

        return view;
    }

    private void initview(){

        immanager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        ((TextView) view.findViewById(R.id.hometitle_name)).setText("建言");
        view.findViewById(R.id.hometitle_fanhui).setOnClickListener(this);

        homeimg = (ImageView) view.findViewById(R.id.hometitle_menu3);
        homeimg.setVisibility(View.VISIBLE);
        homeimg.setImageResource(R.mipmap.sq_btn_7003);
        homeimg.setOnClickListener(this);

        sesssion_red_tv = (TextView) view.findViewById(R.id.sesssion_red_tv);
        if(num > 0){
            sesssion_red_tv.setVisibility(View.VISIBLE);
            sesssion_red_tv.setText("" + num);
        }


        list_cardview = (LinearLayout) view.findViewById(R.id.list_cardview);
        nocontent_rela = (RelativeLayout) view.findViewById(R.id.nocontent_rela);
        nocontent_tip = (TextView) view.findViewById(R.id.nocontent_tip);

        cmmessage_xlist = (XListView) view.findViewById(R.id.cmmessage_xlist);
        adapter = new MC_MessageAdapter(getActivity(),messagelist, this);
        cmmessage_xlist.setAdapter(adapter);
        cmmessage_xlist.setOverScrollMode(View.OVER_SCROLL_NEVER);
        cmmessage_xlist.setfootView(false);
        cmmessage_xlist.showHeader(true);
        cmmessage_xlist.showFooter(true);
        cmmessage_xlist.setIsAutoLoadMore(false);
        cmmessage_xlist.setCallback(this);

        bottom_commentrela = (RelativeLayout) view.findViewById(R.id.bottom_commentrela);
        rela_hideedittext = (RelativeLayout) view.findViewById(R.id.rela_hideedittext);
        rela_hideedittext.setVisibility(View.GONE);
        chat_editmessage = (EditText) view.findViewById(R.id.chat_editmessage);
        i_brow = (ImageView) view.findViewById(R.id.i_brow);
        i_brow.setOnClickListener(this);
        btn_homeblog_details_comment_send = (Button) view.findViewById(R.id.btn_homeblog_details_comment_send);
        btn_homeblog_details_comment_send.setOnClickListener(this);
        blogface_view = (ChatFaceView) view.findViewById(R.id.blogface_view);
        blogface_view.setFaceCheckCallback(new ChatFaceAdapter.FaceCheckCallback() {
            @Override
            public void faceCheckCallbcak(String faceName, int faceId) {
                setBlogFaceToTextview(faceName, faceId);
            }
        });

        getMessageinfolist();
    }

    private void getMessageinfolist(){
        // The page is copied when the request is made, so the reply chooses between replacing and
        // appending by the page it was for, even if page changes before the reply arrives.
        final int reqPage = page;
        new CommunityPresenter().getMessageList(0, ChatglobalDef.communityid, page, 10,
                new BaseCallBack<BaseResponse<CommunityMessageListInfo>>(){
            @Override
            public void onSuccess(BaseResponse<CommunityMessageListInfo> model) {
                super.onSuccess(model);

                // A nonzero status code leaves the list and all views untouched.
                if(model.getStatusCode() == 0){
                    // Page 1 replaces the rows already held; later pages are appended.
                    if(reqPage == 1){
                        messagelist.clear();
                    }
                    messagelist.addAll(model.getData().getList());
                    // The empty check runs on the combined list, so an empty later page still
                    // leaves the earlier rows visible; only a total of zero shows the no-content
                    // tip.
                    if(messagelist != null && messagelist.size() > 0){
                        list_cardview.setVisibility(View.VISIBLE);
                        nocontent_rela.setVisibility(View.GONE);
                        // This tests the page just received. The footer is hidden when that page
                        // holds fewer than 10 items.
                        if(model.getData().getList().size() < 10){
                            cmmessage_xlist.showFooter(false);
                        }else {
                            cmmessage_xlist.showFooter(true);
                        }
                        adapter.notifyDataSetChanged();
                        cmmessage_xlist.setfootView(true);
                    }else {
                        list_cardview.setVisibility(View.GONE);
                        nocontent_rela.setVisibility(View.VISIBLE);
                        nocontent_tip.setText("暂无建言");
                    }

                }
            }
        });
    }


    @Override
    public void onHeaderTriggerd() {
        // After a one-second delay the rows are cleared at once and page 1 is requested;
        // headerFinished runs right after the request is issued, not when its reply arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(messagelist != null){
                    messagelist.clear();
                    adapter.notifyDataSetChanged();
                }
                page = 1;
                getMessageinfolist();
                cmmessage_xlist.headerFinished();
            }
        }, 1000);
    }

    @Override
    public void onFooterTriggerd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page is advanced before fetching so the response is appended; the footer is
                // finished as soon as the request is sent.
                page ++ ;
                getMessageinfolist();
                cmmessage_xlist.footerFinished();
            }
        }, 1000);
    }

    private void setBlogFaceToTextview(String faceName, int faceId) {
        // faceId indexes YunXinImageUtil.icons, so it must lie within that array. The icon is
        // scaled to 40 by 40 pixels and one ImageSpan covers the whole faceName, so the input
        // holds the name's characters while showing the picture; a five-character name is spanned
        // from 0 to 5.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), YunXinImageUtil.icons[faceId]);
        Bitmap sbt = Bitmap.createScaledBitmap(bitmap, 40, 40, true);
        ImageSpan span = new ImageSpan(getActivity(), sbt);
        SpannableString spanString = new SpannableString(faceName);
        spanString.setSpan(span, 0, faceName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        chat_editmessage.append(spanString);
    }

    private void comment() {

        String content = chat_editmessage.getText().toString();

        // Empty input only shows a toast; nothing is sent and the reply state stays as it was.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast2("评论内容不可为空哦");
        } else {
            // AddMessageinfo builds its JSON before it returns, so the payload still carries the
            // current replyType; resetting replyType afterwards makes the next send a top-level
            // post.
            AddMessageinfo(chat_editmessage.getText().toString());
            chat_editmessage.setText("");
            replyType = 0;
            blogface_view.setVisibility(View.GONE);

        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.hometitle_fanhui://返回
                getActivity().finish();
                break;
            case R.id.hometitle_menu3://留言
                sesssion_red_tv.setVisibility(View.GONE);
                // Hides the badge here, calls sethide on the activity's static instance, then
                // opens MCMessageActivity; that instance must already be set.
                MainCommunityActivity.instance.sethide();
                startActivity(new Intent(getActivity(), MCMessageActivity.class));
                break;
            case R.id.i_brow:
                // Toggles the emoticon panel and hides the soft keyboard whether the panel opens
                // or closes.
                if(blogface_view.getVisibility() == View.VISIBLE){
                    blogface_view.setVisibility(View.GONE);
                }else {
                    blogface_view.setVisibility(View.VISIBLE);
                }
                immanager.hideSoftInputFromWindow(chat_editmessage.getWindowToken(), 0);
                break;
            case R.id.btn_homeblog_details_comment_send:
                // A community id of 0 counts as not having joined one, so the join or create
                // dialog is shown instead of sending.
                if (ChatglobalDef.communityid == 0) {
                    setCommunityDialog();
                } else {
                    comment();
                }
                break;
        }

    }

    public void AddMessageinfo(String content){

        JSONObject object = new JSONObject();

        try {
            // type is always 0. replayId and fatherId go out as onclick1 last set them, since
            // comment() resets only replyType. A JSONException is printed and the request is still
            // sent with the fields put so far.
            object.put("communityId", ChatglobalDef.communityid);
            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            object.put("content", content);
            object.put("replyType", replyType);
            object.put("type", 0);
            object.put("replayId", replayId);
            object.put("fatherId", fatherId);
            object.put("secondFatherId",secondFatherId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        System.out.println("-----加评论----"+object);

        new CommunityPresenter().addMessagecm(object, new BaseCallBack<BaseResponse>(){
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // On status 0 the keyboard is closed and onHeaderTriggerd reloads from page 1
                // after its one-second delay, so the new entry appears then.
                if(model.getStatusCode() == 0){
                    immanager.hideSoftInputFromWindow(chat_editmessage.getWindowToken(), 0);
                    onHeaderTriggerd();
                }
            }
        });
    }

    private void delMessage(long id){
        // A successful delete reloads page 1 at once, with no refresh delay, dropping any later
        // pages already loaded.
        new CommunityPresenter().delMessageB(id, ChatglobalDef.communityid, new BaseCallBack<BaseResponse>(){
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if(model.getStatusCode() == 0){
                    messagelist.clear();
                    adapter.notifyDataSetChanged();
                    page = 1;
                    getMessageinfolist();
                }
            }
        });
    }

    /**
     * 设置是否加入了社区
     */
    private void setCommunityDialog() {
        final CommonDialog mcdialog = new CommonDialog(getActivity());
        mcdialog.setMsgText("您还未加入居委会");
        mcdialog.setBtnOkText("创建居委会");
        mcdialog.isshowclose(true);
        mcdialog.setBtnCancelText("加入居委会");
        mcdialog.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mcdialog.dismiss();
            }
        });
        // The cancel button carries the join label and opens JoinJuweihuiActivity with fixed
        // province, city, district, address and search extras. The confirm button opens
        // CreatJuweihuiActivity, and every button dismisses the dialog.
        mcdialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), JoinJuweihuiActivity.class);
                intent.putExtra("province", -1);
                intent.putExtra("city", -1);
                intent.putExtra("district", -1);
                intent.putExtra("address", "不限");
                intent.putExtra("search", "null");
                startActivity(intent);

                mcdialog.dismiss();
            }
        });
        mcdialog.setComfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CreatJuweihuiActivity.class);
                startActivity(intent);
                mcdialog.dismiss();
            }
        });
        mcdialog.show();
    }

    private void DeleDialog(final long id){
        final CommonNotitleDialog deleDialog = new CommonNotitleDialog(getActivity());
        deleDialog.setvisibility(true);
        deleDialog.setcontexttxt("您确定要删除这条的建言吗？");
        // The ok button gets the cancel text and its listener only dismisses; the cancel button
        // gets the confirm text and its listener performs the delete.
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
                delMessage(id);
                deleDialog.dismiss();
            }
        });
        deleDialog.show();
    }

    @Override
    public void onclick1(int position) {
        chat_editmessage.requestFocus();
        // Focuses the input and toggles the keyboard, then sets the reply target: replayId takes
        // the tapped row's user id and fatherId takes that row's own id.
        immanager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        replyType = 1;
        replayId = messagelist.get(position).getUserId();
        fatherId = messagelist.get(position).getId();
    }

    @Override
    public void ondeleclick(int position) {
        // Only the row's id is handed to the dialog, so the delete still targets that entry if the
        // list is reloaded before the user confirms.
        DeleDialog(messagelist.get(position).getId());
    }
}
