/*
 * Binds shopping addresses into rows showing contact name, phone and address, and marks exactly
 * one row as the default by comparing its adapter position with defualtposit.
 */
package com.eltetia.cloud.ui.adapter;

import android.widget.CheckBox;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.ShoppingAddressResponse;

public class ShoppingAddrAdapter extends BaseQuickAdapter<ShoppingAddressResponse.ShoppingAddress, BaseViewHolder> {

    /**
     * Starts at 0, so the first row shows as the default until setdefualtposition is called.
     */
    private int defualtposit=0;

    public ShoppingAddrAdapter(@LayoutRes int layoutResId) {

        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ShoppingAddressResponse.ShoppingAddress shoppingAddress) {


        baseViewHolder.setText(R.id.shopaddr_name,shoppingAddress.getContactsName());
        baseViewHolder.setText(R.id.shopaddr_phonenum,shoppingAddress.getContactsPhone());
        baseViewHolder.setText(R.id.shopaddr_detailaddr,shoppingAddress.getAddress());
        CheckBox checkBox=(CheckBox)baseViewHolder.getView(R.id.default_select);
        // The checkbox only mirrors defualtposit. Taps on it do nothing, and the default changes
        // only through setdefualtposition.
        checkBox.setClickable(false);
        if (defualtposit==baseViewHolder.getAdapterPosition()){
            checkBox.setChecked(true);
            baseViewHolder.setText(R.id.default_text,"默认地址");
        }else {
            checkBox.setChecked(false);
            baseViewHolder.setText(R.id.default_text,"设为默认");
        }
        // These three ids are registered with BaseQuickAdapter so that its item-child click
        // listener receives taps on set-default, edit and delete.
        baseViewHolder.addOnClickListener(R.id.default_ll);
        baseViewHolder.addOnClickListener(R.id.edit_ll);
        baseViewHolder.addOnClickListener(R.id.delete_ll);
    }

    public void setdefualtposition(int position){
        defualtposit=position;
        // Rebinds every row so the previous default row is unchecked.
        notifyDataSetChanged();
    }
}
