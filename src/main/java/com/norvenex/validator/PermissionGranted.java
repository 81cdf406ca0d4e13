package com.norvenex.validator;

/**
 * this class define user order permission state
 */

public class PermissionGranted implements ValidatorState {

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
