/*
 * Lets the user write report, complaint or feedback text, optionally attach images picked in
 * PictureAddActivity, and submit both through MainHomePresenter.AddFeedBack. Picked images come
 * back in onActivityResult as three lists that are stored in fields. On submit, uploadImg uploads
 * local paths through FileHttpHelper under the "image/feedBack" prefix and collects the returned
 * keys, and only then does sendFeedback send the joined keys with the text. The presenter's
 * success callback addFeedInterface hides the loading view and closes the screen, while ImgAdapter
 * draws the selection in the grid from loadimgList.
 */
package com.eltetia.cloud.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.UserHeadInfoBean;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.imagesetting.PictureAddActivity;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/** * 发送反馈、意见 */
public class SendFeedbackActivity extends BaseActivity implements View.OnClickListener, MainHomeContract.addFeedView {
    private TextView tvDescription;
    private EditText etContent;
    private TextView tvHintTxt;
    private TextView btnSelImg;
    private GridView gvImg;
    private TextView hometitleName, hometitleRight, hometitleFanhui;
    private ArrayList<String> imgList;
    private ImgAdapter imgAdapter;
    private MainHomePresenter addFeedPre;
    /**
     * actionType (1 means complaint) and type come from the intent and are sent as opinionType and
     * sort. actionType also chooses the titles and toast texts.
     */
    private int actionType, type;
    private String typename;
    private int opentype;
    private int needUploadCount = 0;//需要上传图片的数目
    /**
     * All three lists are replaced by each picker result. loadimgList holds the picked paths or
     * keys, finishaddlist is only tested for emptiness in uploadImg, and delelist holds the keys
     * marked as deleted.
     */
    private ArrayList<String> loadimgList, finishaddlist, delelist;
    /**
     * Request code that onActivityResult checks before it reads the picker's lists.
     */
    private int ADD_FEEDPICTURE = 20000;
    /**
     * Carries the joined image and delete strings from uploadImg to sendFeedback. The same
     * instance is reused for every submit.
     */
    private UserHeadInfoBean bean;
    String smUrl = "", mdUrl = "", ogUrl = "";
    String ids = "";
    /**
     * The last joined image string. submit sends it as it is when no images are selected.
     */
    private String loadImgString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_feedback);
        typename = getIntent().getStringExtra("typename");
        opentype = getIntent().getIntExtra("opentype", 0);
        addFeedPre = new MainHomePresenter(this);
        actionType = getIntent().getIntExtra("action_type", 0);
        type = getIntent().getIntExtra("type", 0);
        loadimgList = new ArrayList<>();
        finishaddlist = new ArrayList<>();
        delelist = new ArrayList<>();
        bean = new UserHeadInfoBean();
        initView();
    }

    private void initView() {
        hometitleFanhui = findViewById(R.id.hometitle_fanhui);
        hometitleName = findViewById(R.id.hometitle_name);
        hometitleRight = findViewById(R.id.hometitle_right);
        tvDescription = findViewById(R.id.tv_description);
        etContent = findViewById(R.id.et_content);
        btnSelImg = findViewById(R.id.btn_sel_img);
        tvHintTxt = findViewById(R.id.tv_hint_txt);
        gvImg = findViewById(R.id.gv_img);

        etContent.setHint("请输入您要举报/投诉/意见反馈的内容");
        // opentype 1 wins over actionType 1; any other case shows the typename extra as the title.
        if (opentype == 1) {
            hometitleName.setText("举报");
            tvDescription.setText("内容");
        } else if (actionType == 1) {
            hometitleName.setText("投诉");
            tvDescription.setText("投诉内容");
        } else {
            hometitleName.setText(typename);
            tvDescription.setText("反馈内容");
        }
        hometitleRight.setText("提交");
        hometitleRight.setVisibility(View.VISIBLE);

        etContent.addTextChangedListener(textWatcher);

        btnSelImg.setOnClickListener(this);
        hometitleFanhui.setOnClickListener(this);

        hometitleRight.setOnClickListener(this);

        imgAdapter = new ImgAdapter();
        gvImg.setAdapter(imgAdapter);

    }

    //计算剩余可输入字数
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable e) {
            // Shows 200 minus the current length; after typing 35 characters it reads 还可以输入165字.
            tvHintTxt.setText("还可以输入" + (200 - e.length()) + "字");
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.btn_sel_img://选择图片

                // The current list is passed so the picker opens with the previous selection.
                // picturetype 1 and the current title go along for the picker to use.
                Intent intent = new Intent(SendFeedbackActivity.this, PictureAddActivity.class);
                intent.putStringArrayListExtra("loadimgList", loadimgList);
                intent.putExtra("picturetype", 1);
                intent.putExtra("picturetitle", hometitleName.getText().toString());
                startActivityForResult(intent, ADD_FEEDPICTURE);

                break;
            case R.id.hometitle_right://提交
                submit();
                break;
        }
    }

    private void submit() {
        // Empty or whitespace-only text stops here with a toast worded for complaints or for
        // feedback, before the loading view is shown.
        if (etContent.getText().toString().trim().isEmpty()) {

            if (actionType == 1) {
                ToastUtil.showToast("请输入投诉内容");
            } else {
                ToastUtil.showToast("请输入您宝贵的意见或建议");
            }
            return;
        }
        // With no selected images the text is sent straight away with whatever loadImgString
        // holds. Otherwise the loading view stays up until uploadImg reaches sendFeedback or an
        // upload fails.
        if (imgList == null || imgList.size() <= 0) {
            showLoadingView("提交中...");
            sendFeedback(loadImgString);
        } else {
            showLoadingView("提交中...");
            needUploadCount = imgList.size();
            if (imgList.size() > 0 && imgList != null) {
                uploadImg(finishaddlist, loadimgList, delelist);
            }
        }
    }

    /**
     * finishaddlist only decides the branch. When it has entries, each addlist entry containing
     * "image/feedBack" is kept as an existing key and every other entry is uploaded. When it is
     * empty, addlist is joined as it is and sent without any upload.
     */
    public void uploadImg(final ArrayList<String> finishaddlist, final ArrayList<String> addlist, final ArrayList<String> deleimglist) {
        final ArrayList<String> loadlist = new ArrayList<>();
        boolean anyUpload = false;
        if (finishaddlist.size() > 0) {
            for (int z = 0; z < addlist.size(); z++) {
                if (addlist.get(z).contains("image/feedBack")) {
                    loadlist.add(addlist.get(z));
                } else {
                    // Uploads run asynchronously and each success appends its key, so keys end up
                    // in completion order. Example: one existing key plus two local paths gives
                    // loadlist size 1, then 2, then 3, which equals addlist's size, so the send
                    // happens once.
                    anyUpload = true;
                    FileHttpHelper.getInstance()
                            .upLoadFile(addlist.get(z), "image/feedBack", ".jpg", new QiniuInterface() {
                                @Override
                                public void onSuccess(final String fileName) {
                                    loadlist.add(fileName);
                                    if (loadlist.size() == addlist.size()) {
                                        sendWithImages(loadlist, deleimglist);
                                    }
                                }

                                @Override
                                public void onFail() {
                                    System.out.println("----七牛上传失败-----");
                                    hideLoadingView();
                                    ToastUtil.showToast("图片上传失败,请重试");
                                }

                                @Override
                                public void progress(String key, double percent) {

                                }
                            });
                }
            }
            // When every entry was already an existing key, no upload callback will fire, so the
            // send happens here directly.
            if (!anyUpload) {
                sendWithImages(loadlist, deleimglist);
            }
        } else {
            // Both branches send the same image string; the delete keys are only stored on the
            // bean, and sendFeedback reads just the image string.
            if (deleimglist.size() > 0) {
                bean.setDelImageUrls(AtUtils.listtoStringname(deleimglist));
                bean.setImageUrl(AtUtils.listtoStringname(addlist));
                loadImgString = bean.getImageUrl();
                sendFeedback(loadImgString);
            } else {
                bean.setImageUrl(AtUtils.listtoStringname(addlist));
                loadImgString = bean.getImageUrl();
                sendFeedback(loadImgString);
            }
        }

    }

    /**
     * Attaches the delete list when it has entries, sets the image keys and sends the feedback.
     */
    private void sendWithImages(ArrayList<String> imgKeys, ArrayList<String> deleimglist) {
        if (deleimglist.size() > 0) {
            bean.setDelImageUrls(AtUtils.listtoStringname(deleimglist));
        }
        bean.setImageUrl(AtUtils.listtoStringname(imgKeys));
        //开始传输文字
        loadImgString = bean.getImageUrl();
        sendFeedback(loadImgString);
    }

    /** * 发送反馈请求 */
    private void sendFeedback(String loadImgString) {
        // The body keys are userId, the trimmed content, imgUrl, sort and opinionType. Android's
        // org.json drops imgUrl from the body when the string is null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            jsonObject.put("content", etContent.getText().toString().trim());
            jsonObject.put("imgUrl", loadImgString);
            jsonObject.put("sort", type);
            jsonObject.put("opinionType", actionType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addFeedPre.AddFeedBack(jsonObject);
    }

    class ImgAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 when a picker result carried no image list, because loadimgList is then
            // null.
            if (loadimgList == null) return 0;
            else return loadimgList.size();
        }

        @Override
        public Object getItem(int i) {
            return imgList.get(i);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ImgHolder holder;
            if (view == null) {
                holder = new ImgHolder();
                view = LayoutInflater.from(SendFeedbackActivity.this).inflate(R.layout.homering_publish_selected_img_item, viewGroup, false);
                holder.img = view.findViewById(R.id.homering_publish_selected_img_item);
                holder.delete = view.findViewById(R.id.ib_delete);
                holder.delete.setVisibility(View.VISIBLE);
                view.setTag(holder);
            } else holder = (ImgHolder) view.getTag();
            // Images are bound only once imgList exists. Entries starting with "image/feedBack"
            // are uploaded keys loaded from RetrofitHelper.imghostUrl plus a slash; anything else
            // is read as a local file path.
            if (imgList != null && imgList.size() > 0) {
                String imgPath = loadimgList.get(position);
                if (imgPath != null) {
                    if (imgPath.startsWith("image/feedBack")) {
                        Glide.with(getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + imgPath).into(holder.img);
                    } else {
                        Glide.with(getApplicationContext()).load(new File(imgPath)).into(holder.img);
                    }
                }
            }
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // After a picker result imgList and loadimgList are the same list object, so
                    // this removal also lowers getCount, and the grid redraws one row shorter.
                    imgList.remove(position);
                    imgAdapter.notifyDataSetChanged();
                }
            });
            return view;
        }

        class ImgHolder {
            ImageView img;
            ImageButton delete;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three lists are replaced together from the picker's result. The grid is refreshed
        // every time, including when the returned image list is empty.
        if (requestCode == ADD_FEEDPICTURE && resultCode == PictureAddActivity.IMGADD_BACK) {
            finishaddlist = data.getStringArrayListExtra("finishaddlist");
            imgList = data.getStringArrayListExtra("imgurl");
            delelist = data.getStringArrayListExtra("deleurl");
            // Because of this aliasing, the next picker launch and uploadImg both see removals
            // made in the grid.
            loadimgList = imgList;
            imgAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addFeedInterface() {
        hideLoadingView();
        if (actionType == 1) {
            ToastUtil.showToast("提交成功,我们将尽快为您解决");
        } else {
            ToastUtil.showToast("提交成功,非常感谢您的意见或建议");
        }
        finish();
    }
}
