/*
 * Fragment that only inflates R.layout.fragment_news. newInstance attaches an empty arguments
 * Bundle. onViewCreated does no setup beyond the superclass call.
 */
package com.dalritix.dalritix.lockscreen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalritix.dalritix.R;

public class LockScreenNewsFragment extends Fragment {


    public static LockScreenNewsFragment newInstance() {
        // The Bundle is empty, but setting it means getArguments() returns a Bundle rather than
        // null.
        Bundle args = new Bundle();

        LockScreenNewsFragment fragment = new LockScreenNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

}
