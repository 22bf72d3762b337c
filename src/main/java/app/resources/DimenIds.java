package app.resources;

// Raw resource ids, named by their value
public abstract class DimenIds
{
	/**
	 * These follow the ResourceIds rules: each name repeats its value, and the fields are static
	 * but not final.
	 */
	public static int dimen_2132148229 = 2132148229;
	public static int dimen_2132148242 = 2132148242;
	public static int dimen_2132148243 = 2132148243;
	public static int dimen_2132148551 = 2132148551;
	public static int dimen_2132148661 = 2132148661;
	public static int dimen_2132148667 = 2132148667;
	public static int dimen_2132149238 = 2132149238;

    // Names the code reads, each pointing at the resource of that name.
    public static final int bottomSheetTheme = R.style.bottomSheetTheme;
    public static final int descriptionStyle = R.style.descriptionStyle;
    public static final int dialogTheme = R.style.dialogTheme;
}
