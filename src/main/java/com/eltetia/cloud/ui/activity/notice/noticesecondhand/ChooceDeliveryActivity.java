/*
 * Lists the user's saved express options in pages of 10 and supports adding, editing, deleting and
 * multi-selecting them. ExpressListPre requests pages, and its ExpressList callback appends them
 * to allexpresslist, which backs the adapter. deleExprePre deletes an entry, and its deleExpress
 * callback reloads from page 1. The adapter's chooceclick callback reports the current selection,
 * which is turned into the strings allexpress, explist and storeexpressMode. The title-bar confirm
 * returns these strings with result code 200.
 */
package com.eltetia.cloud.ui.activity.notice.noticesecondhand;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.ExpressResponse;
import com.eltetia.cloud.ui.adapter.ChooceDeliveryAdapter;
import com.eltetia.cloud.ui.presenter.NoticeUseredPresenter;
import com.eltetia.cloud.ui.presenter.contract.NoticeUseredContract;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class ChooceDeliveryActivity extends BaseActivity implements View.OnClickListener, XListView.Callback, ChooceDeliveryAdapter.CallbackExpr, NoticeUseredContract.ExpressListView, NoticeUseredContract.deleExpressView {
    private TextView hometitle_fanhui, hometitle_name, hometitle_qita, adddelivery_btn;
    /**
     * Request codes for adding and editing. A 222 result for either one reloads the list.
     */
    private static int ERPRESS_ADD = 100;
    private static int ERPRESS_UPDATE = 200;
    private XListView xlv_delivery;
    private ChooceDeliveryAdapter chooceadapter;
    /**
     * 1-based page counter, reset to 1 whenever the list is rebuilt.
     */
    private int pageNumber = 1;
    /**
     * Last non-empty page received, used to decide whether more pages remain.
     */
    private List<ExpressResponse.ExpressInfo> expresslist = new ArrayList();
    /**
     * All pages loaded so far. Adapter callback positions index into this list.
     */
    private List<ExpressResponse.ExpressInfo> allexpresslist = new ArrayList();
    private NoticeUseredPresenter ExpressListPre, deleExprePre;
    /**
     * These three stay null until the adapter first reports a selection, so confirming before that
     * returns null extras.
     */
    private String allexpress;
    private String explist;
    private String storeexpressMode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choocedeliver);
        // Each cast picks the view interface that the presenter is built with.
        ExpressListPre = new NoticeUseredPresenter((NoticeUseredContract.ExpressListView) this);
        deleExprePre = new NoticeUseredPresenter((NoticeUseredContract.deleExpressView) this);
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("选择快递方式");
        hometitle_qita = (TextView) findViewById(R.id.hometitle_qita);
        hometitle_qita.setText("确定");
        findExpress();
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setOnClickListener(this);
        adddelivery_btn = (TextView) findViewById(R.id.adddelivery_btn);
        adddelivery_btn.setOnClickListener(this);
        xlv_delivery = (XListView) findViewById(R.id.xlv_delivery);
        chooceadapter = new ChooceDeliveryAdapter(this, allexpresslist, this);
        xlv_delivery.setAdapter(chooceadapter);
        xlv_delivery.setOverScrollMode(View.OVER_SCROLL_NEVER);
        xlv_delivery.setfootView(false);
        xlv_delivery.showHeader(true);
        xlv_delivery.showFooter(true);
        xlv_delivery.setIsAutoLoadMore(false); //表示是否自动加载更多.
        xlv_delivery.setCallback(this);

    }


    private void findExpress() {
        // The page size 10 here matches the "fewer than 10" checks that hide the footer.
        ExpressListPre.OrderExpress(SharedPreferencesControl.getInstance().getUserId2(), pageNumber, 10);
    }

    @Override
    public void onHeaderTriggerd() {

        // After a 2-second delay, clears the rows, resets to page 1 and requests it. The new rows
        // arrive through ExpressList, which notifies the adapter again.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                allexpresslist.clear();
                pageNumber = 1;
                findExpress();
                chooceadapter.notifyDataSetChanged();
                xlv_delivery.headerFinished();

            }
        }, 2000);
    }

    @Override
    public void onFooterTriggerd() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // The size check below reads expresslist as ExpressList last stored it.
                pageNumber++;
                findExpress();

                chooceadapter.notifyDataSetChanged();
                if (expresslist.size() < 10) {
                    xlv_delivery.showFooter(false);
                }

                xlv_delivery.footerFinished();
            }
        }, 2000);
    }

    private void DeleExpress(long infoId) {
        deleExprePre.ExpressDele(infoId);
    }


    /**
     * Asks before deleting. OK sends the delete request for infoId and closes; cancel only closes.
     */
    private void showTipDialog(final long infoId) {
        final CommonNotitleDialog deleteDialog = new CommonNotitleDialog(this);
        deleteDialog.setvisibility(true);
        deleteDialog.setcontexttxt("确认要删除该快递吗？");
        deleteDialog.setBtnok("确定");
        deleteDialog.setBtncancel("取消");
        deleteDialog.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeleExpress(infoId);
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


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.adddelivery_btn:
                Intent intent = new Intent(this, AddDeliveryActivity.class);
                // addType 0 opens AddDeliveryActivity for adding; editClick passes 1 for editing.
                intent.putExtra("addType", 0);
                startActivityForResult(intent, ERPRESS_ADD);

                break;
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_qita:
                Intent intent1 = new Intent();
                intent1.putExtra("expressMode", allexpress);
                intent1.putExtra("explist", explist);
                intent1.putExtra("storeexpressMode", storeexpressMode);
                // Returns the three selection strings with result code 200.
                setResult(200, intent1);
                finish();
                break;
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes are handled the same way: clear, notify, go back to page 1 and
        // reload. Other result codes change nothing.
        if (requestCode == ERPRESS_ADD && resultCode == 222) {
            allexpresslist.clear();
            chooceadapter.notifyDataSetChanged();
            pageNumber = 1;
            findExpress();
        }
        if (requestCode == ERPRESS_UPDATE && resultCode == 222) {
            allexpresslist.clear();
            chooceadapter.notifyDataSetChanged();
            pageNumber = 1;
            findExpress();
        }

    }

    @Override
    public void editClick(View v, int position) {
        Intent intent = new Intent(this, AddDeliveryActivity.class);
        intent.putExtra("addType", 1);
        Bundle bundle = new Bundle();
        // The selected ExpressInfo is passed as a Serializable under the key "ExpressResponse".
        bundle.putSerializable("ExpressResponse", allexpresslist.get(position));
        intent.putExtras(bundle);
        startActivityForResult(intent, ERPRESS_UPDATE);
    }

    @Override
    public void deleClick(View v, int position) {
        showTipDialog(allexpresslist.get(position).getId());
    }


    @Override
    public void chooceclick(View v, int position, List<String> expressids, List<String> expressnames, List<String> blanks) {
        // With two or more ids, ids and blanks are joined through AtUtils.listtoString. With one
        // id, element 0 of each is used, so blanks needs at least as many entries as ids. Names
        // are always joined through listtoStringname. With no ids, all three strings become "".
        if (expressids.size() > 0) {
            if (expressids.size() > 1) {
                allexpress = AtUtils.listtoString(expressids);
                storeexpressMode = AtUtils.listtoString(blanks);

            } else {
                allexpress = "" + expressids.get(0);
                storeexpressMode = "" + blanks.get(0);
            }
            explist = AtUtils.listtoStringname(expressnames);
        } else {
            allexpress = "";
            explist = "";
            storeexpressMode = "";
        }

    }

    @Override
    public void ExpressList(List<ExpressResponse.ExpressInfo> expresslist) {
        // A null or empty page is ignored, so expresslist keeps the previous page. A page with
        // fewer than 10 rows, for example 7, hides the footer.
        if (expresslist != null && expresslist.size() > 0) {
            this.expresslist = expresslist;
            allexpresslist.addAll(expresslist);
            if (this.expresslist.size() < 10) {
                xlv_delivery.showFooter(false);
            }
            chooceadapter.notifyDataSetChanged();
            xlv_delivery.setfootView(true);
        }
    }

    @Override
    public void deleExpress() {
        // A completed delete rebuilds the list from page 1.
        allexpresslist.clear();
        pageNumber = 1;
        findExpress();
        chooceadapter.notifyDataSetChanged();

    }


}
