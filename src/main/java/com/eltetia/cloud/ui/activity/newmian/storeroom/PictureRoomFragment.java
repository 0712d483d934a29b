/*
 * Shows one owner's albums of a given room type as a refreshable list, lets the owner create,
 * edit, set or clear passwords on, and delete albums, and puts another user's protected albums
 * behind a password prompt. The request and a select-mode flag arrive as fragment arguments.
 * initView reads them, sets isMyself by comparing the owner id with the stored one, and wires the
 * adapter. findGalleryList fetches a page and replaces datas. The menu, password and delete paths
 * all index datas through longClickPosition, so it must be set before they run. Reloads come from
 * pull-to-refresh, from edit-activity results via a delayed Handler message, and from a broadcast
 * that sets refreshView for onResume.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FindPrivateGalleryRequest;
import com.eltetia.cloud.http.bean.GalleryBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.adapter.AlbumRvAdapter;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.utils.BaseTextUtils;
import com.eltetia.cloud.utils.MD5;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.CommonConfirmDialog;
import com.eltetia.cloud.view.popupwindow.CommonOptionPopupWindow;
import com.eltetia.cloud.view.swiptoload.RefreshRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PictureRoomFragment extends BaseFragment implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener {
    private RefreshRecyclerView rrvAlbum;
    private AlbumRvAdapter adapter;
    private View unEmpteyView,empteyView;
    private Button createBtn;
    private List<GalleryBean> datas = new ArrayList<>();
    private CommonOptionPopupWindow groupManegePopu;
    /**
     * longClickPosition is the index into datas that the menu, password check, reset and delete
     * act on; popuTag records which gesture opened the password dialog (1 long press, 2 tap) so
     * checkPsw knows whether to show the menu or open the album.
     */
    private int longClickPosition, popuTag = -1, roomType = -1;
    /**
     * The album owner taken from the request, which need not be the signed-in user.
     */
    private long userId = 0;
    /**
     * Created and registered once per fragment instance; the null check prevents a second
     * registration when the view is recreated, and onDestroy unregisters it.
     */
    AddImgReceiver addImgReceiver;
    /**
     * Stores the request and select flag in the arguments so they survive fragment recreation;
     * initView reads them back with the same keys.
     */
    public static PictureRoomFragment getInstance(FindPrivateGalleryRequest request, boolean isSelectView) {
        PictureRoomFragment fragment = new PictureRoomFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ROOM_INFO", request);
        bundle.putBoolean("isSelectView", isSelectView);
        fragment.setArguments(bundle);
        return fragment;
    }
    FindPrivateGalleryRequest request;
    /**
     * isSelectView and isMyself together pick the activity an item tap opens; isMyself stays true
     * unless initView finds a different owner.
     */
    private boolean isSelectView = false,isMyself=true;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_picture_album, null);
        IntentFilter filter=new IntentFilter();
        filter.addAction("licheng.broadcast.action.private_home_update");
        if (addImgReceiver == null) {
            addImgReceiver = new AddImgReceiver();
            getActivity().registerReceiver(addImgReceiver, filter);
        }
        initView(view);
        findGalleryList();
        return view;

    }
    public void initView(View rootView) {
        request = (FindPrivateGalleryRequest) getArguments().getSerializable("ROOM_INFO");
        isSelectView = getArguments().getBoolean("isSelectView");
        System.out.println("---------isSelectView-------"+isSelectView);
        roomType = request.getRoomType();
        userId = request.getUserId();
        // A mismatch between the request's owner and the stored signed-in id (getUserId2) turns on
        // the read-only and password-gated paths.
        if (userId != SharedPreferencesControl.getInstance().getUserId2()) isMyself = false;
        // The host activity is cast to BaseRoomActivity for its title, so attaching this fragment
        // to any other activity throws ClassCastException.
        String toastMsg = "新建" + ((BaseRoomActivity) getActivity()).title;
        createBtn = (Button) rootView.findViewById(R.id.create_gallery_btn);
        createBtn.setText(toastMsg);
        createBtn.setOnClickListener(this);
        TextView createView = (TextView) rootView.findViewById(R.id.create_gallery_tv);
        createView.setText(toastMsg);
        createView.setOnClickListener(this);
        rrvAlbum = (RefreshRecyclerView) rootView.findViewById(R.id.rrv_album_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rrvAlbum.setLayoutManager(layoutManager);
        rrvAlbum.setOnLoadMoreListener(this);
        rrvAlbum.setOnRefreshListener(this);
        adapter = new AlbumRvAdapter(getContext());
        rrvAlbum.setAdapter(adapter);
        unEmpteyView = rootView.findViewById(R.id.un_emptey_view);
        empteyView = rootView.findViewById(R.id.emptey_view);
        adapter.setOnItemClickListener(new AlbumRvAdapter.OnItemClicklistener() {
            @Override
            public void onItemClick(int position) {
                // A tap is gated only when the album has a positive purview, no password has been
                // stored on the bean in this session, and the viewer is not the owner; once a
                // password is stored, later taps go straight through.
                if ((datas.get(position).getAlbumPurview() > 0) && (datas.get(position).getPassword() == null) && !isMyself) {
                    // the password dialog and its check work on longClickPosition
                    longClickPosition = position;
                    popuTag = 2;
                    showInputPswDialog();
                } else {
                    // Owner in normal mode opens PrivateHouseDetailActivity; owner in select mode
                    // opens CloudAlbumPictureActivity; a non-owner opens CloudAlbumPictureActivity
                    // in show-only mode with the owner id. The two conditions are exact
                    // complements, so intent is set in every case before putExtras.
                    Intent intent = null;
                    if(isSelectView||!isMyself){
                        intent=new Intent(getActivity(), CloudAlbumPictureActivity.class);
                        if(!isMyself){
                            intent.putExtra("is_just_show",true);
                            intent.putExtra("user_id",userId);
                        }
                    }
                    if(!isSelectView&&isMyself){
                        intent = new Intent(getActivity(), PrivateHouseDetailActivity.class);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("GALEERYBEAN", (Serializable) datas.get(position));
                    intent.putExtras(bundle);
                    startActivity(intent);

                }

            }
        });
        adapter.setOnItemLongClickListener(new AlbumRvAdapter.OnItemLongClicklistener() {
            @Override
            public void onItemLongClick(int position) {
                // Set before either branch because both the password dialog and the popup menu
                // read it.
                longClickPosition = position;

                if ((datas.get(position).getAlbumPurview() > 0) && (datas.get(position).getPassword() == null) && !isMyself) {
                    popuTag = 1;
                    showInputPswDialog();
                } else {
                    showPopuMenu();
                }

            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        // refreshView is set by AddImgReceiver when a broadcast for this room type arrives, so the
        // reload happens when the fragment becomes visible again.
        if(refreshView)onRefresh();
    }

    @Override
    public void onLoadMore() {
        // Only stops the load-more spinner; no further page is requested.
        rrvAlbum.setLoadingMore(false);
    }

    private int pageNum=1, pageSize=10;
    @Override
    public void onRefresh() {
        // Going back to page 1 makes findGalleryList fetch the first page, which replaces the
        // list.
        pageNum=1;
        findGalleryList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_gallery_btn:
            case R.id.create_gallery_tv:
                // Room type 9 creates through AddVideoActivity without waiting for a result; other
                // types use ModifyAlbumActivity with roomType as the request code, which
                // onActivityResult matches to schedule a reload.
                if (roomType == 9) {
                    startActivity(new Intent(getActivity(), AddVideoActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), ModifyAlbumActivity.class);
                    intent.putExtra("room_type", roomType);
                    startActivityForResult(intent, roomType);
                }
                break;
            // The cancel button is relabelled in showInputPswDialog, and here it clears the
            // selected album's password through resetPsw before closing.
            case R.id.dialog_cancel:
                resetPsw();
                passWordDialog.dismiss();
                break;
            case R.id.dialog_commit:
                // checkPsw runs asynchronously, so the plain text is stored on the bean at once;
                // the tap and long-press gates then pass, and a failed check sets it back to null.
                String psw = dialogInputTv.getText().toString();
                checkPsw(psw);
                datas.get(longClickPosition).setPassword(psw);
                passWordDialog.dismiss();
                break;
        }
    }


    public void findGalleryList() {
        MainHomePresenter findAlbumListPresenter = new MainHomePresenter();
        // Each call builds a new presenter; the callback runs later and changes datas and the
        // views.
        findAlbumListPresenter.findAlbumList(String.valueOf(userId), roomType, "null",pageNum,pageSize, new BaseCallBack<BaseResponse<List<GalleryBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<GalleryBean>> model) {
                super.onSuccess(model);
                // Null or empty data keeps the current list: if items are already shown it only
                // shows a toast, and if there are none it swaps in the empty view.
                if (model.getData() == null||(model.getData().size()==0)) {
                    if(datas.size()>0){
                        ToastUtil.showToast("没有更多了");
                    }else{
                        empteyView.setVisibility(View.VISIBLE);
                        unEmpteyView.setVisibility(View.GONE);
                    }
                } else {
                    unEmpteyView.setVisibility(View.VISIBLE);
                    empteyView.setVisibility(View.GONE);
                    // A non-empty page replaces datas rather than appending; for example, a reply
                    // of 3 albums leaves datas with exactly 3 entries, whatever it held before.
                    datas.clear();
                    datas.addAll(model.getData());
                    adapter.loadDatas(datas);
                }

                // Both spinners are stopped after either branch so neither stays visible.
                rrvAlbum.setRefreshing(false);
                rrvAlbum.setLoadingMore(false);

            }

        });
    }

    /**
     * Set by showPopuMenu just before the popup shows; its length tells the click listener which
     * menu layout is on screen.
     */
    String[] items;
    private CommonOptionPopupWindow.OnOptionClickListener popuMemuItemClickListener = new CommonOptionPopupWindow.OnOptionClickListener() {
        @Override
        public void onOptionClick(int optionIndex) {
            // the four-item menu has no "clear password" entry, so later indexes shift by one
            if((items.length==4)&&(optionIndex>1)){
                optionIndex++;
            }
            switch (optionIndex) {
                case 0:
                    Intent intent = new Intent(getActivity(), ModifyAlbumActivity.class);
                    intent.putExtra("room_type", roomType);
                    intent.putExtra("album_info", (Serializable) datas.get(longClickPosition));
                    startActivityForResult(intent, roomType);
                    groupManegePopu.dismiss();
                    break;
                case 1:
                    Intent intent1 = new Intent(getActivity(), ModifyAlbumPswActivity.class);
                    // A protected album opens the reset screen and an unprotected one the set
                    // screen.
                    intent1.putExtra("view_type", datas.get(longClickPosition).getAlbumPurview()>0?ModifyAlbumPswActivity.VIEW_TYPE_RESET:ModifyAlbumPswActivity.VIEW_TYPE_SET);
                    intent1.putExtra("album_id", datas.get(longClickPosition).getId());
                    startActivityForResult(intent1, roomType);
                    groupManegePopu.dismiss();
                    break;
                case 2:
                    resetPsw();
                    groupManegePopu.dismiss();
                    break;
                // The cover option only closes the popup.
                case 3:
                    groupManegePopu.dismiss();
                    break;
                case 4:
                    showDeleteDialog();
                    groupManegePopu.dismiss();
                    break;

            }
        }
    };

    public void doDeleteGalerry() {
        // A non-owner deleting a protected album with no passwrodTemp is sent to the password
        // dialog instead.
        if (datas.get(longClickPosition).getAlbumPurview() > 0 && passwrodTemp == null&&!isMyself) {
            showInputPswDialog();
        } else {
            MainHomePresenter findAlbumListPresenter = new MainHomePresenter();
            // The delete sends the signed-in id from getUserId, while resetPsw and the owner check
            // use getUserId2.
            findAlbumListPresenter.delAlbum(
                    SharedPreferencesControl.getInstance().getUserId()
                    , datas.get(longClickPosition).getId(), new BaseCallBack<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse model) {
                            super.onSuccess(model);
                            // Status 0 means success, and only then is the item removed locally.
                            // longClickPosition is read again when the reply arrives, so it must
                            // still point at the same album.
                            if (model.getStatusCode() == 0) {
                                passwrodTemp = null;
                                datas.remove(longClickPosition);
                                adapter.loadDatas(datas);
                            }
                        }
                    });
        }

    }

    public void showPopuMenu() {

        // Protected albums get five options, including clearing the password; others get four.
        if (datas.get(longClickPosition).getAlbumPurview() > 0) {
            items = new String[]{"编辑相册","修改密码","清除密码", "设置封面", "删除相册"};
        } else {
            items = new String[]{"编辑相册", "设置密码", "设置封面", "删除相册"};
        }
        // The popup and its listener are built once and reused; only the option names change on
        // each press.
        if(groupManegePopu==null){
            groupManegePopu = new CommonOptionPopupWindow(getContext());
            groupManegePopu.setOnOptionClickListener(popuMemuItemClickListener);
        }
        groupManegePopu.setOptionNames(items);
        groupManegePopu.show(unEmpteyView);
    }

    CommonConfirmDialog deleteDialog;

    private void showDeleteDialog() {

        // Built once; its confirm handler deletes the album at longClickPosition as it stands when
        // confirm is pressed, not when the dialog was created.
        if (deleteDialog == null) {
            deleteDialog = new CommonConfirmDialog(getContext());
            deleteDialog.setMsgText("确定要删除此相册吗？");
            deleteDialog.setComfirmListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    doDeleteGalerry();
                    deleteDialog.dismiss();

                }
            });
        }
        deleteDialog.show();
    }

    Dialog passWordDialog;
    Button dialogCancelBtn;
    Button dialogCommitBtn;
    EditText dialogInputTv;
    TextView dialogTitle;
    protected String passwrodTemp;

    public void showInputPswDialog() {
        // A new dialog is built on each call and replaces the earlier references; its cancel and
        // commit buttons route back to this fragment's onClick by view id.
        passWordDialog = new Dialog(getActivity(), R.style.Dialog);
        passWordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        passWordDialog.setContentView(R.layout.dialog_manager_group_layout);
        dialogTitle = (TextView) passWordDialog.findViewById(R.id.dialog_title_tv);
        dialogTitle.setText("输入密码");
        passWordDialog.findViewById(R.id.dialog_show_tv).setVisibility(View.GONE);
        passWordDialog.findViewById(R.id.input_showing_tv).setVisibility(View.GONE);
        dialogInputTv = (EditText) passWordDialog.findViewById(R.id.dialog_input_tv);
        dialogInputTv.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        dialogInputTv.setHint("请输入密码");
        BaseTextUtils.SetEdittextSelection(dialogInputTv);
        dialogCancelBtn = (Button) passWordDialog.findViewById(R.id.dialog_cancel);
        dialogCancelBtn.setOnClickListener(this);
        dialogCancelBtn.setText("忘记密码");
        dialogCommitBtn = (Button) passWordDialog.findViewById(R.id.dialog_commit);
        dialogCommitBtn.setOnClickListener(this);
        passWordDialog.show();

    }

    public void resetPsw() {
        // The body carries the signed-in id from getUserId2, the selected album id, and the
        // literal string "null" for both the new and the old password.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            jsonObject.put("id", datas.get(longClickPosition).getId());
            jsonObject.put("password", "null");
            jsonObject.put("oldPassword", "null");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainHomePresenter findAlbumListPresenter = new MainHomePresenter();
        findAlbumListPresenter.modifyAlbumPwd(jsonObject, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // On status 0 the purview is set to 0 locally, which lifts the tap and long-press
                // gates and makes showPopuMenu offer the four-item menu.
                if (model.getStatusCode() == 0) {
                    datas.get(longClickPosition).setAlbumPurview(0);
                    adapter.notifyDataSetChanged();
                    ToastUtil.showToast("重置成功");
                }
            }
        });
    }

    public void checkPsw(String pass) {
        MainHomePresenter findAlbumListPresenter = new MainHomePresenter();
        // The password is sent as the hash from the MD5 helper rather than as plain text.
        findAlbumListPresenter.ckAlbumPass(datas.get(longClickPosition).getId(),
                MD5.Md5(pass), new BaseCallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse model) {
                        super.onSuccess(model);
                        if (model.getStatusCode() == 0) {
                            // On status 0 the purview is set to 1, keeping the album marked
                            // protected, and popuTag picks the follow-up: 2 opens the album as a
                            // tap would, and 1 shows the management menu.
                            datas.get(longClickPosition).setAlbumPurview(1);
                            if (popuTag == 2) {
                                Intent intent=null;
                                if(isMyself) {
                                    // Matches onItemClick's choice of activity, except that select
                                    // mode is not considered here.
                                    intent = new Intent(getActivity(), PrivateHouseDetailActivity.class);
                                }else {
                                    intent=new Intent(getActivity(), CloudAlbumPictureActivity.class);
                                    intent.putExtra("is_just_show",true);
                                    intent.putExtra("user_id",userId);
                                }
                                intent.putExtra("GALEERYBEAN", (Serializable) datas.get(longClickPosition));
                                startActivity(intent);
                            } else if (popuTag == 1) {
                                showPopuMenu();
                            }
                        } else {
                            // Clearing the stored password makes the next tap or long press ask
                            // again.
                            datas.get(longClickPosition).setPassword(null);
                            ToastUtil.showToast("密码错误");
                        }

                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result codes 10 or 11 for this room's request code cause a reload, which is posted
        // through mHandler after a 150 ms delay.
        if (requestCode == roomType && (resultCode == 10 || resultCode == 11)) {
            mHandler.sendEmptyMessageDelayed(0, 150);
        }
    }

    /**
     * Any message, whatever its what value, triggers onRefresh on the looper of the thread that
     * created the handler.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            onRefresh();
        }
    };

    public class AddImgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "licheng.broadcast.action.private_home_update":
                    // A missing ROOMTYPE extra reads as 0, which matches only when roomType is 0.
                    int type=intent.getIntExtra("ROOMTYPE",0);
                    if(type==roomType){
                        // Only sets the flag; the reload itself happens at the next onResume.
                        refreshView=true;
                    }
                    break;
                default:
                    break;
            }
        }
    }
    private boolean refreshView=false;
    @Override
    public void onDestroy() {
        // Unregisters from the same activity the receiver was registered on in onCreateView.
        getActivity().unregisterReceiver(addImgReceiver);
        super.onDestroy();
    }
}
