// Stand-in for the PageIndicatorView library (com.romandanylyk:pageindicatorview), which no
// registry serves. Called members only.
package com.rd.animation.type;

public enum AnimationType {
    NONE,
    DROP
}
