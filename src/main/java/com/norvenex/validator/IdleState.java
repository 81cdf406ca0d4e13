/*
 * A ValidatorState whose four callbacks do nothing; Validator starts both its shift and permission
 * slots in it.
 */
package com.norvenex.validator;

public class IdleState implements ValidatorState {

    @Override
    public void shiftStarted() {

    }

    @Override
    public void shiftEnd() {

    }

    @Override
    public void permissionGranted() {

    }

    @Override
    public void permissionDenied() {

    }
}
