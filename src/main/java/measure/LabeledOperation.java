/*
 * Bundles a numbered, described operation with a key and a flag saying whether its outcome should
 * be kept. A Runnable is adapted into a Callable that yields null, so measuring code calls every
 * operation the same way.
 */
package measure;

import java.util.Objects;
import java.util.concurrent.Callable;

public record LabeledOperation(
        int id,
        String description,
        String serialization_key,
        Callable<?> operation,
        boolean register
) {
    public LabeledOperation {
        Objects.requireNonNull(id, "id must not be null");
        Objects.requireNonNull(description, "description must not be null");
        Objects.requireNonNull(serialization_key, "serialization_key must not be null");
        Objects.requireNonNull(operation, "operation must not be null");
        Objects.requireNonNull(register, "record must not be null");
    }
    /**
     * A null runnable still becomes a non-null Callable, so it passes the canonical checks and
     * fails with NullPointerException only when called.
     */
    public LabeledOperation(int id, String description, String serialization_key, Runnable runnable, boolean register) {
        this(id, description, serialization_key, toCallable(runnable), register);
    }
    private static Callable<Void> toCallable(Runnable runnable) {
        return () -> {
            runnable.run();
            return null; // Return null as the result
        };
    }
}
