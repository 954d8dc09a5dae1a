package example

import android.os.Looper
import android.widget.Spinner
import com.orhanobut.hawk.Hawk
import fr.zenberel.modules.common.config.Source
import fr.zenberel.modules.skipasseliberty.ModuleSkiPassElibertyFactory
import fr.zenberel.modules.skipasseliberty.R
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import skishop.SkiShopServer
import java.io.File
import java.net.URI
import java.nio.file.Paths
import java.time.Duration

/**
 * The start, run under Robolectric (the Android host here): starts the ski-pass shop stand-in on
 * the port of the settings' serverUrl, opens the module as the host app does and prints the domains
 * it offers. Run it with: mvn -q test -Dtest=ExampleHost
 */
@RunWith(RobolectricTestRunner::class)
class ExampleHost {

    @Test
    fun run() {
        val settings = JSONObject(File("example/settings.json").readText())
        val shop = startShop(settings, URI(settings.getString("serverUrl")).port)
        try {
            val host = openModule(settings)
            idleUntil { host.findViewById<Spinner>(R.id.spinner_domain) != null }
            val domains = host.findViewById<Spinner>(R.id.spinner_domain).adapter
            println("The module offers these domains:")
            for (i in 1 until domains.count) {
                println("  ${domains.getItem(i)}")
            }
        } finally {
            shop.stop()
        }
    }
}

/**
 * The shop stand-in, holding the account of the settings' client; its URL is then the settings'
 * serverUrl.
 */
fun startShop(settings: JSONObject, port: Int = 0): SkiShopServer {
    val shop = SkiShopServer(Paths.get("stubs/shop/catalog.json"), settings.getString("clientId"), settings.getString("secret"))
    settings.put("serverUrl", shop.start(port))
    return shop
}

/**
 * The host app's part: Hawk initialised at start, the module's fragment taken from its factory
 * with the settings as Source, and shown in the host's activity.
 */
fun openModule(settings: JSONObject): HostActivity {
    val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
    Hawk.init(host.applicationContext).build()
    host.open(ModuleSkiPassElibertyFactory().getFragment(host, Source(settings)))
    shadowOf(Looper.getMainLooper()).idle()
    return host
}

/**
 * Runs the main thread's tasks until condition holds: the shop's answers reach the module there.
 */
fun idleUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        // Layout passes wait for the next frame: the clock moves on by one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
    }
}
