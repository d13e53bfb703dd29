/*
 * Robolectric jobs on the start path: start() runs the launcher through Launch.run and gets back
 * whichever activity the launch settles on within 60 seconds. Two tests log in from there, one
 * with the right password and one with a wrong one. The branch tests first change how the server
 * answers a route, then check the simple class name of the screen the splash ends on.
 */
package com.ld.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ld.sport.ui.utils.AppSPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The start, as Launch runs it: splash against the platform stand-in, then log in; and the splash's branches. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends Launch.Jobs {
    private Activity start() throws Exception {
        return Launch.run(Launch.launcher(), Duration.ofSeconds(60));
    }

    @Test
    public void aFirstStartReachesLogInAndTheRightPasswordReachesMain() throws Exception {
        Activity login = start();
        assertEquals("LoginActivity", login.getClass().getSimpleName());
        // Reaching main also stores the session, which UtilsRulesTest ties to a saved token
        // through isLogin.
        Activity main = Launch.logIn(login, "player01", "player123", Duration.ofSeconds(30));
        assertEquals("MainActivity", main.getClass().getSimpleName());
        assertTrue(AppSPUtils.getInstance().isLogin());
    }

    @Test
    public void aWrongPasswordShowsTheServersErrorAndStays() throws Exception {
        Activity login = start();
        // A wrong password leaves the login page in place: the server's message arrives as a
        // toast, and the typed account must still be in its field.
        Activity after = Launch.logIn(login, "player01", "wrong", Duration.ofSeconds(10));
        assertEquals("LoginActivity", after.getClass().getSimpleName());
        assertEquals("Wrong account or password", ShadowToast.getTextOfLatestToast());
        assertEquals("player01", ((EditText) after.findViewById(R.id.et_account)).getText().toString());
    }

    @Test
    public void aRefusedCountryOpensTheRestrictionScreen() throws Exception {
        // Status "0" refuses the country; the normal answer in LoaderResultHandlingTest carries
        // "1".
        server.answer("GET /notice/validCountry", 200, "success", JsonParser.parseString(
                "{\"status\":\"0\",\"ip\":\"127.0.0.1\",\"country\":\"Elsewhere\"}"));
        assertEquals("AccessEestrictedActivity", start().getClass().getSimpleName());
    }

    @Test
    public void anAppTypeTheServerDoesNotServeOpensTheAppTypeErrorScreen() throws Exception {
        // The route's current data is copied with only appType changed to "2", so every other
        // hotline field is still served as before.
        JsonObject hotline = server.data("GET /notice/queryHotline");
        hotline.addProperty("appType", "2");
        server.answer("GET /notice/queryHotline", 200, "success", hotline);
        assertEquals("AppTypeErrorActivity", start().getClass().getSimpleName());
    }

    @Test
    public void maintenanceCodeTwoOpensTheMaintenanceScreen() throws Exception {
        JsonObject body = new JsonObject();
        // The whole body is given, not wrapped, so 2 reaches the client as the answer's own code;
        // LoaderResultHandlingTest shows that code 2 with a result also posts the maintenance
        // event.
        body.addProperty("code", 2);
        body.addProperty("message", "maintenance");
        body.addProperty("result", "2026-12-14 12:00 - 14:00");
        server.answer("GET /notice/validCountry", body);
        assertEquals("MaintainActivity", start().getClass().getSimpleName());
    }
}
