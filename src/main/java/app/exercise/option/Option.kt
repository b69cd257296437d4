/*
 * A Parcelable answer choice that holds whether it is correct, a definition id, a display name,
 * any Parcelable instance and an optional hidden name. equals and hashCode both use all five
 * fields, so two options match only when every field matches. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order (flag, id, name, instance, hidden name),
 * or unparcelling reads values into the wrong fields.
 */
package app.exercise.option

import android.os.Parcel
import android.os.Parcelable
import com.obraria.musiciankit.model.EntityId

class Option(
    val correct: Boolean,
    val optionDefinitionId: EntityId,
    val name: String,
    val optionInstance: Parcelable,
    val hiddenName: String? = null
) : Parcelable {


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Option) return false

        if (correct != other.correct) return false
        if (optionDefinitionId != other.optionDefinitionId) return false
        if (name != other.name) return false
        // The instance is compared with its own equals, so two options with equal-looking
        // instances match only if that class overrides equals.
        if (optionInstance != other.optionInstance) return false
        if (hiddenName != other.hiddenName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = correct.hashCode()
        result = 31 * result + optionDefinitionId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + optionInstance.hashCode()
        // A null hiddenName adds 0, which keeps the hash consistent with equals when both sides
        // are null.
        result = 31 * result + (hiddenName?.hashCode() ?: 0)
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The Boolean travels as an int, 1 or 0, and createFromParcel treats any non-zero int as
        // true.
        dest.writeInt(if (correct) 1 else 0)
        dest.writeParcelable(optionDefinitionId, flags)
        dest.writeString(name)
        dest.writeParcelable(optionInstance, flags)
        dest.writeString(hiddenName)
    }

    override fun toString(): String {
        return "Option(correct=$correct, optionDefinitionId=$optionDefinitionId, name=$name, optionInstance=$optionInstance, hiddenName=$hiddenName)"
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Option> = object : Parcelable.Creator<Option> {
            override fun createFromParcel(source: Parcel): Option {
                val correct = source.readInt() != 0
                // Both Parcelables are read with this class's class loader. The !! throws if a
                // null was written in this slot.
                val type = source.readParcelable<EntityId>(Option::class.java.classLoader)!!
                val name = source.readString()!!
                val instance = source.readParcelable<Parcelable>(Option::class.java.classLoader)!!
                // hiddenName is the only field that may come back as null.
                val hiddenName = source.readString()

                return Option(correct, type, name, instance, hiddenName)
            }

            override fun newArray(size: Int): Array<Option?> {
                return arrayOfNulls(size)
            }
        }
    }


}
