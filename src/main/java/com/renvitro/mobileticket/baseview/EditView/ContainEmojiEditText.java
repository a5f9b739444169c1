/*
 * Removes emoji from typed or pasted text with an input filter installed in the constructor.
 * setFilters replaces the whole filter array, so this is the only filter the constructor leaves in
 * place.
 */
package com.renvitro.mobileticket.baseview.EditView;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 禁止输入表情符号的输入框
 */
public class ContainEmojiEditText extends EditText {

    public ContainEmojiEditText(Context context) {
        this(context, null);
    }

    public ContainEmojiEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ContainEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (!isEmojiCharacter(c)) {
                        kept.append(c);
                    }
                }
                // Returning null tells the framework to accept the source unchanged; otherwise
                // only the kept characters are inserted. Example: "a😀b" loses both surrogate
                // halves and becomes "ab".
                return kept.length() == end - start ? null : kept;
            }
        }});
    }

    private static boolean isEmojiCharacter(char c) {
        // Surrogate halves make up every character above U+FFFF, so each such character is dropped
        // whole; the two fixed ranges are tested one char at a time.
        return Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF) || (c >= 0x2B00 && c <= 0x2BFF);
    }
}
