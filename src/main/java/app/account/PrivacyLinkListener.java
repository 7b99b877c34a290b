/*
 * Launches PrivacyActivity from the email registration screen. RegisterByEmailFragment binds kind
 * 0 to the agreement text and kind 1 to the privacy text, so the agreement link sends title 1 and
 * the privacy link sends title 0. Repeat-click filtering comes from DebouncedClickListener.
 */
package app.account;

import android.content.Intent;
import android.view.View;

import com.lorlalin.smarthome.activity.PrivacyActivity;

import app.model.DebouncedClickListener;

/**
 * Opens the privacy screen: title 1 for kind 0, title 0 otherwise.
 */
public final class PrivacyLinkListener extends DebouncedClickListener {
    public final int kind;
    public final RegisterByEmailFragment owner;

    public PrivacyLinkListener(RegisterByEmailFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onDebouncedClick(View view) {
        RegisterByEmailFragment fragment;
        switch(this.kind) {
            case 0:
                fragment = owner;
                // The launch is skipped once the fragment is detached, because getActivity() then
                // returns null.
                if (fragment.getActivity() != null) {
                    Intent intent1 = new Intent();
                    intent1.setClass(fragment.getActivity(), PrivacyActivity.class);
                    intent1.putExtra("INTENT_TITLE", 1);
                    fragment.startActivity(intent1);
                }
                break;
            default:
                fragment = owner;
                if (fragment.getActivity() != null) {
                    Intent intent2 = new Intent();
                    intent2.setClass(fragment.getActivity(), PrivacyActivity.class);
                    intent2.putExtra("INTENT_TITLE", 0);
                    fragment.startActivity(intent2);
                }
        }
    }
}
