/*
 * Turns a layout's digit buttons into a numeric keypad for one EditText. The constructor looks up
 * the ten digit buttons and the OK button in the given view by id. keyBoard must be called
 * afterwards to attach the click listeners, and until then the keys do nothing. Digit keys insert
 * at the caret, the backspace image deletes before it, and OK is handed to the subclass through
 * clickOk.
 */
package com.norvenex.util;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import dranetia.shreyans.R;

public abstract class SampleKeyboard {

    private final EditText edittext;
    /**
     * Supplied by the caller rather than looked up in the view, so it may sit outside that layout.
     */
    private final ImageView back_space;
    private final Context context;
    private final Button button1, button2, button3, button4, button5, button6, button7, button8, button9, button0, button_ok;


    public SampleKeyboard(View view, Context context, EditText edittext, ImageView back_space) {
        this.context = context;
        this.edittext = edittext;
        this.back_space = back_space;
        // findViewById returns null when the id is absent from the view, and keyBoard would then
        // throw NullPointerException when attaching a listener.
        button1 = view.findViewById(R.id.button1);
        button2 = view.findViewById(R.id.button2);
        button3 = view.findViewById(R.id.button3);
        button4 = view.findViewById(R.id.button4);
        button5 = view.findViewById(R.id.button5);
        button6 = view.findViewById(R.id.button6);
        button7 = view.findViewById(R.id.button7);
        button8 = view.findViewById(R.id.button8);
        button9 = view.findViewById(R.id.button9);
        button0 = view.findViewById(R.id.button0);
        button_ok = view.findViewById(R.id.button_ok);
    }


    /**
     * Each call replaces the earlier listeners on the same buttons rather than adding to them.
     */
    public void keyBoard() {

        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editable text = edittext.getText();
                // The digit goes in at the selection start, and a selected range is not removed.
                // With the caret at 0, or -1 when there is no selection, the whole text is
                // replaced, so "25" with the caret at the start becomes "1", not "125".
                int start = edittext.getSelectionStart();
                if (start > 0) {
                    text.insert(start, "1");
                } else {
                    edittext.setText("1");
                    // Moves the caret past the digit so the next key inserts after it instead of
                    // replacing the text again.
                    edittext.setSelection(edittext.getText().length());
                }
            }
        });

        // Digits 2 to 9 follow the same rule as button 1, each inserting its own digit.
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editable text = edittext.getText();
                int start = edittext.getSelectionStart();
                if (start > 0) {
                    text.insert(start, "2");
                } else {
                    edittext.setText("2");
                    edittext.setSelection(edittext.getText().length());
                }
            }
        });

        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editable text = edittext.getText();
                int start = edittext.getSelectionStart();
                if (start > 0) {
                    text.insert(start, "3");
                } else {
                    edittext.setText("3");
                    edittext.setSelection(edittext.getText().length());
                }
            }
        });


        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editable text = edittext.getText();
                int start = edittext.getSelectionStart();
                if (start > 0) {
                    text.insert(start, "4");
                } else {
                    edittext.setText("4");
                    edittext.setSelection(edittext.getText().length());
                }
            }
        });
        button5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editable text = edittext.getText();
                int start = edittext.getSelectionStart();
                if (start > 0) {
                    text.insert(start, "5");
                } else {
                    edittext.setText("5");
                    edittext.setSelection(edittext.getText().length());
                }
            }
        });

        button6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editable text = edittext.getText();
                int start = edittext.getSelectionStart();
                if (start > 0) {
                    text.insert(start, "6");
                } else {
                    edittext.setText("6");
                    edittext.setSelection(edittext.getText().length());
                }
            }
        });

        button7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editable text = edittext.getText();
                int start = edittext.getSelectionStart();
                if (start > 0) {
                    text.insert(start, "7");
                } else {
                    edittext.setText("7");
                    edittext.setSelection(edittext.getText().length());
                }
            }
        });
        button8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editable text = edittext.getText();
                int start = edittext.getSelectionStart();
                if (start > 0) {
                    text.insert(start, "8");
                } else {
                    edittext.setText("8");
                    edittext.setSelection(edittext.getText().length());
                }
            }
        });


        button9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editable text = edittext.getText();
                int start = edittext.getSelectionStart();
                if (start > 0) {
                    text.insert(start, "9");
                } else {
                    edittext.setText("9");
                    edittext.setSelection(edittext.getText().length());
                }
            }
        });

        // Zero follows the same rule, so at caret 0 the field becomes just "0".
        button0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editable text = edittext.getText();
                int start = edittext.getSelectionStart();
                if (start > 0) {
                    text.insert(start, "0");
                } else {
                    edittext.setText("0");
                    edittext.setSelection(edittext.getText().length());
                }
            }
        });


        button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only delegates; reading and using the entered value is left to the subclass.
                clickOk();
            }
        });

        back_space.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editable text = edittext.getText();
                int start = edittext.getSelectionStart();
                // Deletes the one character before the caret. At caret 0, or with no selection,
                // the whole field is cleared, e.g. "123" with the caret at the start becomes "".
                if (start > 0) {
                    text.delete(start - 1, start);
                } else {
                    edittext.setText("");
                }
            }
        });
    }


    /**
     * Called on each OK press; the subclass decides what the entered text means.
     */
    public abstract void clickOk();
}
