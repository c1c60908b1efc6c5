// Stand-in for the zbar scanner's net.sourceforge.zbar.Config (zbar is native; not served): the
// configuration keys BoundNewDevActivity sets, with zbar's values.
package net.sourceforge.zbar;

public class Config {
    public static final int X_DENSITY = 0x100;
    public static final int Y_DENSITY = 0x101;
}
