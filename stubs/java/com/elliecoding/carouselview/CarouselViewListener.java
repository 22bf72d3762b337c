// Stand-in for the listener of the CarouselView library (com.elliecoding:carouselview), which no
// registry serves. Called members only.
package com.elliecoding.carouselview;

import android.view.View;

public interface CarouselViewListener {

    void onBindView(View view, int position);
}
