package com.welletix.bahnbonus.ui.bottommenu;

import com.google.android.material.bottomappbar.BottomAppBarTopEdgeTreatment;
import com.google.android.material.shape.ShapePath;

/**
 * Top edge treatment that draws a flat-bottomed notch around the center position
 * instead of a rounded cradle.
 */
public class RectangularTopEdgeTreatment extends BottomAppBarTopEdgeTreatment {

    private final float cradleRadius;
    private final float cradleDepth;
    private final float edgeRadius;

    public RectangularTopEdgeTreatment(float cradleWidth, float edgeRadius) {
        super(0, 0, 0);
        // A width of 40 gives radius and depth 20; an edgeRadius of 8 is stored as 4, which makes
        // the flat bottom 8 wide.
        this.cradleRadius = cradleWidth / 2f;
        this.cradleDepth = cradleWidth / 2f;
        this.edgeRadius = edgeRadius / 2f;
    }

    @Override
    public void getEdgePath(
            float fabDiameter, float fabVerticalOffset, float roundedCornerRadius, ShapePath shapePath) {

        // With both sizes zero, the notch is skipped entirely.
        if (cradleRadius == 0 && edgeRadius == 0) {
            shapePath.lineTo(fabDiameter, 0.0F);
            return;
        }

        // Draw the cradle
        shapePath.lineTo(fabVerticalOffset - cradleRadius, 0);
        // The four points form a trapezoid centred on fabVerticalOffset.
        shapePath.lineTo(fabVerticalOffset - edgeRadius, cradleDepth);
        shapePath.lineTo(fabVerticalOffset + edgeRadius, cradleDepth);
        shapePath.lineTo(fabVerticalOffset + cradleRadius, 0);

        // Continue to the end of the edge.
        shapePath.lineTo(fabDiameter, 0);
    }
}
