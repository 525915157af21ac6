/*
 * Blurs a bitmap in place with a stack blur. A horizontal pass over each row writes per-channel
 * results into three arrays. A vertical pass over each column then reads those arrays and writes
 * the final pixels back, keeping each pixel's alpha. Both passes slide a window of 2*radius+1
 * pixels and update a triangular weighted sum step by step, so the cost per pixel does not grow
 * with the radius. Pixels past the borders repeat the edge pixel.
 */
package app.popup;

import android.graphics.Bitmap;

public class BlurUtils {

  /**
   * Returns the blurred bitmap, which is originalBitmap itself when canReuseInBitmap is true and a
   * mutable copy otherwise; returns null when radius is below 1. Reuse needs a mutable
   * originalBitmap, because setPixels is called on it.
   */
  public static Bitmap fastBlur(Bitmap originalBitmap, int radius, boolean canReuseInBitmap) {

    Bitmap bitmap;
    if (canReuseInBitmap) {
      bitmap = originalBitmap;
    } else {
      bitmap = originalBitmap.copy(originalBitmap.getConfig(), true);
    }

    if (radius < 1) {
      return null;
    }

    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    int area = width * height;
    int[] pix = new int[area];
    bitmap.getPixels(pix, 0, width, 0, 0, width, height);

    int lastXPos = width - 1;
    int lastYPos = height - 1;
    // Window size 2*radius+1, despite the name; for radius 2 it is 5.
    int radiusPlusOne = radius + radius + 1;

    int[] redArray = new int[area];
    int[] greenArray = new int[area];
    int[] blueArray = new int[area];
    int[] minPosArray = new int[Math.max(width, height)];

    // Sum of the triangular weights, (radius+1)^2: for radius 2, ((5+1)>>1)^2 = 9 = 1+2+3+2+1.
    // Dividing a weighted sum by it gives the average.
    int divisor = ((radiusPlusOne + 1) >> 1) * ((radiusPlusOne + 1) >> 1);
    // Lookup table that replaces a division per channel per pixel; its entries cover sums up to
    // 255*divisor, the largest a weighted sum of 8-bit values can reach.
    int[] divisorLookUpTable = new int[256 * divisor];
    for (int lookUpValue = 0; lookUpValue < divisorLookUpTable.length;
         lookUpValue++) {
      divisorLookUpTable[lookUpValue] = (lookUpValue / divisor);
    }

    // Ring buffer holding the RGB of each pixel in the current window; both passes reuse it.
    int[][] stack = new int[radiusPlusOne][3];
    // Weight of the centre entry of the stack
    int centerWeight = radius + 1;

    int stackPointer;
    int[] sir;
    int rbs;

    int rInSum, gInSum, bInSum;
    int inPosPlusWidth, inPosPlusIndex;
    int rOutSum, gOutSum, bOutSum;
    int xLoopCounter, yLoopCounter; // Loop counters
    int striding; // Stack slot of the entry leaving the window
    int rSum, gSum, bSum;
    int yOffsetXRadiusPositionTimesWidth; // Width * Y + -radius pos (left)
    int yOffsetXPlusRadiusPositionTimesWidth; // Index of the current pixel in the column
    int currentPix;
    int minPos; // Index of the pixel entering the window

    // Horizontal pass: posIndex walks every pixel row by row, and yOffset is the start index of
    // the current row.
    for (int yPos = 0, yOffset = 0, posIndex = 0; yPos < height; yPos++) {
      rInSum = gInSum = bInSum = rOutSum = gOutSum = bOutSum = rSum = gSum = bSum = 0;

      // Fills the window for x=0. Offsets below 0 clamp to the first pixel and offsets above
      // lastXPos clamp to the last, and each entry gets weight radius+1-|offset|. Entries at
      // offset 0 or less go into the out sums (the left half, which leaves as the window moves);
      // the rest go into the in sums.
      for (xLoopCounter = -radius; xLoopCounter <= radius; xLoopCounter++) {
        inPosPlusIndex = posIndex + (Math.min(lastXPos, Math.max(xLoopCounter, 0)));
        sir = stack[xLoopCounter + radius];
        currentPix = pix[inPosPlusIndex];
        sir[0] = (currentPix & 0xff0000) >> 16;
        sir[1] = (currentPix & 0x00ff00) >> 8;
        sir[2] = (currentPix & 0x0000ff);

        rbs = centerWeight - Math.abs(xLoopCounter);
        rSum += sir[0] * rbs;
        gSum += sir[1] * rbs;
        bSum += sir[2] * rbs;

        if (xLoopCounter > 0) {
          rInSum += sir[0];
          gInSum += sir[1];
          bInSum += sir[2];
        } else {
          rOutSum += sir[0];
          gOutSum += sir[1];
          bOutSum += sir[2];
        }
      }
      stackPointer = radius;

      // Each step writes the averaged value, then slides the window one pixel right. It subtracts
      // the left half, drops the oldest entry, adds the new right-edge pixel and moves one entry
      // from the in half to the out half.
      for (xLoopCounter = 0; xLoopCounter < width; xLoopCounter++) {
        redArray[posIndex] = divisorLookUpTable[rSum];
        greenArray[posIndex] = divisorLookUpTable[gSum];
        blueArray[posIndex] = divisorLookUpTable[bSum];

        rSum -= rOutSum;
        gSum -= gOutSum;
        bSum -= bOutSum;

        // Slot of the entry now leaving the window; adding radiusPlusOne keeps the modulus
        // non-negative while stackPointer is below radius.
        striding = (stackPointer - radius + radiusPlusOne) % radiusPlusOne;
        sir = stack[striding];

        rOutSum -= sir[0];
        gOutSum -= sir[1];
        bOutSum -= sir[2];

        // The entering column index is the same for every row, so it is computed on the first row
        // only and cached.
        if (yPos == 0) {
          minPosArray[xLoopCounter] = Math.min(xLoopCounter + radius + 1, lastXPos);
        }

        currentPix = pix[yOffset + minPosArray[xLoopCounter]];

        sir[0] = (currentPix & 0xff0000) >> 16;
        sir[1] = (currentPix & 0x00ff00) >> 8;
        sir[2] = (currentPix & 0x0000ff);

        rInSum += sir[0];
        gInSum += sir[1];
        bInSum += sir[2];

        rSum += rInSum;
        gSum += gInSum;
        bSum += bInSum;

        stackPointer = (stackPointer + 1) % radiusPlusOne;
        sir = stack[(stackPointer) % radiusPlusOne];

        rOutSum += sir[0];
        gOutSum += sir[1];
        bOutSum += sir[2];

        rInSum -= sir[0];
        gInSum -= sir[1];
        bInSum -= sir[2];

        posIndex++;
      }
      yOffset += width;
    }

    for (xLoopCounter = 0; xLoopCounter < width; xLoopCounter++) {
      rInSum = gInSum = bInSum = rOutSum = gOutSum = bOutSum = rSum = gSum = bSum = 0;
      // Vertical pass: the window starts radius rows above the top, and Math.max below clamps
      // those negative offsets to row 0.
      yOffsetXRadiusPositionTimesWidth = -radius * width;

      for (yLoopCounter = -radius; yLoopCounter <= radius; yLoopCounter++) {
        inPosPlusWidth = Math.max(0, yOffsetXRadiusPositionTimesWidth) + xLoopCounter;

        sir = stack[yLoopCounter + radius];

        sir[0] = redArray[inPosPlusWidth];
        sir[1] = greenArray[inPosPlusWidth];
        sir[2] = blueArray[inPosPlusWidth];

        rbs = centerWeight - Math.abs(yLoopCounter);

        rSum += redArray[inPosPlusWidth] * rbs;
        gSum += greenArray[inPosPlusWidth] * rbs;
        bSum += blueArray[inPosPlusWidth] * rbs;

        if (yLoopCounter > 0) {
          rInSum += sir[0];
          gInSum += sir[1];
          bInSum += sir[2];
        } else {
          rOutSum += sir[0];
          gOutSum += sir[1];
          bOutSum += sir[2];
        }
        // Stops advancing at the last row, so for images shorter than the window the lower entries
        // repeat the bottom row.
        if (yLoopCounter < lastYPos) {
          yOffsetXRadiusPositionTimesWidth += width;
        }
      }
      yOffsetXPlusRadiusPositionTimesWidth = xLoopCounter;
      stackPointer = radius;
      // Output goes straight into pix, with alpha from the original pixel and RGB from the lookup
      // table.
      for (yLoopCounter = 0; yLoopCounter < height; yLoopCounter++) {
        // Preserve alpha channel: ( 0xff000000 & pix[yi] )
        pix[yOffsetXPlusRadiusPositionTimesWidth] = (0xff000000 & pix[yOffsetXPlusRadiusPositionTimesWidth]) |
                (divisorLookUpTable[rSum] << 16) |
                (divisorLookUpTable[gSum] << 8) |
                divisorLookUpTable[bSum];

        rSum -= rOutSum;
        gSum -= gOutSum;
        bSum -= bOutSum;

        striding = (stackPointer - radius + radiusPlusOne) % radiusPlusOne;
        sir = stack[striding];

        rOutSum -= sir[0];
        gOutSum -= sir[1];
        bOutSum -= sir[2];

        if (xLoopCounter == 0) {
          // Caches the row start (times width) of the pixel entering from below, on the first
          // column only, as the horizontal pass does; centerWeight equals radius+1.
          minPosArray[yLoopCounter] = Math.min(yLoopCounter + centerWeight, lastYPos) * width;
        }
        minPos = minPosArray[yLoopCounter] + xLoopCounter;

        sir[0] = redArray[minPos];
        sir[1] = greenArray[minPos];
        sir[2] = blueArray[minPos];

        rInSum += sir[0];
        gInSum += sir[1];
        bInSum += sir[2];

        rSum += rInSum;
        gSum += gInSum;
        bSum += bInSum;

        stackPointer = (stackPointer + 1) % radiusPlusOne;
        sir = stack[stackPointer];

        rOutSum += sir[0];
        gOutSum += sir[1];
        bOutSum += sir[2];

        rInSum -= sir[0];
        gInSum -= sir[1];
        bInSum -= sir[2];

        yOffsetXPlusRadiusPositionTimesWidth += width;
      }
    }

    // Writes the result into bitmap, which may be the caller's own bitmap.
    bitmap.setPixels(pix, 0, width, 0, 0, width, height);

    return (bitmap);
  }

}
