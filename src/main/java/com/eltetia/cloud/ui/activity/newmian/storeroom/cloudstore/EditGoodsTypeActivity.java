/*
 * Shows a store's goods in a paged pull-to-refresh list and lets the user change one good's
 * category, or delete goods one at a time or as a batch. Goodsstorelist fetches page `page` in
 * rows of 20 for the saved store id and appends them to storetypelist, the same list object the
 * adapter draws. Because of that, every reload path clears the list and sets page to 1 before
 * fetching. The adapter reports taps through moreclick, which records goodsids and opens a bottom
 * popup, and through selectclick, which rebuilds selectids for the batch delete button. Choosing
 * update in the popup starts EditGoodsManageActivity for a result, and onActivityResult then posts
 * the new category for goodsids.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.StoreGoodsListBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.StoreRoomPresenter;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品分类管理
 */
public class EditGoodsTypeActivity extends BaseActivity implements View.OnClickListener, EditGoodsTypeAdapter.MoreCallback, XListView.Callback, StoreTypePopupWindow.storetypeCallback {
    private TextView hometitle_fanhui, text_title, btn_addgoods, btn_updatetype, btn_deletetype;
    private ImageView hometitle_menu3;
    private XListView goodstype_list;
    private EditGoodsTypeAdapter adapter;
    private int page = 1;
    /**
     * Shared by reference with the adapter and never reassigned, so clearing or appending here
     * changes the rows on screen after notifyDataSetChanged.
     */
    private List<StoreGoodsListBean.StoreGoodsList> storetypelist = new ArrayList<>();
    private LinearLayout edit_linear;
    /**
     * Null or empty means nothing is checked, in which case the batch delete button does nothing.
     */
    String selectids;
    PopupWindow more_popupWindow;
    /**
     * Fallback for a missing "superiorId" extra in onActivityResult; the shown code never assigns
     * it, so it stays 0.
     */
    private int sortId;
    private int find;
    private StoreTypePopupWindow typePopupWindow;
    /**
     * Request code for the category picker; onActivityResult ignores results under any other code.
     */
    private static final int SELECTTYPE_BACK = 0x2710;
    /**
     * Set in moreclick before the popup opens, and read later when the picker result arrives.
     */
    long goodsids;//单个商品的id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivty_editgoodstype);
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setText("返回");
        hometitle_fanhui.setOnClickListener(this);

        text_title = (TextView) findViewById(R.id.hometitle_name);
        text_title.setText("商品分类关系管理");

        hometitle_menu3 = (ImageView) findViewById(R.id.hometitle_menu3);
        hometitle_menu3.setVisibility(View.VISIBLE);
        hometitle_menu3.setImageResource(R.mipmap.jh_btn_5182);
        hometitle_menu3.setOnClickListener(this);

        btn_addgoods = (TextView) findViewById(R.id.btn_addgoods);
        btn_addgoods.setOnClickListener(this);

        edit_linear = (LinearLayout) findViewById(R.id.edit_linear);

        btn_updatetype = (TextView) findViewById(R.id.btn_updatetype);
        btn_updatetype.setOnClickListener(this);

        btn_deletetype = (TextView) findViewById(R.id.btn_deletetype);
        btn_deletetype.setOnClickListener(this);
        // The success callback uses goodstype_list and adapter, which are only assigned below, so
        // this relies on the callback not running before onCreate returns.
        Goodsstorelist();

        goodstype_list = (XListView) findViewById(R.id.goodstype_list);
        adapter = new EditGoodsTypeAdapter(this, this, storetypelist);
        goodstype_list.setAdapter(adapter);
        goodstype_list.setOverScrollMode(View.OVER_SCROLL_NEVER);
        goodstype_list.setfootView(false);
        goodstype_list.showHeader(true);
        goodstype_list.showFooter(true);
        // With auto-load off, further pages load only when onFooterTriggerd fires.
        goodstype_list.setIsAutoLoadMore(false);
        goodstype_list.setCallback(this);

    }
    private void Goodsstorelist() {
        StoreRoomPresenter presenter = new StoreRoomPresenter();
        // The page size of 20 here must match the 20 used below to detect the last page; if one
        // changes, the other must change too.
        presenter.findGoodslist(-1, SharedPreferencesControl.getStoreId(this), 0, 0, 0, page, 20, new BaseCallBack<BaseResponse<StoreGoodsListBean>>() {
            @Override
            public void onSuccess(BaseResponse<StoreGoodsListBean> model) {
                super.onSuccess(model);
                if (storetypelist != null) {
                    List<StoreGoodsListBean.StoreGoodsList> rows = model.getData().getList();
                    // Rows are appended, not replaced, so callers must clear the list before
                    // asking for page 1 again.
                    storetypelist.addAll(rows);
                    // This checks this page's count. A page with fewer than 20 rows is the last
                    // one, so the footer is hidden; a full page shows it again.
                    if (storetypelist.size() > 0) {
                        if (rows.size() < 20) {
                            goodstype_list.showFooter(false);
                        } else {
                            goodstype_list.showFooter(true);
                        }
                        // The footer view is turned on only once a fetch has produced at least one
                        // row.
                        goodstype_list.setfootView(true);
                    }
                    adapter.notifyDataSetChanged();
                }

            }
        });
    }

    @Override
    public void onHeaderTriggerd() {
        // After a 2-second delay it clears the list, resets to page 1 and refetches;
        // headerFinished runs as soon as the request starts, not when its data arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                storetypelist.clear();
                page = 1;
                Goodsstorelist();
                goodstype_list.headerFinished();
            }
        }, 2000);
    }

    @Override
    public void onFooterTriggerd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page number goes up before the fetch, and the new page's rows are appended
                // after the ones already loaded.
                page += 1;
                Goodsstorelist();
                goodstype_list.footerFinished();
            }
        }, 2000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_menu3://下拉菜单
                // The popup is built on the first tap and reused after that.
                if (typePopupWindow == null) {
                    typePopupWindow = new StoreTypePopupWindow(this, this);
                }
                typePopupWindow.show(hometitle_menu3);
                break;
            case R.id.btn_addgoods://添加商品
                startActivity(new Intent(this, AddGoodsActivity.class));
                break;
            case R.id.btn_updatetype:
                startActivity(new Intent(this, EditGoodsManageActivity.class));
                break;
            case R.id.btn_deletetype:
                /*批量删除*/
                System.out.println("-----批量删除--------" + selectids);
                // Guard so the confirm dialog opens only when at least one row is checked.
                if (selectids == null || selectids.isEmpty()) {
                    break;
                }
                showDeleteDialog(selectids);
                break;
        }
    }

    @Override
    public void moreclick(View view, int position) {
        // position indexes storetypelist, which is the same list the adapter renders, so it points
        // at the row that was tapped.
        goodsids = storetypelist.get(position).getId();
        showMorePopup(view, position);
    }

    @Override
    public void selectclick(List<String> selectlist) {
        // Each checkbox tap passes the adapter's whole current selection, so selectids always
        // reflects every checked id, not just the latest one.
        selectids = AtUtils.listtoStringname(selectlist);
    }

    /**
     * 批量删除
     *
     * @param selectids
     */
    private void deleteStoregoods(String selectids) {
        StoreRoomPresenter presenter = new StoreRoomPresenter();
        // selectids is either the batch string from the checkboxes or a single id from the row
        // popup.
        presenter.deleteGoods(selectids, SharedPreferencesControl.getInstance().getUserId2(), new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                //商品删除成功,刷新界面
                EditGoodsTypeActivity.this.selectids = null;
                adapter.selectlist.clear();
                storetypelist.clear();
                page = 1;
                Goodsstorelist();
            }
        });
    }

    /**
     * 删除对话框
     *
     * @param selectids
     */
    private void showDeleteDialog(String selectids) {
        // Confirming deletes the ids passed in; cancelling only closes the dialog.
        CommonNotitleDialog deleteDialog = new CommonNotitleDialog(this);
        deleteDialog.setvisibility(true);
        deleteDialog.setcontexttxt("确定要删除吗？");
        deleteDialog.setBtnok("确定");
        deleteDialog.setBtncancel("取消");
        deleteDialog.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteStoregoods(selectids);
                deleteDialog.dismiss();
            }
        });
        deleteDialog.setcancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    /**
     * 更多弹出框
     */
    private void showMorePopup(View view, final int position) {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View popupView = layoutInflater.inflate(R.layout.goodstype_more, null);

        LinearLayout updatetype_linear = (LinearLayout) popupView.findViewById(R.id.updatetype_linear);
        LinearLayout deletetype_linear = (LinearLayout) popupView.findViewById(R.id.deletetype_linear);
        TextView goodsmore_cancel_btn = (TextView) popupView.findViewById(R.id.goodsmore_cancel_btn);

        more_popupWindow = new PopupWindow();
        more_popupWindow.setContentView(popupView);
        more_popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        more_popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        more_popupWindow.setFocusable(true);

        // Dims the activity window to 0.7 while the popup is open; the dismiss listener sets it
        // back to 1, so every way of closing the popup undims the screen.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.7f;
        getWindow().setAttributes(params);

        more_popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {//设置PopupWindow的背景
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        // On finger-up above the top of pop_layout, the popup closes; for example, a touch at
        // y=100 with the layout top at 300 dismisses it. Returning true consumes every touch on
        // the popup view.
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                View layout = popupView.findViewById(R.id.pop_layout);
                int topheight = layout.getTop();
                int toph = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {//当手指松开时
                    if (toph < topheight) {
                        backgroundAlpha(1f);
                        more_popupWindow.dismiss();
                    }
                }
                return true;
            }
        });

        deletetype_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes only the good on the row whose popup was opened, not the checked batch.
                showDeleteDialog(String.valueOf(storetypelist.get(position).getId()));
                backgroundAlpha(1f);
                more_popupWindow.dismiss();
            }
        });

        updatetype_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EditGoodsTypeActivity.this, EditGoodsManageActivity.class);
                intent.putExtra("find", 0);
                intent.putExtra("isvisible", 1);
                // The result comes back to onActivityResult under SELECTTYPE_BACK and is applied
                // to goodsids.
                startActivityForResult(intent, SELECTTYPE_BACK);
                backgroundAlpha(1f);
                more_popupWindow.dismiss();
            }
        });

        goodsmore_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backgroundAlpha(1f);
                more_popupWindow.dismiss();
            }
        });
        // Shown at the bottom centre of the window that holds the tapped view.
        more_popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void backgroundAlpha(float bgAlpha) {
        // 1f restores the window to fully opaque.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * 商品分类的二级分类ID及名称
     *
     * @param goodsId
     * @param catId
     * @param storename
     */
    private void updategoodstype(String goodsId, long catId, String storename) {
        StoreRoomPresenter presenter = new StoreRoomPresenter();
        // On success the list is reloaded from page 1, so the row shows its new category.
        presenter.updateGoodsSorttype(goodsId, catId, storename, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                storetypelist.clear();
                page = 1;
                Goodsstorelist();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECTTYPE_BACK) {
            // Only result code 1 applies a change, and data is read without a null check. If
            // "superiorId" is absent, sortId (0) is sent as the category id.
            if (resultCode == 1) {
                updategoodstype(String.valueOf(goodsids), data.getLongExtra("superiorId", sortId), data.getStringExtra("storename"));
            }
        }
    }

    @Override
    public void ontypeclick() {
        // Switches into select mode: the add button hides, the edit bar appears and the adapter
        // shows checkboxes.
        btn_addgoods.setVisibility(View.GONE);
        edit_linear.setVisibility(View.VISIBLE);
        adapter.setvisible(1);
    }
}
