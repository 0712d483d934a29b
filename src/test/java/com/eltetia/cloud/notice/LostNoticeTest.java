package com.eltetia.cloud.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.activity.imagesetting.PictureAddActivity;
import com.eltetia.cloud.ui.activity.notice.NoticeDetailActivity;
import com.eltetia.cloud.ui.activity.notice.NoticePublishSucceedActivity;
import com.eltetia.cloud.ui.activity.notice.noticelost.NoticeLostMainActivity;
import com.eltetia.cloud.ui.activity.notice.noticelost.NoticeMissingPersonActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Job 87: lost and found, from the hub's 寻物 tab. */
public class LostNoticeTest extends AppTestCase {

    private static NoticeMissingPersonActivity publishScreen(NoticeDetailActivity hub) {
        Screens.tab(hub, 6);
        NoticeLostMainActivity lost = next(hub, NoticeLostMainActivity.class);
        click(lost, R.id.tv_publish_missing);
        NoticeMissingPersonActivity publish = next(lost, NoticeMissingPersonActivity.class);
        assertEquals(2, publish.getIntent().getIntExtra("maintype", 0));
        return publish;
    }

    @Test
    public void lostItemNoticeWithAPhotoIsListed() {
        NoticeDetailActivity hub = Screens.hub(registerAndLogin(newPhone(), "abc12345"));
        NoticeMissingPersonActivity publish = publishScreen(hub);
        click(publish, R.id.miss_add_img);
        Intent toPictures = shadowOf(publish).getNextStartedActivity();
        assertEquals(PictureAddActivity.class.getName(), toPictures.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        picked.add(Screens.photo());
        Intent chosen = new Intent().putStringArrayListExtra("finishaddlist", picked)
                .putStringArrayListExtra("imgurl", picked).putStringArrayListExtra("deleurl", new ArrayList<>());
        shadowOf(publish).receiveResult(toPictures, PictureAddActivity.IMGADD_BACK, chosen);
        type(publish, R.id.missthing_name_ed, "黑色钱包");
        type(publish, R.id.missingperson_place_ed, "三号楼电梯口");
        type(publish, R.id.et_missing_titile, "寻黑色钱包");
        type(publish, R.id.et_missing_content, "内有身份证，拾到请联系");
        type(publish, R.id.et_linkman, "王先生");
        type(publish, R.id.et_tel, "13912345678");
        click(publish, R.id.btn_noticemiss_publish);
        waitUntil("the photo upload and the publish answer", publish::isFinishing);
        next(publish, NoticePublishSucceedActivity.class);

        Screens.tab(hub, 0);
        Screens.tab(hub, 6);
        NoticeLostMainActivity lost = next(hub, NoticeLostMainActivity.class);
        ListView list = lost.findViewById(R.id.xlv_notice_missing);
        waitUntil("the listed notice", () -> Screens.shows(list, "黑色钱包"));
        assertTrue(Screens.shows(list, "失踪地点：三号楼电梯口"));
    }

    @Test
    public void lostItemFormChecksItsFields() {
        NoticeMissingPersonActivity publish = publishScreen(Screens.hub(registerAndLogin(newPhone(), "abc12345")));
        click(publish, R.id.btn_noticemiss_publish);
        assertEquals("失踪名称必须为1——10个字", ShadowToast.getTextOfLatestToast());
        type(publish, R.id.missthing_name_ed, "黑色钱包");
        type(publish, R.id.missingperson_place_ed, "三号楼电梯口");
        type(publish, R.id.et_missing_titile, "寻黑色钱包");
        type(publish, R.id.et_missing_content, "内有身份证");
        type(publish, R.id.et_linkman, "王先生");
        type(publish, R.id.et_tel, "1391234");
        click(publish, R.id.btn_noticemiss_publish);
        assertEquals("请输入完整电话号码", ShadowToast.getTextOfLatestToast());
        type(publish, R.id.et_tel, "13912345678");
        click(publish, R.id.btn_noticemiss_publish);
        assertEquals("请至少选择一张图片", ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());
    }
}
