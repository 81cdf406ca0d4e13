package com.norvenex.validator;

/**
 * this class used to define user shift is ended or not
 */

public class ShiftEnded implements ValidatorState {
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
