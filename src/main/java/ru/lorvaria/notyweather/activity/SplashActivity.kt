/*
 * Splash screen that lets its window draw past the screen limits, then hands off to the dashboard
 * 200 ms later. The NEW_TASK and CLEAR_TASK flags start the dashboard in a cleared task, so the
 * splash is not left on the back stack.
 */
package ru.lorvaria.notyweather.activity

import android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
import kotlinx.android.synthetic.main.activity_splash.*
import ru.lorvaria.notyweather.R

class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        window.setFlags(FLAG_LAYOUT_NO_LIMITS, FLAG_LAYOUT_NO_LIMITS)
        img.postDelayed(
            { startActivity(DashboardActivity.createIntent(this).addFlags(FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TASK)) },
            200
        )
    }

}
