/*
 * Builds a new String with one filled circle per source character each time the transformation is
 * requested. The result is a snapshot and does not follow later edits of the source by itself.
 */
package com.norvenex.dialog;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * Masks each character of a PIN field at once with a filled circle (no last-character preview).
 */
public class AsteriskPasswordTransformationMethod2 extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        StringBuilder masked = new StringBuilder();
        for (int i = 0; i < source.length(); i++) masked.append('\u25CF');
        return masked.toString();
    }
}
