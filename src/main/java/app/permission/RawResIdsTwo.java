/*
 * Holds one raw resource identifier, a literal integer in a mutable static field.
 */
package app.permission;

public abstract class RawResIdsTwo
{
    public static int RAW_A = 2131820547;
}
