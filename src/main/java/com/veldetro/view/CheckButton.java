/*
 * Button subclass whose only constructor passes a null context upward.
 */
package com.veldetro.view;

import android.widget.Button;

public class CheckButton extends Button {
    protected CheckButton() {
        super(null);
    }
}
