// Stand-in for Flutter's engine: its channels' messenger and its platform view registry.
package io.flutter.embedding.engine

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.platform.PlatformViewFactory

class FlutterEngine {
    val dartExecutor = DartExecutor()
    val platformViewsController = PlatformViewsController()

    class DartExecutor {
        // Each engine gets its own messenger, which holds the handlers its channels register.
        val binaryMessenger = BinaryMessenger()
    }

    class PlatformViewsController {
        val registry = Registry()
    }

    /**
     * Maps each view type name to its factory; registering a name again replaces the earlier
     * factory and returns it, as HashMap.put does.
     */
    class Registry : HashMap<String, PlatformViewFactory>() {
        fun registerViewFactory(viewType: String, factory: PlatformViewFactory) = put(viewType, factory)
    }
}
