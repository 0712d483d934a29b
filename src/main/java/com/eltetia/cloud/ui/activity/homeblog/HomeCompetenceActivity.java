/*
 * Lets the user pick a visibility scope (open, secret, visible to a label's users, or hidden from
 * them) and returns it to the caller. The choice lives in classify, accessId and classifyUserIds,
 * which are seeded from the launching intent and then changed by row and label taps. Labels are
 * requested on create, and LabelListInterface rebuilds both label lists and then ticks the radio
 * for classify. Confirming returns result 22. Creating or editing a label in
 * AccessLabelPersonActivity (request 3000) reloads the labels when that screen answers with 1.
 */
package com.eltetia.cloud.ui.activity.homeblog;

import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.LabelListInfo;
import com.eltetia.cloud.ui.adapter.LabelListAdapter;
import com.eltetia.cloud.ui.presenter.HomeBlogPresenter;
import com.eltetia.cloud.ui.presenter.contract.HomeBlogContract;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.MyListview;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;

import java.util.ArrayList;
import java.util.List;

public class HomeCompetenceActivity extends BaseActivity implements View.OnClickListener,
        LabelListAdapter.Callback, HomeBlogContract.LabelListView {
    private TextView back, hometitle_name, hometitle_qita;
    private MyListview mygroup_list, mynoseegroup_list;
    private View home_title_layout;
    private LinearLayout newaccess_ll, newaccess_ll2, myportionacc_ll,
            mygroup_ll1, mygroup_ll2, mynoseeacc_ll;
    private RelativeLayout portion_rela, noseeto_rela, rl_open, rl_secret;
    private CheckBox open_radio, secret_radio, portion_radio, noseeto_radio;
    private int windowWidth, windowHeight;
    private LayoutInflater inflaters;
    private HomeBlogPresenter labellistPre;
    /**
     * Both adapters are built over the same labeldata: LabelAdapter backs the partly-visible list
     * and NoSeeLabelAdapter the not-visible list, and both are rebuilt on every label response.
     */
    private LabelListAdapter LabelAdapter, NoSeeLabelAdapter;
    /**
     * Label page to request; this class only ever sets it to 1.
     */
    private int page = 1;
    private List<LabelListInfo.LabelInfo> labeldata = new ArrayList<>();
    private long accessId; //可见范围
    /**
     * Visibility mode: 0 open, 1 secret, 2 partly visible, 3 not visible. refreshView and the row
     * clicks map these values to the four radios.
     */
    private int classify;
    /**
     * User ids of the picked label, copied from getUsers(). A null value means no label has been
     * picked yet, which blocks confirming in modes 2 and 3.
     */
    private String classifyUserIds;
    /**
     * Recomputed on every confirm click from classify and classifyUserIds.
     */
    boolean checkAccessed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homeblog_competence);
        labellistPre = new HomeBlogPresenter(this);
        // The label request goes out before initView runs and before the extras are read; the
        // radios are ticked from classify only inside LabelListInterface, through refreshView.
        findLabelList();
        initView();
        // Missing extras fall back to open: accessId 1, and classify from its current field
        // value, which is 0 at this point.
        accessId = getIntent().getLongExtra("accessId", 1);
        classify = getIntent().getIntExtra("classify", classify);
        classifyUserIds = getIntent().getStringExtra("classifyUserIds");
        System.out.println("--------可见范围accessId-----" + classify + "/" + accessId + "/" +
                classifyUserIds);
    }

    private void initView() {
        Display display = this.getWindowManager().getDefaultDisplay();
        windowWidth = display.getWidth();
        windowHeight = display.getHeight();
        inflaters = LayoutInflater.from(this);
        home_title_layout = inflaters.inflate(R.layout.hometitle, null);
        back = findViewById(R.id.hometitle_fanhui);
        back.setOnClickListener(this);
        hometitle_qita = findViewById(R.id.hometitle_qita);
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setOnClickListener(this);
        hometitle_qita.setText(getString(R.string.tag_ok));
        hometitle_name = findViewById(R.id.hometitle_name);
        hometitle_name.setText("选择可见范围");
        rl_open = findViewById(R.id.rl_open);
        rl_open.setOnClickListener(this);
        open_radio = findViewById(R.id.open_radio);
        // The four CheckBoxes are not clickable themselves; only their parent rows change the
        // selection, through checkstate.
        open_radio.setClickable(false);
        rl_secret = findViewById(R.id.rl_secret);
        rl_secret.setOnClickListener(this);
        secret_radio = findViewById(R.id.secret_radio);
        secret_radio.setClickable(false);
        portion_rela = findViewById(R.id.portion_rela);
        portion_rela.setOnClickListener(this);
        portion_radio = findViewById(R.id.portion_radio);
        portion_radio.setClickable(false);
        myportionacc_ll = findViewById(R.id.myportionacc_ll);
        mygroup_list = findViewById(R.id.mygroup_list);
        mynoseeacc_ll = findViewById(R.id.mynoseeacc_ll);
        mygroup_ll1 = findViewById(R.id.mygroup_ll1);
        mygroup_ll2 = findViewById(R.id.mygroup_ll2);
        mynoseegroup_list = findViewById(R.id.mynoseegroup_list);
        // A row tap records the label's id as accessId and its users as classifyUserIds but leaves
        // classify unchanged, since the mode comes from the portion or no-see row click. The
        // position is used directly as the labeldata index.
        mygroup_list.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                LabelAdapter.selectposition(position);
                accessId = labeldata.get(position).getId();
                classifyUserIds = labeldata.get(position).getUsers();
                System.out.println("--------onchecked----" + accessId + "/" + classifyUserIds);
            }
        });
        // Works the same way as the partly-visible list; both lists show the same labeldata, so
        // equal positions pick the same label.
        mynoseegroup_list.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                NoSeeLabelAdapter.selectposition(position);
                accessId = labeldata.get(position).getId();
                classifyUserIds = labeldata.get(position).getUsers();
                System.out.println("--------onchecked----" + accessId + "/" + classifyUserIds);
            }
        });
        noseeto_rela = findViewById(R.id.noseeto_rela);
        noseeto_rela.setOnClickListener(this);
        noseeto_radio = findViewById(R.id.noseeto_radio);
        noseeto_radio.setClickable(false);
        newaccess_ll = findViewById(R.id.newaccess_ll);
        newaccess_ll.setOnClickListener(this);
        newaccess_ll2 = findViewById(R.id.newaccess_ll2);
        newaccess_ll2.setOnClickListener(this);
    }

    /**
     * Ticks the radio for classify 0 to 3; any other value leaves the radios as they are.
     */
    private void refreshView(int classify) {
        switch (classify) {
            case 0:
                checkstate(open_radio);
                break;
            case 1:
                checkstate(secret_radio);
                break;
            case 2:
                checkstate(portion_radio);
                break;
            case 3:
                checkstate(noseeto_radio);
                break;
        }
    }

    public void findLabelList() {
        // Requests page with a page size of 10; the answer arrives in LabelListInterface.
        labellistPre.BlogsLabelList(SharedPreferencesControl.getInstance().getUserId2(), page, 10);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_qita:
                // Modes 2 and 3 need a picked label (a non-null classifyUserIds), and any other
                // classify passes. For example, switching into mode 2 clears classifyUserIds, so
                // confirming before tapping a label shows the toast.
                if (classify == 2) {
                    if (classifyUserIds != null) {
                        checkAccessed = true;
                    } else {
                        checkAccessed = false;
                    }
                } else if (classify == 3) {
                    if (classifyUserIds != null) {
                        checkAccessed = true;
                    } else {
                        checkAccessed = false;
                    }
                } else {
                    checkAccessed = true;
                }
                // With no labels loaded, the create-label dialog appears whatever the mode, open
                // and secret included.
                if (labeldata.size() == 0) {
                    showTipDialog();
                } else {
                    if (checkAccessed) {
                        Intent i = new Intent();
                        i.putExtra("accessId", accessId);
                        i.putExtra("classify", classify);
                        // Result 22 carries accessId and classify, and adds classifyUserIds only
                        // for the two label modes.
                        if (classify == 2 || classify == 3) {
                            i.putExtra("classifyUserIds", classifyUserIds);
                        }
                        setResult(22, i);
                        finish();
                    } else {
                        ToastUtil.showToast("请选择一个标签");
                    }
                }
                break;
            case R.id.newaccess_ll:
            case R.id.newaccess_ll2:  //新建标签
                Intent t = new Intent(this, AccessLabelPersonActivity.class);
                t.putExtra("inputType", 1);
                startActivityForResult(t, 3000);
                break;
            case R.id.noseeto_rela:
                // Entering mode 3 from another mode drops the earlier label's users, so a fresh
                // pick is needed; tapping the row again while already in mode 3 keeps the pick.
                // accessId keeps its old value until a label is tapped, but the null
                // classifyUserIds blocks confirming meanwhile.
                if (classify != 3) {
                    classifyUserIds = null;
                }
                classify = 3;
                checkstate(noseeto_radio);
                // Toggles the not-visible panel: if it is hidden, it is shown and the other panel
                // hidden; if it is shown, both collapse.
                if (newaccess_ll2.getVisibility() == View.GONE) {
                    newaccess_ll.setVisibility(View.GONE);
                    newaccess_ll2.setVisibility(View.VISIBLE);
                    if (NoSeeLabelAdapter != null) {
                        NoSeeLabelAdapter.notifyDataSetChanged();
                    }
                } else if (newaccess_ll2.getVisibility() == View.VISIBLE) {
                    newaccess_ll.setVisibility(View.GONE);
                    newaccess_ll2.setVisibility(View.GONE);
                }
                break;
            case R.id.portion_rela:
                if (classify != 2) {
                    classifyUserIds = null;
                }
                classify = 2;
                checkstate(portion_radio);
                // Toggles the partly-visible panel in the same way: a hidden panel is shown with
                // the other hidden, and a shown one collapses both.
                if (newaccess_ll.getVisibility() == View.GONE) {
                    newaccess_ll.setVisibility(View.VISIBLE);
                    if (LabelAdapter != null) {
                        LabelAdapter.notifyDataSetChanged();
                    }
                    newaccess_ll2.setVisibility(View.GONE);
                } else if (newaccess_ll.getVisibility() == View.VISIBLE) {
                    newaccess_ll.setVisibility(View.GONE);
                    newaccess_ll2.setVisibility(View.GONE);
                }
                break;
            case R.id.rl_open:
                checkstate(open_radio);
                // The modes without labels use fixed ids: accessId 1 for open and 2 for secret.
                accessId = 1;
                classify = 0;
                if (newaccess_ll.getVisibility() == View.VISIBLE || newaccess_ll2.getVisibility() == View.VISIBLE) {
                    newaccess_ll.setVisibility(View.GONE);
                    newaccess_ll2.setVisibility(View.GONE);
                }
                break;
            case R.id.rl_secret:
                checkstate(secret_radio);
                accessId = 2;
                classify = 1;
                if (newaccess_ll.getVisibility() == View.VISIBLE || newaccess_ll2.getVisibility() == View.VISIBLE) {
                    newaccess_ll.setVisibility(View.GONE);
                    newaccess_ll2.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 3000 answered with result code 1 reloads the labels from page 1;
        // LabelListInterface then builds new adapters over the response.
        if (requestCode == 3000 && resultCode == 1) {
            labeldata.clear();
            page = 1;
            findLabelList();
            if (LabelAdapter != null) {
                LabelAdapter.notifyDataSetChanged();
            }
            if (NoSeeLabelAdapter != null) {
                NoSeeLabelAdapter.notifyDataSetChanged();
            }
        }
    }

    /*
    * 单选
    * */
    private void checkstate(CheckBox radio) {
        // Acts as a radio group by hand: it clears all four CheckBoxes, then checks the one passed
        // in.
        open_radio.setChecked(false);
        secret_radio.setChecked(false);
        portion_radio.setChecked(false);
        noseeto_radio.setChecked(false);
        radio.setChecked(true);
    }

    private void showTipDialog() {
        final CommonNotitleDialog dialog = new CommonNotitleDialog(this);
        dialog.setvisibility(true);
        dialog.setcontexttxt("您还没有标签");
        dialog.setBtnok("立即新建");
        dialog.setBtncancel("取消");
        dialog.setcancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Confirming opens the new-label screen with inputType 1, the same as the new-label rows,
        // under request 3000 so that a created label reloads the list.
        dialog.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent t = new Intent(HomeCompetenceActivity.this, AccessLabelPersonActivity.class);
                t.putExtra("inputType", 1);
                startActivityForResult(t, 3000);
                dialog.dismiss();
            }
        });
        dialog.show();
        // The dialog width is set to 290 dp, converted through Common.dip2px, after show().
        WindowManager.LayoutParams dialogParams = dialog.getWindow()
                .getAttributes();
        dialogParams.width = Common.dip2px(this, 290);
        dialog.getWindow().setAttributes(dialogParams);
    }

    /**
     * Adapter callback for one label: opens AccessLabelPersonActivity with inputType 2 and the
     * label's id and tag name, under request 3000 so that a save reloads the labels.
     */
    @Override
    public void onclicked(LabelListInfo.LabelInfo data) {
        Intent t = new Intent(this, AccessLabelPersonActivity.class);
        t.putExtra("inputType", 2);
        t.putExtra("id", data.getId());
        t.putExtra("tagName", data.getTagName());
        startActivityForResult(t, 3000);
    }

    @Override
    public void LabelListInterface(List<LabelListInfo.LabelInfo> data) {
        // labeldata now refers to the response list itself, which both new adapters share, so each
        // response drops any earlier selection highlight.
        labeldata = data;
        if (data != null && data.size() > 0) {
            myportionacc_ll.setVisibility(View.VISIBLE);
            mygroup_ll1.setVisibility(View.VISIBLE);
            mynoseeacc_ll.setVisibility(View.VISIBLE);
            mygroup_ll2.setVisibility(View.VISIBLE);
        } else {
            myportionacc_ll.setVisibility(View.GONE);
            mygroup_ll1.setVisibility(View.GONE);
            mynoseeacc_ll.setVisibility(View.GONE);
            mygroup_ll2.setVisibility(View.GONE);
        }
        //部分可见
        LabelAdapter = new LabelListAdapter(HomeCompetenceActivity.this, labeldata);
        LabelAdapter.setCallback(this);
        mygroup_list.setAdapter(LabelAdapter);
        LabelAdapter.notifyDataSetChanged();
        //不可见
        NoSeeLabelAdapter = new LabelListAdapter(HomeCompetenceActivity.this, labeldata);
        NoSeeLabelAdapter.setCallback(this);
        mynoseegroup_list.setAdapter(NoSeeLabelAdapter);
        NoSeeLabelAdapter.notifyDataSetChanged();
        // Ticks the radio for the classify received in the intent or chosen since; this is the
        // only place refreshView is called.
        refreshView(classify);
    }
}
