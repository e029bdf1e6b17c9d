package com.quarolor.android.safex.base.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composition
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.graphics.vector.VectorPainter
import kotlin.reflect.typeOf

@Composable
public fun VectorPainterDisposer(painter: VectorPainter) {
    // Keyed on the painter, so switching painters disposes the old composition first.
    DisposableEffect(key1 = painter) {
        // Looks up the painter's member returning its Composition via reflection, so it can be disposed
        val compositionParam = runCatching {
            painter::class.members.firstOrNull { it.returnType == typeOf<Composition>() }
        }.getOrNull()
        onDispose {
            // Failures are swallowed, so disposal never throws; if no member was found, nothing
            // happens.
            runCatching {
                (compositionParam?.call(painter) as Composition?)?.dispose()
            }
        }
    }
}
