/*
 * Gives subclasses their resources in the saved language by swapping the base context before the
 * activity is created.
 */
package f

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity
import java.util.Locale

/** An activity shown in the language saved as KEY_LANG. */
open class BaseActivity : AppCompatActivity() {
    override fun attachBaseContext(newBase: Context) {
        val language = newBase.getSharedPreferences(newBase.packageName, Context.MODE_MULTI_PROCESS)
            .getString("KEY_LANG", null)
        // With no saved language, the device locale stays.
        if (language == null) {
            super.attachBaseContext(newBase)
            return
        }
        // A copy, so the shared configuration is not altered; a KEY_LANG of "fr" gives
        // Locale("fr").
        val config = Configuration(newBase.resources.configuration)
        config.setLocale(Locale(language))
        super.attachBaseContext(newBase.createConfigurationContext(config))
    }
}
