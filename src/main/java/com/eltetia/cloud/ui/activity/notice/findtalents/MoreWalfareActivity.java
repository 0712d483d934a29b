/*
 * Lets the user pick welfare tags from the fixed array NoticeUtils.walare, shown as a grid, and
 * returns the picks as one comma-joined string. The incoming "welfare" extra seeds lightlist. The
 * inner adapter draws each tag as checked or unchecked by whether lightlist holds its text, and
 * toggles that membership on tap. After every tap it rebuilds welfare from the list. The confirm
 * button returns welfare with result code 100 unless more than 15 entries are chosen, while the
 * back button finishes without setting a result.
 */
package com.eltetia.cloud.ui.activity.notice.findtalents;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.utils.NoticeUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe :选择福利待遇
 */

public class MoreWalfareActivity extends BaseActivity implements View.OnClickListener {
    private TextView hometitle_fanhui, hometitle_name, hometitle_qita;
    private MyGridView more_walfaregrid;
    private MoreWalfareAdapter adapter;
    /**
     * The current selection, shared by the activity and its inner adapter. Entries are matched by
     * String.equals, so a seeded value that is not in NoticeUtils.walare stays in the list and
     * counts toward the limit, but no cell ever shows it as checked.
     */
    private List<String> lightlist = new ArrayList<>();
    /**
     * Comma-joined form of the selection, sent back on confirm. A missing extra is turned into ""
     * in onCreate, and each tap in the grid rebuilds it.
     */
    private String welfare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_morewaflare);
        welfare = getIntent().getStringExtra("welfare");

        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);

        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("更多福利");

        hometitle_qita = (TextView) findViewById(R.id.hometitle_qita);
        hometitle_qita.setText("确定");
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setOnClickListener(this);


        more_walfaregrid = (MyGridView) findViewById(R.id.more_walfaregrid);
        // The adapter keeps the walare array itself. getCount is its length, and each position
        // maps straight to one tag text.
        adapter = new MoreWalfareAdapter(NoticeUtils.walare, MoreWalfareActivity.this);
        more_walfaregrid.setAdapter(adapter);

        // Seeds the selection from the incoming string. For example, "A,B" gives two entries, and
        // a non-empty string with no comma becomes a single entry.
        if (welfare != null) {
            if (welfare.contains(",")) {
                for (String s : welfare.split(",")) {
                    lightlist.add(s);
                }
            } else if (welfare.length() > 0) {
                lightlist.add(welfare);
            }
        } else {
            welfare = "";
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_qita:
                // The limit is enforced only here and not while tapping. With 16 or more entries a
                // toast is shown and the screen stays open; exactly 15 passes.
                if (lightlist.size() > 15) {
                    ToastUtil.showToast("最多只能选择15个");
                } else {
                    Intent intent1 = new Intent();
                    intent1.putExtra("welfare", welfare);
                    // The caller has to match result code 100 and read the "welfare" extra.
                    MoreWalfareActivity.this.setResult(100, intent1);
                    finish();
                }
                break;
        }
    }

    /**
     * One grid cell per walfaretexts entry. getItem returns null and getItemId returns 0, so cells
     * can only be addressed by position.
     */
    class MoreWalfareAdapter extends BaseAdapter {
        private String[] walfaretexts;
        private Context context;

        public MoreWalfareAdapter(String[] walfaretexts, Context context) {
            this.walfaretexts = walfaretexts;
            this.context = context;
        }

        @Override
        public int getCount() {
            return walfaretexts.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // View-holder pattern: a new view is inflated only when none is recycled, and its
            // three child views are cached in the tag for reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.user_light_item, null);
                holder = new ViewHolder();
                holder.chooce_checkbox = (TextView) convertView.findViewById(R.id.chooce_checkbox);
                // The item layout holds two text views. This screen hides chooce_checkbox and
                // shows the relative layout that contains chooce_checkbox2, which carries the tag
                // text.
                holder.chooce_checkbox.setVisibility(View.GONE);
                holder.publishemploy_rela = (RelativeLayout) convertView.findViewById(R.id.publishemploy_rela);
                holder.publishemploy_rela.setVisibility(View.VISIBLE);
                holder.chooce_checkbox2 = (TextView) convertView.findViewById(R.id.chooce_checkbox2);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.chooce_checkbox2.setText(walfaretexts[position]);
            // Colors are set on every bind because a recycled view still carries the checked or
            // unchecked look of the cell it showed before.
            if (lightlist.contains(walfaretexts[position])) {
                holder.chooce_checkbox2.setTextColor(Color.parseColor("#ffffff"));
                holder.chooce_checkbox2.setBackgroundResource(R.drawable.tag_checked_bg_shape);
            } else {
                holder.chooce_checkbox2.setTextColor(Color.parseColor("#000000"));
                holder.chooce_checkbox2.setBackgroundResource(R.drawable.tag_unchecked_bg_shape);
            }
            // Captured as a final local so the anonymous click listener below can reach the
            // holder's views.
            final ViewHolder finalHolder = holder;
            // A fresh listener is set on every bind, replacing the one left from the view's
            // previous position, so a tap always acts on the position now shown.
            holder.chooce_checkbox2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggle: remove(Object) drops the first equal string and unchecks the cell.
                    // For example, [A, B] with A tapped becomes [B] and welfare becomes "B";
                    // tapping B again leaves [] and welfare "".
                    if (lightlist.contains(walfaretexts[position])) {
                        lightlist.remove(walfaretexts[position]);
                        finalHolder.chooce_checkbox2.setTextColor(Color.parseColor("#000000"));
                        finalHolder.chooce_checkbox2.setBackgroundResource(R.drawable.tag_unchecked_bg_shape);
                        if (lightlist.size() > 1) {
                            welfare = listtoString(getOuterActivity().lightlist);
                        } else if (lightlist.size() == 1) {
                            welfare = "" + lightlist.get(0);
                        } else if (lightlist.size() == 0) {
                            welfare = "";
                        }
                    } else {
                        // Adding puts the tag at the end, so the joined order follows tap order.
                        // For example, [B] with C tapped gives [B, C] and welfare "B,C".
                        lightlist.add(walfaretexts[position]);
                        finalHolder.chooce_checkbox2.setTextColor(Color.parseColor("#ffffff"));
                        finalHolder.chooce_checkbox2.setBackgroundResource(R.drawable.tag_checked_bg_shape);
                        if (lightlist.size() > 1) {
                            welfare = listtoString(getOuterActivity().lightlist);
                        } else {
                            welfare = "" + lightlist.get(0);
                        }
                    }
                }
            });
            return convertView;
        }

        /**
         * Joins the entries with commas and no trailing separator: ["A","B","C"] gives "A,B,C", an
         * empty list gives "", and null gives null.
         */
        public String listtoString(List<String> list) {
            if (list == null) {
                return null;
            }
            StringBuilder result = new StringBuilder();
            boolean first = true;
            //用stringBuilder增强for循环便利集合
            for (String string : list) {
                if (first) {
                    first = false;
                } else {
                    result.append(",");
                }
                result.append(string);
            }
            return result.toString();
        }

        class ViewHolder {

            TextView chooce_checkbox, chooce_checkbox2;
            RelativeLayout publishemploy_rela;
        }

        /**
         * Returns the enclosing activity, so listtoString here reads the same lightlist that the
         * rest of the adapter changes.
         */
        final MoreWalfareActivity getOuterActivity() {
            return MoreWalfareActivity.this;
        }
    }


}
