package app.galois;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GaloisField929Test {
    private final GaloisField929 field = GaloisField929.INSTANCE;

    @Test
    public void addWrapsAround929() {
        // 928 + 5 = 933, and 933 − 929 leaves 4.
        assertEquals(4, field.add(928, 5));
    }

    @Test
    public void multiplyWorksModulo929() {
        assertEquals(20000 % 929, field.multiply(100, 200));
        assertEquals(0, field.multiply(0, 200));
    }

    @Test
    public void inverseGivesOneWhenMultiplied() {
        // 3 × 310 = 930, one more than 929, so 310 is the inverse of 3.
        assertEquals(310, field.inverse(3));
        for (int a = 1; a < 929; a++) {
            assertEquals(1, field.multiply(a, field.inverse(a)));
        }
    }

    @Test(expected = ArithmeticException.class)
    public void inverseOfZeroThrows() {
        field.inverse(0);
    }
}
