package com.eltetia.cloud.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.group.AddBookSearchActivity;
import com.eltetia.cloud.ui.activity.newotherhouse.NewOtherHouseActivity;
import com.eltetia.cloud.ui.fragment.YX_AddbookFragment;

import org.junit.Test;

/** Job 16: the phonebook (家邻居) lists friends from the server, and a name search finds them on the phone. */
public class PhonebookJobTest extends ChatCase {

    @Test
    public void friendsAreListedAndFoundByName() {
        String a = newPhone();
        String b = newPhone();
        String[] ids = befriend(a, b);
        MainActivity main = switchTo(a);

        click(main, R.id.tv_tab_neighbor);
        YX_AddbookFragment book = fragment(main, YX_AddbookFragment.class);
        RecyclerView friends = book.getView().findViewById(R.id.friend_list_view);
        waitUntil("小红 in 好友", () -> ((BaseQuickAdapter<?, ?>) friends.getAdapter()).getData().size() == 1);
        FriendBean friend = (FriendBean) ((BaseQuickAdapter<?, ?>) friends.getAdapter()).getData().get(0);
        assertEquals("小红", friend.getName());
        assertEquals(ids[1], friend.getFriendId());

        book.getView().findViewById(R.id.search_view).performClick();
        AddBookSearchActivity search = next(main, AddBookSearchActivity.class);
        ListView found = search.findViewById(R.id.search_Fri_listview);
        type(search, R.id.search_et, "小");
        assertEquals(1, found.getAdapter().getCount());
        assertTrue(texts(found.getAdapter().getView(0, null, found)).contains("小红"));
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        NewOtherHouseActivity house = next(search, NewOtherHouseActivity.class);
        assertEquals(Long.parseLong(ids[1]), house.getIntent().getLongExtra("userID", -1));

        type(search, R.id.search_et, "老王");
        assertEquals(0, found.getAdapter().getCount());
    }
}
