/*
 * Names the phase a result belongs to; META marks derived totals.
 */
package measure;

import java.io.Serializable;

public enum MeasureContext implements Serializable {
    META,
    SETUP,
    WARM_UP,
    EXECUTION
}
