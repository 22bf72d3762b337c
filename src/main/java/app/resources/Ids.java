package app.resources;

/**
 * The values are not contiguous: id2 is id1 plus 3. Neither can be worked out from the other.
 */
public abstract class Ids {
    public static int id1 = 2131034122;
    public static int id2 = 2131034125;
}
