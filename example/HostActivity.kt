package example

import androidx.appcompat.app.AppCompatActivity
import android.os.Bundle
import androidx.fragment.app.Fragment
import fr.zenberel.modules.common.AbstractModuleFragment
import fr.zenberel.modules.common.R

/**
 * The host app's part, and no more: an activity that shows a module's fragment on its back stack
 * (an empty screen, the dashboard, lies under it) and hands it the back key.
 */
class HostActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Theme_Zenberel)
        super.onCreate(savedInstanceState)
    }

    fun open(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment)
            .addToBackStack(null)
            .commit()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val module = supportFragmentManager.findFragmentById(android.R.id.content) as? AbstractModuleFragment
        if (module?.onBackPressed() != true) {
            super.onBackPressed()
        }
    }
}
