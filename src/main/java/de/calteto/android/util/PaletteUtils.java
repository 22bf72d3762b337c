package de.calteto.android.util;

import androidx.palette.graphics.Palette;

import java.util.List;

public class PaletteUtils
{
    // Prefers the vibrant swatch, otherwise falls back to the first swatch of the palette.
    public static Palette.Swatch getBestSwatch( Palette palette )
    {
        Palette.Swatch bestSwatch;

        bestSwatch = palette.getVibrantSwatch();
        if ( bestSwatch != null )
        {
            return bestSwatch;
        }

        List< Palette.Swatch > swatches = palette.getSwatches();

        if ( swatches.size() > 0 )
        {
            bestSwatch = swatches.get( 0 );
        }

        return bestSwatch;
    }
}
