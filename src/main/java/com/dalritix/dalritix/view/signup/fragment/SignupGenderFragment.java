/*
 * Collects gender, birth date and home city during signup and forwards them on a User object. When
 * the view is created, the views are bound and prefilled from saved preferences. The gender
 * buttons write straight into user.gender. The birth date and city stay in fields until the next
 * button copies them onto the User and calls showWeightFragment. A birth date that makes the user
 * younger than fourteen is rejected, which clears the date and disables the next button.
 */
package com.dalritix.dalritix.view.signup.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.data.UserStorage;
import com.dalritix.dalritix.extensions.StringExtensionKt;
import com.dalritix.dalritix.util.network.model.User;
import com.dalritix.dalritix.view.signup.SignupActivity;
import com.dalritix.preference.SSP;

import org.joda.time.DateTime;

/**
 * 성별/생일/거주지역 입력화면
 */
public class SignupGenderFragment extends Fragment implements View.OnClickListener {

    private TextView tv_nickname;
    private TextView tv_male, tv_female;
    private TextView tv_birthday_box;
    private TextView tv_city_box;
    private TextView tv_next_btn;

    /**
     * The User being built, either from newInstance or, when that is null at view creation, a
     * fresh User made in initData.
     */
    private User user;

    /**
     * Selected gender, MALE or FEMALE. -1 means none, but initData always picks one, so it is set
     * once the view exists.
     */
    private int GENDER = -1;

    private final int MALE = 0;
    private final int FEMALE = 1;

    /**
     * Age in years below which signup is refused; see isChild.
     */
    private final int CHILD_MAX_AGE = 14;

    /**
     * Accepted birth date, or null when none has been chosen or the last choice was rejected as a
     * child's.
     */
    private DateTime birthDay;
    private String cityName = "";

    private SignupFragmentListener mSignUpListener;
    public SignupGenderFragment instance;

    /**
     * Listener and user are stored in fields, not in the arguments Bundle, so a fragment the
     * framework recreates starts with both null. onCreate and initData supply fallbacks for that
     * case.
     */
    public static SignupGenderFragment newInstance(SignupFragmentListener listener, User user) {
        SignupGenderFragment fragment = new SignupGenderFragment();
        fragment.mSignUpListener = listener;
        fragment.user = user;
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        instance = this;
        // Falls back to the host activity as listener when newInstance did not supply one.
        if (mSignUpListener == null && getActivity() instanceof SignupFragmentListener) {
            mSignUpListener = (SignupFragmentListener) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signup_gender, container, false);

        // initView must run first because initData writes into the views it finds and needs the
        // gender buttons for clickGenderBox.
        initView(view);
        initData();
        return view;
    }

    private void initView(View v) {
        TextView tv_toolbar_title = (TextView) v.findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText(getResources().getString(R.string.signup));
        tv_nickname = (TextView) v.findViewById(R.id.tv_nickname);
        tv_male = (TextView) v.findViewById(R.id.tv_male);
        tv_female = (TextView) v.findViewById(R.id.tv_female);
        tv_birthday_box = (TextView) v.findViewById(R.id.tv_birthday_box);
        tv_city_box = (TextView) v.findViewById(R.id.tv_city_box);
        tv_next_btn = (TextView) v.findViewById(R.id.tv_next_btn);

        tv_male.setOnClickListener(this);
        tv_female.setOnClickListener(this);
        tv_birthday_box.setOnClickListener(this);
        tv_city_box.setOnClickListener(this);
        tv_next_btn.setOnClickListener(this);

        v.findViewById(R.id.iv_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
    }

    private void initData() {
        if (user == null) {
            user = new User();
        }

        // Every "%s" in the string resource is replaced with the stored name by plain text
        // replacement, not by String.format.
        tv_nickname.setText(
                getString(R.string.signup_gender_desc).replace("%s", UserStorage.getName()));

        // Only a stored "m" selects male; a missing value or anything else, such as "M", selects
        // female.
        boolean isMale = SSP.getString("GENDER", "f").equals("m") ? true : false;
        clickGenderBox(isMale);

        // The city box is always prefilled, defaulting to 서울시, so the city check in isFillData
        // fails only when an empty string was stored.
        String defaultCity = SSP.getString("CITY", "서울시");
        setCity(defaultCity);
    }

    /**
     * Takes year, month (1 to 12, as Joda counts months) and day, plus the text to display. The
     * date starts from the current moment, so the current time of day is kept.
     */
    public void setBirthDay(String birth, int year, int month, int day) {
        DateTime dateTime =
                new DateTime().withYear(year).withMonthOfYear(month).withDayOfMonth(day);
        boolean isChild = isChild(dateTime);
        // Next is disabled for a child and re-enabled by the next accepted date. Clearing the
        // field and the box also makes isFillData fail.
        tv_next_btn.setEnabled(!isChild);
        if (isChild) {
            birthDay = null;
            tv_birthday_box.setText("");

            StringExtensionKt.toToast(DalriTixApp.string(R.string.signup_birthday_child), getContext());

        } else {
            birthDay = dateTime;
            tv_birthday_box.setText(birth);
        }
    }

    public void setCity(String city) {
        cityName = city;
        tv_city_box.setText(cityName);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_male:
                clickGenderBox(true);
                break;
            case R.id.tv_female:
                clickGenderBox(false);
                break;
            case R.id.tv_birthday_box:
                ((SignupActivity) getActivity()).showDatePicker();
                break;
            case R.id.tv_city_box:
                ((SignupActivity) getActivity()).showUserCityPicker();
                break;
            case R.id.tv_next_btn:
                // Shows a toast and stays on this screen while any required field is missing.
                if (!isFillData()) {
                    Toast.makeText(getContext(), getString(R.string.signup_gender_input),
                            Toast.LENGTH_LONG).show();
                    return;
                }
                // Gender is already on the User from clickGenderBox, so only the birth date and
                // city are copied here.
                user.birthday = birthDay;
                user.city = cityName;

                mSignUpListener.showWeightFragment(user);
                break;
        }
    }

    /**
     * Records the choice in both GENDER and user.gender ("m" or "f"), then swaps the two buttons'
     * backgrounds and text colors so the selected one is highlighted. user must be non-null here.
     */
    private void clickGenderBox(boolean isMale) {
        if (isMale) {
            GENDER = MALE;

            user.gender = "m";

            tv_male.setBackgroundResource(R.drawable.round_box_5e5050);
            tv_male.setTextColor(ContextCompat.getColor(getActivity(), R.color.c_ffffff));
            tv_female.setBackgroundResource(R.drawable.round_box_ffffff);
            tv_female.setTextColor(ContextCompat.getColor(getActivity(), R.color.c_383838));
        } else {
            GENDER = FEMALE;

            user.gender = "f";

            tv_male.setBackgroundResource(R.drawable.round_box_ffffff);
            tv_male.setTextColor(ContextCompat.getColor(getActivity(), R.color.c_383838));
            tv_female.setBackgroundResource(R.drawable.round_box_5e5050);
            tv_female.setTextColor(ContextCompat.getColor(getActivity(), R.color.c_ffffff));
        }
    }

    /**
     * True only when a gender is chosen, an accepted birth date is held, and both boxes show text.
     */
    private boolean isFillData() {
        return GENDER != -1 && (birthDay != null) && !tv_birthday_box.getText()
                .toString()
                .isEmpty() && !tv_city_box.getText().toString().isEmpty();
    }

    /**
     * A birth date strictly after this moment minus fourteen years counts as a child. Someone
     * whose fourteenth birthday is tomorrow is refused, while someone turning fourteen today is
     * accepted.
     */
    private boolean isChild(DateTime birthDay) {
        return birthDay.isAfter(new DateTime().minusYears(CHILD_MAX_AGE));
    }
}
