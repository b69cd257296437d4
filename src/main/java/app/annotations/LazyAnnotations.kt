/*
 * Presents the annotations of a Java element as Kotlin annotation descriptors, resolving each one
 * lazily. A memoized function turns each Java annotation into a descriptor at most once, and both
 * iteration and lookup go through it. The mapper's deprecated lookup can add a descriptor taken
 * from the owner even where the Java annotation list has none.
 */
package app.annotations

class LazyAnnotations(
    private val c: kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext,
    private val annotationOwner: kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotationOwner,
    private val includeBuiltIns: Boolean = false,
) : kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations {
    /**
     * The memoized function allows null values, so an annotation the mapper cannot map yields
     * null, which callers then filter out or fall back from.
     */
    private val annotationCache = c.components.storageManager.createMemoizedFunctionWithNullableValues { annotation: kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotation ->
        kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationMapper.INSTANCE.mapOrResolveJavaAnnotation(
            annotation,
            c,
            includeBuiltIns
        )
    }

    /**
     * An owner deprecated only in Javadoc counts as non-empty even with no annotations, matching
     * the extra deprecated descriptor that iterator may add.
     */
    override fun isEmpty(): Boolean = annotationOwner.annotations.isEmpty() && !annotationOwner.isDeprecatedInJavaDoc

    override public fun iterator(): MutableIterator<kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor> {
        val builtIn =
            kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationMapper.INSTANCE.findMappedJavaAnnotation(kotlin.reflect.jvm.internal.impl.builtins.StandardNames.FqNames.deprecated, annotationOwner, c)

        return annotationOwner.annotations
            .asSequence()
            .map(annotationCache)
            .plus(builtIn)
            .filterNotNull()
            .toMutableList().iterator()
    }

    override fun hasAnnotation(fqName: kotlin.reflect.jvm.internal.impl.name.FqName): Boolean =
        kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations.DefaultImpls.hasAnnotation(this, fqName)

    override fun findAnnotation(fqName: kotlin.reflect.jvm.internal.impl.name.FqName): kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor? {
        val javaAnnotation = annotationOwner.findAnnotation(fqName)

        // The mapper fallback runs both when no Java annotation has this name and when the cached
        // mapping returned null.
        return javaAnnotation?.let { annotationCache(it) }
            ?: kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationMapper.INSTANCE.findMappedJavaAnnotation(fqName, annotationOwner, c)
    }
}
