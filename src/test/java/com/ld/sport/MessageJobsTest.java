/*
 * Robolectric tests, built on Launch.Jobs, of the message and help screens: the inbox and its
 * unread badge, the feedback tab, the customer service channels, feedback sent with or without a
 * picture, the game introduction and About page, a forced update download, the retry shown at
 * start when no line answers, and the error dialog shown when fb.FbServer is down. Screens are
 * reached by clicks, and Launch.waitFor polls until a condition holds, because data arrives from
 * server routes after a delay. Results are checked both on screen and in the server's
 * MessageRoutes records for the test player. The helpers at the end handle opening the Me tab,
 * following a tap to the Activity it opens and waiting for a list row to be laid out.
 */
package com.ld.sport;

import static com.ld.sport.Launch.click;
import static com.ld.sport.Launch.open;
import static com.ld.sport.Launch.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.widget.FBErrorFragmentDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import platform.MessageRoutes;

/**
 * Messages and help: the message centre, customer service and feedback, the game introduction and About us,
 * the app update, no line and the FB host down.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest extends Launch.Jobs {
    // Me tab's unread badge -> MessageCenterActivity: the letters, a letter opened counts as read, a long press
    // deletes it

    @Test
    public void theInboxListsTheLettersAndAnOpenedOneCountsAsRead() throws Exception {
        Activity main = meTab();
        TextView badge = main.findViewById(R.id.inner_message).findViewById(R.id.tv_zhanneix_tips);
        // the unread letter, the four notices and the feedback's reply
        assertTrue(waitFor(() -> badge.isShown() && badge.getText().toString().equals("6"), Duration.ofSeconds(10)));
        // open clicks the view with the given id on main and returns the message centre it opens.
        Activity centre = open(main, R.id.inner_message);
        assertEquals("MessageCenterActivity", centre.getClass().getSimpleName());
        RecyclerView inbox = centre.findViewById(R.id.recyclerView);
        // Two letters are listed: one is opened below and the other is later deleted with a long
        // press.
        assertTrue(waitFor(() -> inbox.getAdapter().getItemCount() == 2, Duration.ofSeconds(10)));
        assertTrue(Launch.texts(inbox).contains("Welcome"));

        // Opening row 0 shows the letter in MessageWebViewActivity, and the server then records it
        // as read.
        Activity letter = tap(centre, row(inbox, 0));
        assertEquals("MessageWebViewActivity", letter.getClass().getSimpleName());
        // The check reads isRead in the letters MessageRoutes keeps, not the screen, so it proves
        // the read status reached the server.
        assertTrue(waitFor(() -> server.area(MessageRoutes.class).letters("player01").get(0)
                .get("isRead").getAsString().equals("1"), Duration.ofSeconds(10)));

        letter.finish();
        // A long press deletes the letter with no confirmation step. Both the list and the
        // server's stored letters then drop to one.
        assertTrue(row(inbox, 1).performLongClick());
        assertTrue(waitFor(() -> inbox.getAdapter().getItemCount() == 1, Duration.ofSeconds(10)));
        assertEquals(1, server.area(MessageRoutes.class).letters("player01").size());
    }

    // The message centre's Feedback tab lists player01's feedback with its reply (no error toast) and reads the
    // reply: Me's unread count drops by one

    @Test
    public void theFeedbackTabListsTheReplyAndReadsIt() throws Exception {
        Activity main = meTab();
        TextView badge = main.findViewById(R.id.inner_message).findViewById(R.id.tv_zhanneix_tips);
        assertTrue(waitFor(() -> badge.getText().toString().equals("6"), Duration.ofSeconds(10)));
        Activity centre = open(main, R.id.inner_message);
        // ImJobsTest.tapText taps the indicator tab whose text matches the feedback title in the
        // current language.
        ImJobsTest.tapText(centre.findViewById(R.id.magic_indicator), LanguageManager.INSTANCE.getString(R.string.user_feedback_title));
        View root = centre.getWindow().getDecorView();
        assertTrue(waitFor(() -> Launch.texts(root).contains("It arrived at 10:02"), Duration.ofSeconds(10)));
        // No toast with the link_not_found text means the feedback list loaded without that error.
        assertFalse(ShadowToast.showedToast(LanguageManager.INSTANCE.getString(R.string.link_not_found)));
        centre.finish();
        // PromotionJobsTest.backTo returns to main so its badge refreshes; reading the reply
        // lowers the count from 6 to 5.
        PromotionJobsTest.backTo(main);
        assertTrue(waitFor(() -> badge.getText().toString().equals("5"), Duration.ofSeconds(10)));
    }

    // Me tab -> CustomerServiceActivity lists the channels; WriteLetterActivity sends feedback, an empty text is refused

    @Test
    public void feedbackIsSentAndListedAndAnEmptyOneIsRefused() throws Exception {
        Activity service = open(meTab(), R.id.iv_customer_service);
        RecyclerView channels = service.findViewById(R.id.rlv);
        // The channels come from the server, so the test waits up to 10 s for at least two rows.
        assertTrue(waitFor(() -> channels.getAdapter().getItemCount() >= 2, Duration.ofSeconds(10)));
        assertTrue(Launch.texts(channels).contains("Live chat"));
        Activity web = tap(service, row(channels, 0));
        assertEquals("WebActivity", web.getClass().getSimpleName());

        web.finish();
        // The title alone is typed. The confirm is then refused: the screen stays open and the
        // edit_info toast appears.
        Activity write = open(service, R.id.ll_write_letter);
        Launch.type(write, R.id.et_input_title, "Withdrawal");
        click(write.findViewById(R.id.tv_confirm));
        assertFalse(write.isFinishing());
        assertTrue(ShadowToast.showedToast(LanguageManager.INSTANCE.getString(R.string.edit_info)));

        Launch.type(write, R.id.et_input_content, "My withdrawal is late");
        click(write.findViewById(R.id.tv_confirm));
        // The sent text must appear as the message of the first entry in the test player's
        // feedback on the server.
        assertTrue(waitFor(() -> server.area(MessageRoutes.class).feedback("player01").get(0).get("message").getAsString()
                .equals("My withdrawal is late"), Duration.ofSeconds(10)));
    }

    // WriteLetterActivity sends a feedback with a picture picked (the picker's result), uploaded first; the message
    // centre's Feedback tab lists it with the picture the stand-in serves

    @Test
    public void aFeedbackWithAPictureIsListedWithIt() throws Exception {
        Activity main = meTab();
        Activity write = open(open(main, R.id.iv_customer_service), R.id.ll_write_letter);
        Launch.type(write, R.id.et_input_title, "Screenshot");
        Launch.type(write, R.id.et_input_content, "The deposit page shows an error");
        // The camera and storage permissions are granted up front, so choosing a picture is not
        // held up by a permission request.
        shadowOf(write.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        RecyclerView pictures = write.findViewById(R.id.recyclerView);
        // Row 0 is the empty picture slot. Its iv opens a dialog, and that dialog's choose_pic
        // starts the picker.
        click(row(pictures, 0).findViewById(R.id.iv));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.choose_pic));
        // The picker itself is not run. Its start Intent is captured and answered below through
        // receiveResult, with a result PictureSelector.putIntentResult builds from one LocalMedia.
        Intent picker = shadowOf(write.getApplication()).getNextStartedActivity();
        File png = new File(write.getCacheDir(), "screenshot.png");
        // The file holds the bytes MessageRoutes.picture returns, and its path is set as both the
        // plain path and the compressed path of the picked media.
        Files.write(png.toPath(), MessageRoutes.picture(0x00897B));
        LocalMedia picked = new LocalMedia();
        picked.setPath(png.getPath());
        picked.setCompressPath(png.getPath());
        shadowOf(write).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(picked))));
        assertEquals(2, pictures.getAdapter().getItemCount()); // the picture and the slot for another
        click(write.findViewById(R.id.tv_confirm));
        // The screen finishing is taken as the sign that the picture was uploaded and the feedback
        // sent.
        assertTrue(waitFor(write::isFinishing, Duration.ofSeconds(10)));

        Activity centre = open(main, R.id.inner_message);
        ImJobsTest.tapText(centre.findViewById(R.id.magic_indicator), LanguageManager.INSTANCE.getString(R.string.user_feedback_title));
        View root = centre.getWindow().getDecorView();
        // Launch.inRow gives the rlv inside the row that shows the text, which is that feedback's
        // picture list. The first child of that list must then get a drawable.
        assertTrue(waitFor(() -> Launch.inRow(root, "The deposit page shows an error", R.id.rlv) != null, Duration.ofSeconds(10)));
        RecyclerView shown = (RecyclerView) Launch.inRow(root, "The deposit page shows an error", R.id.rlv);
        assertTrue(waitFor(() -> shown.getChildCount() > 0
                && ((ImageView) shown.getChildAt(0).findViewById(R.id.iv)).getDrawable() != null, Duration.ofSeconds(15)));
    }

    // Customer service's game introduction lists the rules by kind, a question tapped shows its answer; About us
    // shows the site's picture (queryStartSpBgUrl's aboutUsUrl)

    @Test
    public void theGameIntroductionAndAboutUsShowTheirTexts() throws Exception {
        Activity service = open(meTab(), R.id.iv_customer_service);
        Activity intro = open(service, R.id.fl_game);
        assertEquals("GameIntroduceActivity", intro.getClass().getSimpleName());
        RecyclerView rules = intro.findViewById(R.id.rlv);
        String question = LanguageManager.INSTANCE.getString(R.string.sport_game_title1);
        // The question title appears on its own at first; tapping row 0 adds its answer text to
        // the list.
        assertTrue(waitFor(() -> Launch.texts(rules).contains(question), Duration.ofSeconds(5)));
        click(row(rules, 0));
        String answer = LanguageManager.INSTANCE.getString(R.string.sport_game_content1);
        assertTrue(waitFor(() -> Launch.texts(rules).contains(answer), Duration.ofSeconds(5)));
        ImJobsTest.tapText(intro.findViewById(R.id.magic_indicator), LanguageManager.INSTANCE.getString(R.string.people_fun));
        String live = LanguageManager.INSTANCE.getString(R.string.people_fun_title1);
        // Switching to the people_fun tab replaces the rules: the live title appears and the sport
        // question disappears.
        assertTrue(waitFor(() -> Launch.texts(rules).contains(live) && !Launch.texts(rules).contains(question), Duration.ofSeconds(5)));

        intro.finish();
        Activity about = open(service, R.id.ll_about);
        assertEquals("AboutActivity", about.getClass().getSimpleName());
        assertTrue(Launch.texts(about.getWindow().getDecorView()).contains(LanguageManager.INSTANCE.getString(R.string.user_aboutUs)));
        ImageView picture = about.findViewById(R.id.iv_pic);
        // The About picture loads from a URL after the screen opens, so the test waits up to 15 s
        // for the drawable.
        assertTrue(waitFor(() -> picture.getDrawable() != null, Duration.ofSeconds(15)));
    }

    // checkVersion announces a newer, forced version at the start: UpdataDialog, no way past it, the download

    @Test
    public void aForcedUpdateShowsItsDialogAndDownloadsThePackage() throws Exception {
        // announce makes the version check offer 9.9.9 as a forced update. A hidden tv_not_update
        // means the dialog gives no way to skip it.
        server.area(MessageRoutes.class).announce("9.9.9", true);
        Activity splash = Launch.launcher();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null, Duration.ofSeconds(30)));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_not_update).getVisibility());
        TextView now = dialog.findViewById(R.id.tv_now_update);
        click(now);
        String install = LanguageManager.INSTANCE.getString(R.string.now_install);
        // The button text turns to now_install once the download has finished.
        assertTrue(waitFor(() -> install.equals(now.getText().toString()), Duration.ofSeconds(20)));
        // The package is saved in the app's external Downloads directory under appname/, named
        // after app_name with .apk added. It must match, byte for byte, what MessageRoutes serves
        // as sport-9.9.9.apk.
        File apk = new File(splash.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "appname/"
                + splash.getString(R.string.app_name) + ".apk");
        assertArrayEquals(MessageRoutes.apk("sport-9.9.9.apk"), Files.readAllBytes(apk.toPath()));
        // Installing starts an ACTION_VIEW Intent with the Android package archive type and a
        // content URI.
        Intent installer = shadowOf(splash.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals("content", installer.getData().getScheme());
    }

    // No line answers at the start: NoNetWorkFragmentDialog; its retry probes again and goes on once a line answers

    @Test
    public void withNoLineTheRetryProbesAgainAndGoesOnToLogIn() throws Exception {
        // silence makes the speed probe go unanswered. The wait also requires a tv_confirm in the
        // latest dialog, so only the retry dialog satisfies it, not any dialog.
        server.silence("GET /notice/speed");
        Activity splash = Launch.launcher();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null, Duration.ofSeconds(40)));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Launch.texts(dialog.getWindow().getDecorView()).contains(LanguageManager.INSTANCE.getString(R.string.net_error)));
        // reset brings the probe route back before the retry, so the second probe gets an answer
        // and start-up goes on to LoginActivity.
        server.reset();
        click(dialog.findViewById(R.id.tv_confirm));
        assertEquals("LoginActivity", Launch.run(splash, Duration.ofSeconds(60)).getClass().getSimpleName());
    }

    // The FB host down: its line probe fails, and on the sports tab FBErrorFragmentDialog says so; it closes

    @Test
    public void theFbHostFailingOpensItsErrorDialog() throws Exception {
        // The host is set down before login so its probe fails. The finally block sets it back
        // even when an assert fails, so later tests find it up.
        fb.FbServer.current().down(true);
        try {
            Activity main = Launch.mainAsPlayer();
            click(main.findViewById(R.id.ll_play));
            // A one-element array lets the lambda hand the found dialog out. A dialog counts only
            // once its view exists.
            DialogFragment[] shown = new DialogFragment[1];
            assertTrue(waitFor(() -> {
                for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
                    if (f instanceof FBErrorFragmentDialog && f.getView() != null) shown[0] = (DialogFragment) f;
                }
                return shown[0] != null;
            }, Duration.ofSeconds(40)));
            // The expected title is the literal "FB" followed by the fb_error_switch_game text in
            // the current language.
            assertEquals("FB" + LanguageManager.INSTANCE.getString(R.string.fb_error_switch_game),
                    ((TextView) shown[0].getView().findViewById(R.id.tv_title)).getText().toString());
            click(shown[0].getView().findViewById(R.id.tv_cancle));
            // The dialog counts as closed when it is gone or no longer showing.
            assertTrue(waitFor(() -> shown[0].getDialog() == null || !shown[0].getDialog().isShowing(), Duration.ofSeconds(5)));
        } finally {
            fb.FbServer.current().down(false);
        }
    }

    /**
     * Logs in, taps the bottom bar's ll_me and lets 2 s pass so the Me page can load. It returns
     * the main activity, not the page.
     */
    private static Activity meTab() throws Exception {
        Activity main = Launch.mainAsPlayer();
        click(main.findViewById(R.id.ll_me));
        Launch.idle(Duration.ofSeconds(2));
        return main;
    }

    /**
     * Clicks view and gives the Activity it starts up to 30 s to open, returning whatever
     * Launch.run hands back.
     */
    private static Activity tap(Activity from, View view) throws InterruptedException {
        click(view);
        return Launch.run(from, Duration.ofSeconds(30));
    }

    /** The list's row at position, laid out. */
    private static View row(RecyclerView list, int position) throws InterruptedException {
        // The assert fails the test if the row is not laid out within 5 s, so the second lookup
        // never returns null.
        assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(position) != null, Duration.ofSeconds(5)));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
