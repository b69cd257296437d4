/*
 * Packs two booleans into an int and back: 0x1 is bit1Set and 0x2 is bit2Set, so toFlags(true,
 * true) is 3, and fromFlags ignores higher bits.
 */
package app.hash;

public abstract class FlagCodec {
  public static class Flags {
    public boolean bit1Set;
    public boolean bit2Set;

    private Flags() { }
  }

  public static Flags fromFlags(int flags) {
    Flags out = new Flags();
    out.bit2Set = (flags & 0x2) == 0x2;
    out.bit1Set = (flags & 0x1) == 0x1;
    return out;
  }

  public static int toFlags(boolean bit1Set, boolean bit2Set) {
    return (bit2Set ? 0x2 : 0x0) | (bit1Set ? 0x1 : 0x0);
  }
}
