package app.galois;

import app.util.ResultProvider;

public final class GaloisField929 {
    public final int[] expTable;
    public final int[] logTable;

    public final ResultProvider zero;
    public final ResultProvider one;

    public static final GaloisField929 INSTANCE = new GaloisField929();

    public GaloisField929() {
        this.expTable = new int[929];
        this.logTable = new int[929];
        // powers of the generator 3 modulo 929 and their logarithms
        int x = 1;
        for (int i = 0; i < 929; i++) {
            expTable[i] = x;
            x *= 3;
            x %= 929;
        }
        for (int i = 0; i < 928; i++) {
            logTable[expTable[i]] = i;
        }

        zero = new ResultProvider(this, new int[]{0});
        one = new ResultProvider(this, new int[]{1});
    }

    public int add(int a, int b) {
        return (a + b) % 929;
    }

    public int inverse(int a) {
        if (a == 0) {
            throw new ArithmeticException();
        }
        return expTable[928 - logTable[a]];
    }

    public int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        return expTable[(logTable[a] + logTable[b]) % 928];
    }
}
