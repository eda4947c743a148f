/*
 * Hands a URL passed in the launching intent to the system share chooser as plain text, warning
 * with a toast if the keyguard is up, then closes itself. The work runs in onResume, so the
 * chooser opens and the activity finishes each time it comes to the foreground.
 */
package com.dalritix.dalritix.lockscreen;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalritix.dalritix.R;

public class UrlShareActivity extends AppCompatActivity {

    private KeyguardManager keyguardManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_url_share);
        keyguardManager = ((KeyguardManager)getSystemService(Activity.KEYGUARD_SERVICE));
    }

    @Override
    public void onResume(){
        super.onResume();

        KeyguardManager keyguardManager = (KeyguardManager)getSystemService(Activity.KEYGUARD_SERVICE);
        boolean inKeyguardRestrictedInputMode = keyguardManager.inKeyguardRestrictedInputMode();
        if (inKeyguardRestrictedInputMode) {
            // 키가드가 켜져있으면 토스트 메시지 발생
            Toast.makeText(this, getString(R.string.lockscreen_dismiss), Toast.LENGTH_LONG).show();
        }

        // 키가드 상태와 상관없이 공유하기 팝업이 나와야함.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // The shared text is the launching intent's "url" string extra, or null when that extra is
        // absent.
        intent.putExtra(Intent.EXTRA_TEXT, getIntent().getStringExtra("url"));
        intent.setType("text/plain");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Wrapping the send intent in a chooser makes the system show the app picker every time
        // instead of going to a default share target.
        startActivity(Intent.createChooser(intent, getString(R.string.share_where)));

        // Finishing right after starting the chooser leaves nothing of this activity behind it.
        finish();
    }
}
