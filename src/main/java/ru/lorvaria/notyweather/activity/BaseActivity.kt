/*
 * Base for the app's screens: it gives subclasses a way to open a link through an ACTION_VIEW
 * intent built from the parsed URI.
 */
package ru.lorvaria.notyweather.activity

import android.content.Intent
import android.net.Uri
import com.arellomobile.mvp.MvpAppCompatActivity

abstract class BaseActivity : MvpAppCompatActivity() {

    protected fun openLink(link: String) {
        Intent(Intent.ACTION_VIEW)
            .setData(Uri.parse(link))
            .let { it.startIntent() }
    }

    protected fun Intent.startIntent() {
        startActivity(this)
    }

}
