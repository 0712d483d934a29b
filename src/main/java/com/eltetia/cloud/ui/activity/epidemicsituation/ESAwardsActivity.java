/*
 * Shows a paged, sortable list of campaign award entries fetched through ESPresenter, either for
 * all users or for one user, depending on the userId extra. onCreate binds the views and picks the
 * mode, and onResume starts a pull-to-refresh style reload. Every change of tab or sort, and every
 * successful delete, clears esawardlist and resets page before calling getESAwardlistInfo, which
 * appends each page of ten. The list adapter reports row actions back through the EsAwardCallBack
 * methods: delete confirmation, claiming a draft fee, or opening the share screen. A popup holds
 * the two sort labels not currently shown, and findType follows whichever label is picked.
 */
package com.eltetia.cloud.ui.activity.epidemicsituation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CampaignAwardListBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.wallet.SystemAwardActivity;
import com.eltetia.cloud.ui.presenter.ESPresenter;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;
import com.eltetia.cloud.view.dialog.MoneyDialog;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class ESAwardsActivity extends BaseActivity implements View.OnClickListener, XListView.Callback,
        ESAwardsAdapter.EsAwardCallBack {
    /**
     * Static handle to the live activity, set in onCreate and cleared in onDestroy only while it
     * still points at this instance, so destroying an older instance does not clear a newer one.
     */
    public static ESAwardsActivity instance = null;
    private TextView hometitleFanhui;
    private TextView hometitleName;
    private TextView hometitle_qita;
    private LinearLayout myesaward_top_linear;
    private TextView es_publishbtn;
    private RelativeLayout esaward_rela;
    private TextView esaward_type_text;
    private RelativeLayout esaward_popup;
    private TextView sale_txt1;
    private TextView sale_txt2;
    private RelativeLayout allesnews_rela;
    private View allesnews_line;
    private RelativeLayout myesnews_rela;
    private View myesnews_line;
    private RelativeLayout nocontent_rela;
    private TextView nocontent_tip;
    private XListView esaward_xlist;
    private ESAwardsAdapter esadapter;
    private PopupWindow more_popupWindow;
    private int findType = 0;//0-综合排序,1-票数最高,2-时间最新
    /**
     * Selects whose entries are listed: 0 means all entries, and a nonzero id filters to that
     * user; the value is passed straight into the server request.
     */
    private long userId = 0;
    /**
     * One-based page index sent with each request; getESAwardlistInfo treats page 1 as the start
     * of a new list.
     */
    private int page = 1;
    private List<CampaignAwardListBean> esawardlist = new ArrayList<CampaignAwardListBean>();
    /**
     * Generation counter for first-page loads, compared in the response callback to drop answers
     * from loads that have been replaced.
     */
    private int listRequest = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_esawards);
        instance = this;

        // Falls back to 0 when the extra is absent, which selects the all-entries view.
        userId = getIntent().getLongExtra("userId", userId);

        hometitleFanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitleFanhui.setOnClickListener(this);
        hometitleName = (TextView) findViewById(R.id.hometitle_name);
        hometitleName.setText("战役评奖活动");
        hometitle_qita = (TextView) findViewById(R.id.hometitle_qita);
        hometitle_qita.setText("活动介绍");
        hometitle_qita.setOnClickListener(this);

        myesaward_top_linear = (LinearLayout) findViewById(R.id.myesaward_top_linear);
        es_publishbtn = (TextView) findViewById(R.id.es_publishbtn);
        es_publishbtn.setOnClickListener(this);
        esaward_rela = (RelativeLayout) findViewById(R.id.esaward_rela);
        esaward_rela.setOnClickListener(this);
        esaward_type_text = (TextView) findViewById(R.id.esaward_type_text);
        esaward_popup = (RelativeLayout) findViewById(R.id.esaward_popup);
        allesnews_rela = (RelativeLayout) findViewById(R.id.allesnews_rela);
        allesnews_rela.setOnClickListener(this);
        sale_txt1 = (TextView) findViewById(R.id.sale_txt1);
        sale_txt1.setOnClickListener(this);
        sale_txt2 = (TextView) findViewById(R.id.sale_txt2);
        sale_txt2.setOnClickListener(this);
        if (userId == 0) {
            sale_txt1.setText("票数最高");
            sale_txt2.setText("时间最新");
        } else {
            sale_txt1.setText("票数最高");
            sale_txt2.setText("综合排序");
        }
        myesnews_rela = (RelativeLayout) findViewById(R.id.myesnews_rela);
        myesnews_rela.setOnClickListener(this);
        allesnews_line = findViewById(R.id.allesnews_line);
        myesnews_line = findViewById(R.id.myesnews_line);
        // There are three modes. If the id matches the stored login id, the top bar shows with the
        // "mine" tab underlined and newest-first sorting. Another user's id hides the top bar and
        // the intro link. No id shows the all tab with the combined sort.
        if (userId != 0) {
            if (userId == SharedPreferencesControl.getInstance().getUserId2()) {
                findType = 2;
                hometitle_qita.setVisibility(View.VISIBLE);
                myesaward_top_linear.setVisibility(View.VISIBLE);
                allesnews_line.setVisibility(View.INVISIBLE);
                myesnews_line.setVisibility(View.VISIBLE);
                esaward_type_text.setText("时间最新");
                sale_txt1.setText("票数最高");
                sale_txt2.setText("综合排序");
            } else {
                findType = 2;
                hometitle_qita.setVisibility(View.GONE);
                myesaward_top_linear.setVisibility(View.GONE);
            }
        } else {
            myesaward_top_linear.setVisibility(View.VISIBLE);
            hometitle_qita.setVisibility(View.VISIBLE);
            allesnews_line.setVisibility(View.VISIBLE);
            myesnews_line.setVisibility(View.INVISIBLE);
            esaward_type_text.setText("综合排序");
            sale_txt1.setText("票数最高");
            sale_txt2.setText("时间最新");
        }
        nocontent_rela = (RelativeLayout) findViewById(R.id.nocontent_rela);
        nocontent_tip = (TextView) findViewById(R.id.nocontent_tip);
        esaward_xlist = (XListView) findViewById(R.id.esaward_xlist);
        // The adapter is given esawardlist itself, so rows change by appending to or clearing that
        // list and then calling notifyDataSetChanged.
        esadapter = new ESAwardsAdapter(ESAwardsActivity.this, esawardlist, this);
        esaward_xlist.setAdapter(esadapter);
        esaward_xlist.setOverScrollMode(XListView.OVER_SCROLL_NEVER);
        esaward_xlist.setfootView(false);
        esaward_xlist.showHeader(true);
        esaward_xlist.showFooter(true);
        // Auto load-more is off, so further pages come only from onFooterTriggerd.
        esaward_xlist.setIsAutoLoadMore(false);
        esaward_xlist.setCallback(this);
        esaward_xlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // position 0 is the list header
                Intent intent = new Intent(ESAwardsActivity.this, ESAwardDetailActivity.class);
                // XListView counts its header as position 0, so tapping the first entry gives
                // position 1 and reads index 0.
                intent.putExtra("id", esawardlist.get(position - 1).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen reloads from page 1, so changes made in the detail or publish
        // screens show up here; the first load after onCreate also comes from this call.
        onHeaderTriggerd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    private void getESAwardlistInfo() {
        // Results are appended to esawardlist. Callers must clear the list and set page to 1
        // before asking for the first page, or earlier entries would show up twice.
        // Responses to a load that a newer first-page load has replaced are ignored.
        if (page == 1) listRequest++;
        // Captured per call so the callback can tell whether a newer first-page load has started
        // since this request was sent.
        final int request = listRequest;
        // Always asks for 10 entries per page, using the current sort and user filter.
        new ESPresenter().findCampaignAwardlist(findType, userId, page, 10, new BaseCallBack<BaseResponse<List<CampaignAwardListBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<CampaignAwardListBean>> model) {
                super.onSuccess(model);
                // Example: a refresh (generation 3) and a sort change (generation 4) overlap. The
                // reply tagged 3 arrives here and is discarded, so the cleared list is filled only
                // by the newer sort.
                if (request != listRequest) return;
                if (model.getStatusCode() == 0) {
                    // Appends rather than replaces, which lets onFooterTriggerd build up pages 1,
                    // 2, 3 in one list.
                    esawardlist.addAll(model.getData());
                    if (esawardlist != null && esawardlist.size() > 0) {
                        nocontent_rela.setVisibility(View.GONE);
                        esaward_xlist.setVisibility(View.VISIBLE);
                        System.out.println("-----esawardlist------" + esawardlist.size());
                        esadapter.notifyDataSetChanged();
                        esaward_xlist.setfootView(true);
                    }else {
                        // Reached when the accumulated list is still empty after this page, so the
                        // list view is swapped for the no-content tip.
                        nocontent_rela.setVisibility(View.VISIBLE);
                        nocontent_tip.setText("暂无数据");
                        esaward_xlist.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void deleESAward(long awardId) {
        new ESPresenter().delesCampaignAward(awardId, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // After a successful delete, the list is rebuilt from page 1 so the removed entry
                // is gone and the page offsets stay consistent.
                if (model.getStatusCode() == 0) {
                    esawardlist.clear();
                    page = 1;
                    getESAwardlistInfo();
                }
            }
        });
    }

    private void getEsDraftMoney(final int positon) {
        // Sends the id and auditor value of the list item at that adapter position.
        new ESPresenter().getDraftMoney(esawardlist.get(positon).getId(), esawardlist.get(positon).getAuditor(), new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // The amount shown comes from the list item already held, not from the
                    // response body.
                    getmoneyDialog(esawardlist.get(positon).getDraftMoney());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_qita:
                startActivity(new Intent(ESAwardsActivity.this, ActionDetailActivity.class));
                break;
            case R.id.es_publishbtn:
                Intent intent = new Intent(this, ESPublishActivity.class);
                intent.putExtra("listopen", 1);
                startActivity(intent);
                break;
            case R.id.esaward_rela:
                // Toggles the sort popup; any other visibility state, such as INVISIBLE, leaves it
                // unchanged.
                if (esaward_popup.getVisibility() == View.GONE) {
                    esaward_popup.setVisibility(View.VISIBLE);
                } else if (esaward_popup.getVisibility() == View.VISIBLE) {
                    esaward_popup.setVisibility(View.GONE);
                }
                break;
            case R.id.allesnews_rela:
                allesnews_line.setVisibility(View.VISIBLE);
                myesnews_line.setVisibility(View.INVISIBLE);
                esaward_type_text.setText("综合排序");
                sale_txt1.setText("票数最高");
                sale_txt2.setText("时间最新");
                esawardlist.clear();
                findType = 0;
                // Switching to the all tab drops the user filter, so userId 0 goes to the server.
                userId = 0;
                esawardlist.clear();
                page = 1;
                getESAwardlistInfo();
                break;
            case R.id.myesnews_rela:
                esaward_popup.setVisibility(View.GONE);
                allesnews_line.setVisibility(View.INVISIBLE);
                myesnews_line.setVisibility(View.VISIBLE);
                // The mine tab filters by the stored login id and defaults to sort 2, matching the
                // header text set below.
                userId = SharedPreferencesControl.getInstance().getUserId2();
                esaward_type_text.setText("时间最新");
                sale_txt1.setText("票数最高");
                sale_txt2.setText("综合排序");
                esawardlist.clear();
                findType = 2;
                page = 1;
                getESAwardlistInfo();
                break;
            // The popup's two labels always hold the two sorts not shown in esaward_type_text, and
            // picking one swaps it with the current label. Example: the header shows 综合排序 and
            // sale_txt1 shows 票数最高. Tapping sale_txt1 sets the header to 票数最高, sale_txt1 to 综合排序,
            // and findType to 1.
            case R.id.sale_txt1:
                // Saved before the header text is overwritten, so it can move into the tapped
                // label.
                String stringtv = esaward_type_text.getText().toString();
                if (sale_txt1.getText().toString().equals("票数最高")) {
                    esaward_type_text.setText("票数最高");
                    sale_txt1.setText(stringtv);
                    findType = 1;
                } else if (sale_txt1.getText().toString().equals("综合排序")) {
                    esaward_type_text.setText("综合排序");
                    sale_txt1.setText(stringtv);
                    findType = 0;
                } else if (sale_txt1.getText().toString().equals("时间最新")) {
                    esaward_type_text.setText("时间最新");
                    sale_txt1.setText(stringtv);
                    findType = 2;
                }
                esawardlist.clear();
                page = 1;
                getESAwardlistInfo();
                esaward_popup.setVisibility(View.GONE);
                break;
            // Same swap as for sale_txt1, applied to the second label.
            case R.id.sale_txt2:
                String stringtv2 = esaward_type_text.getText().toString();
                if (sale_txt2.getText().toString().equals("票数最高")) {
                    esaward_type_text.setText("票数最高");
                    sale_txt2.setText(stringtv2);
                    findType = 1;
                } else if (sale_txt2.getText().toString().equals("综合排序")) {
                    esaward_type_text.setText("综合排序");
                    sale_txt2.setText(stringtv2);
                    findType = 0;
                } else if (sale_txt2.getText().toString().equals("时间最新")) {
                    esaward_type_text.setText("时间最新");
                    sale_txt2.setText(stringtv2);
                    findType = 2;
                }
                esawardlist.clear();
                page = 1;
                getESAwardlistInfo();
                esaward_popup.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    @Override
    public void onHeaderTriggerd() {
        // Waits one second on the main thread, then restarts from page 1. headerFinished runs as
        // soon as the request is sent, not when its reply arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (esawardlist != null && esawardlist.size() > 0)
                    esawardlist.clear();
                page = 1;
                getESAwardlistInfo();
                esaward_xlist.headerFinished();
            }

        }, 1000);
    }

    @Override
    public void onFooterTriggerd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Advances the page before loading, so the reply is appended after the entries
                // already shown.
                page++;
                getESAwardlistInfo();
                esaward_xlist.footerFinished();
            }

        }, 1000);
    }

    /**
     * 在页面底部弹出更多操作浮层
     *
     * @param parent 用于定位浮层的View
     */
    private void showMorePopup(final View parent, final long esId) {
        // PopupWindow浮层
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so its size comes from the PopupWindow width and height set
        // below.
        final View popupView = inflater.inflate(R.layout.esaward_list_more, null);
        LinearLayout esawarddele_linear = (LinearLayout) popupView.findViewById(R.id.esawarddele_linear);
        TextView blogmore_cancel_btn = (TextView) popupView.findViewById(R.id.blogmore_cancel_btn);

        // 创建PopupWindow实例
        more_popupWindow = new PopupWindow();
        // 设置layout在PopupWindow中显示
        more_popupWindow.setContentView(popupView);
        more_popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        more_popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow实例可以得到焦点
        more_popupWindow.setFocusable(true);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // Dims the activity window to 70% while the popup is open; the dismiss listener and each
        // button restore it to 1.
        lp.alpha = 0.7f;
        this.getWindow().setAttributes(lp);
        more_popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        popupView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // A touch released above the top of pop_layout counts as outside the sheet and
                // closes the popup. Returning true consumes every touch on the popup root.
                int height = popupView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        backgroundAlpha(1f);
                        more_popupWindow.dismiss();
                    }
                }
                return true;
            }
        });

        esawarddele_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeleDialog(esId);
                backgroundAlpha(1f);
                more_popupWindow.dismiss();
            }
        });

        blogmore_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(1f);
                more_popupWindow.dismiss();
            }
        });

        // 显示popupWindow
        more_popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Sets the alpha of the whole activity window, which is used to dim and undim the screen
     * behind the popup.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        this.getWindow().setAttributes(lp);
    }

    /**
     * 删除提示框
     */
    private void DeleDialog(final long id) {
        final CommonNotitleDialog deleDialog = new CommonNotitleDialog(this);
        deleDialog.setvisibility(true);
        deleDialog.setcontexttxt("您确定要删除此条作品吗？");
        // The button set with setBtnok shows the cancel text and only closes the dialog. The one
        // set with setBtncancel shows the confirm text and performs the delete.
        deleDialog.setBtnok("取消");
        deleDialog.setBtncancel("确定");
        deleDialog.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleDialog.dismiss();
            }
        });
        deleDialog.setcancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete request is sent before the dialog closes; the list refreshes only if
                // the server returns status 0.
                deleESAward(id);
                deleDialog.dismiss();
            }
        });
        deleDialog.show();
    }

    /**
     * 领取稿费提示框
     */
    private void getmoneyDialog(double money) {
        final MoneyDialog deleDialog = new MoneyDialog(this);
        // The amount is concatenated as a double, so a whole value renders with a decimal part,
        // such as 5.0.
        deleDialog.setcontexttxt("恭喜你抽取到" + money + "元稿费，感谢你的参与。");
        deleDialog.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleDialog.dismiss();
            }
        });
        deleDialog.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming opens the wallet's award screen, then closes the dialog.
                startActivity(new Intent(ESAwardsActivity.this, SystemAwardActivity.class));
                deleDialog.dismiss();
            }
        });
        deleDialog.show();
    }

    @Override
    public void moreclick(int position) {
        // The adapter's position is used directly as an index into esawardlist, without the header
        // offset applied in onItemClick.
        DeleDialog(esawardlist.get(position).getId());
    }

    @Override
    public void getmoneyclick(int position) {
        getEsDraftMoney(position);
    }

    @Override
    public void inviteClick(int position) {
        // Opens the share screen without passing which entry was tapped.
        startActivity(new Intent(ESAwardsActivity.this, EsShareActivity.class));
    }
}
