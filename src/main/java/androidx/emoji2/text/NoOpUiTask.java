/*
 * Runnable whose run is empty for every kind, so posting one changes no state; kind is stored but
 * never read here.
 */
package androidx.emoji2.text;

/**
 * Work posted to the UI thread; kind 4 is posted by the dish key picker on a path that can't be
 * taken (a key picked in edit mode that is not in edit mode), so it has nothing to do.
 */
public final class NoOpUiTask implements Runnable {
    public final int kind;

    public NoOpUiTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
