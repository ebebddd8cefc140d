package app.pdf417;

import static org.junit.Assert.assertArrayEquals;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.pdf417.PDF417Writer;

import org.junit.Test;

public class Pdf417DetectorTest {
    @Test
    public void findsTheStartPatternCornersOfASymbol() throws Exception {
        BitMatrix matrix = new PDF417Writer().encode("PDF417 test", BarcodeFormat.PDF_417, 300, 120);
        int[] box = matrix.getEnclosingRectangle();
        int left = box[0];
        int top = box[1];
        // box[3] is the height, so bottom is the symbol's last row, inclusive.
        int bottom = top + box[3] - 1;
        // firstBar becomes the leading bar's pixel width; at 2 pixels a module it is 16, and right
        // is left + 34, one past the pattern.
        int firstBar = 0;
        while (matrix.get(left + firstBar, top)) {
            firstBar++;
        }
        // The start pattern is 17 modules wide and begins with an 8-module bar.
        int right = left + firstBar * 17 / 8;

        ResultPoint[] corners = Pdf417Detector.findVertices(matrix, matrix.getHeight(), matrix.getWidth(),
                0, 0, Pdf417Detector.START_PATTERN);

        assertArrayEquals(new ResultPoint[]{
                new ResultPoint(left, top), new ResultPoint(right, top),
                new ResultPoint(left, bottom), new ResultPoint(right, bottom)}, corners);
    }

    @Test
    public void findsNothingInABlankMatrix() {
        ResultPoint[] corners = Pdf417Detector.findVertices(new BitMatrix(100, 60), 60, 100,
                0, 0, Pdf417Detector.START_PATTERN);

        // With no start pattern all four corners stay null.
        assertArrayEquals(new ResultPoint[4], corners);
    }
}
