/*
 * Collects height and weight during signup, prefilled from saved preferences, and decides which
 * step follows. The next button validates both fields and writes them as integers onto the User.
 * It then marks the profile complete in preferences and either opens the invite screen or hands
 * the User to putUser. The invite screen is chosen only for an SNS user who is not completing an
 * existing profile.
 */
package com.dalritix.dalritix.view.signup.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.KotlinUtils;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.util.network.model.User;
import com.dalritix.preference.SSP;

/**
 * 신장/몸무게 입력화면
 */
public class SignupWeightFragment extends Fragment {

    private TextView tv_nickname;
    private EditText et_height, et_weight;

    /**
     * True when this screen is completing an existing user's profile; in that case the invite step
     * is skipped.
     */
    private boolean isNotCompleteProfileUser = false;

    private User user;

    private SignupFragmentListener listener;

    /**
     * listener, user and the flag live only in fields, so user must be non-null before
     * onCreateView, where its nickname is read.
     */
    public static SignupWeightFragment newInstance(final SignupFragmentListener listener, final User user,
                                                   final boolean isNotCompleteProfileUser) {
        SignupWeightFragment fragment = new SignupWeightFragment();
        fragment.listener = listener;
        fragment.user = user;
        fragment.isNotCompleteProfileUser = isNotCompleteProfileUser;
        return fragment;
    }

    public SignupWeightFragment() {
    }

    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signup_weight, container, false);

        initView(view);
        initData();
        return view;
    }

    private void initView(View v) {
        TextView tv_toolbar_title = (TextView) v.findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText(getResources().getString(R.string.signup));
        tv_nickname = (TextView) v.findViewById(R.id.tv_nickname);
        // Reads user.nickname at once, so newInstance or setUser must have supplied a User first.
        // Every "%s" is replaced literally.
        tv_nickname.setText(getString(R.string.signup_weight_desc).replace("%s", user.nickname));
        et_height = (EditText) v.findViewById(R.id.et_height);
        et_weight = (EditText) v.findViewById(R.id.et_weight);

        v.findViewById(R.id.tv_next_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkData()) {
                    return;
                }

                user.height = Integer.parseInt(et_height.getText().toString());
                user.weight = Integer.parseInt(et_weight.getText().toString());

                // Written only after both numbers pass checkData and before either handoff; apply
                // saves the preference asynchronously.
                SSP.edit().put("IS_COMPLETE_PROFILE", true).apply();

                // Incomplete-profile users always go to putUser. Otherwise, SNS users get the
                // invite screen and everyone else goes to putUser.
                if (isNotCompleteProfileUser) {
                    listener.putUser(user);
                } else {
                    if (KotlinUtils.isSNSUser()) {
                        listener.showInviteFragment(user);
                    } else {
                        listener.putUser(user);
                    }
                }
            }
        });

        v.findViewById(R.id.iv_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    private void initData() {
        // Zero is the default for a missing value, so only positive stored numbers are shown.
        int height = SSP.getInt("HEIGHT", 0);
        int weight = SSP.getInt("WEIGHT", 0);

        if (height > 0) {
            et_height.setText(String.valueOf(height));
        }

        if (weight > 0) {
            et_weight.setText(String.valueOf(weight));
        }
    }

    /**
     * Checks run in order and stop at the first failure, so only one toast is shown: empty fields
     * first, then the height range, then the weight range.
     */
    private boolean checkData() {

        String height = et_height.getText().toString();
        String weight = et_weight.getText().toString();

        if (TextUtils.isEmpty(height) || TextUtils.isEmpty(weight)) {
            Toast.makeText(getContext(), getString(R.string.signup_weight_input), Toast.LENGTH_LONG)
                    .show();
            return false;
        }

        // The allowed bounds come from Utils.isRangeHeight and Utils.isRangeWeight.
        if (!Utils.isRangeHeight(Integer.parseInt(height))) {
            Toast.makeText(getContext(), getString(R.string.s_inbody_range_hegiht),
                    Toast.LENGTH_LONG).show();
            return false;
        }

        if (!Utils.isRangeWeight(Integer.parseInt(weight))) {
            Toast.makeText(getContext(), getString(R.string.s_inbody_range_weight),
                    Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }
}
