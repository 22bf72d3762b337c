/*
 * Builds Compose lambda wrappers. rememberComposableLambda keeps one ComposableLambdaImpl per key
 * in the composer's slot table, inside a replaceable group, so recompositions reuse it.
 * composableLambdaInstance creates an instance that is not remembered.
 */
package s

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.ComposableLambdaImpl

fun rememberComposableLambda(
    composer: Composer,
    key: Int,
    tracked: Boolean,
    block: Any
): ComposableLambda {
    composer.startReplaceableGroup(key)
    val slot = composer.rememberedValue()
    val result =
        if (slot === Composer.Empty) {
            ComposableLambdaImpl(key, tracked).also {
                composer.updateRememberedValue(it)
            }
        } else {
            slot as ComposableLambdaImpl
        }.also { it.update(block) }
    composer.endReplaceableGroup()
    return result
}

fun composableLambdaInstance(
    key: Int,
    tracked: Boolean,
    block: Any
): ComposableLambda {
    return ComposableLambdaImpl(key, tracked).also { it.update(block) }
}
