/*
 * Declares the quiz operations that CpqQuizRepo and CpqQuizRemoteDataSource implement. Each
 * request is asynchronous and, except for the hint log, reports through the supplied listener.
 */
package com.dalritix.util.network.data.source.cpq;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.CpqQuiz;
import com.dalritix.util.network.model.CpqQuizAnswer;
import com.dalritix.util.network.model.CpqQuizBox;
import com.dalritix.util.network.model.CpqQuizDetail;

import java.util.ArrayList;

public interface CpqQuizSource {
    /**
     * Implementations deliver only the inner result of the answer response, not the whole response
     * object.
     */
    void postQuizAnswer(String userId, long id, long choiceId, String yn, String sessionId, CallbackListener<CpqQuizAnswer.Result> callbackListener);

    void getQuizList(String userId, String language, CallbackListener<CpqQuiz.Result> callbackListener);

    void getQuizDetail(String userId, long quizId, String language, CallbackListener<CpqQuizDetail.Result> callbackListener);

    /**
     * Takes no user or language, so the same quiz box list is requested for every caller.
     */
    void getQuizBox(CallbackListener<ArrayList<CpqQuizBox.Result>> callbackListener);

    /**
     * Takes no listener, so the outcome is never reported back to the caller.
     */
    void postQuizHintEventLog(String userId, String hintType, String quizType, String sessionId);
}
