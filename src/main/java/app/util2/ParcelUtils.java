/*
 * Writes booleans as one byte and enums by constant name, with matching readers that must be
 * called in the same order as the writes.
 */
package app.util2;

import android.os.Parcel;

public abstract class ParcelUtils
{
	public static boolean readBoolean(Parcel in)
	{
		// Only the byte 1 reads as true.
		return in.readByte() == 1;
	}

	public static void writeBoolean(Parcel dest, boolean value)
	{
		dest.writeByte(value ? (byte)1 : 0);
	}

	public static void writeEnum(Parcel dest, Enum value)
	{
		if (value != null)
		{
			dest.writeString(value.name());
		}
		else
		{
			dest.writeString(null);
		}
	}

	public static Enum readEnum(Parcel in, Class enumClass)
	{
		String name = in.readString();

		if (name != null)
		{
			return Enum.valueOf(enumClass, name);
		}
		else
		{
			return null;
		}
	}
}
