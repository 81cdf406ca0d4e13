/*
 * Replaces a password field's displayed text with a view that reports the real length but answers
 * every charAt with '*'.
 */
package com.norvenex.dialog;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * Masks a password field with '*' instead of the default dot.
 */
public class AsteriskPasswordTransformationMethod extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // The wrapper reads the live source, so later edits change its length without needing a
        // new wrapper.
        return new PasswordCharSequence(source);
    }

    private static class PasswordCharSequence implements CharSequence {
        private final CharSequence source;

        PasswordCharSequence(CharSequence source) {
            this.source = source;
        }

        @Override
        public char charAt(int index) {
            return '*';
        }

        @Override
        public int length() {
            // Length follows the source, so the field shows one asterisk per typed character and
            // cursor positions stay aligned.
            return source.length();
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            return source.subSequence(start, end);
        }
    }
}
