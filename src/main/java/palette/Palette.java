package palette;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.SparseBooleanArray;

import androidx.core.graphics.ColorUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A helper class to extract prominent colors from an image.
 * <p>
 * Instances are created with a {@link Builder}.
 */
public final class Palette {

    /**
     * A Map of Target to {@link Swatch}, containing the selected colors for each target.
     */
    private final Map mSelectedSwatches;

    /** All of the swatches which were in the palette */
    private final List mSwatches;

    /** The targets to select swatches for */
    private final List mTargets;

    /** Colors already taken by an exclusive target */
    private final SparseBooleanArray mUsedColors;

    /**
     * Swatch with the highest population, or null when there are no swatches. It is computed once,
     * and generateScore divides by its population.
     */
    private final Swatch mDominantSwatch;

    Palette(List swatches, List targets) {
        mSwatches = swatches;
        mTargets = targets;

        mUsedColors = new SparseBooleanArray();
        mSelectedSwatches = new n.a_2();

        // Must run after mSwatches is assigned. selectSwatches depends on it being ready, so it is
        // set here rather than during selection.
        mDominantSwatch = findDominantSwatch();
    }

    /**
     * Returns all of the swatches in this palette.
     */
    public List getswatches() {
        return Collections.unmodifiableList(mSwatches);
    }

    /**
     * Returns the swatch with the largest population, or null for an empty list. Because the
     * comparison is strict, a tie keeps the earlier swatch. Starting at MIN_VALUE lets even a zero
     * population win.
     */
    private Swatch findDominantSwatch() {
        int maxPop = Integer.MIN_VALUE;
        Swatch maxSwatch = null;
        for (int i = 0, count = mSwatches.size(); i < count; i++) {
            final Swatch swatch = (Swatch) mSwatches.get(i);
            if (swatch.getPopulation() > maxPop) {
                maxSwatch = swatch;
                maxPop = swatch.getPopulation();
            }
        }
        return maxSwatch;
    }

    /**
     * Scores the swatch against the target values; a higher score is a better match.
     */
    private float generateScore(Swatch swatch, Target target) {
        final float[] hsl = swatch.getHsl();

        float saturationScore = 0;
        float luminanceScore = 0;
        float populationScore = 0;

        // Falls back to 1 when there are no swatches. Population scores are relative to the
        // dominant swatch: population 300 against a dominant 1200 with weight 1 gives 0.25.
        final int maxPopulation = mDominantSwatch != null ? mDominantSwatch.getPopulation() : 1;

        // A weight of zero or less leaves its term at 0. With both values in 0..1, each closeness
        // term is between 0 and its weight: weight 0.5, target saturation 1.0, swatch 0.74 gives
        // 0.5 * 0.74 = 0.37.
        if (target.getSaturationWeight() > 0) {
            saturationScore = target.getSaturationWeight()
                    * (1f - Math.abs(hsl[1] - target.getTargetSaturation()));
        }
        if (target.getLightnessWeight() > 0) {
            luminanceScore = target.getLightnessWeight()
                    * (1f - Math.abs(hsl[2] - target.getTargetLightness()));
        }
        if (target.getPopulationWeight() > 0) {
            populationScore = target.getPopulationWeight()
                    * (swatch.getPopulation() / (float) maxPopulation);
        }

        // The population term never exceeds its weight, because no swatch outnumbers the dominant
        // one.
        return saturationScore + luminanceScore + populationScore;
    }

    /**
     * For an exclusive target, the chosen RGB is reserved so later targets in mTargets skip it.
     * This makes target order decide who gets a contested color.
     */
    private Swatch selectSwatch(Target t) {
        Swatch maxScoreSwatch = findMatchingSwatch(t);
        if (maxScoreSwatch != null && t.isExclusive()) {
            // Mark the color as used so that no other target picks it
            mUsedColors.append(maxScoreSwatch.getRgb(), true);
        }
        return maxScoreSwatch;
    }

    /**
     * Returns null when no swatch passes meetsTargetCriteria. The null check accepts the first
     * passing swatch even if its score is 0 or negative, and ties keep the earlier swatch.
     */
    private Swatch findMatchingSwatch(Target t) {
        Swatch maxScoreSwatch = null;
        float maxScore = 0;

        for (int i = 0, count = mSwatches.size(); i < count; i++) {
            final Swatch swatch = (Swatch) mSwatches.get(i);
            // Check whether the HSL values are within the correct ranges, and that the color
            // hasn't already been used by another target
            if (meetsTargetCriteria(swatch, t)) {
                final float score = generateScore(swatch, t);

                if (maxScoreSwatch == null || score > maxScore) {
                    maxScoreSwatch = swatch;
                    maxScore = score;
                }
            }
        }

        return maxScoreSwatch;
    }

    /**
     * All bounds are inclusive. mUsedColors.get returns false for colors never reserved, so only
     * colors taken by an exclusive target are rejected.
     */
    private boolean meetsTargetCriteria(Swatch swatch, Target target) {
        final float[] hsl = swatch.getHsl();

        return hsl[1] >= target.getMinimumSaturation()
                && hsl[1] <= target.getMaximumSaturation()
                && hsl[2] >= target.getMinimumLightness()
                && hsl[2] <= target.getMaximumLightness()
                && !mUsedColors.get(swatch.getRgb());
    }

    /**
     * Selects the best matching swatch for each target.
     */
    void selectSwatches() {
        // Targets are handled in list order, and prepare() is called on each one just before it is
        // scored.
        for (int i = 0, count = mTargets.size(); i < count; i++) {
            final Target target = (Target) mTargets.get(i);
            target.prepare();
            // A null value is stored when no swatch matched the target.
            mSelectedSwatches.put(target, selectSwatch(target));
        }

        // Reservations last for a single pass only, so a later call to selectSwatches starts with
        // every color free.
        mUsedColors.clear();
    }

    /**
     * Represents a color swatch generated from an image's palette. The RGB color can be retrieved
     * by calling {@link #getRgb()}.
     */
    public static final class Swatch {
        /**
         * Only the RGB channels are kept, so the alpha of rgb has no effect on the HSL values.
         */
        private final int red, green, blue;
        private final int rgb;
        private final int population;

        /**
         * Text colors are computed lazily on the first getter call, then cached by this flag.
         */
        private boolean generated;
        private int titleTextColor;
        private int bodyTextColor;

        private float[] hsl;

        public Swatch(int rgb, int population) {
            this.red = Color.red(rgb);
            this.green = Color.green(rgb);
            this.blue = Color.blue(rgb);
            this.rgb = rgb;
            this.population = population;
        }

        /**
         * Finds the lowest alpha giving contrast 4.5 for body text and 3 for title text. -1 is
         * opaque white (0xFFFFFFFF) and -16777216 is opaque black (0xFF000000).
         * calculateMinimumAlpha returns -1 when no alpha reaches the ratio, and it requires rgb to
         * be opaque.
         */
        private void ensureTextColors() {
            if (!generated) {
                // First check white, as most colors will be dark
                final int lightBodyAlpha = ColorUtils.calculateMinimumAlpha(-1, rgb, 4.5f);
                final int lightTitleAlpha = ColorUtils.calculateMinimumAlpha(-1, rgb, 3f);

                if (lightBodyAlpha != -1 && lightTitleAlpha != -1) {
                    // If we found valid light values, use them and return
                    bodyTextColor = ColorUtils.setAlphaComponent(-1, lightBodyAlpha);
                    titleTextColor = ColorUtils.setAlphaComponent(-1, lightTitleAlpha);
                    generated = true;
                    return;
                }

                final int darkBodyAlpha = ColorUtils.calculateMinimumAlpha(-16777216, rgb, 4.5f);
                final int darkTitleAlpha = ColorUtils.calculateMinimumAlpha(-16777216, rgb, 3f);

                if (darkBodyAlpha != -1 && darkTitleAlpha != -1) {
                    // If we found valid dark values, use them and return
                    bodyTextColor = ColorUtils.setAlphaComponent(-16777216, darkBodyAlpha);
                    titleTextColor = ColorUtils.setAlphaComponent(-16777216, darkTitleAlpha);
                    generated = true;
                    return;
                }

                // If we reach here then we can not find title and body values which use the same
                // lightness, we need to use mismatched values
                bodyTextColor = lightBodyAlpha != -1
                        ? ColorUtils.setAlphaComponent(-1, lightBodyAlpha)
                                : ColorUtils.setAlphaComponent(-16777216, darkBodyAlpha);
                        titleTextColor = lightTitleAlpha != -1
                                ? ColorUtils.setAlphaComponent(-1, lightTitleAlpha)
                                        : ColorUtils.setAlphaComponent(-16777216, darkTitleAlpha);
                                generated = true;
            }
        }

        /**
         * @return this swatch's RGB color value
         */
        public int getRgb() {
            return rgb;
        }

        /**
         * Return this swatch's HSL values.
         *     hsl[0] is Hue where 0.0 <= hsl[0] < 360.0
         *     hsl[1] is Saturation where 0.0 <= hsl[1] <= 1.0
         *     hsl[2] is Luminance where 0.0 <= hsl[2] <= 1.0
         */
        public float[] getHsl() {
            // The same array is refilled from RGB on every call. A caller keeping it will see it
            // overwritten by later calls.
            if (hsl == null) {
                // Lazily allocate the HSL array
                hsl = new float[3];
            }
            ColorUtils.RGBToHSL(red, green, blue, hsl);
            return hsl;
        }

        /**
         * @return the number of pixels represented by this swatch
         */
        public int getPopulation() {
            return population;
        }

        /**
         * Returns an appropriate color to use for any 'title' text which is displayed over this
         * {@link Swatch}'s color.
         */
        public int getTitleTextColor() {
            ensureTextColors();
            return titleTextColor;
        }

        /**
         * Returns an appropriate color to use for any 'body' text which is displayed over this
         * {@link Swatch}'s color.
         */
        public int getBodyTextColor() {
            ensureTextColors();
            return bodyTextColor;
        }

        /**
         * Calls the text color getters, so printing a swatch also computes and caches its text
         * colors.
         */
        @Override
        public String toString() {
            return new StringBuilder(Swatch.class.getSimpleName()).append(" [RGB: #")
                    .append(Integer.toHexString(getRgb())).append(']')
                    .append(" [HSL: ").append(Arrays.toString(getHsl())).append(']')
                    .append(" [Population: ").append(population).append(']')
                    .append(" [Title Text: #").append(Integer.toHexString(getTitleTextColor()))
                    .append(']')
                    .append(" [Body Text: #").append(Integer.toHexString(getBodyTextColor()))
                    .append(']').toString();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || Swatch.class != o.getClass()) {
                return false;
            }

            Swatch swatch = (Swatch) o;
            // Equality uses only rgb and population; HSL and text colors are derived from rgb.
            return population == swatch.population && rgb == swatch.rgb;
        }

        @Override
        public int hashCode() {
            // Uses the same two fields as equals, keeping hash codes consistent with equality.
            return 31 * rgb + population;
        }
    }

    /**
     * Builder class for generating {@link Palette} instances.
     */
    public static final class Builder {

        private final List mSwatches;
        private final Bitmap mBitmap;

        private final List mTargets = new ArrayList<>();

        private int mMaxColors = 16;
        /**
         * Bitmaps larger than 12544 pixels in area are scaled down to roughly that area. While
         * this is above 0, mResizeMaxDimension is ignored.
         */
        private int mResizeArea = 12544;
        /**
         * -1 disables the max-dimension limit.
         */
        private int mResizeMaxDimension = -1;

        private final List mFilters = new ArrayList<>();
        private Rect mRegion;

        /**
         * Construct a new {@link Builder} using a source {@link Bitmap}
         */
        public Builder(Bitmap bitmap) {
            // Rejected here, because the pixels are only read later, in build.
            if (bitmap == null || bitmap.isRecycled()) {
                throw new IllegalArgumentException("Bitmap is not valid");
            }
            // The default filter is always installed, so near-white, near-black and low-saturation
            // orange colors are dropped.
            mFilters.add(defaultFilter);
            mBitmap = bitmap;
            // With this constructor build always takes the bitmap path.
            mSwatches = null;

            // Add the default targets
            mTargets.add(Target.LIGHT_VIBRANT);
            // Order matters: an exclusive target earlier in this list gets first pick of a shared
            // color.
            mTargets.add(Target.VIBRANT);
            mTargets.add(Target.DARK_VIBRANT);
            mTargets.add(Target.LIGHT_MUTED);
            mTargets.add(Target.MUTED);
            mTargets.add(Target.DARK_MUTED);
        }

        /**
         * Set the maximum number of colors to use in the quantization step when using a
         * {@link android.graphics.Bitmap} as the source.
         */
        public Builder maximumColorCount(int colors) {
            // The value is passed to the quantizer unchecked.
            mMaxColors = colors;
            return this;
        }

        /**
         * Generate and return the {@link Palette} synchronously.
         */
        public Palette build() {
            final List swatches;

            if (mBitmap != null) {
                // If we have a bitmap, quantize its colors into swatches
                swatches = processImage();
            } else {
                // Else use the swatches given to the builder
                swatches = mSwatches;
                if (null == swatches) {
                    throw new AssertionError();
                }
            }

            // Now create a Palette instance
            final Palette p = new Palette(swatches, mTargets);
            // And make it generate itself
            p.selectSwatches();

            return p;
        }

        private int[] getPixels(Bitmap bitmap) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Copies the whole bitmap even when only a region is used.
            int[] pixels = new int[width * height];

            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

            if (mRegion == null) {
                // If we don't have a region, return all of the pixels
                return pixels;
            } else {
                // If we do have a region, lets create a subset array containing only the region's
                // pixels
                int regionWidth = mRegion.width();
                int regionHeight = mRegion.height();

                // pixels contains all of the pixels, so we need to iterate through each row and
                // copy the regions pixels into a new smaller array
                int[] subsetPixels = new int[regionWidth * regionHeight];
                for (int row = 0; row < regionHeight; row++) {
                    // Copies one region row per pass. With width 100 and region left 10, top 5,
                    // width 20, row 0 copies 20 pixels starting at 5 * 100 + 10 = 510. The region
                    // must lie inside the bitmap or arraycopy throws.
                    System.arraycopy(pixels, ((row + mRegion.top) * width) + mRegion.left,
                            subsetPixels, row * regionWidth, regionWidth);
                }
                return subsetPixels;
            }
        }

        /**
         * Return a list of {@link Swatch} object based on the image data.
         */
        private List processImage() {
            // Scaling comes first, so the region and pixels below refer to the scaled bitmap.
            final Bitmap bitmap = scaleBitmap(mBitmap);

            // Scale the region to match the scaled Bitmap
            final Rect region = mRegion;
            if (bitmap != mBitmap && region != null) {
                // Scales mRegion itself, using the width ratio for both axes. Left and top are
                // floored and right and bottom are ceiled, then clamped. At scale 0.25, left 10
                // becomes 2 and right 30 becomes 8.
                double scale = (double) bitmap.getWidth() / mBitmap.getWidth();
                region.left = (int) Math.floor(region.left * scale);
                region.top = (int) Math.floor(region.top * scale);
                region.right = Math.min((int) Math.ceil(region.right * scale),
                        bitmap.getWidth());
                region.bottom = Math.min((int) Math.ceil(region.bottom * scale),
                        bitmap.getHeight());
            }

            // Now generate a quantizer from the Bitmap pixels
            int[] pixels = getPixels(bitmap);
            // An empty filter list is passed as null instead of an empty array.
            ColorCutQuantizer quantizer = new ColorCutQuantizer(
                    pixels, mMaxColors, mFilters.isEmpty() ? null : (Filter[]) mFilters
                            .toArray(new Filter[mFilters.size()]));

            // If created a new bitmap, recycle it
            if (bitmap != mBitmap) {
                // Recycled only after getPixels has copied the pixels, and only when it is a
                // scaled copy, never the caller's bitmap.
                bitmap.recycle();
            }

            return quantizer.getQuantizedColors();
        }

        /**
         * Scale the bitmap down as needed.
         */
        private Bitmap scaleBitmap(Bitmap bitmap) {
            // A ratio of -1 means no scaling, and the area limit takes precedence. A 1000x800
            // bitmap gives sqrt(12544 / 800000) ≈ 0.1252, so it is scaled to 126x101.
            final double scaleRatio;
            if (mResizeArea > 0) {
                final int bitmapArea = bitmap.getWidth() * bitmap.getHeight();
                scaleRatio = bitmapArea > mResizeArea
                        ? Math.sqrt(mResizeArea /  (double) bitmapArea) : -1;
            } else if (mResizeMaxDimension > 0) {
                final int maxDimension = Math.max(bitmap.getWidth(), bitmap.getHeight());
                scaleRatio = maxDimension > mResizeMaxDimension
                        ? mResizeMaxDimension / (double) maxDimension : -1;
            } else {
                scaleRatio = -1;
            }

            if (scaleRatio <= 0) {
                // Scaling has been disabled or not needed so just return the Bitmap
                return bitmap;
            }

            // Dimensions are rounded up, and filtering is off.
            return Bitmap.createScaledBitmap(bitmap,
                    (int) Math.ceil(bitmap.getWidth() * scaleRatio),
                    (int) Math.ceil(bitmap.getHeight() * scaleRatio), false);
        }
    }

    /**
     * A Filter provides a mechanism for exercising fine-grained control over which colors
     * are valid within a resulting {@link Palette}.
     */
    public interface Filter {
        /**
         * Hook to allow clients to be able filter colors from resulting palette.
         *
         * @param rgb the color in RGB888.
         * @param hsl HSL representation of the color.
         *
         * @return true if the color is allowed, false if not.
         */
        boolean isAllowed(int rgb, float[] hsl);
    }

    /**
     * The default filter.
     */
    static final Filter defaultFilter = new Filter() {
        private static final float BLACK_MAX_LIGHTNESS = 0.05f;
        private static final float WHITE_MIN_LIGHTNESS = 0.95f;
        private static final float DARK_TAN_HUE_MIN = 10f;
        private static final float DARK_TAN_HUE_MAX = 37f;
        private static final float DARK_TAN_SATURATION_MAX = 0.82f;

        private boolean isNearBlack(float[] hsl) {
            final float lightness = hsl[2];
            return lightness <= BLACK_MAX_LIGHTNESS;
        }
        private boolean isOrangeish(float[] hsl) {
            final float hue = hsl[0];
            final float saturation = hsl[1];
            return  hue >= DARK_TAN_HUE_MIN && hue <= DARK_TAN_HUE_MAX
                    && saturation <= DARK_TAN_SATURATION_MAX;
        }
        private boolean isNearWhite(float[] hsl) {
            final float lightness = hsl[2];
            return lightness >= WHITE_MIN_LIGHTNESS;
        }

        @Override
        public boolean isAllowed(int rgb, float[] hsl) {
            // Rejects lightness of 0.95 or more, lightness of 0.05 or less, and hue 10..37 with
            // saturation at most 0.82. All bounds are inclusive.
            return !isNearWhite(hsl) && !isNearBlack(hsl)
                    && !isOrangeish(hsl);
        }
    };
}
