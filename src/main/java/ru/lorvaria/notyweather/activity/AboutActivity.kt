/*
 * Shows the about screen: onCreate inflates the layout, wires three image views and a text view to
 * click handlers, then sets the window title from a formatted string. Three handlers open a web
 * page through the inherited openLink. The mail icon instead builds a feedback e-mail with
 * ShareCompat and lets the user pick an app from a chooser.
 */
package ru.lorvaria.notyweather.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.ShareCompat
import android.widget.ImageView
import android.widget.TextView
import ru.lorvaria.notyweather.AppResources
import ru.lorvaria.notyweather.R

class AboutActivity : BaseActivity() {

    companion object {
        /**
         * Callers start this screen through this intent rather than naming the class themselves,
         * and only a context is needed.
         */
        fun createIntent(context: Context) = Intent(context, AboutActivity::class.java)
    }

    /**
     * The same formatted string goes to both the subject and the chooser title. The version literal here is separate from
     * the title's, so keep the two in step.
     */
    private fun sendFeedback() {
        // The message/rfc822 type limits the chooser to apps that handle e-mail. The body begins
        // with two blank lines so the user writes above the version line.
        ShareCompat.IntentBuilder.from(this)
                .setType("message/rfc822")
                .addEmailTo("developer@mail.example")
                .setSubject(getString(R.string.about_feedback, getString(R.string.app_name)))
                .setText("\n\nVersion: 1.0.5")
                .setChooserTitle(getString(R.string.about_feedback, getString(R.string.app_name)))
                .startChooser()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)

        findViewById<ImageView>(AppResources.ViewIds.twitter).setOnClickListener { openLink("https://social.example/developer") }
        findViewById<ImageView>(AppResources.ViewIds.github).setOnClickListener { openLink("https://code.example/developer") }
        findViewById<ImageView>(AppResources.ViewIds.gmail).setOnClickListener { sendFeedback() }
        findViewById<TextView>(AppResources.ViewIds.privacy_policy).setOnClickListener { openLink("https://developer.example/app_privacy_policy/") }

        // This runs after setContentView, so the title replaces whatever the activity showed by
        // default.
        title = getString(R.string.about_title, "1.0.5")
    }
}
