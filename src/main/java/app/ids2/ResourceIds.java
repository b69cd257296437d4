/*
 * Holds the background image resource id in a mutable static int.
 */
package app.ids2;

public abstract class ResourceIds {

	public static int backgroundImage=0x7f0a0505;

}
