/*
 * Lets the user search a bundled list of schools by name and pick one to return to the calling
 * screen. Each edit of two or more characters posts eChange. That runnable clears chooceinfolist
 * and calls readAsset, which reparses the whole asset and refills the list with entries whose
 * schoolObj contains the typed text. Tapping a result puts the name part of its schoolObj into the
 * edit box, its leading number into findschool and its id into findprovice. The title-bar button
 * then returns these with result code 2, but only once a result has been tapped.
 */
package com.eltetia.cloud.ui.activity.homeaction;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.MyListview;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindSchoolActivity extends BaseActivity implements View.OnClickListener {
    private TextView hometitle_qita;
    private ImageView back_img;
    private MyListview search_schoollist;
    private EditText edit_schoolname;

    private String schoolnames;
    /**
     * infolist is rebuilt from the asset on every search. chooceinfolist holds the filtered subset
     * and is the one list object that every adapter is built on.
     */
    ArrayList<Schoolinfo> infolist;
    ArrayList<Schoolinfo> chooceinfolist;
    Schoolinfo info;
    String findprovice;String findschool;
    String schoolid;
    private FindSchoolAdapter schooladapter;
    /**
     * Created during field initialization, on the thread that builds the activity, so posted
     * runnables run on the UI thread after the current callback returns.
     */
    private Handler myhandler = new Handler();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finschool);
        chooceinfolist = new ArrayList<>();
        back_img = (ImageView) findViewById(R.id.back_img);
        back_img.setOnClickListener(this);
        hometitle_qita = (TextView) findViewById(R.id.hometitle_qita);
        hometitle_qita.setText("完成");
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setOnClickListener(this);
        edit_schoolname = (EditText) findViewById(R.id.edit_schoolname);
        search_schoollist = (MyListview) findViewById(R.id.search_schoollist);
        search_schoollist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                findprovice = String.valueOf(chooceinfolist.get(position).getSchoolId());
                if(chooceinfolist.get(position).getSchoolObj().contains(",\"")) {
                    // For a value such as [12,"Some School"], the split gives [12 and Some
                    // School"]. Stripping ] and the quotes yields the name Some School, and
                    // stripping [ from the first part yields 12 for findschool.
                    String[] sschool = chooceinfolist.get(position).getSchoolObj().split(",\"");
                    if(sschool[1].contains("]")){
                        String schoolname =sschool[1].replace("]","");
                        if(schoolname.contains("\"")){
                            // Setting the text fires the TextWatcher again, so the list is
                            // searched anew with the full chosen name.
                            edit_schoolname.setText(schoolname.replace("\"",""));
                        }
                    }
                    if(sschool[0].contains("[")){
                        String schoolnum =sschool[0].replace("[","");
                        findschool = schoolnum;
                    }
                }
                System.out.println("-------findprovice-----"+findprovice+"/"+findschool);
            }
        });
        edit_schoolname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Searching needs at least two characters. Shorter text only hides the list and
                // leaves the previous matches in chooceinfolist.
                if (s.length() > 1) {
                    search_schoollist.setVisibility(View.VISIBLE);
                    myhandler.post(eChange);
                } else {
                    search_schoollist.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    Runnable eChange = new Runnable() {
        @Override
        public void run() {
            String schoolnames = edit_schoolname.getText().toString();
            // Cleared first because readAsset only appends matches.
            chooceinfolist.clear();
            readAsset(schoolnames);
            // The adapter only exists once a search has produced a match
            if (schooladapter != null) {
                schooladapter.notifyDataSetChanged();
            }
        }
    };
    private void readAsset( CharSequence schoolnames) {
        // The asset is opened and read in full on every search. Try-with-resources closes both
        // streams, and an IOException is only printed, leaving chooceinfolist empty.
        try (InputStream is = getAssets().open("college_android.txt");
             BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
            String line = null;
            StringBuffer sb = new StringBuffer();
            // readLine drops the line terminators, so the lines are joined with no separator
            // before parsing.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }

            String jsonStrings = sb.toString();
            jsonStrings = jsonStrings.replaceAll("\r", "").replaceAll("\t","");

            try {
                infolist = new ArrayList<>();
                JSONObject object = new JSONObject(jsonStrings);
                // Expects a top-level object whose school array holds objects with an integer
                // schoolId and a string schoolObj. A missing key throws JSONException before any
                // matching, so the exception is printed and chooceinfolist stays empty.
                JSONArray array = object.getJSONArray("school");
                for (int i = 0; i < array.length(); i++) {
                    info = new Schoolinfo();
                    info.setSchoolId(array.getJSONObject(i).getInt("schoolId"));
                    info.setSchoolObj(array.getJSONObject(i).getString("schoolObj"));
                    infolist.add(info);
                }
                for(int i=0;i<infolist.size();i++){
                    // Matching is a case-sensitive substring test on the raw schoolObj text, so
                    // typed digits or brackets can match too. A new adapter over chooceinfolist is
                    // set for each match; with no match, the earlier adapter stays attached to the
                    // now-cleared list.
                    if(infolist.get(i).getSchoolObj().contains(schoolnames)&&schoolnames.length() > 1){
                        chooceinfolist.add(infolist.get(i));
                        schooladapter = new FindSchoolAdapter(FindSchoolActivity.this, chooceinfolist);
                        search_schoollist.setAdapter(schooladapter);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }catch (IOException e){
            e.printStackTrace();
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.hometitle_qita:
                // findprovice is only set by tapping a result, so finishing without a pick shows a
                // toast and keeps the screen open.
                if(TextUtils.isEmpty(findprovice)){
                    ToastUtil.showToast("还没有选择学校");
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("schoolname", edit_schoolname.getText().toString());
                    intent.putExtra("findprovice",findprovice);
                    intent.putExtra("findschool",findschool);
                    // Returns result code 2 with the typed name, the tapped entry's id as
                    // findprovice and its leading number as findschool.
                    setResult(2, intent);
                    finish();
                    break;
                }
                break;
        }
    }


}
