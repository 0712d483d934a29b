/*
 * Edits a list of up to three short gift specifications and returns them to the caller. The
 * incoming "specs" extra is split with AtUtils.StringToList into specslist, which feeds the grid
 * adapter. Each accepted entry is appended, and specs is rebuilt with AtUtils.listtoString. The
 * title back button and the hardware back key both return specs with result code 4, so the caller
 * gets the current string either way.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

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

public class GM_GiftSpecsActivity extends BaseActivity implements View.OnClickListener {

    private TextView hometitle_fanhui;
    private TextView hometitle_name;

    private EditText edit_specs;
    private TextView addspesc_btn;//添加规格

    private MyGridView addspesc_gridview;//添加规格的gridview
    private AddSpescAdapter adapter;
    /**
     * Shared by the adapter and onClick; the grid refreshes by appending to this list and creating
     * a new adapter over it.
     */
    private ArrayList<String> specslist = new ArrayList<String>();

    private String specs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giftgoodsspecs);

        hometitle_fanhui = (TextView)findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView)findViewById(R.id.hometitle_name);
        hometitle_name.setText("商品规格");

        // May be null when the caller passes none; it then goes back as null unless an entry is
        // added.
        specs = getIntent().getStringExtra("specs");

        addspesc_btn=(TextView)this.findViewById(R.id.addspesc_btn);
        addspesc_btn.setOnClickListener(this);
        addspesc_gridview=(MyGridView)this.findViewById(R.id.addspesc_gridview);

        // With no incoming specs, the grid stays invisible and adapter stays null until the first
        // entry is added.
        if(specs!=null&&specs.length()>0){
            addspesc_gridview.setVisibility(View.VISIBLE);
            specslist= AtUtils.StringToList(specs);
            adapter=new AddSpescAdapter(specslist);
            addspesc_gridview.setAdapter(adapter);
        }else{
            addspesc_gridview.setVisibility(View.INVISIBLE);
        }

        edit_specs=(EditText)this.findViewById(R.id.edit_specs);

    }

/**
 * The back key returns the current specs with result code 4 and finishes. The specs are
 * unchanged if nothing was added.
 */
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {

    if (keyCode == KeyEvent.KEYCODE_BACK) {
        Intent intent = new Intent();
        intent.putExtra("specs", specs);
        setResult(4, intent);
        finish();
    }
    return super.onKeyDown(keyCode, event);

}


/**
 * Shows each string of the given list as one grid cell; it keeps the caller's list reference, so
 * the adapter sees later additions to specslist.
 */
class AddSpescAdapter extends BaseAdapter {

    private List<String> lightlist;


    public AddSpescAdapter(List<String> lightlist) {
        super();
        this.lightlist = lightlist;
    }

    @Override
    public int getCount() {
        return lightlist.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            // Inflated with a null parent, so layout parameters on the cell layout's root view are
            // not applied.
            convertView = LayoutInflater.from(GM_GiftSpecsActivity.this).inflate(
                    R.layout.add_lighttext, null);
            holder = new ViewHolder();
            holder.light_text = (TextView) convertView
                    .findViewById(R.id.light_text);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if(lightlist.size()>0){
            holder.light_text.setText(lightlist.get(position));
        }

        return convertView;
    }

    private class ViewHolder {

        TextView light_text;

    }

}


    @Override
    public void onClick(View view) {
        // The title back button returns the same result as the back key.
        switch (view.getId()){
            case R.id.hometitle_fanhui:
                Intent intent = new Intent();
                intent.putExtra("specs", specs);
                setResult(4, intent);
                finish();
                break;
            case R.id.addspesc_btn:
                 // The text is trimmed before every check, and whitespace-only input is ignored
                 // without a message.
                 if (edit_specs.getText().toString().trim().length() > 0) {
                     addspesc_gridview.setVisibility(View.VISIBLE);
                     String text = edit_specs.getText().toString().trim();

                    // Length is checked before the count, so an overlong entry gets the length
                    // message even when the list is full; a rejected entry stays in the field
                    // because the field is cleared only after a successful add.
                    if (text.length() > 6) {
                        ToastUtil.showToast2( "不能超过6个字");
                        return;
                    }

                    // This rejects a fourth entry, so the list holds at most 3 specs.
                    if (specslist.size() > 2) {
                        ToastUtil.showToast2( "不能超过3个规格");
                        return;
                    }

                    // The new text joins the earlier specs, and specs is rebuilt from all of them.
                    specslist.add(text);

                    specs = AtUtils.listtoString(specslist);

                    System.out.println("-----highlights-eee----" + specs);

                    adapter = new AddSpescAdapter(specslist);
                    addspesc_gridview.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    edit_specs.setText("");

                }
                break;
        }
    }
}
