package account;

/**
 * A screen of the account's removal that a destroy task reports to.
 */
public interface AccountView {
}
