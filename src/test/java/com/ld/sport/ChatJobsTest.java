package com.ld.sport;

import static com.ld.sport.Launch.click;
import static com.ld.sport.Launch.texts;
import static com.ld.sport.Launch.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.sport.config.Constant;
import com.ld.sport.ui.utils.DateFormatUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.time.OffsetDateTime;

import im.ImServer;
import platform.ChatRoutes;

/**
 * The match chat of the IM match detail from the app's start, against the chat stand-in (stubs/platform/ChatRoutes):
 * the live Arsenal v Chelsea's chat room joined over the notify socket, its history, a text sent and one another
 * member says, and a sensitive word masked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class ChatJobsTest extends Launch.ImJobs {
    /** From the sports tab: the live Arsenal v Chelsea's detail with its chat room tab open and the history loaded. */
    private void chatRoom(Activity main) throws Exception {
        click(Launch.inRow(main.findViewById(R.id.rlv), "Arsenal", R.id.root));
        detail = Launch.run(main, Duration.ofSeconds(30));
        View root = detail.getWindow().getDecorView();
        assertTrue(waitFor(() -> Launch.withText(root, "Chat room") != null, Duration.ofSeconds(15)));
        click(detail.findViewById(R.id.tv_chat_room));
        assertTrue(waitFor(() -> seen("Chelsea will come back"), Duration.ofSeconds(15)));
        assertTrue(seen("Arsenal look sharp today"));
    }

    /**
     * Whether the chat list shows the text as the user scrolls it from its newest message up (the list is short on
     * this screen: a user scrolls to read it).
     */
    private boolean seen(String text) {
        RecyclerView list = ((FragmentActivity) detail).getSupportFragmentManager().findFragmentByTag("2").requireView()
                .findViewById(R.id.rlv);
        for (int i = list.getAdapter().getItemCount() - 1; i >= 0; i--) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the next frame lays it out
            if (texts(list).contains(text)) return true;
        }
        return false;
    }

    /** Types the text into the chat's input and taps Send. */
    private void send(String text) throws InterruptedException {
        Launch.type(detail, R.id.et_chat_input, text);
        click(detail.findViewById(R.id.tv_chat_send));
    }

    // Match chat: the chat tab joins the match's room (wsType 106) and shows its history (107: the seed's two
    // earlier messages, decoded with the room key); a text sent (108) comes back from the room and shows, and what
    // another member says in the room arrives

    @Test
    public void theChatRoomShowsTheHistoryWhatIsSentAndWhatOthersSay() throws Exception {
        chatRoom(ImJobsTest.sportsTab());
        send("Come on you Gunners");
        assertTrue(waitFor(() -> seen("Come on you Gunners\npl***01"), Duration.ofSeconds(10)));
        assertEquals("Come on you Gunners", ChatRoutes.of(server).said("1001").get(2));

        ChatRoutes.of(server).say("1001", "fan03", "fa***03", "What a save!");
        assertTrue(waitFor(() -> seen("What a save!\nfa***03"), Duration.ofSeconds(10)));
    }

    // The room's tabs: after the shared bets and back to the chat, the room shows as before, and what is said then
    // shows once

    @Test
    public void backFromTheSharedBetsEachMessageShowsOnce() throws Exception {
        chatRoom(ImJobsTest.sportsTab());
        View chat = ((FragmentActivity) detail).getSupportFragmentManager().findFragmentByTag("2").requireView();
        RecyclerView list = chat.findViewById(R.id.rlv);
        int shown = list.getAdapter().getItemCount();
        click((View) Launch.withText(chat.findViewById(R.id.magic_indicator), "Shared bets").getParent().getParent());
        click((View) Launch.withText(chat.findViewById(R.id.magic_indicator), "Chat room").getParent().getParent());
        ChatRoutes.of(server).say("1001", "fan03", "fa***03", "What a save!");
        assertTrue(waitFor(() -> seen("What a save!\nfa***03"), Duration.ofSeconds(10)));
        assertEquals(shown + 1, list.getAdapter().getItemCount());
    }

    // Refusal: a text with a word of the room's sensitive word list (sensitiveWordList) shows with the word masked

    @Test
    public void aSensitiveWordIsMasked() throws Exception {
        chatRoom(ImJobsTest.sportsTab());
        send("this odds is a scam");
        assertTrue(waitFor(() -> seen("this odds is a *\npl***01"), Duration.ofSeconds(10)));
        assertFalse(seen("scam"));
    }

    // Sharing an order: the input's "Show order" lists the member's IM wagers on the match (queryBaskOrder: the bet
    // just placed and the seed's two, the one under the room's least stake cannot be shared); the bet just placed is
    // checked and shown (queryOrderIsBask type 1, then 2) and goes into the room, where the chat shows its card

    @Test
    public void anOrderSharedIntoTheRoomShowsItsCard() throws Exception {
        Activity main = ImJobsTest.sportsTab();
        ImDetailJobsTest.placeBet(main, "20");
        chatRoom(main);
        click(detail.findViewById(R.id.tv_chat_show_order));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Draw"), Duration.ofSeconds(10)));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(sheet).contains("Only orders with a bet of at least 10 can be shared."));
        assertTrue(texts(Launch.view(sheet, R.id.ll_parent, "Draw")).contains("Cannot share"));
        click((View) Launch.view(sheet, R.id.ll_parent, "Arsenal\n@1.7\n20\n").getParent()); // the order's row
        click(sheet.findViewById(R.id.tv_confirm));
        assertTrue(waitFor(() -> seen("Arsenal vs Chelsea\n"), Duration.ofSeconds(10)));
        String start = ImServer.current().wagers("player01").get(0).getAsJsonArray("WagerItemList").get(0).getAsJsonObject()
                .get("EventDateTime").getAsString(); // the match's start, shown as the app shows it elsewhere (the IM orders)
        String shown = DateFormatUtils.getTimeZoneTime(OffsetDateTime.parse(start).toInstant().toEpochMilli(), Constant.TimeZone);
        assertTrue(seen("Arsenal vs Chelsea\nStart time" + shown.substring(0, 16) + "\n1X2\nArsenal\n@1.7\n20\n"));
    }
}
