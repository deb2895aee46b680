package kotlinx.android.synthetic.main.activity_splash

import android.app.Activity
import android.widget.ImageView
import ru.lorvaria.notyweather.R

/** The views of activity_splash that SplashActivity reads. */
val Activity.img: ImageView get() = findViewById<ImageView>(R.id.img)!!
