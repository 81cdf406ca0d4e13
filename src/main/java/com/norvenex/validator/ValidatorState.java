/*
 * Callbacks every validator state implements; Validator calls only the two shift callbacks when
 * switching shift state.
 */
package com.norvenex.validator;

public interface ValidatorState {

    void shiftStarted();

    void shiftEnd();

    void permissionGranted();

    void permissionDenied();
}
