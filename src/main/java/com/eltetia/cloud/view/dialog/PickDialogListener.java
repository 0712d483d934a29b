package com.eltetia.cloud.view.dialog;

/**
 * Callbacks for PickDialog. PickDialog itself calls only the row-click, left-button and
 * right-button methods.
 */
public interface PickDialogListener {
    //ListView的Item点击事件 pos:position,text：text信息
    public void onListItemClick(int pos, String text);

    //ListView的Item长按事件
    public void onListItemLongClick(int pos, String text);

    //右侧按钮
    public void onRightBtnClick();

    //左侧按钮
    public void onLeftBtnClick();

    //取消
    public void onCancel();
}
