/*
 * Settings screen that shows the city, the daily update time and the notifications switch, and
 * forwards every user action to SettingsPresenter. The presenter pushes state back through the
 * SettingsView methods. City picking is a round trip: a tap starts MapActivity for a result, and
 * onActivityResult hands the returned point to the presenter.
 */
package ru.lorvaria.notyweather.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.arellomobile.mvp.presenter.InjectPresenter
import kotlinx.android.synthetic.main.activity_settings.*
import ru.lorvaria.notyweather.R
import ru.lorvaria.notyweather.infrastructure.daytime.setVisible
import ru.lorvaria.notyweather.mvp.SettingsPresenter
import ru.lorvaria.notyweather.view.SettingsView

class SettingsActivity : BaseActivity(), SettingsView {

    @InjectPresenter
    lateinit var presenter: SettingsPresenter

    override fun showCityName(name: String) {
        city.text = name
    }

    /**
     * The presenter sends the formatted daily request time here, so the text goes into the time
     * view.
     */
    override fun showMessage(text: String) { time.text = text }

    override fun setNotificationsEnabled(enabled: Boolean) {
        // If this changes the checked state, the switch listener set in onCreate also runs and
        // reports the value back to the presenter.
        notifications_switch.isChecked = enabled
        update_time_container.setVisible(enabled)
        bottom_divider.setVisible(enabled)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results with another request code, and cancelled picks, are ignored, as is a null data
        // intent.
        if (requestCode == CITY_PICKER_REQUEST && resultCode == Activity.RESULT_OK) {
            data?.let { MapActivity.readPoint(it).let { presenter.onPointSelected(it) } }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        city_container
            .setOnClickListener { MapActivity.start(this@SettingsActivity, CITY_PICKER_REQUEST) }
        update_time_container.setOnClickListener { presenter.pickEverydayTime(this@SettingsActivity) }

        // The time row and divider are toggled here right away, so the screen does not wait for
        // the presenter to echo the state back.
        notifications_switch
            .setOnCheckedChangeListener { _, isChecked ->
                update_time_container.setVisible(isChecked)
                bottom_divider.setVisible(isChecked)
                presenter.setNotificationsEnabled(isChecked)
            }
    }

    companion object {

        private val CITY_PICKER_REQUEST = 556

        fun createIntent(context: Context) = Intent(context, SettingsActivity::class.java)
    }

}
