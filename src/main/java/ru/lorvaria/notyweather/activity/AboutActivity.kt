package ru.lorvaria.notyweather.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.ac
import android.widget.ImageView
import android.widget.TextView
import ru.lorvaria.notyweather.AppResources
import ru.lorvaria.notyweather.R

class AboutActivity : BaseActivity() {

    companion object {
        fun createIntent(context: Context) = Intent(context, AboutActivity::class.java)
    }

    /**
     * The same formatted string goes to both c and a. The version literal here is separate from
     * the title's, so keep the two in step.
     */
    private fun sendFeedback() {
        ac.a_2.a(this)
                .a("message/rfc822")
                .b("developer@mail.example")
                .c(getString(R.string.about_feedback, getString(R.string.app_name)))
                .b("\n\nVersion: 1.0.5" as CharSequence)
                .a(getString(R.string.about_feedback, getString(R.string.app_name)) as CharSequence)
                .c()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the lookups below. A missing id gives null, and setting its listener
        // then throws.
        setContentView(R.layout.activity_about)

        findViewById<ImageView>(AppResources.ViewIds.twitter).setOnClickListener { openLink("https://social.example/developer") }
        findViewById<ImageView>(AppResources.ViewIds.github).setOnClickListener { openLink("https://code.example/developer") }
        findViewById<ImageView>(AppResources.ViewIds.gmail).setOnClickListener { sendFeedback() }
        findViewById<TextView>(AppResources.ViewIds.privacy_policy).setOnClickListener { openLink("https://developer.example/app_privacy_policy/") }

        title = getString(R.string.about_title, "1.0.5")
    }
}
