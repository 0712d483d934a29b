package com.eltetia.cloud.http.method;

import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.BirdRecordsResponse;
import com.eltetia.cloud.http.bean.BreakEggsBean;
import com.eltetia.cloud.http.bean.ChatRoomUserBean;
import com.eltetia.cloud.http.bean.EggStateBean;
import com.eltetia.cloud.http.bean.FeedBirdNumBean;
import com.eltetia.cloud.http.bean.MyPrizeBean;
import com.eltetia.cloud.http.bean.NewPrizeResponse;
import com.eltetia.cloud.ui.activity.birdsagg.BirdPrizeInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface Bird_Interface {
    /**
     * 获取随机用户
     * @return
     */
    @GET("login-api/randomPeople")
    Call<BaseResponse<List<ChatRoomUserBean>>> randomPeople();

    /**
     * 查询用户可以砸的蛋和数量
     * @param userId
     * @return
     */
    @GET("otherServer-api/findBirdEgg/{userId}")
    Call<BaseResponse<EggStateBean>> getEggStatus(@Path("userId") long userId);

    /**
     * 查询剩余食物
     * @param userId
     * @return
     */
    @GET("otherServer-api/getRemainder/{userId}")
    Call<BaseResponse<FeedBirdNumBean>> getbirdnum(@Path("userId") long userId);

    /**
     * 喂小鸟
     * @param userId
     * @return
     */
    @GET("otherServer-api/addBirdLog/{userId}")
    Call<BaseResponse> addBirdFeed(@Path("userId") long userId);

    /**
     * 删除游走记录
     * @param id
     * @param userId
     * @return
     */
    @DELETE("otherServer-api/delBirdRecord/{id}/{userId}")
    Call<BaseResponse> deleBirdFeed(@Path("id") long id,@Path("userId") long userId);

    /**
     * 游走记录
     * @param userId
     * @param state
     * @param page
     * @param count
     * @return
     */
    @GET("otherServer-api/findBirdList/{userId}/{state}/{page}/{count}")
    Call<BaseResponse<List<BirdRecordsResponse>>> getBirdRecordsDate(@Path("userId") long userId,@Path("state") int state,@Path("page")int page,@Path("count")int count);

    /**
     * 砸金蛋
     * @param userId
     * @param hitEggType
     * @param exchangeTime
     * @return
     */
    @GET("otherServer-api/hitEgg/{userId}/{hitEggType}/{issue}")
    Call<BaseResponse<BreakEggsBean>> breakeggs(@Path("userId") long userId, @Path("hitEggType") int hitEggType, @Path("issue") int exchangeTime);

    /**
     * 获奖列表(滚动的评论）
     * @param eggType
     * @return
     */
    @GET("otherServer-api/findNewPrize/{eggType}")
    Call<BaseResponse<List<NewPrizeResponse>>> getbirdprize(@Path("eggType") int eggType);

    /**
     * 中奖展示 广播
     * @param eggType
     * @param exchangeTime
     * @param page
     * @param count
     * @return
     */
    @GET("otherServer-api/findWinningList/{eggType}/{issue}/{page}/{count}")
    Call<BaseResponse<BirdPrizeInfo>> findWinning(@Path("eggType") int eggType, @Path("issue") int exchangeTime, @Path("page") int page,
                                                  @Path("count") int count);

    /**
     * 我的奖品
     * @param userId
     * @param eggType
     * @param page
     * @param count
     * @return
     */
    @GET("otherServer-api/findOwnList/{userId}/{eggType}/{page}/{count}")
    Call<BaseResponse<MyPrizeBean>> getMyprize(@Path("userId") long userId, @Path("eggType") int eggType, @Path("page") int page,
                                               @Path("count") int count);
}
