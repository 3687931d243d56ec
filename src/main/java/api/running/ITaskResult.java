package api.running;

import java.io.Serializable;

/**
 * A timed task's result; it can be written out with ObjectOutputStream.
 */
public interface ITaskResult extends Serializable {
    Long time();
}
