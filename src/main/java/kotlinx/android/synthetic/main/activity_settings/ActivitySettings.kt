/*
 * Extension properties giving any Activity the settings layout's views by id. Each read calls
 * findViewById again and throws NullPointerException through !! when the view is absent.
 * SettingsTest expects update_time_container and bottom_divider to show and hide together with
 * notifications_switch.
 */
package kotlinx.android.synthetic.main.activity_settings

import android.app.Activity
import android.view.View
import android.widget.Switch
import android.widget.TextView
import ru.lorvaria.notyweather.R

/** The views of activity_settings that SettingsActivity reads. */
val Activity.city_container: View get() = findViewById<View>(R.id.city_container)!!
val Activity.city: TextView get() = findViewById<TextView>(R.id.city)!!
val Activity.notifications_switch: Switch get() = findViewById<Switch>(R.id.notifications_switch)!!
val Activity.update_time_container: View get() = findViewById<View>(R.id.update_time_container)!!
val Activity.time: TextView get() = findViewById<TextView>(R.id.time)!!
val Activity.bottom_divider: View get() = findViewById<View>(R.id.bottom_divider)!!
