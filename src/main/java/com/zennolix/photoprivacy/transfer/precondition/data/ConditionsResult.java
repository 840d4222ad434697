/*
 * Folds a condition list into two flags: whether every header row of a must-condition is done, and
 * whether every header row of a warning is done. An empty list gives both true.
 */
package com.zennolix.photoprivacy.transfer.precondition.data;

import java.util.List;

/** Whether the listed must-conditions, and the warnings, are all done. */
public class ConditionsResult {
    private final boolean mustReady;
    private final boolean warningReady;

    private ConditionsResult(boolean mustReady, boolean warningReady) {
        this.mustReady = mustReady;
        this.warningReady = warningReady;
    }

    public static ConditionsResult create(List<Condition> conditions) {
        boolean must = true;
        boolean warning = true;
        for (Condition condition : conditions) {
            // Description rows, the PreConditionHeader line and headers in state 2 (done) do not
            // count. For example, a list with one must header in state 1 and one done warning
            // gives must false and warning true.
            if (condition.getItem_type() != 0 || condition instanceof PreConditionHeader
                    || condition.getGet_condition_state() == 2) {
                continue;
            }
            if (condition.isMust()) {
                must = false;
            } else {
                warning = false;
            }
        }
        return new ConditionsResult(must, warning);
    }

    public boolean isMustReadyConditionsReady() {
        return mustReady;
    }

    public boolean isWarningConditionsReady() {
        return warningReady;
    }

    @Override
    public String toString() {
        return "ConditionsResult{must=" + mustReady + ", warning=" + warningReady + "}";
    }
}
