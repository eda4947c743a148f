/*
 * Lets a new user enter an optional referral code and passes it on the User to the listener's
 * putUser. When the view is created, the views are bound and a fragment-scoped
 * SignupInviteViewModel is obtained. Its view events are then observed, and the reward cash and
 * invite-available period are requested; each resulting event fills one guide text. Typing
 * switches the button label between skip and confirm, and the watcher is removed when the view is
 * destroyed.
 */
package com.dalritix.dalritix.view.signup.fragment;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.TextViewKt;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.network.model.User;
import com.dalritix.dalritix.v2.util.livedata.JavaEventObserver;

import kotlin.Unit;

/**
 * 회원가입: 추천인 코드 입력 화면
 */
public class SignupInviteFragment extends Fragment implements View.OnClickListener {

    private ImageView ivToolbarBack;
    private TextView tvToolbarTitle;

    private TextView tvNickName;
    private TextView tvRefererCodeGuide;
    private EditText etInviteCode;
    private TextView tvNextBtn;
    /**
     * Kept so onDestroyView can detach the watcher added in initView.
     */
    private TextWatcher textWatcher;

    /**
     * User carried over from the earlier steps. Its nickname goes into the reward guide, and next
     * sets its friendCode.
     */
    private User mUser;
    private SignupFragmentListener listener;

    private SignupInviteViewModel viewModel;

    /**
     * Listener and user are held only in fields, not in the arguments Bundle, so they are absent
     * if the framework recreates the fragment.
     */
    public static SignupInviteFragment newInstance(SignupFragmentListener listener, User user) {
        SignupInviteFragment fragment = new SignupInviteFragment();
        fragment.listener = listener;
        fragment.mUser = user;
        return fragment;
    }

    public SignupInviteFragment() {
    }

    public void setUser(User user) {
        mUser = user;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signup_invite, container, false);

        // Order matters: the views must exist before events write to them, and the view model must
        // exist before it is observed and asked to load.
        initView(view);
        initViewModel();
        initObserve();
        loadData();

        return view;
    }

    private void initView(View v) {
        ivToolbarBack = v.findViewById(R.id.iv_toolbar_back);
        tvToolbarTitle = v.findViewById(R.id.tv_toolbar_title);

        tvNickName = v.findViewById(R.id.tvNickName);
        tvRefererCodeGuide = v.findViewById(R.id.tvRefererCodeGuide);
        etInviteCode = v.findViewById(R.id.etInviteCode);
        tvNextBtn = v.findViewById(R.id.tvNextBtn);

        String title = getResources().getString(R.string.signup);
        tvToolbarTitle.setText(title);
        ivToolbarBack.setOnClickListener(this);
        tvNextBtn.setOnClickListener(this);
        // The button reads skip while the field is empty and confirm once anything, even a space,
        // is typed. Unit.INSTANCE is returned because the callback is a Kotlin function.
        textWatcher = TextViewKt.doAfterTextChanged(etInviteCode, editable -> {
            int val = R.string.skip;
            if (editable.length() != 0) val = R.string.confirm;
            String btnTxt = getString(val);
            tvNextBtn.setText(btnTxt);
            return Unit.INSTANCE;
        });
    }

    private void initViewModel() {
        // Scoped to this fragment, so the same view model is returned while the fragment lives,
        // including across configuration changes.
        viewModel = new ViewModelProvider(this).get(SignupInviteViewModel.class);
    }

    private void initObserve() {
        // Observing with the view lifecycle owner stops delivery once the view is destroyed, so
        // events never reach views that are gone. Event types other than the two handled here are
        // ignored.
        viewModel.getViewEvent()
                .observe(getViewLifecycleOwner(), new JavaEventObserver<>(baseMessage -> {
                    if (baseMessage instanceof SignupInviteEvent.SetInviteRewardGuideMessage) {
                        int rewardCash =
                                ((SignupInviteEvent.SetInviteRewardGuideMessage) baseMessage).getRewardCash();
                        setInviteRewardGuide(rewardCash);
                    } else if (baseMessage instanceof SignupInviteEvent.SetInviteAvailableGuideMessage) {
                        int inviteAvailableDate =
                                ((SignupInviteEvent.SetInviteAvailableGuideMessage) baseMessage).getInviteAvailableDate();
                        setRefererCodeGuide(inviteAvailableDate);
                    }
                }));
    }

    private void loadData() {
        viewModel.loadRewardCash();
        viewModel.loadFriendInviteAvailableDate();
    }

    private void setInviteRewardGuide(int rewardCash) {
        // Formats the resource with the nickname and then the reward amount, so mUser must be set
        // before this event arrives.
        String inviteRewardGuide =
                String.format(getResources().getString(R.string.signup_invite_desc), mUser.nickname,
                        rewardCash);
        tvNickName.setText(inviteRewardGuide);
    }

    private void setRefererCodeGuide(int inviteAvailableDate) {
        String refererCodeGuide =
                String.format(getString(R.string.signup_invite_referer_code_guide),
                        inviteAvailableDate);
        tvRefererCodeGuide.setText(refererCodeGuide);
        // Made visible here, after its text is set.
        tvRefererCodeGuide.setVisibility(View.VISIBLE);
    }

    private void removeTextChangedListener() {
        try {
            etInviteCode.removeTextChangedListener(textWatcher);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void next() {
        // The trimmed code is stored, so " AB12 " becomes "AB12". Empty or spaces-only input sets
        // friendCode to null rather than an empty string.
        if (etInviteCode.getText().toString().trim().length() != 0) {
            mUser.friendCode = etInviteCode.getText().toString().trim();
        } else {
            mUser.friendCode = null;
        }
        // The same putUser handoff is reached whether a code was entered or skipped.
        listener.putUser(mUser);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.iv_toolbar_back) {
            getActivity().onBackPressed();
        } else if (i == R.id.tvNextBtn) {
            next();
        }
        return;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the watcher added in initView; any exception is only logged.
        removeTextChangedListener();
    }

}
