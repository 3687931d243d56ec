/*
 * Runs four sample operations through OperationMeasurer in the EXECUTION context and prints each
 * returned result with its value. It then serializes the serializable copies of those results into
 * memory and reports the byte count. The fourth operation is passed with its flag false, so it
 * gets no entry in the returned list.
 */
import api.running.ITaskResult;
import measure.LabeledOperation;
import measure.LabeledOperationResult;
import measure.MeasureContext;
import measure.OperationMeasurer;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.concurrent.Callable;

public class Example {
    public static void main(String[] args) throws Exception {
        Callable<Integer> sum = () -> List.of(1, 2, 3).stream().mapToInt(Integer::intValue).sum();
        Runnable nap = () -> {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that the interrupted sleep cleared, so code further
                // up can still see the interruption.
                Thread.currentThread().interrupt();
            }
        };
        Callable<Object> failing = () -> {
            throw new IllegalStateException("no input");
        };
        Runnable hidden = () -> System.out.println("unregistered operation ran");

        List<ITaskResult> results = OperationMeasurer.measureExecutionTime(List.of(
                new LabeledOperation(1, "sum", "sumKey", sum, true),
                new LabeledOperation(2, "nap", "napKey", nap, true),
                new LabeledOperation(3, "failing", "failingKey", failing, true),
                new LabeledOperation(4, "hidden", "hiddenKey", hidden, false)
        ), MeasureContext.EXECUTION);
        for (ITaskResult result : results) {
            // The cast holds because the measurer returns LabeledOperationResult entries, with the
            // total entry first.
            System.out.println(result + " result: " + ((LabeledOperationResult) result).result());
        }

        var bytes = new ByteArrayOutputStream();
        try (var out = new ObjectOutputStream(bytes)) {
            // The copies are written instead of the raw list because a measured value need not be
            // serializable.
            out.writeObject(LabeledOperationResult.getSerializableLabeledOperationResult(results));
        }
        // Reports four results: the total plus the three registered operations.
        System.out.println("Wrote " + results.size() + " results in " + bytes.size() + " bytes");
    }
}
