// Stand-in for audio_service's Flutter activity.
package com.ryanheise.audioservice

import android.app.Activity
import android.os.Bundle
import io.flutter.embedding.engine.FlutterEngine

open class AudioServiceActivity : Activity() {
    /**
     * Each activity instance builds its own engine when it is constructed, before onCreate runs.
     */
    val flutterEngine = FlutterEngine()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subclasses hook in their channel and view setup here, after the base onCreate has run.
        configureFlutterEngine(flutterEngine)
    }

    open fun configureFlutterEngine(flutterEngine: FlutterEngine) {}
}
