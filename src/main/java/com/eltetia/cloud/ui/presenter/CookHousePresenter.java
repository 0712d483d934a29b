/*
 * Location helpers and a POI upload built on the Baidu map SDK. getLocationService builds a
 * configured LocationService, and getAdress reverse-geocodes a coordinate and writes the first
 * nearby POI's address into a TextView. addReserveData turns each POI into a JSON body and sends
 * it through the request method inherited from CookHouseContract. The presenter holds no state,
 * and every call creates its own service, geocoder or request objects.
 */
package com.eltetia.cloud.ui.presenter;

import android.util.Log;
import android.widget.TextView;

import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.eltetia.cloud.base.BaseApplication;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.CookHouseContract;
import com.eltetia.cloud.utils.LocationService;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CookHousePresenter extends CookHouseContract {

    public CookHousePresenter() {
    }


    /**
     * 百度定位
     */
    public LocationService getLocationService() {
        // Each call builds a new LocationService from the application context with GPS on,
        // high-accuracy mode and a scan span of 1000. Starting it is left to the caller.
        LocationService mLocationService = new LocationService(BaseApplication.getInstance().getApplicationContext());
        LocationClientOption mOption = mLocationService.getDefaultLocationClientOption();
        mOption.setOpenGps(true);
        mOption.setScanSpan(1000);//定位间隔
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        mLocationService.setLocationOption(mOption);
        return mLocationService;
    }

    /**
     * 获取地址
     */

    public void getAdress(double Lat, double Lon,TextView tv) {
        // 初始化搜索实例
        GeoCoder mSearch = GeoCoder.newInstance();
// 设置回调监听
        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            // Left empty because only reverseGeoCode is requested below.
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // 获取坐标地址
                List<PoiInfo> poiList = reverseGeoCodeResult.getPoiList();
                // 设置到界面
                if(poiList!=null&&poiList.size()>0) {
                    // Only the first POI's address is shown, and with a null or empty list the
                    // TextView keeps its current text.
                    tv.setText(poiList.get(0).address);
                }
                // The geocoder is destroyed inside the callback, so each GeoCoder created by this
                // method serves one lookup and is freed once its result arrives.
                mSearch.destroy();
            }
        });

        // The listener is registered above before this query is sent, so the result has a handler.
        // Lat and Lon go into LatLng in latitude, longitude order.
        ReverseGeoCodeOption reverseGeoCodeOption=new ReverseGeoCodeOption();
        reverseGeoCodeOption.location( new LatLng(Lat, Lon));
        mSearch.reverseGeoCode(reverseGeoCodeOption);
    }




    /**
     * 上传数据
     */
    public void addReserveData(List<PoiInfo> list) {

        // Each POI becomes its own request, so a list of 3 POIs makes 3 calls and an empty list
        // makes none.
        for (int i=0;i< list.size();i++) {
            PoiInfo poiInfo = list.get(i);
            JSONObject jsonObject = new JSONObject();
            try {
                // Most fields come from poiDetailInfo, while phone and coordinates come from the
                // PoiInfo itself, so each entry needs both poiDetailInfo and a location.
                jsonObject.put("uid", poiInfo.poiDetailInfo.getUid());
                jsonObject.put("streetID", poiInfo.poiDetailInfo.getStreetId());
                jsonObject.put("province",poiInfo.poiDetailInfo.getProvince());
                jsonObject.put("city", poiInfo.poiDetailInfo.getCity());
                jsonObject.put("area", poiInfo.poiDetailInfo.getArea());
                jsonObject.put("phone",poiInfo.phoneNum);
                jsonObject.put("name",poiInfo.poiDetailInfo.getName());
                jsonObject.put("address", poiInfo.poiDetailInfo.getAddress());
                jsonObject.put("latitude", poiInfo.getLocation().latitude);
                jsonObject.put("longitude", poiInfo.getLocation().longitude);
                jsonObject.put("distance", poiInfo.poiDetailInfo.getDistance());
                jsonObject.put("type", poiInfo.poiDetailInfo.getType());
                jsonObject.put("tag", poiInfo.poiDetailInfo.getTag());
                jsonObject.put("detailURL", poiInfo.poiDetailInfo.getDetail());
                jsonObject.put("price", poiInfo.poiDetailInfo.getPrice());
                jsonObject.put("openingHours", poiInfo.poiDetailInfo.getShopHours());
                jsonObject.put("overallRating", poiInfo.poiDetailInfo.getOverallRating());
                jsonObject.put("tasteRating", poiInfo.poiDetailInfo.getTasteRating());//口味
                jsonObject.put("serviceRating", poiInfo.poiDetailInfo.getServiceRating());//服务
                jsonObject.put("environmentRating",poiInfo.poiDetailInfo.getEnvironmentRating());//环境
                jsonObject.put("hygieneRating", poiInfo.poiDetailInfo.getHygieneRating());//卫生
                jsonObject.put("technologyRating",poiInfo.poiDetailInfo.getTechnologyRating());//技术
                jsonObject.put("facilityRating", poiInfo.poiDetailInfo.getFacilityRating());//设施
                jsonObject.put("imageNumber", poiInfo.poiDetailInfo.getImageNum());
                jsonObject.put("grouponNumber", poiInfo.poiDetailInfo.getGrouponNum());
                jsonObject.put("discountNumber",poiInfo.poiDetailInfo.getDiscountNum());
                jsonObject.put("commentNumber", poiInfo.poiDetailInfo.getCommentNum());
                jsonObject.put("favoriteNumber", poiInfo.poiDetailInfo.getFavoriteNum());
                jsonObject.put("checkInNumber", poiInfo.poiDetailInfo.getCheckinNum());
            } catch (JSONException e) {
                e.printStackTrace();
                // A POI whose JSON cannot be built is skipped, so no partial body is sent for it.
                continue;
            }

            // The index is copied into an effectively final local because the anonymous callback
            // cannot capture the changing loop variable. The log then shows which entry's request
            // succeeded, for example 2 for the third POI.
            int finalI = i;
            // This two-argument call resolves to the inherited request method, not to this
            // one-argument overload.
            addReserveData(jsonObject,new BaseCallBack<BaseResponse>(){
                @Override
                public void onSuccess(BaseResponse model) {
                    super.onSuccess(model);
                    Log.e("addReserveData---",""+finalI);
                }
            });
        }
    }
}
