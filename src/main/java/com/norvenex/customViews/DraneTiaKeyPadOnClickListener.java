/*
 * Callbacks for a keypad: a pressed digit as text, and clear.
 */
package com.norvenex.customViews;

public interface DraneTiaKeyPadOnClickListener {

    void OnNumberPress(String digit);

    void OnClear();
}
