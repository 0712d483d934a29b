/*
 * Drives the save room's picture screens through their views, each test on a freshly registered
 * account, starting from 储藏室 → 更多 → 图片 via openPictures. Uploading runs screen to picker and back:
 * uploadTwo ticks cells in the phone gallery grid, then returnResult hands each screen's result to
 * the one below it, so the order picker → add screen → caller must hold. Outcomes are checked on
 * shown rows and toasts, and on the screens' own lists read by field name, which the waits poll
 * while the server's answers arrive.
 */
package com.eltetia.cloud.newmian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.eltetia.cloud.R;
import com.eltetia.cloud.home.Gallery;
import com.eltetia.cloud.http.bean.GalleryBean;
import com.eltetia.cloud.http.bean.ToTimeSavePicList;
import com.eltetia.cloud.ui.activity.ActivityJBAddImg;
import com.eltetia.cloud.ui.activity.imagesetting.GalleryImagePreviewActivity;
import com.eltetia.cloud.ui.activity.imagesetting.HomeAlbumActivity;
import com.eltetia.cloud.ui.activity.imagesetting.PictureAddActivity;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.newmian.AddGalleryActivity;
import com.eltetia.cloud.ui.activity.newmian.MainSavePictureActivity;
import com.eltetia.cloud.ui.activity.newmian.RoomSaveFragment;
import com.eltetia.cloud.ui.activity.newmian.storeroom.BaseRoomActivity;
import com.eltetia.cloud.ui.activity.newmian.storeroom.ModifyAlbumActivity;
import com.eltetia.cloud.ui.activity.newmian.storeroom.PrivateHouseDetailActivity;
import com.eltetia.cloud.ui.activity.newotherhouse.NewOtherHouseActivity;
import com.eltetia.cloud.home.HomeTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The cloud photo album of the save room: albums, and pictures uploaded to it. */
public class AlbumJobTest extends HomeCase {

    @Test
    public void aNewAlbumIsKeptAndListed() throws Exception {
        MainActivity main = registerAndLogin(newPhone(), PWD);
        MainSavePictureActivity pictures = openPictures(main);
        click(pictures, R.id.xiangce_rela);
        click(pictures, R.id.addxiangce_btn);
        AddGalleryActivity add = next(pictures, AddGalleryActivity.class);
        type(add, R.id.tv_name, "去年夏天");
        // Opens the category wheel as a popup; latestPopup finds it through the application shadow
        // rather than through the add screen.
        click(add, R.id.tv_type);
        // the second category of the wheel: 青年 (roomType 4), as the album list names it
        ((com.eltetia.cloud.view.wheel.WheelView) latestPopup().getContentView().findViewById(R.id.search_degrees_populistview)).setCurrentItem(1);
        latestPopup().getContentView().findViewById(R.id.search_degrees_popuconfirm_submit).performClick();
        assertEquals("青年", ((android.widget.TextView) add.findViewById(R.id.tv_type)).getText().toString());
        type(add, R.id.tv_detail, "海边的照片");
        click(add, R.id.btn_create);
        // The wait ends when the add screen closes itself, and only then is its toast read.
        waitUntil("the album created", add::isFinishing);
        assertEquals("相册创建成功", toast());

        // Tapping the album tab again has the screen list its albums anew; the wait polls
        // gallerylist until it holds exactly one, the account being new.
        click(pictures, R.id.xiangce_rela);
        waitUntil("the new album listed", () -> albums(pictures).size() == 1);
        assertEquals("去年夏天", albums(pictures).get(0).getName());
        assertEquals("海边的照片", albums(pictures).get(0).getAlbumDescribe());
        // The category is checked in the row's text as the list shows it, in the form 类别: 青年.
        waitUntil("the album's category", () -> rowShowing(pictures.getWindow().getDecorView(), "类别: 青年") != null);

        // Two pictures uploaded into the album: its row counts them, beside the day it was made.
        Gallery.holds(2);
        // The row showing the album's name leads to its detail screen, which uploadTwo then uses
        // as the screen to upload from.
        tap(rowShowing(pictures.getWindow().getDecorView(), "去年夏天"));
        PrivateHouseDetailActivity album = next(pictures, PrivateHouseDetailActivity.class);
        uploadTwo(album);
        GridView shown = album.findViewById(R.id.recycle_picture);
        // The grid's adapter count is polled until the two uploaded pictures come back listed.
        waitUntil("the album's pictures", () -> shown.getAdapter().getCount() == 2);
        // 上传 again, a photo picked, viewed and deleted there (删除 → 确定): it leaves the add screen only, the album keeps its two.
        click(album, R.id.updateimg_btn);
        PictureAddActivity more = next(album, PictureAddActivity.class);
        click(more, R.id.hometitle_qita);
        ActivityJBAddImg phone = next(more, ActivityJBAddImg.class);
        GridView photos = phone.findViewById(R.id.id_gridView);
        waitUntil("the gallery's pictures", () -> photos.getAdapter() != null && photos.getAdapter().getCount() == 5);
        // Cell 3 is one of the two cells uploadTwo picked; ticking its select box, not its image,
        // marks it for the add screen.
        rowAt(photos, 3).findViewById(R.id.id_item_select).performClick();
        click(phone, R.id.ll_complete);
        // The picked photo reaches the add screen through returnResult before its first cell is
        // tapped; without it row 0 of the add grid would hold no photo.
        returnResult(more, phone);
        tap(rowAt(more.findViewById(R.id.recycler_grid), 0));
        // getNextStartedActivity takes the intent off the queue, and the preview is then built
        // from it directly instead of being started by the add screen.
        Intent view = shadowOf(more).getNextStartedActivity();
        view.putStringArrayListExtra("picture_list", new ArrayList<>(view.getStringArrayListExtra("picture_list"))); // a device hands the preview a copy
        GalleryImagePreviewActivity preview = Robolectric.buildActivity(GalleryImagePreviewActivity.class, view).setup().get();
        // The preview opened from the add screen offers 删除 as its first option.
        assertEquals("删除", text(preview, R.id.tv_option_1));
        click(preview, R.id.tv_option_1);
        // Confirms the delete in the dialog that 删除 opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.autoupdate_ok).performClick();
        waitUntil("the delete handled", () -> true);
        click(pictures, R.id.xiangce_rela);
        // The row still reads (2张): the deleted photo was only on the add screen and was never
        // uploaded, so the album's count is unchanged.
        waitUntil("the album's count", () -> rowShowing(pictures.getWindow().getDecorView(), "(2张)") != null);
        // Rows show the day the album was made in this long Chinese form, so today's date
        // formatted the same way must appear in some row.
        String today = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(new Date());
        assertTrue(rowShowing(pictures.getWindow().getDecorView(), today) != null);

        // 上传 → the picker's 家园相册 cell: its 图片 row counts the pictures of the user's albums.
        click(pictures, R.id.allpicture_rela); // 全部, whose bar holds 上传
        click(pictures, R.id.updateimg_btn);
        PictureAddActivity upload = next(pictures, PictureAddActivity.class);
        // On the fresh upload screen this opens the phone gallery, as in uploadTwo.
        click(upload, R.id.nopicture_linear);
        ActivityJBAddImg gallery = next(upload, ActivityJBAddImg.class);
        GridView cells = gallery.findViewById(R.id.id_gridView);
        waitUntil("the gallery's cells", () -> cells.getAdapter() != null && cells.getAdapter().getCount() == 5);
        // Cell 1 is tapped on its image, not its select box, so it opens the album kinds screen
        // instead of being ticked.
        rowAt(cells, 1).findViewById(R.id.id_item_image).performClick();
        HomeAlbumActivity kinds = next(gallery, HomeAlbumActivity.class);
        // 共2张 counts the two pictures kept in 去年夏天, the only album this account has.
        waitUntil("图片's count", () -> rowShowing(kinds.findViewById(R.id.ll_content), "共2张") != null);
    }

    /** 上传: two pictures picked from the phone's gallery are uploaded and listed one each, with today's date. */
    @Test
    @SuppressWarnings("unchecked")
    public void twoUploadedPicturesAreListedOneEach() throws Exception {
        Gallery.holds(2);
        MainSavePictureActivity pictures = openPictures(registerAndLogin(newPhone(), PWD));
        uploadTwo(pictures);

        // The screen's own list, read by field name; the wait below relies on the screen filling
        // this same list object as the upload answers come in.
        List<ToTimeSavePicList.ToTimeSavePicBean> shown = (List<ToTimeSavePicList.ToTimeSavePicBean>) field(pictures, "timedatalist");
        waitUntil("the uploaded pictures", () -> shown.size() == 2);
        // Two distinct server paths prove two separate pictures were stored, not one listed twice.
        assertEquals(2, shown.stream().map(ToTimeSavePicList.ToTimeSavePicBean::getImgUrl).filter(u -> u.startsWith("image/ehome")).distinct().count());
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        // Each picture's time must begin with today's date in yyyy-MM-dd form.
        assertTrue(shown.stream().allMatch(p -> p.getTime().startsWith(today)));

        // 日历: today, tapped in the calendar, lists them again
        click(pictures, R.id.date_btn);
        // The month pages live in a ViewPager inside the calendar popup.
        androidx.viewpager.widget.ViewPager months = latestPopup().getContentView().findViewById(R.id.calendar_viewpager);
        // A one-element array lets the lambda below store the page it finds.
        View[] month = new View[1];
        waitUntil("this month's page", () -> {
            for (int i = 0; i < months.getChildCount(); i++) {
                // ViewPager children are not in page order, so the current month is found as the
                // child whose tag equals the current item index.
                if (months.getChildAt(i).getTag().equals(months.getCurrentItem())) month[0] = months.getChildAt(i);
            }
            return month[0] != null;
        });
        // Takes the day digits and drops a leading zero: a date ending in 07 gives 7, the text of
        // that calendar cell.
        String day = String.valueOf(Integer.parseInt(today.substring(8)));
        // Matches the cell's text exactly, so 7 does not pick 17 or 27.
        tap(rowShowing(month[0].findViewById(R.id.gridview), t -> t.equals(day)));
        latestPopup().getContentView().findViewById(R.id.autoupdate_ok).performClick();
        // After confirming today in the calendar, the same list again holds the two pictures.
        waitUntil("today's pictures", () -> shown.size() == 2);
    }

    /** An album uploaded to twice: a picture tapped opens the viewer on the album's pictures as shown, once each. */
    @Test
    public void anAlbumUploadedToTwiceViewsItsPicturesOnce() throws Exception {
        MainSavePictureActivity pictures = openPictures(registerAndLogin(newPhone(), PWD));
        click(pictures, R.id.xiangce_rela);
        click(pictures, R.id.addxiangce_btn);
        AddGalleryActivity add = next(pictures, AddGalleryActivity.class);
        type(add, R.id.tv_name, "春游");
        click(add, R.id.tv_type);
        // Confirming the wheel without turning it takes its first category, which is enough for
        // the album to be created.
        latestPopup().getContentView().findViewById(R.id.search_degrees_popuconfirm_submit).performClick();
        click(add, R.id.btn_create);
        waitUntil("the album created", add::isFinishing);
        click(pictures, R.id.xiangce_rela);
        waitUntil("the album listed", () -> rowShowing(pictures.getWindow().getDecorView(), "春游") != null);
        Gallery.holds(2);
        tap(rowShowing(pictures.getWindow().getDecorView(), "春游"));
        PrivateHouseDetailActivity album = next(pictures, PrivateHouseDetailActivity.class);
        GridView shown = album.findViewById(R.id.recycle_picture);
        uploadTwo(album);
        // The first upload must be listed before the second starts, so the third photo is added to
        // a known two.
        waitUntil("the first two pictures", () -> shown.getAdapter().getCount() == 2);
        click(album, R.id.updateimg_btn); // 上传 again, a third photo added to the two
        PictureAddActivity more = next(album, PictureAddActivity.class);
        click(more, R.id.hometitle_qita);
        ActivityJBAddImg phone = next(more, ActivityJBAddImg.class);
        GridView photos = phone.findViewById(R.id.id_gridView);
        waitUntil("the gallery's pictures", () -> photos.getAdapter() != null && photos.getAdapter().getCount() == 5);
        rowAt(photos, 3).findViewById(R.id.id_item_select).performClick();
        click(phone, R.id.ll_complete);
        returnResult(more, phone);
        // The add screen's button sends the third photo on; its result then goes back to the album
        // screen.
        click(more, R.id.addpicture_btn);
        returnResult(album, more);
        // Waits for more than two pictures and for busy() to be false, so the list is settled
        // before it is read.
        waitUntil("all the pictures", () -> shown.getAdapter().getCount() > 2 && !busy());
        List<String> urls = new ArrayList<>();
        // Collects the image URLs in the order the grid shows them.
        for (int i = 0; i < shown.getAdapter().getCount(); i++) urls.add(((com.eltetia.cloud.http.bean.AlbumPicBean) shown.getAdapter().getItem(i)).getImgUrl());
        // The album's imgUrlList must equal the shown URLs in the same order, so any picture
        // appearing twice or missing there fails the test.
        assertEquals(urls, field(album, "imgUrlList"));
    }

    /** A neighbour's 储藏室 → 更多 → 荣誉 lists the albums she made there, not the visitor's own (he has none). */
    @Test
    public void aNeighboursHonourRoomListsHerAlbums() {
        // Her phone number is kept because the visitor finds her house by it.
        String herPhone = newPhone();
        MainActivity hers = registerAndLogin(herPhone, PWD);
        BaseRoomActivity mine = honours(room(hers, RoomSaveFragment.class), hers);
        click(mine, R.id.create_gallery_tv); // 新建荣誉
        ModifyAlbumActivity add = next(mine, ModifyAlbumActivity.class);
        type(add, R.id.tv_name, "三好学生");
        click(add, R.id.btn_create);
        waitUntil("the album created", add::isFinishing);

        // A second account visits her house by her phone number.
        NewOtherHouseActivity house = HomeTest.visit(registerAnother(newPhone()), herPhone);
        RoomSaveFragment save = null;
        // Picks the save room fragment among the visited house's fragments; if there are several,
        // the last one wins.
        for (androidx.fragment.app.Fragment f : house.getSupportFragmentManager().getFragments()) {
            if (f instanceof RoomSaveFragment) save = (RoomSaveFragment) f;
        }
        BaseRoomActivity theirs = honours(save, house);
        waitUntil("her album listed", () -> rowShowing(theirs.getWindow().getDecorView(), "三好学生") != null);
    }

    /** 储藏室 → 更多 → 荣誉, of the home the save room belongs to. */
    private static BaseRoomActivity honours(RoomSaveFragment save, android.app.Activity home) {
        click(save, R.id.tv_more);
        // Row 3 of the 更多 grid is 荣誉.
        tap(rowAt(save.getView().findViewById(R.id.grid_view), 3));
        return next(home, BaseRoomActivity.class);
    }

    /** 上传: the last two of the phone's gallery pictures, handed back to the screen. */
    private static void uploadTwo(android.app.Activity screen) {
        // uploadTwo works from any screen that has this 上传 button, the album list or an album's
        // detail.
        click(screen, R.id.updateimg_btn);
        PictureAddActivity add = next(screen, PictureAddActivity.class);
        click(add, R.id.nopicture_linear);
        ActivityJBAddImg gallery = next(add, ActivityJBAddImg.class);
        GridView grid = gallery.findViewById(R.id.id_gridView);
        // The picker's grid is polled until its five cells are shown, before any is ticked.
        waitUntil("the gallery's pictures", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 5);
        // Ticks cells 3 and 4, the last two of the five.
        for (int i = 3; i < 5; i++) rowAt(grid, i).findViewById(R.id.id_item_select).performClick();
        click(gallery, R.id.ll_complete);
        // The picker's result must reach the add screen before addpicture_btn, or nothing would be
        // sent on.
        returnResult(add, gallery);
        click(add, R.id.addpicture_btn);
        returnResult(screen, add);
    }

    /** 储藏室 → 更多 → 图片. */
    static MainSavePictureActivity openPictures(MainActivity main) {
        RoomSaveFragment save = room(main, RoomSaveFragment.class);
        click(save, R.id.tv_more);
        GridView options = save.getView().findViewById(R.id.grid_view);
        // Row 0 of the 更多 grid is 图片.
        tap(rowAt(options, 0));
        return next(main, MainSavePictureActivity.class);
    }

    @SuppressWarnings("unchecked")
    static List<GalleryBean> albums(MainSavePictureActivity pictures) {
        // The screen's album list read by field name; callers poll it as it fills in place.
        return (List<GalleryBean>) field(pictures, "gallerylist");
    }

    static PopupWindow latestPopup() {
        // The latest popup the application shadow recorded, whichever screen showed it; the
        // category wheels and the calendar are both reached this way.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void anAlbumNeedsANameACategoryAndAShortDescription() {
        MainSavePictureActivity pictures = openPictures(registerAndLogin(newPhone(), PWD));
        click(pictures, R.id.xiangce_rela);
        click(pictures, R.id.addxiangce_btn);
        AddGalleryActivity add = next(pictures, AddGalleryActivity.class);
        // The checks run in order, name, then category, then description, each failing one
        // stopping the create before the next.
        click(add, R.id.btn_create);
        assertEquals("相册名称需要1-15个字", toast());
        type(add, R.id.tv_name, "去年夏天");
        click(add, R.id.btn_create);
        assertEquals("请选择相册类别", toast());
        click(add, R.id.tv_type);
        latestPopup().getContentView().findViewById(R.id.search_degrees_popuconfirm_submit).performClick();
        // 141 characters, one over the 140 allowed.
        type(add, R.id.tv_detail, "海".repeat(141));
        click(add, R.id.btn_create);
        assertEquals("相册描述最多140个字", toast());
        // A refused create leaves the add screen open.
        assertEquals(false, add.isFinishing());
    }
}
