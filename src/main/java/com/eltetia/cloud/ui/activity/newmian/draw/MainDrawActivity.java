/*
 * Hosts two tabs, a fortune-stick draw and a dream search, switched by the two title texts, which
 * swap the visible panel and top-right link. For the draw, the membership level from
 * SharedPreferencesControl decides the path: level 0 asks the server for remaining draws and gates
 * the button on num, while levels above 0 draw without a count check. A successful postDrawings
 * stores the result, then QiangTimeCount animates on a worker thread for about three seconds and
 * posts the result dialog through qiangtiphandler. The dream side opens DreamsTypeActivity with a
 * typed keyword or one of ten categories.
 */
package com.eltetia.cloud.ui.activity.newmian.draw;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.DrawingsBean;
import com.eltetia.cloud.http.bean.FSCartNumBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.newmian.notebook.AlmanacActivity;
import com.eltetia.cloud.ui.activity.setting.vip.VipActivity;
import com.eltetia.cloud.ui.presenter.contract.DrawContract;
import com.eltetia.cloud.utils.PermissionUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.DrawMusicImageView;
import com.eltetia.cloud.view.MyGridView;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;

import java.util.Calendar;

import org.json.JSONObject;

public class MainDrawActivity extends BaseActivity implements View.OnClickListener {

    private TextView hometitle_fanhui;
    private TextView hometitle_name;
    private TextView dreams_name;
    private TextView hometitle_qita;
    private TextView hometitle_qita2;
    private RelativeLayout draw_rela;
    private LinearLayout dreams_rela;
    private ImageView draw_btn;
    private TextView draw_tip;
    private ImageView draw_img;
    private TextView drawrecord_text;
    /**
     * Remaining draws reported by the server for level-0 users; it starts at 0, so a press before
     * the first getDrawNum reply opens the membership dialog instead of drawing. It is never
     * decremented locally; joinQiang re-fetches it after each successful draw.
     */
    int num;//抽签次数 vip用户无无限制数
    private DrawMusicImageView maingift_amain;
    private EditText dreams_edit;//解梦
    private MyGridView dreamtype_grid;
    private dreamtypeAdapter adapter;
    /**
     * Frame animation taken from draw_img's background in initView; it is started and stopped only
     * in runnables run on the main thread through qiangtiphandler.
     */
    AnimationDrawable ad;
    /**
     * Created in a field initializer while the activity is built on the main thread, so it posts
     * to the main looper; the QiangTimeCount worker uses it for every view change.
     */
    Handler qiangtiphandler = new Handler();
    /**
     * Countdown shared between the worker thread and the runnables it posts; joinQiang sets it to
     * 4 just before starting QiangTimeCount.
     */
    long timefinish;
    /**
     * Id and text of the latest draw, both set in joinQiang before the countdown starts; the
     * dialog shows drawresult and its detail button passes drawid.
     */
    long drawid;
    String drawresult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_drawmain);

        initView();



        // The music starts here only if the storage permission is already held; otherwise it waits
        // for onPermission.
        startMusic();
    }

    private void initView() {
        hometitle_fanhui = findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = findViewById(R.id.hometitle_name);
        hometitle_name.setOnClickListener(this);
        dreams_name = findViewById(R.id.dreams_name);
        dreams_name.setOnClickListener(this);
        hometitle_qita = findViewById(R.id.hometitle_qita);
        hometitle_qita.setOnClickListener(this);
        hometitle_qita2 = findViewById(R.id.hometitle_qita2);
        hometitle_qita2.setOnClickListener(this);
        draw_rela = findViewById(R.id.draw_rela);
        dreams_rela = findViewById(R.id.dreams_rela);
        draw_img = findViewById(R.id.draw_img);
        draw_btn = findViewById(R.id.draw_btn);
        draw_btn.setOnClickListener(this);
        draw_tip = findViewById(R.id.draw_tip);
        drawrecord_text = findViewById(R.id.drawrecord_text);
        drawrecord_text.setOnClickListener(this);

        // The cast below relies on draw_animation being an animation drawable set as the
        // background here, before getBackground is read.
        draw_img.setBackgroundResource(R.drawable.draw_animation);
        // 获取AnimationDrawable对象
        ad = (AnimationDrawable) draw_img.getBackground();


        maingift_amain = findViewById(R.id.maingift_amain);
        dreams_edit = findViewById(R.id.dreams_edit);
        dreamtype_grid = findViewById(R.id.dreamtype_grid);
        adapter = new dreamtypeAdapter(this);
        dreamtype_grid.setAdapter(adapter);

        dreams_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                return false;
            }
        });
        // Hides the hint while the field has focus: on gain the current hint is parked in the view
        // tag and cleared, on loss it is put back from the tag, so the loss branch depends on an
        // earlier gain having set the tag.
        dreams_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View mView, boolean isFocus) {
                EditText mEditText = (EditText) mView;
                String str;
                if (!isFocus) {
                    str = mEditText.getTag().toString();
                    mEditText.setHint(str);
                } else {
                    str = mEditText.getHint().toString();
                    mEditText.setTag(str);
                    mEditText.setHint("");
                }
            }
        });
        // Any keyboard editor action searches: a blank keyword only shows a toast, otherwise the
        // untrimmed text goes as title with biglx set to the string "null", the reverse of the
        // category grid. Returning true consumes the action in both cases.
        dreams_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if(TextUtils.isEmpty(dreams_edit.getText().toString().trim())){
                    ToastUtil.showToast("请输入关键字");
                }else{
                    Intent intent = new Intent(MainDrawActivity.this, DreamsTypeActivity.class);
                    intent.putExtra("title", dreams_edit.getText().toString());
                    intent.putExtra("biglx", "null");
                    startActivity(intent);
                }
                return true;
            }
        });


    }

    private void startMusic() {
        // If the user declines the explanation dialog nothing else happens, and the music view
        // stays idle until onRestart or the draw tab starts it.
        if (checkPermissions(PermissionUtils.writePermission)) {
            maingift_amain.startAnima();
        } else {
            PermissionUtils.showPermissionDialog("下载背景音乐需要申请存储权限，您是否同意申请此权限？", this, new PermissionUtils.OnAgreeListener() {
                @Override
                public void onAgress() {
                    getPermission(PermissionUtils.writePermission);
                }

                @Override
                public void unAgress() {

                }
            });
        }
    }

    @Override
    public void onPermission(boolean hasPermission) {
        super.onPermission(hasPermission);
        // A denied request leaves the music off.
        if (hasPermission) {
            maingift_amain.startAnima();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the remaining-count tip is refreshed after visits
        // to the VIP page. A level below 0 matches neither branch and leaves the tip unchanged.
        if (SharedPreferencesControl.getInstance().getmainhomeBean().getMembershipLevel() == 0) {
            getDrawNum();
        } else if (SharedPreferencesControl.getInstance().getmainhomeBean().getMembershipLevel() > 0) {//剩余次数文字
            draw_tip.setText("会员用户可享无限次抽签");
        }
    }

    private void getDrawNum() {//获取抽提次数，没有会员
        new DrawContract().getDrawingsNum(new BaseCallBack<BaseResponse<FSCartNumBean>>() {
            @Override
            public void onSuccess(BaseResponse<FSCartNumBean> responseBean) {
                super.onSuccess(responseBean);
                // Only status code 0 updates num and the tip. Counts 3, 2 and 1 each get their own
                // wording and 0 or less the come-back-tomorrow text; a count above 3 leaves the
                // previous tip in place, though num is still stored.
                if (responseBean.getStatusCode() == 0) {
                    num = responseBean.getData().getNum();
                    if (responseBean.getData().getNum() > 0) {
                        if (responseBean.getData().getNum() == 3) {
                            draw_tip.setText("每天可连续抽三次");
                        } else if (responseBean.getData().getNum() == 2) {
                            draw_tip.setText("您还可以再抽两次");
                        } else if (responseBean.getData().getNum() == 1) {
                            draw_tip.setText("您还可以再抽一次");
                        }
                    } else {
                        draw_tip.setText("明天记得再来抽哟");
                    }


                }
            }
        });
    }


    /**
     * The request body is an empty JSON object. On success the result is stored before the
     * countdown thread starts, because the dialog posted at the end of that thread reads
     * drawresult and drawid. Level-0 users then re-fetch the count, which is how num goes down
     * after a draw.
     */
    private void joinQiang() {//抽签
        JSONObject map = new JSONObject();
        new DrawContract().postDrawings(map, new BaseCallBack<BaseResponse<DrawingsBean>>() {
            @Override
            public void onSuccess(BaseResponse<DrawingsBean> responseBean) {
                super.onSuccess(responseBean);
                if (responseBean.getStatusCode() == 0) {
                    if (responseBean.getStatusCode() == 0) {
                        drawid = responseBean.getData().getId();
                        drawresult = responseBean.getData().getNumber();
                        timefinish = 4;
                        new Thread(new QiangTimeCount()).start();
                        if (SharedPreferencesControl.getInstance().getmainhomeBean().getMembershipLevel() == 0) {//剩余次数文字
                            getDrawNum();
                        }
                    }
                }


            }

        });
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Restarts the music only when the draw tab is showing, so coming back to the dream tab
        // stays silent.
        if (draw_rela.getVisibility() == View.VISIBLE) {
            maingift_amain.startAnima();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        maingift_amain.stopAnima();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both onPause and onStop stop the music, so any loss of the foreground silences it;
        // onRestart starts it again on the way back.
        maingift_amain.stopAnima();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        maingift_amain.stopAnima();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_name:
                // Selects the draw tab: this title gets the dark red bold style, the other the
                // grey normal style, and the almanac link replaces the dream-record link.
                hometitle_name.setTextColor(Color.parseColor("#9c1300"));
                hometitle_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                dreams_name.setTextColor(Color.parseColor("#3d3d3d"));
                dreams_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                draw_rela.setVisibility(View.VISIBLE);
                dreams_rela.setVisibility(View.GONE);
                hometitle_qita.setVisibility(View.VISIBLE);
                hometitle_qita2.setVisibility(View.GONE);
                maingift_amain.startAnima();
                break;
            case R.id.dreams_name:
                // Mirror of the draw tab case; leaving the draw tab also stops the music.
                dreams_name.setTextColor(Color.parseColor("#9c1300"));
                dreams_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                hometitle_name.setTextColor(Color.parseColor("#3d3d3d"));
                hometitle_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                draw_rela.setVisibility(View.GONE);
                dreams_rela.setVisibility(View.VISIBLE);
                hometitle_qita2.setVisibility(View.VISIBLE);
                hometitle_qita.setVisibility(View.GONE);
                maingift_amain.stopAnima();
                break;
            case R.id.hometitle_qita:
                Intent intent = new Intent(MainDrawActivity.this, AlmanacActivity.class);
                // Calendar.MONTH is zero-based, so one is added: in March get(MONTH) gives 2 and
                // the almanac receives 3.
                Calendar calendar = Calendar.getInstance();
                intent.putExtra("years", calendar.get(Calendar.YEAR));
                intent.putExtra("months", calendar.get(Calendar.MONTH) + 1);
                intent.putExtra("days", calendar.get(Calendar.DAY_OF_MONTH));
                startActivity(intent);
                break;
            case R.id.hometitle_qita2://解梦记录
                Intent jmlintent = new Intent(MainDrawActivity.this, DreamsRecordActivity.class);
                startActivity(jmlintent);
                break;
            case R.id.draw_btn:
                // Any level above 0 draws without a count check. Level 0 draws only while num is
                // positive and otherwise gets the membership dialog; a negative level does
                // nothing.
                if (SharedPreferencesControl.getInstance().getmainhomeBean().getMembershipLevel() == 0) {
                    if (num > 0) {
                        joinQiang();
                    } else {
                        editdialog();
                    }
                } else if (SharedPreferencesControl.getInstance().getmainhomeBean().getMembershipLevel() > 0) {
                    joinQiang();
                }
                break;
            case R.id.drawrecord_text:
                Intent intentre = new Intent(MainDrawActivity.this, DrawRecordActivity.class);
                startActivity(intentre);
                break;
        }
    }

    private void editdialog() {
        // Shown when a level-0 user has no draws left; the confirm button opens VipActivity and
        // closes the dialog, and onResume re-reads the membership level on return.
        final CommonNotitleDialog deleDialog = new CommonNotitleDialog(this);
        deleDialog.setvisibility(true);

        deleDialog.setcontexttxt("您今天的次数已用完，成为会员后可享无限次抽签。");
        deleDialog.setBtncancel("取消");
        deleDialog.setBtnok("成为会员");
        deleDialog.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainDrawActivity.this, VipActivity.class);
                startActivity(intent);
                deleDialog.dismiss();
            }
        });

        deleDialog.setcancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleDialog.dismiss();
            }
        });
        deleDialog.show();
    }


    /**
     * Grid adapter for the ten dream categories; imgstr and textetr are parallel arrays indexed by
     * position, and getCount uses textetr's length, so both must stay the same length.
     */
    private class dreamtypeAdapter extends BaseAdapter {
        private Context context;
        // 图片
        private int imgstr[] = {R.mipmap.jm_btn_6000,
                R.mipmap.jm_btn_6001,
                R.mipmap.jm_btn_6002,
                R.mipmap.jm_btn_6003,
                R.mipmap.jm_btn_6004,
                R.mipmap.jm_btn_6005,
                R.mipmap.jm_btn_6006,
                R.mipmap.jm_btn_6007,
                R.mipmap.jm_btn_6008,
                R.mipmap.jm_btn_6009
        };
        private String textetr[] = {"人物", "动物", "植物", "物品", "活动", "生活", "自然", "鬼神", "建筑", "其它"};

        public dreamtypeAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return textetr.length;
        }

        @Override
        public Object getItem(int position) {
            // getView reads the arrays directly, so getItem and getItemId carry no data.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override

        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Recycled cells reuse their ViewHolder from the tag, so findViewById runs once per
            // inflated cell.
            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(this.context, R.layout.item_dreamtype, null);
                holder.typeimg = view.findViewById(R.id.typeimg);
                holder.typetext = view.findViewById(R.id.typetext);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.typeimg.setImageResource(imgstr[i]);
            holder.typetext.setText(textetr[i]);

            // The listener is set on every bind, replacing the one from the cell's earlier
            // position, so a recycled cell opens the category for its current index i. Category
            // searches send title "null", the reverse of the keyword search.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, DreamsTypeActivity.class);
                    intent.putExtra("biglx", textetr[i]);
                    intent.putExtra("title", "null");
                    startActivity(intent);
                }
            });

            return view;
        }

        /**
         * 在ListView每个条目上的控件我们一般会定义一个ViewHolder的子类，
         * 然后在其中保存了每个条目上的控件引用，这样做的好处是不用每次都要去findviewb。
         */
        private class ViewHolder {
            // 在此申明变量
            private ImageView typeimg;
            private TextView typetext;

        }
    }


    /**
     * Result dialog, also closable with back: the left button just closes it, the right one opens
     * DrawResultActivity with the stored drawid.
     */
    private void initDialog(String drawcontnet) {//抽签结果
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_draw, null);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        TextView draw_type = view
                .findViewById(R.id.draw_type);
        TextView left_btn = view
                .findViewById(R.id.left_btn);
        TextView right_btn = view
                .findViewById(R.id.right_btn);
        draw_type.setText(drawcontnet);

        left_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainDrawActivity.this, DrawResultActivity.class);
                intent.putExtra("id", drawid);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Runs off the main thread and only counts, sleeps and posts; every view change happens in the
     * runnables posted to qiangtiphandler.
     */
    private class QiangTimeCount implements Runnable {

        @Override
        public void run() {
            // With timefinish starting at 4 the loop runs three times (4 to 3, 3 to 2, 2 to 1),
            // posting an animation start and sleeping one second each time, so the result dialog
            // appears about three seconds after the draw succeeds.
            while (timefinish > 1) {
                timefinish--;
                qiangtiphandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (timefinish > 0) {
                            ad.start();
                        }
                    }
                });
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Posted after the loop ends. The dialog reads drawresult, which joinQiang sets before
            // it starts this thread. A screen left during the shaking gets no dialog.
            qiangtiphandler.post(new Runnable() {
                @Override
                public void run() {
                    ad.stop();
                    if (!isFinishing() && !isDestroyed()) {
                        initDialog(drawresult);
                    }
                }
            });
        }
    }
}
