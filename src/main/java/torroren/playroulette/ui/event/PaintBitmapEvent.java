/*
 * Holds one Bitmap, fixed at construction; MainActivity's subscriber passes it to
 * Roulette.setBitmap.
 */
package torroren.playroulette.ui.event;

import android.graphics.Bitmap;

/**
 * Carries the drawing from the paint board to its subscriber on the default EventBus.
 */
public class PaintBitmapEvent {

    final Bitmap bitmap;

    public PaintBitmapEvent(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
