/*
 * Adds a callback and a service locator to BasePresenter's view for the accept screen.
 */
package o5;

import app.core.ServiceLocator;
import app.ui.handlers.MultiTypeCallback;

/**
 * Presenter of the screen that accepts a share received by QR code.
 */
public final class ShareInfoPresenter extends BasePresenter {
    public MultiTypeCallback callback;
    public ServiceLocator serviceLocator;
}
