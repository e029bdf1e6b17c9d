/*
 * Declares no members of its own beyond those inherited from OperationBase.
 */
package app.operation;

import base.OperationBase;

public interface OperationHandle extends OperationBase
{
}
