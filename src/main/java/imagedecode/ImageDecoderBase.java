/*
 * Adapts the platform ImageDecoder to the ResourceDecoder interface. handles and decode cast the
 * generic source to ImageDecoder.Source and forward it. decodeSource reads the decode format,
 * downsample strategy, hardware flag and color space from the options. It then calls the
 * subclass's decodeImage with a header listener, which sets allocator, memory policy,
 * partial-image handling, target size and color space once the header has been read. The shared
 * HardwareConfigState decides whether hardware allocation is used.
 */
package imagedecode;

import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.util.Log;
import android.util.Size;

import java.io.IOException;

import app.engine.Resource;

import imagedecode.api.DecodeFormat;
import imagedecode.api.Options;
import imagedecode.api.ResourceDecoder;
import imagedecode.api.TargetColorSpace;
import imagedecode.options.DownsampleOptions;
import imagedecode.options.DownsampleStrategy;
import imagedecode.options.HardwareConfigState;

public abstract class ImageDecoderBase implements ResourceDecoder {

    /**
     * One process-wide HardwareConfigState, consulted on every decode.
     */
    final HardwareConfigState pool = HardwareConfigState.getInstance();

    /**
     * Decodes the source; the listener configures the decoder once the header has been read.
     */
    protected abstract Resource decodeImage(ImageDecoder.Source source,
                                                   int requestWidth,
                                                   int requestHeight,
                                                   ImageDecoder.OnHeaderDecodedListener listener) throws IOException;

    @Override
    public boolean handles(Object source, Options options) {
        // Always true; a source that is not an ImageDecoder.Source fails the cast with
        // ClassCastException.
        return shouldDecode((ImageDecoder.Source) source, options);
    }

    @Override
    public Resource decode(Object source,
                           int requestWidth,
                           int requestHeight,
                           Options options) throws IOException {
        return decodeSource((ImageDecoder.Source) source, requestWidth, requestHeight, options);
    }

    /**
     * Decodes the source to the requested size, taking the decode format, downsampling,
     * hardware allocation and target color space from the options.
     */
    public final Resource decodeSource(ImageDecoder.Source source, int requestWidth, int requestHeight,
                                                 Options options) throws IOException {
        final DecodeFormat decodeFormat = (DecodeFormat) options.get(DownsampleOptions.DECODE_FORMAT);
        // The strategy is called inside the listener without a null check, so this option must be
        // set.
        final DownsampleStrategy downsampleStrategy = (DownsampleStrategy) options.get(DownsampleStrategy.OPTION);
        // A missing ALLOW_HARDWARE option counts as false.
        boolean allowHwDecode = options.get(DownsampleOptions.ALLOW_HARDWARE) != null
                && (Boolean) options.get(DownsampleOptions.ALLOW_HARDWARE);
        TargetColorSpace colorSpace = (TargetColorSpace) options.get(DownsampleOptions.COLOR_SPACE);


        boolean hardwareConfig = allowHwDecode;
        Resource result =
                decodeImage(source, requestWidth, requestHeight, new ImageDecoder.OnHeaderDecodedListener() {

                    @Override
                    public void onHeaderDecoded(ImageDecoder decoder,
                                                ImageDecoder.ImageInfo info,
                                                ImageDecoder.Source source)  {
                        // Passes the requested size, not the decoded size, plus the caller's
                        // hardware flag and false.
                        boolean isHardwareConfigSafe = pool.shouldUseHardware(requestWidth, requestHeight, hardwareConfig, false);
                        if (isHardwareConfigSafe) {
                            decoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
                        } else {
                            decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
                        }

                        // Only PREFER_RGB_565 changes the memory policy; other formats keep the
                        // decoder's default.
                        if (decodeFormat == DecodeFormat.PREFER_RGB_565) {
                            decoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
                        }

                        decoder.setOnPartialImageListener(
                                new ImageDecoder.OnPartialImageListener() {
                                    @Override
                                    public boolean onPartialImage(
                                            ImageDecoder.DecodeException e) {
                                        // Returning false makes a partial decode end in an
                                        // exception instead of a partly filled image.
                                        return false;
                                    }
                                });

                        Size size = info.getSize();
                        // Integer.MIN_VALUE asks for the original size.
                        int targetWidth =
                                requestWidth == Integer.MIN_VALUE ? size.getWidth() : requestWidth;
                        int targetHeight =
                                requestHeight == Integer.MIN_VALUE ? size.getHeight() : requestHeight;
                        // Example: with a 4000x3000 source and a 1000x1000 request, a strategy
                        // factor of 0.25 gives 1000x750. With both sizes at MIN_VALUE, the target
                        // equals the source size.
                        float scaleFactor =
                                downsampleStrategy.getScaleFactor(
                                        size.getWidth(), size.getHeight(), targetWidth, targetHeight);
                        int resizeWidth = Math.round(size.getWidth() * scaleFactor);
                        int resizeHeight = Math.round(size.getHeight() * scaleFactor);
                        if (Log.isLoggable("ImageDecoder", Log.VERBOSE)) {
                            Log.v(
                                    "ImageDecoder",
                                    "Resizing from ["
                                            + size.getWidth()
                                            + "x"
                                            + size.getHeight()
                                            + "] to ["
                                            + resizeWidth
                                            + "x"
                                            + resizeHeight
                                            + "]"
                                            + " scaleFactor: "
                                            + scaleFactor);
                        }
                        decoder.setTargetSize(resizeWidth, resizeHeight);
                        // From API P, DISPLAY_P3 is used only when it was requested and the source
                        // is wide gamut; otherwise sRGB. On O and O_MR1 it is always sRGB, and
                        // below O no color space is set.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            final ColorSpace.Named targetColorSpace;
                            if (colorSpace == TargetColorSpace.DISPLAY_P3
                                    && info.getColorSpace() != null
                                    && info.getColorSpace().isWideGamut()) {
                                targetColorSpace = ColorSpace.Named.DISPLAY_P3;
                            } else {
                                targetColorSpace = ColorSpace.Named.SRGB;
                            }
                            decoder.setTargetColorSpace(ColorSpace.get(targetColorSpace));
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            decoder.setTargetColorSpace(ColorSpace.get(ColorSpace.Named.SRGB));
                        }
                    }
                });
        // Returns whatever decodeImage produced, unchanged.
        return result;
    }

    /**
     * Every source is accepted.
     */
    public final boolean shouldDecode(ImageDecoder.Source source, Options options) {
        return true;
    }
}
