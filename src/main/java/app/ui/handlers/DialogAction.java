/*
 * A no-op button callback: onClick ignores both the pressed index and the kind, and leaves closing
 * to the dialog.
 */
package app.ui.handlers;

import app.model.PositionClickListener;

/**
 * Button of a message dialog; kind 0 only acknowledges the message, the dialog closing itself.
 */
public final class DialogAction implements PositionClickListener {
    public final int kind;

    public DialogAction(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(int which) {
    }
}
