/*
 * Generic two-outcome callback: an implementer receives either a success value or a failure value.
 */
package cz.gartelix.cloud.rest;

public interface Callback<SUCCESS, FAILURE> {
    void onFailure(FAILURE failure);
    void onSuccess(SUCCESS success);
}
