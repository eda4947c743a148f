/*
 * Carries out the ticket purchase and the vote for the fan vote dialog in two network steps.
 * getTicketList fetches the tickets for the media id. buyTickets buys one ticket with the user's
 * access token, updates the stored cash from the reply and then posts the vote transaction. That
 * transaction is signed with an HMAC-SHA256 over the user, transaction, ticket, vote and star
 * values, using the secret key from the purchase reply. The media id, star index and vote index
 * must be set before these calls, and results and errors go back to the attached view.
 */
package com.dalritix.dalritix.dialog.fanplus;

import com.dalritix.dalritix.data.UserStorage;
import com.dalritix.dalritix.v2.data.repository.user.UserRepository;
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl;
import com.dalritix.preference.SSP;
import com.dalritix.util.common.ObjectUtils;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.source.fanplus.FanplusRepo;
import com.dalritix.util.network.model.BuyTicket;
import com.dalritix.util.network.model.FanplusTransaction;
import com.dalritix.util.network.model.TicketProduct;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class FanPlusTicketDialogPresenter implements FanPlusTicketDialogContract.Presenter {

    private final UserRepository userRepository = UserRepositoryImpl.getInstance();
    private FanPlusTicketDialogContract.View mView;
    private String mMediaId;
    private String mStarIndex;
    private int mVoteIndex;

    @Override
    public void attachView(FanPlusTicketDialogContract.View view) {
        mView = view;
    }

    @Override
    public void getTicketList() {
        FanplusRepo.getInstance().getSellingTicketList(mMediaId, new CallbackListener<TicketProduct.Result>() {
            @Override
            public void onSuccess(TicketProduct.Result result) {
                // A missing data block or an empty ticket list is sent through this callback's own
                // onFailed, which shows the same communication error as a network failure.
                if (result.getDatas() != null && result.getDatas().getTickets().size() > 0) {
                    mView.setData(result.getDatas().getTickets());
                } else {
                    onFailed();
                }
            }

            @Override
            public void onFailed() {
                super.onFailed();
                mView.shopErrorFailedDialog();
            }

            @Override
            public void onError(com.dalritix.util.network.model.Error error) {
                mView.shopErrorFailedDialog();
            }
        });
    }

    @Override
    public void buyTickets(TicketProduct.Ticket ticket) {
        String accessToken = userRepository.getAccessToken();
        int ticketIndex = ticket.getIndex();
        // For example, ticket 5 is bought under the item key FANPLUS_5.
        String itemKey = "FANPLUS_" + ticket.getIndex();
        FanplusRepo.getInstance().putBuyTicket(accessToken, itemKey, new CallbackListener<BuyTicket.Result>() {
            @Override
            public void onSuccess(BuyTicket.Result result) {
                String transId = result.getTransId();
                // The cash balance is updated as soon as the purchase succeeds, before the vote
                // transaction is tried.
                UserStorage.updatePoint(result.getPoint());
                transactionFanplus(ticketIndex, transId, result.getSecretKey());
            }

            @Override
            public void onFailed() {
                mView.shopErrorFailedDialog();
            }

            @Override
            public void onError(com.dalritix.util.network.model.Error error) {
                mView.shopErrorDialog(error);
            }
        });
    }

    @Override
    public void setMediaId(String mediaId) {
        mMediaId = mediaId;
    }

    @Override
    public void setStarIndex(String starIndex) {
        mStarIndex = starIndex;
    }

    @Override
    public void setVoteIndex(int index) {
        mVoteIndex = index;
    }

    private void transactionFanplus(int ticketIndex, String transId, String secretKey) {
        String userKey = SSP.getString("CODE", "");
        // The values are concatenated with no separators: user code U, transaction T9, ticket 3,
        // vote 12 and star 7 give "UT93127".
        String key = userKey + transId + ticketIndex + mVoteIndex + mStarIndex;

        try {
            String hash = getHmacHash(secretKey, key);
            FanplusRepo.getInstance().postVoteTransaction(mVoteIndex, mMediaId, userKey, transId, ticketIndex, mStarIndex, hash,
                    new CallbackListener<FanplusTransaction.Result>() {

                        @Override
                        public void onSuccess(FanplusTransaction.Result result) {
                            // Either a store transaction id or a non-empty total ticket count
                            // counts as success; the count becomes the number shown in the
                            // completion dialog.
                            if (result.getDatas().getStoreTransactionId() != null
                                    || !ObjectUtils.isEmpty(result.getDatas().getTotalTicketCount())) {
                                int voteCount = result.getDatas().getTotalTicketCount();
                                mView.dismissDialog(true, voteCount);
                            } else {
                                onFailed();
                            }
                        }

                        @Override
                        public void onFailed() {
                            mView.showTransactionErrorDialog();
                        }

                        @Override
                        public void onError(com.dalritix.util.network.model.Error error) {
                            // The error code string is parsed to an int so the view can pick a
                            // message for each code.
                            mView.showTransactionErrorDialog(Integer.valueOf(error.getCode()));
                        }
                    }
            );
        } catch (Exception e) {
            // A failure while hashing is only printed, and the view receives no callback.
            e.printStackTrace();
        }
    }


    private String bytesToHex(byte[] bytes) {
        StringBuilder result = new StringBuilder();
        for (byte aByte : bytes) {
            // Adding 0x100 forces three hex digits, and dropping the first digit leaves two with
            // zero padding: byte 0x0A gives 10a and then 0a, and byte -1 gives 1ff and then ff.
            result.append(Integer.toString((aByte & 0xff) + 0x100, 16).substring(1));
        }
        return result.toString();
    }

    private String getHmacHash(String secret, String key) throws Exception {
        Mac hmac = Mac.getInstance("HmacSHA256");
        // Both the secret and the message are turned into bytes with the platform default charset
        // through getBytes().
        SecretKeySpec secret_key = new SecretKeySpec(secret.getBytes(), "HmacSHA256");
        hmac.init(secret_key);
        return bytesToHex(hmac.doFinal(key.getBytes()));
    }
}
