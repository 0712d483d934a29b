/*
 * Presenter for friend-list actions. It calls FriendContract's request methods and reports
 * status-0 results to the friendView or makeReslut callbacks it inherits, each set by one
 * constructor. moveFriend builds its own request body from the stored user id and announces
 * success on EventBus instead of through a view.
 */
package com.eltetia.cloud.ui.presenter;

import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.GroupBean;
import com.eltetia.cloud.http.bean.PushFriendBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.FriendContract;
import com.eltetia.cloud.utils.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendPresenter extends FriendContract {

    public FriendPresenter(FriendView friendView) {
        this.friendView = friendView;
    }

    public FriendPresenter(FriendMakeReslut makeReslut) {
        this.makeReslut = makeReslut;
    }

    public FriendPresenter() {

    }

    /**
     * Sends the body through the inherited overload that takes a callback. Only the base success
     * handling runs, and no view hears the result.
     */
    public void addFriend(JSONObject jsonObject, final PushFriendBean friendBean) {
        addFriend(jsonObject, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
            }
        });
    }


    /**
     * On status 0, the GroupBean list goes to friendView, so this needs the FriendView
     * constructor.
     */
    public void getFriendList(int page, int count) {
        findFriendList(page, count, new BaseCallBack<BaseResponse<List<GroupBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<GroupBean>> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    friendView.onFriendList(model.getData());
                }
            }
        });
    }


    /**
     * On status 0, makeReslut gets onResult() with no data, so this needs the FriendMakeReslut
     * constructor.
     */
    public void deleteFriends(String id) {
        deleteFriend(id, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    makeReslut.onResult();
                }
            }
        });
    }

    public void moveFriend(final String friendId, final long group) {
        JSONObject object = new JSONObject();
        try {
            // If any put throws, the stack trace is printed and the request still goes out with
            // only the fields added so far.
            object.put("userId", SharedPreferencesControl.getInstance().getUserId());
            object.put("friendId", friendId);
            object.put("groupId", group);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Uses a fresh FriendContract rather than this instance, so moveFriend works whichever
        // constructor built the presenter.
        new FriendContract().moveFriends(object, new BaseCallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse model) {
                        super.onSuccess(model);
                        if (model.getStatusCode() == 0) {
                            // Only a move with group -4 shows the toast. Every status-0 move then
                            // posts the string event, so subscribers can reload the friend list.
                            if (group == -4) {
                                ToastUtil.showToast("转入成功");
                            }
                            EventBus.getDefault().post("refrence_friend_list");
                        }
                    }
                }
        );
    }
}
