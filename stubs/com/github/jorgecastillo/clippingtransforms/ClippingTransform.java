// Stand-in for the ClippingTransform type of the FillableLoaders library, which no package
// registry serves. Own code, written for the app's bottle loader: a loader view calls transform
// while it draws its fill, with the fill progress from 0 (empty) to 1 (full), and the transform
// clips the canvas to the filled part.
package com.github.jorgecastillo.clippingtransforms;

import android.graphics.Canvas;
import android.view.View;

public interface ClippingTransform {
    void transform(Canvas canvas, float currentFillPhase, View view);
}
