/*
 * Robolectric test that opens the about screen from the dashboard menu and checks the intent each
 * of its controls starts. The intent caught from the application shadow is reused to build
 * AboutActivity, so the screen gets the same extras it would get in the app. Each link control
 * must start ACTION_VIEW with its address. The mail control must start a chooser wrapping an
 * rfc822 message that has one recipient, a subject matching the chooser title, and a body ending
 * in a version line.
 */
package ru.lorvaria.notyweather

import android.content.Intent
import android.view.View
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.lorvaria.notyweather.activity.AboutActivity
import ru.lorvaria.notyweather.activity.DashboardActivity

@RunWith(RobolectricTestRunner::class)
class AboutTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Clicks the view and returns the next activity the application was asked to start.
     * nextStartedActivity removes that entry, so each click has to be read before the next one.
     */
    private fun clickAndCatch(about: AboutActivity, id: Int): Intent {
        about.findViewById<View>(id).performClick()
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun eachControlStartsItsIntent() {
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        shadowOf(dashboard).clickMenuItem(R.id.menu_about)
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(AboutActivity::class.java.name, opened.component!!.className)

        val about = Robolectric.buildActivity(AboutActivity::class.java, opened).setup().get()
        // The title and the mail body both carry the app version, so a version change must be
        // applied to both assertions.
        assertEquals("О приложении, версия 1.0.5", about.title)
        for ((id, link) in listOf(
            AppResources.ViewIds.twitter to "https://social.example/developer",
            AppResources.ViewIds.github to "https://code.example/developer",
            AppResources.ViewIds.privacy_policy to "https://developer.example/app_privacy_policy/")) {
            val intent = clickAndCatch(about, id)
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(link, intent.dataString)
        }

        val chooser = clickAndCatch(about, AppResources.ViewIds.gmail)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("Отзыв о NotyWeather", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("message/rfc822", mail.type)
        assertArrayEquals(arrayOf("developer@mail.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals("Отзыв о NotyWeather", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("\n\nVersion: 1.0.5", mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString())
    }
}
