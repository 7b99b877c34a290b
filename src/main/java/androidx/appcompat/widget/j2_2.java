/*
 * Reacts to edits of a text field once each edit is done: only afterTextChanged does work, and the
 * int given at construction picks the branch and the type that target is cast to. A kind and
 * target that do not match throw ClassCastException on the first edit.
 */
package androidx.appcompat.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import app.account.EmailRegisterClickListener;
import app.account.PhoneRegisterClickListener;
import app.account.RegisterByEmailFragment;

import com.lorlalin.smarthome.activity.AccountFindPwdActivity;
import com.lorlalin.smarthome.activity.AccountSetPwdActivity;
import com.lorlalin.smarthome.activity.SelectCityActivity;

import app.model.OnTextChangedCallback;

/**
 * Text watcher whose kind picks what a change does on its target: 2 tells a form (or enables the
 * password recovery's submit), 3 the set-password form, 6 searches cities, 7 and 8 the e-mail and
 * phone register pages.
 */
public final class j2_2 implements TextWatcher {

    public final int kind;
    public final Object target;

    public j2_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (kind) {
            case 2:
                // Kind 2 serves two owners told apart by type; any target other than the recovery
                // screen must implement OnTextChangedCallback.
                if (target instanceof AccountFindPwdActivity) {
                    // The recovery screen's submit button needs an account.
                    ((AccountFindPwdActivity) target).submitButton.setEnabled(!TextUtils.isEmpty(s));
                } else {
                    ((OnTextChangedCallback) target).onTextChanged();
                }
                break;
            case 3:
                // No text is passed: the screen decides enabling from its own fields.
                AccountSetPwdActivity.updateSubmitEnabled((AccountSetPwdActivity) target);
                break;
            case 6: {
                // City search: the list shows the cities whose name or pinyin holds the text.
                SelectCityActivity act = (SelectCityActivity) target;
                // The list is cleared first, so without a DAO it stays empty, and the adapter is
                // notified either way.
                act.cities.clear();
                if (act.cityInfoDao != null) {
                    act.cities.addAll(act.cityInfoDao.queryCitiesLike(s.toString()));
                }
                act.cityAdapter.notifyDataSetChanged();
                break;
            }
            case 7:
                ((RegisterByEmailFragment) target).errorTip.setVisibility(View.INVISIBLE);
                // Each edit hides the error tip and then runs the e-mail register handler of kind
                // 0 with a null view.
                new EmailRegisterClickListener((RegisterByEmailFragment) target, 0).onClick(null);
                break;
            case 8:
                // Same for the phone page; this constructor takes the kind before the target.
                new PhoneRegisterClickListener(0, target).onClick(null);
                break;
            // Other kinds ignore the edit.
            default:
                break;
        }
    }
}
