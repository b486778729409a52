// Stand-in for Flutter's platform views, native views in the app.
package io.flutter.plugin.platform

import android.content.Context
import android.view.View

interface PlatformView {
    fun getView(): View
    fun dispose()
}

abstract class PlatformViewFactory(createArgsCodec: Any?) {
    abstract fun create(context: Context, viewId: Int, args: Any?): PlatformView
}
