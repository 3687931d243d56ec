/*
 * Holds the outcome of one measured operation: its description, elapsed milliseconds, key,
 * returned value and phase. Because the value may not survive Java serialization, copies can be
 * made whose value is replaced by a placeholder when a trial write to an in-memory
 * ObjectOutputStream fails. A list version converts every entry and rejects any other ITaskResult
 * type.
 */
package measure;

import api.running.ITaskResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public record LabeledOperationResult(
        String description,
        Long time,
        String serializationKey,
        Object result,
        MeasureContext context) implements ITaskResult {
    private static final long serialVersionUID = 9078798552877848306L;

    public LabeledOperationResult(String description, Long time, String serializationKey, Object result, MeasureContext context) {
        this.description = description;
        this.time = time;
        this.serializationKey = serializationKey;
        // A null result is stored as the text "not available", so result is never null.
        this.result = result != null ? result : "not available";
        this.context = context;
    }

    @Override
    public String toString() {
        return String.format("Time: %10d ms \t <-- %s\t", time, description);
    }

    public LabeledOperationResult getSerializableLabeledOperationResult() {
        Object serializableResult = isActuallySerializable(result) ? result : "Result not serializable";
        return new LabeledOperationResult(description, time, serializationKey, serializableResult, context);
    }

    private static boolean isActuallySerializable(Object obj) {
        try (ByteArrayOutputStream baos = new ByteArrayOutputStream();
             ObjectOutputStream oos = new ObjectOutputStream(baos)) {
            oos.writeObject(obj);
            return true;
        } catch (IOException e) {
            // NotSerializableException is an IOException, so an unserializable object anywhere in
            // the object graph lands here.
            return false;
        }
    }

    public static List<ITaskResult> getSerializableLabeledOperationResult(List<ITaskResult> list) throws Exception {
        List<ITaskResult> result = new ArrayList<>();

        for (ITaskResult o : list) {
            if (o instanceof LabeledOperationResult op) {
                result.add(op.getSerializableLabeledOperationResult());
            } else {
                // A single foreign entry aborts the whole conversion; no partial list is returned.
                throw new Exception("unsupported type");
            }

        }
        return result;
    }
}
