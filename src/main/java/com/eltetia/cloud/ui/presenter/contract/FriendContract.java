/*
 * Wraps the friend, group, chat-room, greeting and note HTTP endpoints of Friend_Interface behind
 * asynchronous request methods. Each method builds a Friend_Interface proxy, either inline or
 * through getApi, calls one endpoint and passes the call to enqueue, which delivers the outcome to
 * the given callback. JSON arguments become request bodies through either
 * RetrofitHelper.getRequestBody or OkhttpHelper.getRequestBody, depending on the method. Two
 * public fields hold caller-supplied listeners; they are null until a caller assigns them.
 */
package com.eltetia.cloud.ui.presenter.contract;

import com.eltetia.cloud.http.OkhttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.AutomaticBean;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.ChatRoomUser;
import com.eltetia.cloud.http.bean.ChatRoomUserBean;
import com.eltetia.cloud.http.bean.ChatRoomVestBean;
import com.eltetia.cloud.http.bean.FamilyNote;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.GreetingBean;
import com.eltetia.cloud.http.bean.GroupAddBean;
import com.eltetia.cloud.http.bean.GroupBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.method.Friend_Interface;

import java.util.List;

import org.json.JSONObject;

/**
 * Request methods share no state; only the two public listener fields are stored on an instance.
 */
public class FriendContract {
    /**
     * The page and count values are forwarded unchanged, with no bounds check.
     */
    public void findFriendList(int page,int count, BaseCallBack<BaseResponse<List<GroupBean>>> back) {
        RetrofitHelper.getInsdance()
                .getRetrofit()
                .create(Friend_Interface.class)
                .findFriendList(page,count)
                .enqueue(back);
    }

    /**
     * Unlike addGroup and other methods that use OkhttpHelper, this one builds its body with
     * RetrofitHelper.getRequestBody.
     */
    public void automaticRecoveryContent(JSONObject object, BaseCallBack<BaseResponse<AutomaticBean>> back) {
        getApi().automaticRecoveryContent(RetrofitHelper.getRequestBody(object))
                .enqueue(back);
    }

    public void addFriend(JSONObject jsonObject, BaseCallBack<BaseResponse> back) {
        //添加好友
        RetrofitHelper.getInsdance()
                .getRetrofit()
                .create(Friend_Interface.class)
                .addFriend(RetrofitHelper.getRequestBody(jsonObject))
                .enqueue(back);
    }

    /**
     * The friend id is sent as a String, while deleteGroup takes a long id.
     */
    public void deleteFriend(String friendId, BaseCallBack<BaseResponse> back) {
        //删除好友
        RetrofitHelper.getInsdance()
                .getRetrofit()
                .create(Friend_Interface.class)
                .deleteFriend(friendId)
                .enqueue(back);
    }


    public void moveFriends(JSONObject jsonObject, BaseCallBack<BaseResponse> back) {
        //移动好友分组
        RetrofitHelper.getInsdance()
                .getRetrofit()
                .create(Friend_Interface.class)
                .moveFriend(RetrofitHelper.getRequestBody(jsonObject))
                .enqueue(back);
    }

    /**
     * Only this group call expects a typed payload, GroupAddBean; deleting, updating and renaming
     * return a raw BaseResponse.
     */
    public void addGroup(JSONObject jsonObject,BaseCallBack<BaseResponse<GroupAddBean>> back){
        RetrofitHelper.getInsdance()
                .getRetrofit()
                .create(Friend_Interface.class)
                .addGroup(OkhttpHelper.getRequestBody(jsonObject))
                .enqueue(back);
    }

    public void deleteGroup(long groupId,BaseCallBack<BaseResponse> back){
        RetrofitHelper.getInsdance()
                .getRetrofit()
                .create(Friend_Interface.class)
                .deleteGroup(groupId)
                .enqueue(back);
    }

    public void upDateGroup(JSONObject jsonObject,BaseCallBack<BaseResponse> back){
        RetrofitHelper.getInsdance()
                .getRetrofit()
                .create(Friend_Interface.class)
                .updateGroup(OkhttpHelper.getRequestBody(jsonObject))
                .enqueue(back);
    }

    public void updateRemaerkName(JSONObject jsonObject,BaseCallBack<BaseResponse> back){
        RetrofitHelper.getInsdance()
                .getRetrofit()
                .create(Friend_Interface.class)
                .updateRemarkName(OkhttpHelper.getRequestBody(jsonObject))
                .enqueue(back);
    }

    //按房间号查询用户信息
    public void getUsersInfoByHouseNum(String houseNum,BaseCallBack<BaseResponse<List<FriendBean>>> callBack){
        RetrofitHelper.getInsdance().getRetrofit()
                .create(Friend_Interface.class)
                .findUsersInfo(houseNum)
                .enqueue(callBack);
    }

    //获取聊天室管理员身份成员
    public void findChatVest(String userId,BaseCallBack<BaseResponse<ChatRoomVestBean>> callBack){
        getApi().findChatRoomVest(userId)
                .enqueue(callBack);
    }

    //设置管理员聊天身份
    public void setChatVest(JSONObject jsonObject,BaseCallBack<BaseResponse> callBack){
        getApi().setChatRoomVest(OkhttpHelper.getRequestBody(jsonObject))
                .enqueue(callBack);
    }

    //移除管理成员的身份
    public void deleteChatVest(String userId,BaseCallBack<BaseResponse> callBack){
        getApi().deleteChatRoomVest(userId)
                .enqueue(callBack);
    }

    /**
     * 注册聊天室查询成员
     */
    public void chatRoomMethod(String userId,BaseCallBack<BaseResponse<List<ChatRoomUserBean>>> callBack){
        getApi().chatRoomMethod(userId).enqueue(callBack);
    }

    /**
     * The int argument goes to chattoomMerber as it is; its meaning is defined by that endpoint.
     */
    public void chattoomMerber(int pro,BaseCallBack<BaseResponse<ChatRoomUser>> callBack){
        getApi().chattoomMerber(pro).enqueue(callBack);
    }

    /**
     * Greeting and note lists take a String userId plus page and count, passed in that order.
     */
    public void findGreetingList(String userId,
                                 int page,
                                 int count,
                                 BaseCallBack<BaseResponse<List<GreetingBean>>> back){
        getApi().findGreetingList(userId,page,count).enqueue(back);
    }

    public void addGreeting(JSONObject requestBody,BaseCallBack<BaseResponse> back){
        getApi().addGreeting(RetrofitHelper.getRequestBody(requestBody)).enqueue(back);
    }

    public void findInforList(String userId,
                              int page,
                              int count,
                              BaseCallBack<BaseResponse<List<FamilyNote>>> back){
        getApi().findInforList(userId,page,count).enqueue(back);
    }


    /**
     * Builds a new proxy on each call rather than caching one, which matches the inline chains
     * used by the other methods.
     */
    public Friend_Interface getApi(){
        return RetrofitHelper.getInsdance()
                .getRetrofit()
                .create(Friend_Interface.class);
    }


    /**
     * Public and not set in this class, so code that reads it must expect null.
     */
    public FriendView friendView;
    public interface FriendMakeReslut {
        void onResult();
    }
    /**
     * Like friendView, this holds a listener that only outside code assigns and invokes; onResult
     * carries no data.
     */
    public FriendMakeReslut makeReslut;
    public interface FriendView {
        void onFriendList(List<GroupBean> groupBeans);
    }




}
