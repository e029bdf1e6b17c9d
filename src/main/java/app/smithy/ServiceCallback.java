/*
 * An OperationStep that also receives ServiceEvent notifications through onEvent.
 */
package app.smithy;

import step.OperationStep;

public interface ServiceCallback extends OperationStep {

    void onEvent(ServiceEvent serviceEvent);
}
