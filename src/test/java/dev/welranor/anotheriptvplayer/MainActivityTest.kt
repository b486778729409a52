/*
 * Checks under Robolectric that MainActivity's proxy, started with a key, publishes its port as
 * the https.proxyPort system property, and that stopping it removes that property.
 */
package dev.welranor.anotheriptvplayer

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startsAndRunsTheProxy() {
        Robolectric.setupActivity(MainActivity::class.java)
        val port = MainActivity.startProxy("key")
        assertEquals("$port", System.getProperty("https.proxyPort"))
        MainActivity.stopProxy()
        assertNull(System.getProperty("https.proxyPort"))
    }
}
