// Stand-in for the PageIndicatorView library (com.romandanylyk:pageindicatorview), which no
// registry serves. Called members only.
package com.rd.draw.data;

public enum Orientation {
    HORIZONTAL,
    VERTICAL
}
