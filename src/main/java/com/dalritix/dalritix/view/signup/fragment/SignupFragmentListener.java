/*
 * Callbacks the signup screens call to pass the User they are filling on to the next step.
 */
package com.dalritix.dalritix.view.signup.fragment;

import com.dalritix.dalritix.util.network.model.User;

public interface SignupFragmentListener {
    void showWeightFragment(User user);

    void showInviteFragment(User user);

    void putUser(User user);
}
