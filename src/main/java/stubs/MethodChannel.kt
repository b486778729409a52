// Stand-in for Flutter's method channels: the messenger holds each channel's handler by name.
package io.flutter.plugin.common

/**
 * Keyed by channel name, so setting a handler for a name already held replaces the earlier
 * handler.
 */
class BinaryMessenger : HashMap<String, MethodChannel.MethodCallHandler>()

class MethodCall(val method: String, val arguments: Map<String, Any>?) {
    /**
     * argument gives null when there are no arguments or the key is absent; the cast is unchecked,
     * so a wrong T fails where the value is used, not here.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> argument(key: String) = arguments?.get(key) as T?
}

class MethodChannel(val messenger: BinaryMessenger, val name: String) {
    fun setMethodCallHandler(handler: MethodCallHandler) {
        messenger[name] = handler
    }

    fun interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    /**
     * Handlers report a call's outcome through these methods.
     */
    interface Result {
        fun success(result: Any?)
        fun error(errorCode: String, errorMessage: String?, errorDetails: Any?)
        fun notImplemented()
    }
}
