package com.android;

/**
 * Stand-in for the terminal's GPIO access (printer power line): the pin states are kept in
 * memory only.
 */
public class Gpio {
    private static final java.util.Map<Integer, Integer> values = new java.util.HashMap<>();

    public static synchronized void init(int pin) {
        values.put(pin, 0);
    }

    public static synchronized void deInit(int pin) {
        values.remove(pin);
    }

    public static void setDirection(int pin, int direction) {
    }

    public static synchronized void setValue(int pin, int value) {
        values.put(pin, value);
    }
}
