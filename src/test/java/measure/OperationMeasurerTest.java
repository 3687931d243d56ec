/*
 * Checks one measureExecutionTime call over a slow, a counting, a failing and an unregistered
 * operation. It covers the timings and values recorded and the total entry placed at the front of
 * the returned list.
 */
package measure;

import api.running.ITaskResult;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import static measure.MeasureContext.EXECUTION;
import static org.junit.jupiter.api.Assertions.*;

class OperationMeasurerTest {

    @Test
    void measuresRegisteredOperationsAndPutsTheTotalFirst() {
        var runs = new AtomicInteger();
        Runnable count = runs::incrementAndGet;
        Callable<String> sleep = () -> {
            Thread.sleep(20);
            return "slept";
        };
        Callable<String> failing = () -> {
            throw new IllegalStateException("boom");
        };

        List<ITaskResult> results = OperationMeasurer.measureExecutionTime(List.of(
                new LabeledOperation(1, "sleep", "sleepKey", sleep, true),
                new LabeledOperation(2, "count", "countKey", count, true),
                new LabeledOperation(3, "failing", "failingKey", failing, true),
                new LabeledOperation(4, "unregistered", "unregisteredKey", count, false)
        ), EXECUTION);

        // The counter is shared by the registered and unregistered entries and reaches two, yet
        // only the registered one gets a result entry below.
        assertEquals(2, runs.get());
        // Four entries: the total plus the three registered operations, with none for the
        // unregistered one.
        assertEquals(4, results.size());
        // Index 0 is the total, so the operations start at index 1.
        long sleepTime = results.get(1).time(), countTime = results.get(2).time();
        assertTrue(sleepTime >= 20);
        // The failing task's -1 is not counted in the expected total, which adds only the two
        // successful times; for example, 21 ms plus 0 ms gives 21.
        long sum = sleepTime + countTime;
        // The total uses the META context. A Runnable's value is reported as "not available", and
        // a thrown exception gives time -1 with OperationMeasurer.TASK_FAILED as its value.
        assertEquals(List.of(
                new LabeledOperationResult("total EXECUTION time", sum, "totalTime", sum, MeasureContext.META),
                new LabeledOperationResult("sleep", sleepTime, "sleepKey", "slept", EXECUTION),
                new LabeledOperationResult("count", countTime, "countKey", "not available", EXECUTION),
                new LabeledOperationResult("failing", -1L, "failingKey", OperationMeasurer.TASK_FAILED, EXECUTION)
        ), results);
    }
}
