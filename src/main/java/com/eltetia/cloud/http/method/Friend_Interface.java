/*
 * Declares the Retrofit endpoints for friends, friend groups and remark names, friend comments,
 * greetings, notes, automatic reply content and chat-square settings. Retrofit builds the
 * implementation; each method returns an unexecuted Call that sends one HTTP request when executed
 * or enqueued. @Path arguments fill the URL template, and write methods pass the caller's
 * RequestBody through unchanged, so the caller alone decides the body's format. The interface
 * holds no state and needs no call order.
 */
package com.eltetia.cloud.http.method;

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

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface Friend_Interface {

    /**
     * Pages through the friend list with page and count as path segments: page 2 and count 20 give
     * login-api/findFriendList/2/20. The data is decoded as a list of GroupBean.
     */
    @GET("login-api/findFriendList/{page}/{count}")
    Call<BaseResponse<List<GroupBean>>> findFriendList(@Path("page") int page, @Path("count") int count);


    @POST("login-api/addFriendGroup/")
    Call<BaseResponse<GroupAddBean>> addGroup( @Body RequestBody params);

    /**
     * The raw BaseResponse asks the converter for no typed payload, which is the case for each
     * call here that returns BaseResponse without a type argument.
     */
    @DELETE("login-api/delFriendGroup/{groupId}")
    Call<BaseResponse> deleteGroup(@Path("groupId") long groupId);

    @PUT("login-api/updateGroupName/")
    Call<BaseResponse> updateGroup( @Body RequestBody params);

    @PUT("login-api/moveFriend/")
    Call<BaseResponse> moveFriend( @Body RequestBody params);

    @PUT("login-api/updateRemarkName/")
    Call<BaseResponse> updateRemarkName( @Body RequestBody params);

    /**
     * houseNumbers fills a single path segment and is percent-encoded by Retrofit; a null value
     * makes Retrofit throw an IllegalArgumentException when it builds the request.
     */
    @GET("login-api/findInitiateGroupMemberInfo/{houseNumbers}")
    Call<BaseResponse<List<FriendBean>>> findUsersInfo(@Path("houseNumbers") String houseNumbers);




    @GET("otherServer-api/findFCommentList/{userId}/{page}/{count}")
    Call<BaseResponse> findFCommentList(@Path("userId") String userId, @Path("page") int page, @Path("count") int count);


    @POST("otherServer-api/addFComment")
    Call<BaseResponse> addFComment( @Body RequestBody params);

    @DELETE("otherServer-api/delFComment/{userId}/{ids}")
    Call<BaseResponse> delFComment(@Path("userId") String userId, @Path("ids") String ids);

    @POST("login-api/addFriend")
    Call<BaseResponse> addFriend( @Body RequestBody params);

    @DELETE("login-api/delFriend/{friendId}")
    Call<BaseResponse> deleteFriend(@Path("friendId") String friendId);

    @GET("otherServer-api/findGreetingList/{userId}/{page}/{count}")
    Call<BaseResponse<List<GreetingBean>>> findGreetingList(@Path("userId") String userId, @Path("page") int page, @Path("count") int count);

    @POST("otherServer-api/addGreeting")
    Call<BaseResponse> addGreeting(@Body RequestBody params);

    @GET("otherServer-api/findInforList//{userId}/{page}/{count}")
    Call<BaseResponse<List<FamilyNote>>> findInforList(@Path("userId") String userId, @Path("page") int page, @Path("count") int count);

    @POST("otherServer-api/addInfor")
    Call<BaseResponse> addInfor(@Body RequestBody params);

    /**
     * Mixes path and query parameters: userId "u1", ids 5 and count 3 give
     * otherServer-api/delInfor/u1/5?count=3.
     */
    @DELETE("otherServer-api/delInfor/{userId}/{ids}")
    Call<BaseResponse> delInfor(@Path("userId") String userId, @Path("ids") int ids, @Query("count") int count);

    @POST("login-api/automaticRecoveryContent")
    Call<BaseResponse<AutomaticBean>> automaticRecoveryContent( @Body RequestBody params);

    @GET("login-api/findChatSquare/{userId}")
    Call<BaseResponse<ChatRoomVestBean>> findChatRoomVest(@Path("userId") String userId);

    @PUT("login-api/updateChatSquare")
    Call<BaseResponse> setChatRoomVest(@Body RequestBody params);

    @DELETE("login-api/delChatSquare/{userId}")
    Call<BaseResponse> deleteChatRoomVest(@Path("userId") String userId);

    @GET("login-api/findChatSquareUserInfo/{userId}")
    Call<BaseResponse<List<ChatRoomUserBean>>> chatRoomMethod(@Path("userId") String userId);

    /**
     * Unlike the other chat-square calls, this one is keyed by an int proTypeId rather than a
     * userId, and it decodes a single ChatRoomUser.
     */
    @GET("login-api/initialChatroom/{proTypeId}")
    Call<BaseResponse<ChatRoomUser>> chattoomMerber(@Path("proTypeId") int proTypeId);
}
