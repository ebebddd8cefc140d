package app.pdf417;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.ResultPoint;

import java.util.Arrays;

public abstract class Pdf417Detector {
    public static final int[] ROTATIONS = new int[]{0, 180, 270, 90};
    public static final int[] ROW_OFFSETS_A = new int[]{0, 4, 1, 5};
    public static final int[] ROW_OFFSETS_B = new int[]{6, 2, 7, 3};
    public static final int[] START_PATTERN = new int[]{8, 1, 1, 1, 1, 1, 1, 3};
    public static final int[] STOP_PATTERN = new int[]{7, 1, 1, 3, 1, 1, 1, 2, 1};

    public static int[] findGuardPattern(BitMatrix matrix, int column, int row, int width, int[] pattern, int[] counters) {
        Arrays.fill(counters, 0, counters.length, 0);
        int stepsBack = 0;
        // move left over at most three set pixels before the start column
        while (matrix.get(column, row) && column > 0) {
            int nextStep = stepsBack + 1;
            if (stepsBack >= 3) {
                break;
            }
            column--;
            stepsBack = nextStep;
        }
        int patternLength = pattern.length;
        int patternStart = column;
        int counterPosition = 0;
        boolean isWhite = false;
        for (; column < width; column++) {
            if (matrix.get(column, row) != isWhite) {
                counters[counterPosition]++;
            } else {
                if (counterPosition == patternLength - 1) {
                    if (patternMatchVariance(counters, pattern) < 0.42f) {
                        return new int[]{patternStart, column};
                    }
                    patternStart += counters[0] + counters[1];
                    int shifted = counterPosition - 1;
                    System.arraycopy(counters, 2, counters, 0, shifted);
                    counters[shifted] = 0;
                    counters[counterPosition] = 0;
                    counterPosition--;
                } else {
                    counterPosition++;
                }
                counters[counterPosition] = 1;
                isWhite = !isWhite;
            }
        }
        if (counterPosition == patternLength - 1 && patternMatchVariance(counters, pattern) < 0.42f) {
            return new int[]{patternStart, column - 1};
        }
        return null;
    }

    public static ResultPoint[] findVertices(BitMatrix matrix, int height, int width, int startRow, int startColumn, int[] pattern) {
        ResultPoint[] resultPoints = new ResultPoint[4];
        int[] counters = new int[pattern.length];
        boolean found;
        while (true) {
            if (startRow >= height) {
                found = false;
                break;
            }
            int[] location = findGuardPattern(matrix, startColumn, startRow, width, pattern, counters);
            if (location != null) {
                // walk upwards while the pattern is still found
                while (startRow > 0) {
                    int[] previousLocation = findGuardPattern(matrix, startColumn, startRow - 1, width, pattern, counters);
                    if (previousLocation == null) {
                        break;
                    }
                    location = previousLocation;
                    startRow--;
                }
                float y = startRow;
                resultPoints[0] = new ResultPoint(location[0], y);
                resultPoints[1] = new ResultPoint(location[1], y);
                found = true;
                break;
            }
            startRow += 5;
        }
        int stopRow = startRow + 1;
        if (found) {
            int[] previousLocation = new int[]{(int) resultPoints[0].getX(), (int) resultPoints[1].getX()};
            int skippedRows = 0;
            for (; stopRow < height; stopRow++) {
                int[] location = findGuardPattern(matrix, previousLocation[0], stopRow, width, pattern, counters);
                if (location != null && Math.abs(previousLocation[0] - location[0]) < 5 && Math.abs(previousLocation[1] - location[1]) < 5) {
                    previousLocation = location;
                    skippedRows = 0;
                } else {
                    if (skippedRows > 25) {
                        break;
                    }
                    skippedRows++;
                }
            }
            stopRow -= skippedRows + 1;
            float y = stopRow;
            resultPoints[2] = new ResultPoint(previousLocation[0], y);
            resultPoints[3] = new ResultPoint(previousLocation[1], y);
        }
        if (stopRow - startRow < 10) {
            Arrays.fill(resultPoints, null);
        }
        return resultPoints;
    }

    public static float patternMatchVariance(int[] counters, int[] pattern) {
        int length = counters.length;
        int total = 0;
        int patternLength = 0;
        for (int i = 0; i < length; i++) {
            total += counters[i];
            patternLength += pattern[i];
        }
        if (total < patternLength) {
            return Float.POSITIVE_INFINITY;
        }
        float totalWidth = total;
        float unitBarWidth = totalWidth / patternLength;
        float maxVariance = 0.8f * unitBarWidth;
        float totalVariance = 0.0f;
        for (int i = 0; i < length; i++) {
            float counter = counters[i];
            float scaledPattern = pattern[i] * unitBarWidth;
            float variance = counter > scaledPattern ? counter - scaledPattern : scaledPattern - counter;
            if (variance > maxVariance) {
                return Float.POSITIVE_INFINITY;
            }
            totalVariance += variance;
        }
        return totalVariance / totalWidth;
    }
}
