/*
 * Keeps a clear button in step with a text field: the button is visible only while the field has
 * text, and clicking it empties the field. The watcher does not attach itself to the field, so the
 * caller must register it with addTextChangedListener before onTextChanged can update the button
 * and notify the optional InputCallBack.
 */
package com.eltetia.cloud.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

public class LoginTextWacher implements TextWatcher, View.OnClickListener {

    private TextView inputTv;
    private InputCallBack inputCallBack;
    private View clearView;

    public LoginTextWacher(View clearView, TextView inputTv) {
        this.clearView = clearView;
        this.inputTv = inputTv;
        if (inputTv.getText() == null || inputTv.getText().length() == 0){
            this.clearView.setVisibility(View.GONE);
        }else{
            this.clearView.setVisibility(View.VISIBLE);
        }
        if (this.clearView!=null){
            this.clearView.setOnClickListener(this);
        }
    }

    public LoginTextWacher(View clearView, TextView inputTv, InputCallBack inputCallBack) {
        this.inputCallBack = inputCallBack;
        this.clearView = clearView;
        this.inputTv = inputTv;
        if (inputTv.getText() == null || inputTv.getText().length() == 0){
            this.clearView.setVisibility(View.GONE);
        }else{
            this.clearView.setVisibility(View.VISIBLE);
        }
        if (this.clearView!=null){
            this.clearView.setOnClickListener(this);
        }
    }



    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field's whole current text rather than s. For example, deleting the last
        // character gives length 0, hides the button and reports false.
        if (inputTv.getText().length() > 0) {
            callBack(true);
            clearView.setVisibility(View.VISIBLE);
        } else {
            callBack(false);
            clearView.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public void callBack(boolean isInput) {
        if (inputCallBack != null) {
            inputCallBack.isInput(isInput);
        }
    }

    public interface InputCallBack {
        void isInput(boolean isInput);
    }

    @Override
    public void onClick(View v) {
        // Setting null empties the field, which through the registered watcher hides the button
        // and reports false.
        inputTv.setText(null);
    }
}
