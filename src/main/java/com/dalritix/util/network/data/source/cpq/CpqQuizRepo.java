/*
 * Provides one shared quiz repository that owns a single CpqQuizRemoteDataSource and forwards
 * every quiz operation to it. getInstance builds the instance on the first call and returns that
 * same object afterwards. Answer and list requests go through wrapping listeners that check again
 * for a null result and relay the outcome. Detail, box and hint-log requests are handed to the
 * remote source unchanged, so their listeners see its callbacks directly.
 */
package com.dalritix.util.network.data.source.cpq;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.CpqQuiz;
import com.dalritix.util.network.model.CpqQuizAnswer;
import com.dalritix.util.network.model.CpqQuizBox;
import com.dalritix.util.network.model.CpqQuizDetail;
import com.dalritix.util.network.model.Error;

import java.util.ArrayList;

public class CpqQuizRepo implements CpqQuizSource {

    private CpqQuizRemoteDataSource mRemoteDataSource;

    private static CpqQuizRepo mInstance = null;

    public static CpqQuizRepo getInstance() {
        if (mInstance == null)
            mInstance = new CpqQuizRepo();
        return mInstance;
    }

    private CpqQuizRepo() {
        mRemoteDataSource = new CpqQuizRemoteDataSource();
    }

    @Override
    public void postQuizAnswer(String userId, long quizId, long choiceNo, String yn, String sessionId, final CallbackListener<CpqQuizAnswer.Result> callbackListener) {
        // The remote source already turns a null result into onFailed, so this guard only repeats
        // that rule. All three outcomes, including onError, are relayed to the caller.
        mRemoteDataSource.postQuizAnswer(userId, quizId, choiceNo, yn, sessionId, new CallbackListener<CpqQuizAnswer.Result>() {
            @Override
            public void onSuccess(CpqQuizAnswer.Result result) {
                if (result == null)
                    callbackListener.onFailed();
                else
                    callbackListener.onSuccess(result);
            }

            @Override
            public void onFailed() {
                callbackListener.onFailed();
            }

            @Override
            public void onError(Error error) {
                callbackListener.onError(error);
            }
        });
    }

    @Override
    public void getQuizList(String userId, String language, final CallbackListener<CpqQuiz.Result> callbackListener) {
        // Success and failure are relayed with the same null guard as postQuizAnswer.
        mRemoteDataSource.getQuizList(userId, language, new CallbackListener<CpqQuiz.Result>() {
            @Override
            public void onSuccess(CpqQuiz.Result result) {
                if (result == null) {
                    callbackListener.onFailed();
                } else {
                    callbackListener.onSuccess(result);
                }
            }

            @Override
            public void onFailed() {
                callbackListener.onFailed();
            }

            @Override
            public void onError(Error error) {
                super.onError(error);
            }
        });
    }

    @Override
    public void getQuizDetail(String userId, long quizId, String language, CallbackListener<CpqQuizDetail.Result> callbackListener) {
        // Passed straight through, so the caller's listener gets the remote source's onSuccess,
        // onError or onFailed unchanged.
        mRemoteDataSource.getQuizDetail(userId, quizId, language, callbackListener);
    }

    @Override
    public void getQuizBox(CallbackListener<ArrayList<CpqQuizBox.Result>> callbackListener) {
        mRemoteDataSource.getQuizBox(callbackListener);
    }

    @Override
    public void postQuizHintEventLog(String userId, String hintType, String quizType, String sessionId) {
        // The call takes no listener, so the caller never learns its outcome; results appear only
        // in the log.
        mRemoteDataSource.postQuizHintEventLog(userId, hintType, quizType, sessionId);
    }
}
