/*
 * Runs operations in list order, timing each with System.nanoTime and wrapping the outcome,
 * failures included, in a LabeledOperationResult for those flagged to register. A summary entry
 * totaling the recorded times is then placed first.
 */
package measure;

import api.running.ITaskResult;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OperationMeasurer {

    static final Logger LOG = LoggerFactory.getLogger(OperationMeasurer.class);
    final static String TASK_FAILED = "TASK_FAILED";

    public static List<ITaskResult> measureExecutionTime(List<LabeledOperation> operations, MeasureContext context) {
        var executionTimes = new ArrayList<ITaskResult>();
        for (LabeledOperation subtask : operations) {
            LOG.debug("OPERATION : " + subtask.toString() + "\n\n");
            Object result = null;
            var startTime = System.nanoTime();
            var executionTime = -1L;
            try {
                result = subtask.operation().call();
                var endTime = System.nanoTime();
                // Integer division truncates, so 1,999,999 ns becomes 1 ms.
                executionTime = (endTime - startTime) / 1_000_000L;
            } catch(Exception e) {
                result = TASK_FAILED;
                LOG.error("Execution of {} failed: {}", subtask.description(), e.getMessage(), e);
            }
            // Unregistered operations still run and are timed, but they produce no entry and add
            // nothing to the total.
            if (subtask.register()) {
                executionTimes.add(new LabeledOperationResult(subtask.description(), executionTime, subtask.serialization_key(), result, context));
            }
        }
        // Failed operations keep their -1 sentinel and are left out of the total.
        var totalTime = executionTimes.stream().mapToLong(ITaskResult::time).filter(time -> time >= 0).sum();
        // Inserted at index 0 after the loop, so the total precedes the per-operation entries; for
        // example, times 5, -1 and 12 give a total of 17.
        executionTimes.add(0,
        new LabeledOperationResult("total " + context.name() + " time",
                totalTime,
                "totalTime",
                totalTime,
                MeasureContext.META
        ));
        return executionTimes;
    }
}
