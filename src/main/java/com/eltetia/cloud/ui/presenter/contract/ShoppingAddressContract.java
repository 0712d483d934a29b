/*
 * Issues the shipping-address requests through ShoppingAddress_Interface: list, add, update,
 * detail, delete, fetch default and set default. Each is queued with enqueue, so results arrive
 * only in the given BaseCallBack. Add and update take a JSONObject, which
 * OkhttpHelper.getRequestBody turns into the request body. The nested view interfaces describe
 * what screens receive once a presenter unwraps a response; this class never calls them.
 */
package com.eltetia.cloud.ui.presenter.contract;

import com.eltetia.cloud.http.OkhttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.ShoppingAddressDetail;
import com.eltetia.cloud.http.bean.ShoppingAddressResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.method.ShoppingAddress_Interface;

import java.util.List;

import org.json.JSONObject;

public class ShoppingAddressContract {

    /**
     * Paging values pass through unchecked; addressListView takes the nested ShoppingAddress list
     * out of the ShoppingAddressResponse that the callback gets.
     */
    public void getAddressList(int currentPage, int size, BaseCallBack<BaseResponse<ShoppingAddressResponse>> info) {
        RetrofitHelper.getInsdance().getRetrofit().create(ShoppingAddress_Interface.class).getAddressList(currentPage, size).enqueue(info);
    }

    public interface addressListView {
        void addressList(List<ShoppingAddressResponse.ShoppingAddress> AddressList);
    }

    public void addAddress(JSONObject map, BaseCallBack<BaseResponse> info) {
        RetrofitHelper.getInsdance().getRetrofit().create(ShoppingAddress_Interface.class).addAddress(OkhttpHelper.getRequestBody(map)).enqueue(info);
    }

    /**
     * A single view covers the results of both addAddress and updateAddress.
     */
    public interface addAddressView {
        void addAddress();

        void updateAddress();
    }

    public void updateAddress(JSONObject map, BaseCallBack<BaseResponse> info) {
        RetrofitHelper.getInsdance().getRetrofit().create(ShoppingAddress_Interface.class).UpdateAddress(OkhttpHelper.getRequestBody(map)).enqueue(info);
    }

    public interface addressdetailView {
        void addressdetail(ShoppingAddressDetail.AddressDetail addressDetail);
    }

    public void AddressDetail(long addressId, BaseCallBack<BaseResponse<ShoppingAddressDetail>> info) {
        RetrofitHelper.getInsdance().getRetrofit().create(ShoppingAddress_Interface.class).DetailAddress(addressId).enqueue(info);
    }

    /**
     * Sends userId along with the address id, while AddressDetail and setDefaultAddress send the
     * address id alone.
     */
    public void deleAddress(long addressId, long userId, BaseCallBack<BaseResponse> info) {
        RetrofitHelper.getInsdance().getRetrofit().create(ShoppingAddress_Interface.class).deleAddress(addressId, userId).enqueue(info);
    }

    public interface deleAddressView {
        void deleAddress();
    }


    public interface addressDefaultView {
        void addressDefault(ShoppingAddressResponse.ShoppingAddress addressDefault);
    }

    /**
     * No argument picks the address, and the payload is a ShoppingAddressDetail, the same type
     * AddressDetail returns.
     */
    public void DefaultAddress(BaseCallBack<BaseResponse<ShoppingAddressDetail>> info) {
        RetrofitHelper.getInsdance().getRetrofit().create(ShoppingAddress_Interface.class).DefaultAddress().enqueue(info);
    }


    public interface setdefaAddressView {
        void setAddress();
    }

    public void setDefaultAddress(long addressId, BaseCallBack<BaseResponse> info) {
        RetrofitHelper.getInsdance().getRetrofit().create(ShoppingAddress_Interface.class).setDefaultAddress(addressId).enqueue(info);
    }

}
