/*
 * Loads a JSON list of schools from the bundled asset college_android.txt when constructed, then
 * answers name lookups from that in-memory list. The constructor runs readAsset, which fills
 * infolist with one Schoolinfo per element of the top-level "school" array. getSchoolname then
 * scans that list by id and pulls the name out of each entry's schoolObj text. The asset is read
 * once per instance, so lookups never touch storage again.
 */
package com.eltetia.cloud.utils;

import android.content.Context;

import com.eltetia.cloud.http.bean.Schoolinfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolInfoUtil{
    private Context context;
    public SchoolInfoUtil(Context context){
        this.context = context;
        readAsset();
    }

    ArrayList<Schoolinfo> infolist;
    Schoolinfo info;
    /**
     * Lines are joined with no separator, and carriage returns and tabs are stripped before
     * parsing. Each array element must carry an integer schoolId and a string schoolObj. A
     * JSONException stops the loop and leaves the entries parsed so far in infolist. The reader is
     * closed in finally on every path.
     */
    private void readAsset(){
        BufferedReader br = null;
        try {
            InputStream open = context.getAssets().open("college_android.txt");
            br = new BufferedReader(new InputStreamReader(open));
            StringBuffer sb = new StringBuffer();
            String line ;
            while ((line = br.readLine())!=null){
                sb.append(line);
            }
            String string = sb.toString().replaceAll("\r", "").replaceAll("\t", "");
            try {
                infolist = new ArrayList<Schoolinfo>();
                JSONObject jsonObject = new JSONObject(string);
                JSONArray school = jsonObject.getJSONArray("school");
                for (int i = 0; i < school.length(); i++) {
                    info = new Schoolinfo();
                        String  id = school.getJSONObject(i).getInt("schoolId")+"";
                        info.setSchoolId(Integer.parseInt(id));
                        info.setSchoolObj(school.getJSONObject(i).getString("schoolObj"));
                        infolist.add(info);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the name from the last entry whose id equals schoolpro and whose schoolObj holds a
     * bracketed id/name pair with id equal to schoolnameid, or null if none does. For schoolObj
     * [12,"Name"], the split on comma-quote gives "[12" and Name"]. The id becomes 12, and the
     * name becomes Name once the bracket and quote are removed.
     */
    public String getSchoolname(int schoolpro,int schoolnameid){
        String schoolname = null;
        for (int i = 0; i < infolist.size(); i++) {
            if (infolist.get(i).getSchoolId() == schoolpro
                    &&infolist.get(i).getSchoolObj().contains(",\"")) {
                String[] plot = infolist.get(i).getSchoolObj().split(",\"");
                if (plot[0].contains("[")) {
                    int schoolid = Integer.parseInt(plot[0].replace("[", ""));
                    if (schoolid == schoolnameid && plot[1].contains("]")) {
                        String name = plot[1].replace("]", "");
                        if (name.contains("\"")){
                            schoolname = name.replace("\"", "");
                        }
                    }
                }

            }
        }
        return schoolname;
    }


}
