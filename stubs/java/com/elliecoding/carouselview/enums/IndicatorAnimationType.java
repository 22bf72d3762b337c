// Stand-in for the indicator animation enum of the CarouselView library
// (com.elliecoding:carouselview), which no registry serves. Called members only.
package com.elliecoding.carouselview.enums;

public enum IndicatorAnimationType {
    SLIDE
}
