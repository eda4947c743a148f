/*
 * Declares the three asynchronous invite operations shared by InviteRepo and
 * InviteRemoteDateSource; each reports its outcome through the supplied CallbackListener instead
 * of returning a value.
 */
package com.dalritix.util.network.data.source.invite;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.Invite;
import com.dalritix.util.network.model.ReturnBoolean;

interface InviteSource {

    void getInvite(String token, CallbackListener<Invite.Result> callbackListener);

    void putInvite(String token, String code, CallbackListener<ReturnBoolean> callbackListener);

    void putInviteEvent(String token, String code, String inviteEventType, CallbackListener<ReturnBoolean> callbackListener);

}
