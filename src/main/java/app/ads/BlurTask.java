/*
 * Blurs a packed pixel buffer in place with a stack blur over the red, green and blue channels,
 * keeping each pixel's alpha. Several tasks share one buffer: partIndex and threadCount pick a
 * slice of rows for the horizontal pass (passMode 1) or of columns for the vertical pass (passMode
 * 2). Row tasks touch only their own rows, so they can run together. A column task reads whole
 * columns, so column tasks must start only after every row task has finished, or they mix blurred
 * and unblurred rows.
 */
package app.ads;

import java.util.concurrent.Callable;

/**
 * Stack blur over one share of the rows (pass 1) or columns (pass 2) of a pixel buffer.
 */
public final class BlurTask implements Callable {
    /**
     * Radius indexes MUL_TABLE and SHR_TABLE, so it must lie within their length; the window
     * covers 2 * radius + 1 pixels.
     */
    public final int radius;
    public final int[] pixels;
    public final int width;
    public final int height;
    public final int threadCount;
    public final int partIndex;
    /**
     * 1 runs the row pass and 2 the column pass; any other value leaves the buffer untouched.
     */
    public final int passMode;

    public BlurTask(int width, int height, int radius, int threadCount, int[] pixels, int partIndex, int passMode) {
        this.pixels = pixels;
        this.width = width;
        this.height = height;
        this.radius = radius;
        this.threadCount = threadCount;
        this.partIndex = partIndex;
        this.passMode = passMode;
    }

    @Override
    public final Object call() {
        int width = this.width;
        int maxX = width - 1;
        int height = this.height;
        int maxY = height - 1;
        int radius = this.radius;
        int div = radius * 2 + 1;
        // The window weights sum to (radius + 1)^2, for example 1, 2, 1 = 4 for radius 1.
        // Multiplying a weighted sum by mulSum and shifting it right by shrSum scales the sum back
        // to one channel value.
        short mulSum = StackBlur.MUL_TABLE[radius];
        byte shrSum = StackBlur.SHR_TABLE[radius];
        // Ring buffer holding the pixels of the current window; stackPointer marks the centre
        // slot.
        int[] stack = new int[div];
        int[] pixels = this.pixels;
        int threadCount = this.threadCount;
        int partIndex = this.partIndex;
        int passMode = this.passMode;
        if (passMode == 1) {
            // Horizontal pass over this task's rows
            int y = partIndex * height / threadCount;
            // Slices split the rows by integer division, for example height 10 and 3 tasks give
            // rows 0–2, 3–5 and 6–9, so every row belongs to exactly one task.
            int endY = (partIndex + 1) * height / threadCount;
            for (; y < endY; y++) {
                int srcIndex = width * y;
                long sumR = 0L;
                long sumG = 0L;
                long sumB = 0L;
                long sumOutR = 0L;
                long sumOutG = 0L;
                long sumOutB = 0L;
                int i = 0;
                // The left edge is padded with the first pixel: radius + 1 copies with weights 1
                // to radius + 1. For radius 2, the weights are 1, 2 and 3, and sumOut becomes 3
                // times that pixel.
                while (i <= radius) {
                    stack[i] = pixels[srcIndex];
                    int pixel = pixels[srcIndex];
                    int r = pixel >>> 16 & 0xff;
                    i++;
                    sumR += (long) (r * i);
                    int g = pixel >>> 8 & 0xff;
                    sumG += (long) (g * i);
                    int b = pixel & 0xff;
                    sumB += (long) (b * i);
                    sumOutR += (long) r;
                    sumOutG += (long) g;
                    sumOutB += (long) b;
                }
                int readIndex = srcIndex;
                long sumInR = 0L;
                long sumInG = 0L;
                long sumInB = 0L;
                // The right half gets weights radius down to 1, and reads stop advancing at the
                // last pixel. For width 3 and radius 5, reads move for j = 1 and 2, then repeat
                // the last pixel three more times.
                for (int j = 1; j <= radius; j++) {
                    if (j <= maxX) {
                        readIndex++;
                    }
                    stack[j + radius] = pixels[readIndex];
                    int pixel = pixels[readIndex];
                    int r = pixel >>> 16 & 0xff;
                    int weight = radius + 1 - j;
                    sumR += (long) (r * weight);
                    int g = pixel >>> 8 & 0xff;
                    sumG += (long) (g * weight);
                    int b = pixel & 0xff;
                    sumB += (long) (weight * b);
                    sumInR += (long) r;
                    sumInG += (long) g;
                    sumInB += (long) b;
                }
                int xp;
                // xp is the column of the last pixel read, which is radius or the row's last
                // column if the row is shorter.
                if (radius > maxX) {
                    xp = maxX;
                } else {
                    xp = radius;
                }
                int readPos = xp + srcIndex;
                int stackPointer = radius;
                int x = 0;
                // Per step: write the output, subtract sumOut, drop the oldest pixel, read the
                // next one, add sumIn, then move the new centre pixel from the incoming half to
                // the outgoing half.
                while (x < width) {
                    long original = pixels[srcIndex];
                    long mul = mulSum;
                    // Alpha is copied from the source pixel, and the channels use long arithmetic
                    // so that sum times mulSum does not overflow an int.
                    pixels[srcIndex] = (int) ((original & 0xff000000L) | (sumR * mul >>> shrSum & 0xffL) << 16 | (sumG * mul >>> shrSum & 0xffL) << 8
                            | mul * sumB >>> shrSum & 0xffL);
                    srcIndex++;
                    long reducedR = sumR - sumOutR;
                    long reducedG = sumG - sumOutG;
                    long reducedB = sumB - sumOutB;
                    // This slot holds the oldest window pixel, radius places behind the centre,
                    // wrapped into 0..div-1.
                    int stackStart = stackPointer + div - radius;
                    if (stackStart >= div) {
                        stackStart -= div;
                    }
                    int outPixel = stack[stackStart];
                    long outR = sumOutR - (outPixel >>> 16 & 0xff);
                    long outG = sumOutG - (outPixel >>> 8 & 0xff);
                    long outB = sumOutB - (outPixel & 0xff);
                    // At the right edge, readPos stops moving, so the last pixel is read again and
                    // the border is clamped.
                    if (xp < maxX) {
                        readPos++;
                        xp++;
                    }
                    stack[stackStart] = pixels[readPos];
                    int inPixel = pixels[readPos];
                    long inR = sumInR + (inPixel >>> 16 & 0xff);
                    long inG = (inPixel >>> 8 & 0xff) + sumInG;
                    long inB = sumInB + (inPixel & 0xff);
                    sumR = reducedR + inR;
                    sumG = reducedG + inG;
                    sumB = reducedB + inB;
                    // The centre pointer wraps at div, so the ring buffer never needs its entries
                    // shifted.
                    if (++stackPointer >= div) {
                        stackPointer = 0;
                    }
                    int nextPixel = stack[stackPointer];
                    long nextR = nextPixel >>> 16 & 0xff;
                    sumOutR = outR + nextR;
                    long nextG = nextPixel >>> 8 & 0xff;
                    sumOutG = outG + nextG;
                    long nextB = nextPixel & 0xff;
                    sumOutB = outB + nextB;
                    // The new centre pixel now counts as outgoing, so it leaves the incoming sum.
                    sumInR = inR - nextR;
                    sumInB = inB - nextB;
                    x++;
                    sumInG = inG - nextG;
                }
            }
        } else if (passMode == 2) {
            // Vertical pass over this task's columns
            int x = partIndex * width / threadCount;
            // Columns are split the same way as rows, for example width 10 and 3 tasks give
            // columns 0–2, 3–5 and 6–9.
            int endX = (partIndex + 1) * width / threadCount;
            int column;
            // x is reused as a read pointer stepping by width, so column keeps the start column
            // and the loop advances from column + 1.
            for (; x < endX; x = column + 1) {
                long sumR = 0L;
                long sumG = 0L;
                long sumB = 0L;
                long sumOutR = 0L;
                long sumOutG = 0L;
                long sumOutB = 0L;
                int i = 0;
                // This works like the row pass, but the padding pixel is the top of the column, at
                // index x.
                while (i <= radius) {
                    stack[i] = pixels[x];
                    int pixel = pixels[x];
                    int r = pixel >>> 16 & 0xff;
                    i++;
                    int g = pixel >>> 8 & 0xff;
                    sumG += (long) (g * i);
                    int b = pixel & 0xff;
                    sumB += (long) (b * i);
                    sumOutR += (long) r;
                    sumOutG += (long) g;
                    sumOutB += (long) b;
                    sumR += (long) (r * i);
                }
                column = x;
                long sumInR = 0L;
                long sumInG = 0L;
                long sumInB = 0L;
                for (int j = 1; j <= radius; j++) {
                    if (j <= maxY) {
                        // Stepping by width moves one row down, and it stops at the last row, as
                        // reads stop at the last column in the row pass.
                        x += width;
                    }
                    stack[j + radius] = pixels[x];
                    int pixel = pixels[x];
                    int r = pixel >>> 16 & 0xff;
                    int weight = radius + 1 - j;
                    sumR += (long) (r * weight);
                    int g = pixel >>> 8 & 0xff;
                    sumG += (long) (g * weight);
                    int b = pixel & 0xff;
                    sumB += (long) (weight * b);
                    sumInR += (long) r;
                    sumInG += (long) g;
                    sumInB += (long) b;
                }
                int yp;
                if (radius > maxY) {
                    yp = maxY;
                } else {
                    yp = radius;
                }
                // readPos starts at row yp of this column, which is the last pixel loaded into the
                // window.
                int readPos = yp * width + column;
                int stackPointer = radius;
                int writePos = column;
                // In-place writes work because each later output reads from the ring buffer or
                // from rows below the write position.
                for (int y = 0; y < height; y++) {
                    int original = pixels[writePos];
                    long mul = mulSum;
                    pixels[writePos] = (int) (mul * sumB >>> shrSum & 0xffL
                            | ((original & 0xff000000L) | (sumR * mul >>> shrSum & 0xffL) << 16 | (sumG * mul >>> shrSum & 0xffL) << 8));
                    writePos += width;
                    long reducedR = sumR - sumOutR;
                    long reducedG = sumG - sumOutG;
                    long reducedB = sumB - sumOutB;
                    int stackStart = stackPointer + div - radius;
                    if (stackStart >= div) {
                        stackStart -= div;
                    }
                    int outPixel = stack[stackStart];
                    long outR = sumOutR - (outPixel >>> 16 & 0xff);
                    long outG = sumOutG - (outPixel >>> 8 & 0xff);
                    long outB = sumOutB - (outPixel & 0xff);
                    if (yp < maxY) {
                        yp++;
                        readPos += width;
                    }
                    stack[stackStart] = pixels[readPos];
                    int inPixel = pixels[readPos];
                    long inR = sumInR + (inPixel >>> 16 & 0xff);
                    long inG = sumInG + (inPixel >>> 8 & 0xff);
                    long inB = sumInB + (inPixel & 0xff);
                    sumR = reducedR + inR;
                    sumG = reducedG + inG;
                    sumB = reducedB + inB;
                    if (++stackPointer >= div) {
                        stackPointer = 0;
                    }
                    int nextPixel = stack[stackPointer];
                    long nextR = nextPixel >>> 16 & 0xff;
                    sumOutR = outR + nextR;
                    long nextG = nextPixel >>> 8 & 0xff;
                    sumOutG = outG + nextG;
                    long nextB = nextPixel & 0xff;
                    sumOutB = outB + nextB;
                    sumInR = inR - nextR;
                    sumInG = inG - nextG;
                    sumInB = inB - nextB;
                }
            }
        }
        // The result is always null; callers can only use it to learn that the slice is done.
        return null;
    }
}
