/*
 * Opens the phone dialer or an image chooser, depending on the "type" string extra of the
 * launching intent, then finishes itself, so this screen only passes the user on. On each resume
 * it first shows a toast if the keyguard still restricts input.
 */
package com.dalritix.dalritix.activity;

import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalritix.dalritix.R;

public class AppLaunchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_app);
    }

    @Override
    public void onResume() {
        super.onResume();

        // 잠금 화면이 걸려 있으면 해제 안내 Toast를 보여준다.
        KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        // The toast is only a hint; the launch below goes ahead whether or not the screen is
        // locked.
        if (km.inKeyguardRestrictedInputMode()) {
            Toast.makeText(this, getString(R.string.lockscreen_dismiss), Toast.LENGTH_LONG).show();
        }

        // type에 따라 전화 또는 갤러리를 실행한다.
        try {
            // A missing extra makes equals throw, which lands in the catch and finishes; any other
            // value matches neither branch and leaves the activity open.
            String type = getIntent().getStringExtra("type");
            if (type.equals("call")) {
                startActivity(new Intent(Intent.ACTION_DIAL));
                finish();
            } else if (type.equals("gallery")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setType("image/*");
                startActivity(Intent.createChooser(intent, "갤러리를 선택해주세요."));
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }

    }

}
