/*
 * Dialog that takes a partner code of at most 12 characters, forced to upper case, and submits it
 * to the server with the stored access token. The submit button sends the code through
 * PartnerRepo. On success a toast is shown, the caller's OnSubmitListener gets the code and the
 * dialog closes. On error, the returned error code picks the warning shown under the field. The
 * TextWatcher callbacks hide that warning again, so it stays only until the next edit.
 */
package com.dalritix.dalritix.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.v2.data.repository.user.UserRepository;
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.source.partner.PartnerRepo;
import com.dalritix.util.network.model.ReturnBoolean;

public class PartnerCodeDialog extends Dialog implements TextWatcher, View.OnClickListener {

    private EditText etPartnerCode;
    private View llWarning;
    private TextView tvWarning;
    private TextView tvCancelBtn;
    private TextView tvSubmitBtn;

    private Context mContext;
    /**
     * Gets the code only after the server accepts it; it is not called on cancel or error.
     */
    private OnSubmitListener mOnClickListener;

    /**
     * Supplies the access token sent with each submit request.
     */
    private final UserRepository userRepository = UserRepositoryImpl.getInstance();

    public interface OnSubmitListener {
        void onSubmit(String code);
    }

    public PartnerCodeDialog(Context context, OnSubmitListener listener) {
        super(context);
        mContext = context;
        mOnClickListener = listener;

        // The cast throws ClassCastException unless the context is an Activity, so the dialog can
        // only be built from one.
        setOwnerActivity((Activity) context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // With FLAG_DIM_BEHIND, a dimAmount of 0.8 darkens the screen behind the dialog.
        lp.dimAmount = 0.8f;
        getWindow().setAttributes(lp);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        setContentView(R.layout.dialog_partner_code);
        // The floating theme wraps the window when the content is set: the screen's width less a margin, so the code row fits.
        getWindow().setLayout(context.getResources().getDisplayMetrics().widthPixels - Utils.dpToPx(40), WindowManager.LayoutParams.WRAP_CONTENT);

        // Must run after setContentView, because findViewById searches the inflated layout; the
        // filter and listener setup below need etPartnerCode to be non-null.
        initView();

        // LengthFilter caps the field at 12 characters, and AllCaps upper-cases typed or pasted
        // letters, so pasting "ab12cd" yields "AB12CD".
        etPartnerCode.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(12),
                new InputFilter.AllCaps()
        });

        etPartnerCode.requestFocus();
        // Registering the dialog itself as watcher lets onTextChanged hide the warning on each
        // edit.
        etPartnerCode.addTextChangedListener(this);

        //키보드를 열어주는 부분
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    private void initView() {
        etPartnerCode = (EditText) findViewById(R.id.et_partner_code);
        llWarning = findViewById(R.id.ll_warning);
        tvWarning = (TextView) findViewById(R.id.tv_warning);
        tvCancelBtn = (TextView) findViewById(R.id.tv_cancel_btn);
        tvSubmitBtn = (TextView) findViewById(R.id.tv_submit_btn);

        tvCancelBtn.setOnClickListener(this);
        tvSubmitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel_btn:
                dismiss();
                break;
            case R.id.tv_submit_btn:
                requestPartnerCode();
                break;
        }
    }

    private void requestPartnerCode() {
        String accessToken = userRepository.getAccessToken();
        // The text is read once and captured as final, so the listener gets the code as it was
        // sent, even if the field is edited while the request is pending.
        final String code = etPartnerCode.getText().toString();

        PartnerRepo.getInstance().putCode(accessToken, code, new CallbackListener<ReturnBoolean>() {
            @Override
            public void onSuccess(ReturnBoolean returnBoolean) {
                Toast.makeText(mContext, "제휴코드가 정상적으로 등록되었습니다.", Toast.LENGTH_SHORT).show();
                // The listener runs before dismiss, while the dialog is still showing.
                mOnClickListener.onSubmit(code);
                dismiss();
            }

            @Override
            public void onFailed() {
                super.onFailed();
            }

            @Override
            public void onError(com.dalritix.util.network.model.Error error) {
                // The qualified call reaches the dialog's own error method from inside the
                // anonymous callback.
                PartnerCodeDialog.this.error(error.getCode());
            }
        });
    }

    /**
     * An empty or null code means no code came back: a network toast is shown and the dialog
     * closes. Each of three known codes shows its own message, and any other code falls to the
     * last, generic text; "999", for example, ends in the else branch.
     */
    private void error(String code) {
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(mContext, "네트워크 연결이 원활하지 않습니다.", Toast.LENGTH_SHORT).show();
            dismiss();
            return;
        }

        if (code.equals("130")) {
            llWarning.setVisibility(View.VISIBLE);
            tvWarning.setText("입력값이 잘못되었습니다.");

        } else if (code.equals("232")) {
            llWarning.setVisibility(View.VISIBLE);
            tvWarning.setText("이미 추가된 업체입니다.");

        } else if (code.equals("233")) {
            llWarning.setVisibility(View.VISIBLE);
            tvWarning.setText("이미 등록된 코드입니다.");

        } else {
            llWarning.setVisibility(View.VISIBLE);
            tvWarning.setText("잘못된 코드입니다. 다시 확인해주세요.");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // INVISIBLE rather than GONE keeps the warning row's space, so the layout does not shift
        // as the user types.
        llWarning.setVisibility(View.INVISIBLE);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
