/*
 * Supplies an operation name as a string through a single getter.
 */
package app.operation;

public interface OperationNameProvider {
    String getOperationName();
}
