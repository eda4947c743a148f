/*
 * Logs in with the SNS chosen by snsType through snsConnector and reports the result to the view
 * model. Facebook also needs the activity's callback manager.
 */
package com.dalritix.dalritix.v2.view.messenger.main

import com.dalritix.dalritix.v2.view.messenger.main.model.MessengerConnectionType

internal suspend fun MessengerFlutterActivity.connectSnsAction(snsType: MessengerConnectionType.SNS) = when (snsType) {
    MessengerConnectionType.SNS.Kakao -> {
        viewModel.reportSnsData(snsConnector.loginKakao(this))
    }
    MessengerConnectionType.SNS.Facebook -> {
        viewModel.reportSnsData(snsConnector.loginFacebook(this, facebookCallbackManager))
    }
}
