/*
 * Checks that LanguageManager looks a string resource up by its entry name in a JSON map from the
 * server first, and falls back to the app's resources for names the map lacks. The map goes
 * through the same key processing the splash uses before initJsonObject takes it. reset clears
 * mJsonObject after each test, so later tests read resources only.
 */
package com.ld.sport.ui.language

import com.ld.sport.R
import com.ld.sport.ui.utils.processHashMapKeysKotlinStyle
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LanguageManagerTest {
    @After
    fun reset() {
        LanguageManager.mJsonObject = null
    }

    @Test
    fun serverTranslationsReplaceResourceStringsByEntryName() {
        val app = RuntimeEnvironment.getApplication()
        LanguageManager.init(app)
        // Before any server map is loaded, the resource text itself comes back.
        assertEquals(app.getString(R.string.app_name), LanguageManager.getString(R.string.app_name))

        // the splash loads the server's map through processHashMapKeysKotlinStyle, then initJsonObject
        val map = processHashMapKeysKotlinStyle(hashMapOf("app_name" to "Sportif"))
        LanguageManager.initJsonObject(JSONObject(map as Map<*, *>))
        assertEquals("Sportif", LanguageManager.getString(R.string.app_name))
        // Lookup by the entry name as a string gives the same translated text as lookup by
        // resource id.
        assertEquals("Sportif", LanguageManager.getString("app_name"))
        // a name the server does not translate still comes from the resources
        assertEquals(app.getString(R.string.loading_failed), LanguageManager.getString(R.string.loading_failed))
    }
}
