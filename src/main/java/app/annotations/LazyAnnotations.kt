package app.annotations

class LazyAnnotations(
    private val c: ne.g_2,
    private val annotationOwner: re.d_2,
    private val includeBuiltIns: Boolean = false,
) : ce.g_2 {
    private val annotationCache = c.a().u().e { annotation: re.a_2 ->
        le.c_2.a.e(
            annotation,
            c,
            includeBuiltIns
        )
    }

    override fun isEmpty(): Boolean = annotationOwner.k().isEmpty() && !annotationOwner.o()

    override public fun iterator(): Iterator<ce.c_2> {
        val builtIn =
            le.c_2.a.a(Yd.j_2.a_2.y, annotationOwner, c)

        // Annotations on the owner are converted through the cache, then the built-in lookup is
        // appended. Entries that convert to null are dropped.
        return annotationOwner.k()
            .asSequence()
            .map(annotationCache)
            .plus(builtIn)
            .filterNotNull()
            .iterator()
    }

    override fun l2(fqName: Ae.c_2): Boolean =
        ce.g_2.b_2.b(this, fqName)

    override fun r(fqName: Ae.c_2): ce.c_2? {
        val javaAnnotation = annotationOwner.r(fqName)

        // An annotation found on the owner takes priority. The fallback lookup is used only when
        // none is found.
        return javaAnnotation?.let { annotationCache(it) }
            ?: le.c_2.a.a(fqName, annotationOwner, c)
    }
}
