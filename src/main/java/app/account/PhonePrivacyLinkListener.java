/*
 * Opens PrivacyActivity from the phone registration screen, passing an INTENT_TITLE of 1 or 0
 * depending on kind. RegisterByPhoneFragment wires kind 0 to the agreement text and kind 1 to the
 * privacy text. Clicks arrive through DebouncedClickListener's onDebouncedClick.
 */
package app.account;

import android.content.Intent;
import android.view.View;

import com.lorlalin.smarthome.activity.PrivacyActivity;

import app.model.DebouncedClickListener;

/**
 * Opens the privacy screen: title 1 for kind 0, title 0 otherwise.
 */
public final class PhonePrivacyLinkListener extends DebouncedClickListener {
    public final int kind;
    public final RegisterByPhoneFragment owner;

    public PhonePrivacyLinkListener(RegisterByPhoneFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onDebouncedClick(View view) {
        switch(this.kind) {
            case 0:
                RegisterByPhoneFragment phoneFragment = owner;
                // A detached fragment has no activity, so the click is dropped instead of building
                // an Intent with a null context.
                if (phoneFragment.getActivity() != null) {
                    Intent intent1 = new Intent();
                    intent1.setClass(phoneFragment.getActivity(), PrivacyActivity.class);
                    intent1.putExtra("INTENT_TITLE", 1);
                    phoneFragment.startActivity(intent1);
                }
                break;
            default:
                RegisterByPhoneFragment phoneFragment2 = owner;
                if (phoneFragment2.getActivity() != null) {
                    Intent intent2 = new Intent();
                    intent2.setClass(phoneFragment2.getActivity(), PrivacyActivity.class);
                    // Any kind other than 0 ends up here, including the 1 the fragment passes for
                    // the privacy text.
                    intent2.putExtra("INTENT_TITLE", 0);
                    phoneFragment2.startActivity(intent2);
                }
        }

    }
}
