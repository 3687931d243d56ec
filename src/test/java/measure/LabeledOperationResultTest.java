/*
 * Checks the fixed-width text form of LabeledOperationResult and how
 * getSerializableLabeledOperationResult turns measured results into serializable copies. The
 * middle test measures real operations, compares the copies with the originals, and round-trips
 * them through object streams. The last test checks that a list holding any other kind of
 * ITaskResult is rejected.
 */
package measure;

import api.running.ITaskResult;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.concurrent.Callable;

import static measure.MeasureContext.SETUP;
import static org.junit.jupiter.api.Assertions.*;

class LabeledOperationResultTest {

    @Test
    void toStringGivesOneAlignedLine() {
        // The time is right-aligned after the label and followed by a tab, an arrow and the
        // description.
        assertEquals("Time:         42 ms \t <-- parse\t", new LabeledOperationResult("parse", 42L, "key", "value", SETUP).toString());
    }

    @Test
    void serializableCopiesOfMeasuredResultsCanBeWrittenAndReadBack() throws Exception {
        Callable<String> serializable = () -> "value";
        Callable<Object> notSerializable = Object::new;
        List<ITaskResult> measured = OperationMeasurer.measureExecutionTime(List.of(
                new LabeledOperation(1, "serializable", "serializableKey", serializable, true),
                new LabeledOperation(2, "notSerializable", "notSerializableKey", notSerializable, true)
        ), SETUP);

        // Index 0 holds the measurer's total, so the two operations sit at indexes 1 and 2.
        List<ITaskResult> copies = LabeledOperationResult.getSerializableLabeledOperationResult(measured);

        // The total and the result with a serializable value come back equal to their originals.
        assertEquals(measured.subList(0, 2), copies.subList(0, 2));
        // A value that cannot be serialized is replaced by a fixed message, while the time, key
        // and context are kept.
        assertEquals(new LabeledOperationResult("notSerializable", measured.get(2).time(), "notSerializableKey",
                "Result not serializable", SETUP), copies.get(2));
        var bytes = new ByteArrayOutputStream();
        try (var out = new ObjectOutputStream(bytes)) {
            out.writeObject(copies);
        }
        try (var in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            assertEquals(copies, in.readObject());
        }
    }

    @Test
    void listWithAnotherKindOfResultIsRefused() {
        // A result of another class makes the copier refuse the whole list.
        ITaskResult other = () -> 1L;
        var exception = assertThrows(Exception.class, () -> LabeledOperationResult.getSerializableLabeledOperationResult(
                List.of(new LabeledOperationResult("op", 1L, "key", "value", SETUP), other)));
        assertEquals("unsupported type", exception.getMessage());
    }
}
