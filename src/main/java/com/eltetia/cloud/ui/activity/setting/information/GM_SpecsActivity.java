/*
 * Collects up to three short goods specifications typed by the user, shows them in a grid and
 * hands them back to the calling activity. Each accepted entry is appended to specslist. The list
 * is then joined into the single string specs with AtUtils.listtoString and redisplayed through
 * AddSpescAdapter. Both the title back button and the hardware back key return specs under the
 * "specs" extra with result code 4.
 */
package com.eltetia.cloud.ui.activity.setting.information;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class GM_SpecsActivity extends BaseActivity implements View.OnClickListener{
    private TextView hometitle_fanhui,hometitle_name;
    private EditText edit_specs;
    private TextView addspesc_btn;
    private MyGridView addspesc_gridview;
    /**
     * Entries in the order they were added; at most three are accepted.
     */
    private ArrayList<String> specslist = new ArrayList<>();
    private AddSpescAdapter adapter;
    /**
     * The joined form of specslist and the value returned to the caller.
     */
    private String specs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsspecs);
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("商品规格");
        addspesc_btn = (TextView) findViewById(R.id.addspesc_btn);
        addspesc_btn.setOnClickListener(this);
        addspesc_gridview = (MyGridView) findViewById(R.id.addspesc_gridview);
        // The grid is shown only when specs already has content, which AtUtils.StringToList splits
        // back into a list; otherwise it stays hidden until the first add.
        if(specs != null && specs.length()>0){
            addspesc_gridview.setVisibility(View.VISIBLE);
            specslist = AtUtils.StringToList(specs);
            adapter = new AddSpescAdapter(specslist);
            addspesc_gridview.setAdapter(adapter);
        }else{
            addspesc_gridview.setVisibility(View.INVISIBLE);
        }
        edit_specs = (EditText) findViewById(R.id.edit_specs);
    }

    /**
     * Back returns the current specs with result code 4 and closes. specs
     * is null if nothing was added.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The result is set before finishing. The event is still passed to super, both for the
        // back key and for every other key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("specs",specs);
            setResult(4,intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                Intent intent = new Intent();
                intent.putExtra("specs",specs);
                setResult(4,intent);
                finish();
                break;
            case R.id.addspesc_btn:
                // Blank or whitespace-only input is ignored without a message.
                if(edit_specs.getText().toString().trim().length()>0){
                    // The grid is made visible before validation, so it shows even when the entry
                    // is then rejected.
                    addspesc_gridview.setVisibility(View.VISIBLE);
                    String addspecs =edit_specs.getText().toString().trim();
                    // Length is checked after trimming: "  abcdefg " becomes 7 characters and is
                    // rejected, while "abcdef" is accepted.
                    if(addspecs.length()>6){
                        ToastUtil.showToast2("不能超过6个字");
                    }else{
                        // A size above 2 means three entries already exist, so a fourth is
                        // refused.
                        if(specslist.size()>2){
                            ToastUtil.showToast2("不能超过3个规格");
                        }else{
                            specslist.add(addspecs);
                            // The joined string is rebuilt from the whole list after each add, so
                            // specs matches specslist.
                            specs = AtUtils.listtoString(specslist);
                            System.out.println("-----highlights-eee----"+specs);
                            // A new adapter is attached so the grid redraws with the added entry;
                            // the input is then cleared for the next one.
                            adapter = new AddSpescAdapter(specslist);
                            addspesc_gridview.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            edit_specs.setText("");
                        }
                    }
                }
                break;
        }
    }

    /**
     * Grid adapter that shows each string as one text cell. getItem returns null and getItemId
     * returns 0, so only getCount and getView drive the display.
     */
    class AddSpescAdapter extends BaseAdapter {
        private List<String> lightlist;
        public AddSpescAdapter(List<String> list) {
            this.lightlist = list;
        }

        @Override
        public int getCount() {
            return lightlist.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder = null ;
            // Recycled cells reuse the ViewHolder stored in their tag. New cells inflate
            // add_lighttext and store a holder, so findViewById runs once per cell view.
            if(convertView != null){
                holder = (ViewHolder) convertView.getTag();
            }else{
                convertView = LayoutInflater.from(GM_SpecsActivity.this).inflate(R.layout.add_lighttext, null);
                holder = new ViewHolder();
                holder.light_text = (TextView) convertView.findViewById(R.id.light_text);
                convertView.setTag(holder);
            }
            if(lightlist.size()>0){
                holder.light_text.setText(lightlist.get(position));
            }
            return convertView;
        }
        private class ViewHolder{
            TextView light_text;
        }
    }
}
