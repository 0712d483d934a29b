/*
 * Collects and removes scenic-spot favourites for the current user, and feeds nearby scenic areas
 * from the map SDK's POI search to the server. The favourite calls build a request and hand it,
 * with a callback, to request methods inherited from TourismContract. getFoodFromBD starts an
 * asynchronous nearby search, and its result listener passes the returned POIs to addReserveData.
 * addReserveData turns each POI into a JSON object and uploads it with addTravelData, one request
 * per POI.
 */
package com.eltetia.cloud.ui.presenter;

import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiFilter;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.TourismContract;
import com.eltetia.cloud.utils.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TourismPresenter extends TourismContract{



    /**
     * The star view is passed in so the success callback can mark it selected once the server
     * confirms the favourite.
     */
    public void addScenicSpotCollect(String id, final ImageView collectIm){
        JSONObject jsonObject=new JSONObject();
        try {
            // The body pairs the stored user id with the spot id; if a put fails, the trace is
            // printed and the partly filled object is still sent.
            jsonObject.put("myId", SharedPreferencesControl.getInstance().getUserId());
            jsonObject.put("scenicSpotId",id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        addScenicSpotCollect(jsonObject,new BaseCallBack<BaseResponse>(){
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // Status 0 marks the view selected and shows a toast. Status 451 shows the same
                // toast but leaves the view as it is. Any other status does nothing here beyond
                // the base callback.
                if (model.getStatusCode()==0){
                    collectIm.setSelected(true);
                    ToastUtil.showToast("收藏成功");
                }else if(model.getStatusCode()==451){
                    ToastUtil.showToast("收藏成功");
                }
            }
        });
    }

    /**
     * Sends only the spot id; the success callback adds nothing to the base behaviour, so the
     * caller must update any selected state itself.
     */
    public void delScenicSpotCollect(final String id){

        delScenicSpotCollect(id,new BaseCallBack<BaseResponse>(){
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);

            }
        });
    }



    //从百度检索附近景区
    public void getFoodFromBD(LatLng latLng){
        // A fresh PoiSearch is made for each call and used only by the listener below, which
        // destroys it.
        PoiSearch poiSearch= PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // Destroy runs first, before the early returns, so the search instance is released
                // on every path, including a null or empty result.
                poiSearch.destroy();
                if (poiResult==null){
                    return;
                }
                List<PoiInfo> poiInfos=poiResult.getAllPoi();
                // Returning on a null or empty list means addReserveData is never called with
                // nothing to upload.
                if (poiInfos==null||poiInfos.size()==0){
                    return;
                }
                addReserveData(poiResult.getAllPoi());
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        });
        // 按距离排序
        PoiFilter poiFilter = new PoiFilter.
                Builder().
                sortName(PoiFilter.SortName.LifeSortName.DISTANCE).
                sortRule(1).
                build();
        // The nearby search looks for the keyword "景区" around latLng, sorted by distance through
        // the filter above.
        PoiNearbySearchOption option=new PoiNearbySearchOption();
        option.keyword("景区");
        option.location(latLng);
        // Only page 0 is requested with a capacity of 20, so one call uploads at most 20 POIs.
        option.pageNum(0);//分页索引
        option.pageCapacity(20);//分页大小
        option.scope(2);//检索范围
        option.poiFilter(poiFilter);
        // A 2000-metre radius around latLng limits the search area.
        option.radius(2000);
        poiSearch.searchNearby(option);
    }

    //提交景区数据
    public void addReserveData(List<PoiInfo> poiInfos){
        // Each POI gets its own JSON object and its own addTravelData request, so 20 results lead
        // to 20 separate requests.
        for (int i=0;i<poiInfos.size();i++){
            PoiInfo foodInfo=poiInfos.get(i);

            JSONObject jsonObject=new JSONObject();
            try {
                // Nearly every field is read from poiDetailInfo; phone and coordinates are the
                // exceptions and come from PoiInfo itself.
                jsonObject.put("uid",foodInfo.poiDetailInfo.getUid());
                jsonObject.put("streetID",foodInfo.poiDetailInfo.getStreetId());
                jsonObject.put("province",foodInfo.poiDetailInfo.getProvince());
                jsonObject.put("city",foodInfo.poiDetailInfo.getCity());
                jsonObject.put("area",foodInfo.poiDetailInfo.getArea());
                jsonObject.put("phone",foodInfo.phoneNum);
                jsonObject.put("name",foodInfo.poiDetailInfo.getName());
                jsonObject.put("address",foodInfo.poiDetailInfo.getAddress());
                // Latitude and longitude come from the POI's own LatLng.
                jsonObject.put("latitude",foodInfo.getLocation().latitude);
                jsonObject.put("longitude",foodInfo.getLocation().longitude);
                jsonObject.put("distance",foodInfo.poiDetailInfo.getDistance());
                jsonObject.put("type",foodInfo.poiDetailInfo.getType());
                jsonObject.put("tag",foodInfo.poiDetailInfo.getTag());
                jsonObject.put("detailURL",foodInfo.poiDetailInfo.getDetail());
                jsonObject.put("price",foodInfo.poiDetailInfo.getPrice());
                jsonObject.put("openingHours",foodInfo.poiDetailInfo.getShopHours());

                jsonObject.put("overallRating",foodInfo.poiDetailInfo.getOverallRating());
                jsonObject.put("tasteRating",foodInfo.poiDetailInfo.getTasteRating());
                jsonObject.put("serviceRating",foodInfo.poiDetailInfo.getServiceRating());
                jsonObject.put("environmentRating",foodInfo.poiDetailInfo.getEnvironmentRating());
                jsonObject.put("hygieneRating",foodInfo.poiDetailInfo.getHygieneRating());
                jsonObject.put("technologyRating",foodInfo.poiDetailInfo.getTechnologyRating());
                jsonObject.put("facilityRating",foodInfo.poiDetailInfo.getFacilityRating());
                jsonObject.put("imageNumber",foodInfo.poiDetailInfo.getImageNum());
                jsonObject.put("grouponNumber",foodInfo.poiDetailInfo.getGrouponNum());
                jsonObject.put("discountNumber",foodInfo.poiDetailInfo.getDiscountNum());
                jsonObject.put("commentNumber",foodInfo.poiDetailInfo.getCommentNum());
                jsonObject.put("favoriteNumber",foodInfo.poiDetailInfo.getFavoriteNum());
                jsonObject.put("checkInNumber",foodInfo.poiDetailInfo.getCheckinNum());

            } catch (JSONException e) {
                e.printStackTrace();
                // A POI whose JSON could not be built is skipped, so nothing partial is uploaded
                // for it, and the loop moves on to the next one.
                continue;
            }
            // The success callback adds nothing to the base behaviour, so the outcome of each
            // upload is not looked at here.
            addTravelData(jsonObject,new BaseCallBack<BaseResponse>(){
                @Override
                public void onSuccess(BaseResponse model) {
                    super.onSuccess(model);

                }
            });
        }
    }

}
