/*
 * Shows the static how-to-use layout with its title, and the toolbar's PDF icon opens the user
 * manual in the shared webview activity. The title string is resolved in the constructor and
 * applied in onCreate after setContentView.
 */
package com.dalritix.dalritix.cashwear.inbody.view;

import android.content.Intent;
import android.os.Bundle;

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.DalriTixCommonWebviewActivity;
import com.dalritix.dalritix.activity.appbar.ImageMenuAppBarActivity;

public class InbodyHowToUseActivity extends ImageMenuAppBarActivity {
    private String sCashInbodyHowToUseTitle;
    /**
     * Already percent-encoded, so it is appended to the viewer query without further encoding.
     */
    private final String MANUAL_URL = "https://images.app.example/0_admin/inbody/%E1%84%8F%E1%85%A2%E1%84%89%E1%85%B5%E1%84%8B%E1%85%B5%E1%86%AB%E1%84%87%E1%85%A1%E1%84%83%E1%85%B5%E1%84%86%E1%85%A2%E1%84%82%E1%85%B2%E1%84%8B%E1%85%A5%E1%86%AF(%E1%84%86%E1%85%A9%E1%84%87%E1%85%A1%E1%84%8B%E1%85%B5%E1%86%AF%E1%84%8B%E1%85%AD%E1%86%BC).pdf";

    /**
     * getString cannot be used in the constructor because the activity context is not attached
     * yet, so the app-level DalriTixApp.string lookup is used instead.
     */
    public InbodyHowToUseActivity(){
        sCashInbodyHowToUseTitle = DalriTixApp.string(R.string.s_cashinbody_how_to_use_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inbody_how_to_use);
        setAppBarTitle(sCashInbodyHowToUseTitle);
        // Taps on this icon are handled by onClickAppBarMenuBtn below.
        setAppBarMenuImage(R.drawable.ic_pdf_black);

    }


    @Override
    public void onClickAppBarBackBtn() {
        onBackPressed();
    }

    @Override
    public void onClickAppBarMenuBtn() {
        Intent intent = new Intent(this, DalriTixCommonWebviewActivity.class);
        intent.putExtra("title","설명서");
        // The webview loads an online document viewer with the manual as its url parameter, so the
        // PDF is rendered by the viewer page rather than opened directly.
        intent.putExtra("url","https://drive.google.com/viewerng/viewer?embedded=true&url=" + MANUAL_URL);
        startActivity(intent);
    }
}
