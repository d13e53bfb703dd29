package com.ld.sport;

import static com.ld.sport.Launch.click;
import static com.ld.sport.Launch.open;
import static com.ld.sport.Launch.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ld.sport.ui.utils.AppSPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import platform.MessageRoutes;
import platform.PlatformServer;

/** Messages and help from the Me tab: the message centre (J48), customer service and feedback (J49). */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
    private PlatformServer server;

    @Before
    public void fresh() throws Exception {
        server = Launch.server();
        AppSPUtils.getInstance().clear();
        server.reset();
    }

    @After
    public void leave() {
        Launch.closeAll();
    }

    // J48: Me tab -> MessageCenterActivity: the letters, a letter opened counts as read, a long press deletes it

    @Test
    public void j48TheInboxListsTheLettersAndAnOpenedOneCountsAsRead() throws Exception {
        Activity centre = open(meTab(), R.id.inner_message);
        assertEquals("MessageCenterActivity", centre.getClass().getSimpleName());
        RecyclerView inbox = centre.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> inbox.getAdapter().getItemCount() == 2, Duration.ofSeconds(10)));
        assertTrue(Launch.texts(inbox).contains("Welcome"));

        Activity letter = tap(centre, row(inbox, 0));
        assertEquals("MessageWebViewActivity", letter.getClass().getSimpleName());
        assertTrue(waitFor(() -> server.area(MessageRoutes.class).letters("player01").get(0)
                .get("isRead").getAsString().equals("1"), Duration.ofSeconds(10)));

        letter.finish();
        assertTrue(row(inbox, 1).performLongClick());
        assertTrue(waitFor(() -> inbox.getAdapter().getItemCount() == 1, Duration.ofSeconds(10)));
        assertEquals(1, server.area(MessageRoutes.class).letters("player01").size());
    }

    // J49: Me tab -> CustomerServiceActivity lists the channels; WriteLetterActivity sends feedback, an empty text is refused

    @Test
    public void j49FeedbackIsSentAndListedAndAnEmptyOneIsRefused() throws Exception {
        Activity service = open(meTab(), R.id.iv_customer_service);
        RecyclerView channels = service.findViewById(R.id.rlv);
        assertTrue(waitFor(() -> channels.getAdapter().getItemCount() >= 2, Duration.ofSeconds(10)));
        assertTrue(Launch.texts(channels).contains("Live chat"));
        Activity web = tap(service, row(channels, 0));
        assertEquals("WebActivity", web.getClass().getSimpleName());

        web.finish();
        Activity write = open(service, R.id.ll_write_letter);
        Launch.type(write, R.id.et_input_title, "Withdrawal");
        click(write.findViewById(R.id.tv_confirm));
        assertFalse(write.isFinishing());
        assertTrue(ShadowToast.showedToast(com.ld.sport.ui.language.LanguageManager.INSTANCE.getString(R.string.edit_info)));

        Launch.type(write, R.id.et_input_content, "My withdrawal is late");
        click(write.findViewById(R.id.tv_confirm));
        assertTrue(waitFor(() -> server.area(MessageRoutes.class).feedback("player01").size() == 1, Duration.ofSeconds(10)));
    }

    private static Activity meTab() throws Exception {
        Activity main = Launch.mainAsPlayer();
        click(main.findViewById(R.id.ll_me));
        Launch.idle(Duration.ofSeconds(2));
        return main;
    }

    private static Activity tap(Activity from, View view) throws InterruptedException {
        click(view);
        return Launch.run(from, Duration.ofSeconds(30));
    }

    /** The list's row at position, laid out. */
    private static View row(RecyclerView list, int position) throws InterruptedException {
        assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(position) != null, Duration.ofSeconds(5)));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
