/*
 * Converts each string to a double with Double.parseDouble; the kind byte is ignored.
 */
package unnamed;

import java.util.function.ToDoubleFunction;

public final class StringToDouble implements ToDoubleFunction<String> {
    public StringToDouble(byte kind) {
    }

    @Override
    public double applyAsDouble(String s) {
        return Double.parseDouble(s);
    }
}
