/*
 * Plays a stream URL sent from Dart over the "tivora/exo" method channel through one ExoPlayer,
 * and shows its video in native views made by the factory. The player is built once per TivoraExo
 * and shared: each view the factory creates sets its SurfaceView as the player's video surface,
 * and disposing the view clears that surface.
 */
package dev.welranor.anotheriptvplayer

import android.content.Context
import android.view.SurfaceView
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class TivoraExo(context: Context, messenger: BinaryMessenger) {
    val player = ExoPlayer.Builder(context).build()

    init {
        MethodChannel(messenger, "tivora/exo").setMethodCallHandler { call, result ->
            when (call.method) {
                "play" -> {
                    // A "play" call without a "url" argument throws at the !! before any result is
                    // reported.
                    player.setMediaItem(MediaItem.fromUri(call.argument<String>("url")!!))
                    player.prepare()
                    player.play()
                    result.success(null)
                }
                else -> result.notImplemented()
            }
        }
    }
}

class TivoraExoViewFactory(private val exo: TivoraExo) : PlatformViewFactory(null) {
    override fun create(context: Context, viewId: Int, args: Any?) = object : PlatformView {
        val surface = SurfaceView(context).also(exo.player::setVideoSurfaceView)
        override fun getView() = surface
        override fun dispose() = exo.player.clearVideoSurfaceView(surface)
    }
}
