/*
 * Checks that the LabeledOperation constructor rejects a null description, key or Callable with
 * NullPointerException.
 */
package measure;

import org.junit.jupiter.api.Test;

import java.util.concurrent.Callable;

import static org.junit.jupiter.api.Assertions.assertThrows;

class LabeledOperationTest {

    @Test
    void refusesNullDescriptionKeyOrOperation() {
        Callable<String> operation = () -> "value";
        assertThrows(NullPointerException.class, () -> new LabeledOperation(1, null, "key", operation, true));
        assertThrows(NullPointerException.class, () -> new LabeledOperation(1, "op", null, operation, true));
        // The cast selects the Callable overload, since a bare null would fit the Runnable one as
        // well.
        assertThrows(NullPointerException.class, () -> new LabeledOperation(1, "op", "key", (Callable<?>) null, true));
    }
}
