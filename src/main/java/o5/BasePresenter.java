/*
 * Holds the attached screen as an untyped view; subclasses cast it after checking isViewAttached.
 */
package o5;

/**
 * Base of the sharing screens' presenters: the screen sets itself as view while it is shown and
 * clears it when it is destroyed.
 */
public abstract class BasePresenter {
    public Object view;

    public boolean isViewAttached() {
        return view != null;
    }
}
