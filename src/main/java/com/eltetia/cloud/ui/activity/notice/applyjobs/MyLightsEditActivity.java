/*
 * Edits the highlights of one résumé, kept both as the comma-separated string highlights and as
 * lightslist, the list that both grid adapters display. Picks in the preset grid come through
 * LightAdapter's callback and replace the list; the add button appends a custom entry typed into
 * edit_otherlight. Saving sends the record id, user id, highlights and perfectType 2 through
 * ResumePresenter, and updateResumeInter closes the screen on success. The intent must carry a
 * Serializable resumedetail, which onCreate reads.
 */
package com.eltetia.cloud.ui.activity.notice.applyjobs;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.UseredBackBean;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.AddWorkResume;
import com.eltetia.cloud.http.bean.ResumedetailResponse;
import com.eltetia.cloud.ui.adapter.LightAdapter;
import com.eltetia.cloud.ui.presenter.ResumePresenter;
import com.eltetia.cloud.ui.presenter.contract.ResumeContract;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.NoticeUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @函数功能:编辑自己的优势
 */
public class MyLightsEditActivity extends BaseActivity implements View.OnClickListener, ResumeContract.updateResumeView {

    private TextView hometitle_fanhui, hometitle_name, btn_cancel, btn_conserve;

    private LightAdapter lightadapter;  //选择标签适配器
    /**
     * A new instance is created each time lightslist changes, instead of only notifying the old
     * one.
     */
    private AddLightAdapter addadapter; //显示标签适配器

    private MyGridView mylight_grid;
    private EditText edit_otherlight;
    private TextView add_btn;

    private AddWorkResume addresume;

    private MyGridView addlight_flowlayout;

    /**
     * Read from the infoId extra, falling back to the field's default of 0 when the extra is
     * missing, and sent as the record id on save.
     */
    private long infoId;
    /**
     * Comma-separated form of the chosen highlights. It is the value that gets saved, so it has to
     * stay in step with lightslist.
     */
    private String highlights = "";
    private ResumedetailResponse.Resumedetail resumedetail;

    private ResumePresenter updateresumePre;

    List<String> lightslist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mylightsedit);

        updateresumePre = new ResumePresenter(this);

        infoId = getIntent().getLongExtra("infoId", infoId);
        resumedetail = (ResumedetailResponse.Resumedetail) getIntent().getSerializableExtra("resumedetail");

        // The caller must pass resumedetail; its highlights string seeds both grids.
        highlights = resumedetail.getHighlights();
        lightslist = new ArrayList<>();

        addresume = new AddWorkResume();
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);

        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("我的亮点");

        addlight_flowlayout = (MyGridView) findViewById(R.id.addlight_flowlayout);
        if (highlights != null && highlights.length() > 0) {
            addlight_flowlayout.setVisibility(View.VISIBLE);
            // Example: "a,b" splits into [a, b], and a string with no comma becomes one entry. A
            // null or empty string hides the panel with INVISIBLE, which keeps its space in the
            // layout.
            if (highlights.contains(",")) {
                String[] spl = highlights.split(",");
                for (String s : spl) {
                    lightslist.add(s);
                }
            } else {
                lightslist.add(highlights);
            }
            addadapter = new AddLightAdapter(lightslist);
            addlight_flowlayout.setAdapter(addadapter);
        } else {
            addlight_flowlayout.setVisibility(View.INVISIBLE);
        }

        //可选亮点的网格布局
        mylight_grid = (MyGridView) findViewById(R.id.mylight_grid);
        // The grid shares lightslist as its current selection. The click callback refills this
        // same list, so the two keep sharing one.
        lightadapter = new LightAdapter(NoticeUtils.mylight, this, lightslist);
        mylight_grid.setAdapter(lightadapter);

        //自定义标签
        edit_otherlight = (EditText) findViewById(R.id.edit_otherlight);
        edit_otherlight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable edit) {
                // Only warns, with a centred custom toast on every edit, once the trimmed text is
                // longer than 5 characters. The text is not cut, so a longer tag can still be
                // added.
                if (edit_otherlight.getText().toString().trim().length() > 5) {
                    View layout = LayoutInflater.from(MyLightsEditActivity.this).inflate(R.layout.homepost_toast, null);
                    TextView toastcontext = (TextView) layout.findViewById(R.id.toasts);
                    toastcontext.setText("最多5个字！");
                    Toast toast = new Toast(MyLightsEditActivity.this);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 17, 17);
                    toast.setView(layout);
                    toast.show();
                }
            }
        });

        //添加标签
        add_btn = (TextView) findViewById(R.id.add_btn);
        add_btn.setOnClickListener(this);
        //保存按钮
        btn_conserve = (TextView) findViewById(R.id.btn_conserve);
        btn_conserve.setOnClickListener(this);
        //取消按钮
        btn_cancel = (TextView) findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);

        lightadapter.setOnClicklistener(new LightAdapter.OnClicklistener() {
            @Override
            public void clicklistener(String lights, String itemlight, int position) {
                // lights is the whole comma-separated selection from LightAdapter, not a single
                // item. The list is emptied and rebuilt from it, so custom tags added earlier stay
                // only if lights contains them.
                lightslist.clear();
                System.out.println("-------lights-----" + lights);
                System.out.println("-------itemlight-----" + itemlight);
                System.out.println("-------position-----" + position);
                // highlights takes the adapter's string exactly as given, so an empty string here
                // also makes save refuse.
                highlights = lights;
                if (lights != null && lights.length() > 0) {
                    System.out.println("-------5-----" + highlights);
                    addlight_flowlayout.setVisibility(View.VISIBLE);
                    if (highlights.contains(",")) {
                        String[] spl = highlights.split(",");
                        for (String s : spl) {
                            lightslist.add(s);
                        }
                    } else {
                        lightslist.add(highlights);
                    }
                    addadapter = new AddLightAdapter(lightslist);
                    addlight_flowlayout.setAdapter(addadapter);
                    addadapter.notifyDataSetChanged();
                } else {
                    System.out.println("-------6-----" + highlights);
                    addlight_flowlayout.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    // 添加简历修改
    public void addworkResume(AddWorkResume addresume) {
        // On a JSONException only the stack trace is printed, and the request is still sent with
        // whatever fields were put before the failure.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", infoId);
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            jsonObject.put("name", addresume.getName());
            jsonObject.put("highlights", addresume.getHighlights());
            jsonObject.put("perfectType", addresume.getPerfectType());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        updateresumePre.ResumeUpdate(jsonObject);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.add_btn:
                // Blank input is ignored. Trimmed text is appended even if it is already in the
                // list. highlights is then rebuilt from the whole list with
                // AtUtils.listtoStringname, or is the single entry when the list holds one item.
                if (edit_otherlight.getText().toString().trim().length() > 0) {
                    addlight_flowlayout.setVisibility(View.VISIBLE);
                    //用编辑框输入的新文本替换旧的文本
                    highlights = edit_otherlight.getText().toString().trim();
                    lightslist.add(highlights);
                    if (lightslist.size() > 1) {
                        highlights = AtUtils.listtoStringname(lightslist);
                    } else {
                        highlights = "" + lightslist.get(0);
                    }
                    System.out.println("-----highlights-eee----" + highlights);

                    // A new adapter is made on the shared list, then the input box is cleared for
                    // the next tag.
                    addadapter = new AddLightAdapter(lightslist);
                    addlight_flowlayout.setAdapter(addadapter);
                    addadapter.notifyDataSetChanged();
                    edit_otherlight.setText("");
                }
                break;
            case R.id.btn_conserve:
                // perfectType is set to 2 before the empty check. Saving is refused while
                // highlights is null or empty.
                addresume.setPerfectType(2);
                if (highlights == null || highlights.length() == 0) {
                    ToastUtil.showToast("请选择亮点");
                } else {
                    addresume.setHighlights(highlights);
                    addworkResume(addresume);
                }
                break;
            case R.id.btn_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void updateResumeInter(UseredBackBean bean) {
        ToastUtil.showToast("发布成功");
        finish();
    }

    //自定义显示标签的适配器
    class AddLightAdapter extends BaseAdapter {
        /**
         * Keeps the list it is given, so the activity passes lightslist and rebuilds or notifies
         * the adapter after changing it.
         */
        private List<String> lightlist;

        public AddLightAdapter(List<String> lightlist) {
            this.lightlist = lightlist;
        }

        @Override
        public int getCount() {
            return lightlist.size();
        }

        @Override
        public Object getItem(int i) {
            // getItem and getItemId return fixed values; getView reads lightlist directly by
            // position.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Inflates add_lighttext only when no view is recycled, and caches its TextView in a
            // ViewHolder stored as the view's tag.
            if (view == null) {
                view = LayoutInflater.from(MyLightsEditActivity.this).inflate(R.layout.add_lighttext, null);
                holder = new ViewHolder();
                holder.light_text = (TextView) view.findViewById(R.id.light_text);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            if (lightlist.size() > 0) {
                holder.light_text.setText(lightlist.get(i));
            }

            return view;
        }

        private class ViewHolder {
            TextView light_text;
        }
    }
}
