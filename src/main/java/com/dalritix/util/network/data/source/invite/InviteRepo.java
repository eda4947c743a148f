/*
 * Exposes the invite calls through one shared InviteRepo that forwards each request unchanged to
 * its package-private InviteRemoteDateSource. Callers therefore get that remote source's callback
 * behaviour exactly.
 */
package com.dalritix.util.network.data.source.invite;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.Invite;
import com.dalritix.util.network.model.ReturnBoolean;

public class InviteRepo implements InviteSource {

    /**
     * Created lazily by getInstance on first use and then reused for all later requests.
     */
    private static InviteRepo mInstance;
    private InviteRemoteDateSource mInviteRemoteDateSource;

    private InviteRepo() {
        mInviteRemoteDateSource = new InviteRemoteDateSource();
    }

    public static InviteRepo getInstance(){
        // The instance is built only when none exists yet; later calls return the same object and
        // its single remote source.
        if (mInstance == null) {
            mInstance = new InviteRepo();
        }
        return mInstance;
    }

    @Override
    public void getInvite(String token, CallbackListener<Invite.Result> callbackListener) {
        mInviteRemoteDateSource.getInvite(token, callbackListener);
    }

    @Override
    public void putInvite(String token, String code, CallbackListener<ReturnBoolean> callbackListener) {
        mInviteRemoteDateSource.putInvite(token, code, callbackListener);
    }

    @Override
    public void putInviteEvent(String token, String code, String inviteEventType,
            CallbackListener<ReturnBoolean> callbackListener) {
        mInviteRemoteDateSource.putInviteEvent(token, code, inviteEventType, callbackListener);
    }
}
