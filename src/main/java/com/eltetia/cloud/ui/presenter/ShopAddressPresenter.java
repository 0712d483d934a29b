/*
 * Presenter for the shopping-address screens. Each method sends a request through a
 * ShoppingAddressContract method and, when the status code is 0, notifies the single view stored
 * by the constructor. Each constructor sets one view field and the no-argument one sets none, so
 * callers must pick the constructor matching the method they will call. Add and update both report
 * to addaddress, and the detail and default-address lookups both report to addressdetail. Failures
 * and non-zero codes reach only the BaseCallBack superclass.
 */
package com.eltetia.cloud.ui.presenter;

import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.ShoppingAddressDetail;
import com.eltetia.cloud.http.bean.ShoppingAddressResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.ShoppingAddressContract;

import org.json.JSONObject;

import retrofit2.Call;

public class ShopAddressPresenter extends ShoppingAddressContract {
    /**
     * Only one of these six fields is set per instance, and the rest stay null.
     */
    private addAddressView addaddress;
    private deleAddressView deleaddress;
    private setdefaAddressView setDefault;
    private addressListView addresslist;
    private addressdetailView addressdetail;
    private addressDefaultView addressDefault;
    public ShopAddressPresenter(addAddressView addaddress){
        this.addaddress = addaddress;
    }
    public ShopAddressPresenter(deleAddressView deleaddress){
        this.deleaddress = deleaddress;
    }

    public ShopAddressPresenter(setdefaAddressView setDefault) {
        this.setDefault = setDefault;
    }
    public ShopAddressPresenter(addressListView addresslist){
        this.addresslist = addresslist;
    }

    public ShopAddressPresenter() {
    }

    public ShopAddressPresenter(addressdetailView addressdetail) {
        this.addressdetail = addressdetail;
    }

    public ShopAddressPresenter(addressDefaultView addressDefault) {
        this.addressDefault = addressDefault;
    }

    /**
     * Add and update share addaddress but call addAddress and updateAddress respectively, so the
     * screen can tell the two outcomes apart.
     */
    public void ShopAddressAdd(JSONObject json) {
        addAddress(json, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if(model.getStatusCode() ==0){
                    addaddress.addAddress();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    public void ShopAddressUpdate(JSONObject json) {
        updateAddress(json, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if(model.getStatusCode() ==0){
                    addaddress.updateAddress();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * The payload is a ShoppingAddressDetail wrapper, and its own getData() is what the view
     * receives. Both the response data and the wrapper are dereferenced on status 0.
     */
    public void ShopAddressDetail(long UserId) {
        AddressDetail(UserId, new BaseCallBack<BaseResponse<ShoppingAddressDetail>>() {
            @Override
            public void onSuccess(BaseResponse<ShoppingAddressDetail> model) {
                super.onSuccess(model);
                if(model.getStatusCode() ==0){
                    addressdetail.addressdetail(model.getData().getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<ShoppingAddressDetail>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Passes only getList() from the ShoppingAddressResponse to addresslist. Other fields of that
     * response are not forwarded.
     */
    public void ShopAddressList(int CustomId,int addressType) {
        getAddressList(CustomId,addressType, new BaseCallBack<BaseResponse<ShoppingAddressResponse>>() {
            @Override
            public void onSuccess(BaseResponse<ShoppingAddressResponse> model) {
                super.onSuccess(model);
                if(model.getStatusCode() ==0){
                    addresslist.addressList(model.getData().getList());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<ShoppingAddressResponse>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Deletes by address id and customer id. deleaddress.deleAddress() receives no data, only a
     * signal after status 0.
     */
    public void UseredDele(long AddressId,long CustomId) {
        deleAddress(AddressId,CustomId, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if(model.getStatusCode() ==0){
                deleaddress.deleAddress();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Fetches the default address without an id. It delivers the result through the same
     * addressdetail view and double getData() unwrapping as ShopAddressDetail, so it needs the
     * addressdetailView constructor.
     */
    public void Addressdefalut() {
        DefaultAddress( new BaseCallBack<BaseResponse<ShoppingAddressDetail>>() {
            @Override
            public void onSuccess(BaseResponse<ShoppingAddressDetail> model) {
                super.onSuccess(model);
                if(model.getStatusCode() ==0){
                addressdetail.addressdetail(model.getData().getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<ShoppingAddressDetail>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Marks addressId as the default and signals setDefault on status 0 without passing data.
     */
    public void setAddress(long addressId) {
        setDefaultAddress(addressId, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if(model.getStatusCode() ==0){
                    setDefault.setAddress();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }
}
