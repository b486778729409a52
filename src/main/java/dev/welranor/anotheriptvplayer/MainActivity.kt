/*
 * Hosts the Flutter app, registers a TivoraExo-backed platform view, and exposes a "tivora/vpn"
 * channel that starts or stops a local proxy. Starting runs the proxy on a loopback port with a
 * dialer built from the config string, then points the process-wide http and https proxy
 * properties at it. Stopping clears those properties and the proxy.
 */
package dev.welranor.anotheriptvplayer

import android.os.Handler
import android.os.Looper
import com.ryanheise.audioservice.AudioServiceActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import mobileproxy.Mobileproxy
import mobileproxy.Proxy

class MainActivity : AudioServiceActivity() {
    companion object {
        /**
         * Shared by every activity instance; the synchronized start and stop keep at most one
         * proxy running.
         */
        private var proxy: Proxy? = null

        @Synchronized
        fun startProxy(config: String): Long {
            // A second start replaces the running proxy and its properties rather than leaving it
            // open.
            stopProxy()
            // Port 0 lets the local proxy pick a free port
            val p = Mobileproxy.runProxy("127.0.0.1:0", Mobileproxy.newStreamDialerFromConfig(config))
            proxy = p
            val host = p.host()
            val port = p.port()
            listOf("http", "https").forEach {
                System.setProperty("$it.proxyHost", host)
                System.setProperty("$it.proxyPort", "$port")
            }
            // Local addresses and the app's own hosts bypass the proxy
            System.setProperty("http.nonProxyHosts", "localhost|127.*|[::1]|apphost.example|*.apphost.example|apphost-net.example|*.apphost-net.example")
            // The port actually bound (chosen by the system for port 0) is what Dart receives.
            return port
        }

        @Synchronized
        fun stopProxy() {
            listOf("http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort", "http.nonProxyHosts").forEach(System::clearProperty)
            // Does nothing when no proxy exists, so stop is harmless before any start.
            proxy?.stop(2L)
            proxy = null
        }
    }

    /**
     * Workers post their replies here so the channel is always answered on the main thread.
     */
    private val main = Handler(Looper.getMainLooper())

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        val exo = TivoraExo(applicationContext, flutterEngine.dartExecutor.binaryMessenger)
        flutterEngine.platformViewsController.registry.registerViewFactory(
            "tivora/exo_view",
            TivoraExoViewFactory(exo)
        )
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "tivora/vpn")
            .setMethodCallHandler { call, result ->
                when (call.method) {
                    "start" -> {
                        val config = call.argument<String>("config")
                        // A null or blank config is rejected at once, without starting a thread.
                        if (config.isNullOrBlank()) {
                            result.error("VPN", "No VPN key", null)
                            return@setMethodCallHandler
                        }
                        // Starting and stopping the proxy block, so both run on a new thread.
                        Thread {
                            try {
                                val port = startProxy(config)
                                main.post { result.success(port) }
                            } catch (e: Exception) {
                                // Falls back to toString when the exception has no message.
                                main.post { result.error("VPN", e.message ?: e.toString(), null) }
                            }
                        }.start()
                    }
                    "stop" -> Thread {
                        stopProxy()
                        main.post { result.success(null) }
                    }.start()
                    else -> result.notImplemented()
                }
            }
    }
}
