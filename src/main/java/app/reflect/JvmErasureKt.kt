@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.reflect

import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.jvm.internal.KTypeImpl
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind

/**
 * Example: for T where T : Runnable, T : Number, the erasure is Number. With only Runnable, it is
 * Runnable.
 */
val KClassifier.jvmErasure: KClass<*>
    get() = when (this) {
        is KClass<*> -> this
        is KTypeParameter -> {
            // Type parameter is erased to the first upper bound which is a class (not an interface or annotation),
            // else to the first upper bound, else to Any.
            this.upperBounds.firstOrNull { bound ->
                ((bound as KTypeImpl).type.constructor.declarationDescriptor as? ClassDescriptor)
                    .let { it != null && it.kind != ClassKind.INTERFACE && it.kind != ClassKind.ANNOTATION_CLASS }
            }?.jvmErasure
                ?: upperBounds
                    .firstOrNull()
                    ?.jvmErasure
                    ?: Any::class
        }
        else -> throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $this")
    }

val KType.jvmErasure: KClass<*>
    get() = (classifier ?: throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $this")).jvmErasure
