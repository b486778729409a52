// Stand-in for Outline's mobileproxy: a real local HTTP proxy (LittleProxy) that connects to each host directly.
package mobileproxy

import java.net.InetSocketAddress
import java.net.URI
import org.littleshoot.proxy.HttpProxyServer
import org.littleshoot.proxy.impl.DefaultHttpProxyServer

class StreamDialer

class Proxy(val server: HttpProxyServer) {
    fun host() = server.listenAddress.hostString
    fun port() = server.listenAddress.port.toLong()
    fun stop(timeoutSeconds: Long) = server.stop()
}

object Mobileproxy {
    fun newStreamDialerFromConfig(config: String) = StreamDialer()

    fun runProxy(localAddress: String, dialer: StreamDialer) = URI("//$localAddress").let {
        Proxy(DefaultHttpProxyServer.bootstrap().withAddress(InetSocketAddress(it.host, it.port)).start())
    }
}
