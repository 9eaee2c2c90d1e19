/*
 * Holds the styleable attribute id arrays for the two GIF views and the index of each attribute
 * within them, for use with obtainStyledAttributes. Each index constant must match the position of
 * its id in its array.
 */
package support.gif;

public final class GifAttributeIds {

    public static final int[] GifTextureView = {
            2130903400,
            2130903435
    };

    public static final int GifTextureView_gifSource = 0;
    public static final int GifTextureView_isOpaque = 1;

    public static final int[] GifView = {
            2130903398,
            2130903551
    };

    public static final int GifView_freezesAnimation = 0;
    public static final int GifView_loopCount = 1;
}
