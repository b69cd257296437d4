/*
 * Represents a JVM member by name and descriptor in a sealed hierarchy whose method and field
 * variants differ only in how asString joins the two parts. toString is final and delegates to
 * asString, so both variants print in signature form.
 */
package metadata2

sealed class MemberSignature {

    abstract val name: String
    abstract val descriptor: String

    abstract fun asString(): String

    final override fun toString(): String = asString()

    data class MethodSignature(override val name: String, override val descriptor: String) :
        MemberSignature() {

        override fun asString(): String {
            // For example, name "foo" and descriptor "(I)V" give "foo(I)V".
            return name + descriptor
        }
    }

    data class FieldSignature(override val name: String, override val descriptor: String) :
        MemberSignature() {
        override fun asString(): String {
            // For example, name "count" and descriptor "I" give "count:I".
            return "$name:$descriptor"
        }

        val fieldName: String
            get() {
                return name
            }

        val fieldDesc: String
            get() {
                return descriptor
            }

    }

}
