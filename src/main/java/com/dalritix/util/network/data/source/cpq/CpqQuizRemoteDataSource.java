/*
 * Runs quiz requests over Retrofit and reports each outcome to a CallbackListener or, for the hint
 * log, only to Logcat. The answer, list and detail calls share one CpqAPI proxy built in the
 * constructor, while the quiz box call builds its own proxy from the settings-bucket Retrofit each
 * time. Every request is enqueued and returns at once. A non-2xx status, an empty body, a missing
 * result or a transport failure map to onFailed, and an error object in the body maps to onError.
 * Only a non-null result reaches onSuccess, so listeners never receive onSuccess(null).
 */
package com.dalritix.util.network.data.source.cpq;

import android.util.Log;

import com.dalritix.util.common.UrlUtils;
import com.dalritix.util.network.api.API;
import com.dalritix.util.network.api.CpqAPI;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.CpqQuiz;
import com.dalritix.util.network.model.CpqQuizAnswer;
import com.dalritix.util.network.model.CpqQuizBox;
import com.dalritix.util.network.model.CpqQuizDetail;
import com.dalritix.util.network.model.ReturnBoolean;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class CpqQuizRemoteDataSource implements CpqQuizSource {
    /**
     * Created once per instance from API.getRetrofit() and reused by every request except
     * getQuizBox.
     */
    private CpqAPI cpqApi;
    /**
     * Passed as the third argument of getQuizList, after the fixed "coming" value and the user id.
     */
    private static final int ALL = 0;
    private static final int LIVE = 1;

    public CpqQuizRemoteDataSource() {
        cpqApi = API.getRetrofit().create(CpqAPI.class);
    }

    @Override
    public void postQuizAnswer(String userId, long quizId, long choiceId, String answer, String sessionId, final CallbackListener<CpqQuizAnswer.Result> callbackListener) {
        // The answer text and session id are sent as given, and the listener receives only the
        // inner result of the response.
        cpqApi.postQuizAnswer(userId, quizId, choiceId, answer, sessionId).enqueue(new Callback<CpqQuizAnswer>() {
            @Override
            public void onResponse(Call<CpqQuizAnswer> call, Response<CpqQuizAnswer> response) {
                if (!response.isSuccessful()) {
                    callbackListener.onFailed();
                    return;
                }

                CpqQuizAnswer cpqQuizAnswer = response.body();
                if (cpqQuizAnswer == null) {
                    callbackListener.onFailed();
                } else {
                    // An error in a 2xx body takes precedence, so a body carrying both an error
                    // and a result reports onError.
                    if (cpqQuizAnswer.getError() != null) {
                        callbackListener.onError(cpqQuizAnswer.getError());
                    } else {
                        // A 2xx body with neither an error nor a result counts as a failure, not
                        // as an empty success.
                        if (cpqQuizAnswer.getResult() != null) {
                            callbackListener.onSuccess(cpqQuizAnswer.getResult());
                        } else {
                            callbackListener.onFailed();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<CpqQuizAnswer> call, Throwable t) {
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void getQuizList(final String userId, String language, final  CallbackListener<CpqQuiz.Result> callbackListener) {
        // The list is always requested with "coming" and ALL; only the user id and language change
        // from call to call.
        cpqApi.getQuizList("coming", userId, ALL, language).enqueue(new Callback<CpqQuiz>() {
            @Override
            public void onResponse(Call<CpqQuiz> call, Response<CpqQuiz> response) {
                if (!response.isSuccessful()) {
                    callbackListener.onFailed();
                    return;
                }

                CpqQuiz cpqQuiz = response.body();
                if (cpqQuiz == null) {
                    callbackListener.onFailed();
                } else {
                    if (cpqQuiz.getError() != null) {
                        callbackListener.onError(cpqQuiz.getError());
                    } else {
                        if (cpqQuiz.getResult() != null) {
                            CpqQuiz.Result result = cpqQuiz.getResult();
                            callbackListener.onSuccess(result);
                        } else {
                            callbackListener.onFailed();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<CpqQuiz> call, Throwable t) {
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void getQuizDetail(String userId, long quizId, String language, final CallbackListener<CpqQuizDetail.Result> callbackListener) {
        // The API call takes the quiz id first, ahead of the user id, unlike this method's own
        // parameter order.
        cpqApi.getQuizDetail(quizId, userId, language).enqueue(new Callback<CpqQuizDetail>() {
            @Override
            public void onResponse(Call<CpqQuizDetail> call, Response<CpqQuizDetail> response) {
                if (!response.isSuccessful()) {
                    callbackListener.onFailed();
                    return;
                }

                CpqQuizDetail cpqQuizDetail = response.body();
                if (cpqQuizDetail == null) {
                    callbackListener.onFailed();
                } else {
                    if (cpqQuizDetail.getError() != null) {
                        callbackListener.onError(cpqQuizDetail.getError());
                    } else {
                        if (cpqQuizDetail.getResult() != null) {
                            callbackListener.onSuccess(cpqQuizDetail.getResult());
                        } else {
                            callbackListener.onFailed();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<CpqQuizDetail> call, Throwable t) {
                callbackListener.onFailed();
            }
        });
    }

    /**
     * 퀴즈 박스 정보 가져오기 (릴리즈 모드가 아니면 테스트용 정보)
     */
    @Override
    public void getQuizBox(final CallbackListener<ArrayList<CpqQuizBox.Result>> callbackListener) {
        // The request is chosen before it is enqueued, so both endpoints share the single callback
        // below.
        Call<CpqQuizBox> call;
        // Both branches use the settings-bucket Retrofit rather than the shared cpqApi, so this
        // call ignores the proxy built in the constructor.
        if (UrlUtils.isReleaseUrlMode()) {
            call = API.getSettingBucketRetrofit().create(CpqAPI.class).getQuizBox();

        } else {
            call = API.getSettingBucketRetrofit().create(CpqAPI.class).getTestQuizBox();
        }

        call.enqueue(new Callback<CpqQuizBox>() {

            @Override
            public void onResponse(Call<CpqQuizBox> call, Response<CpqQuizBox> response) {
                if (!response.isSuccessful()) {
                    callbackListener.onFailed();
                    return;
                }

                CpqQuizBox cpqQuizBox = response.body();
                if (cpqQuizBox == null) {
                    callbackListener.onFailed();
                } else {
                    // No error field is checked here, unlike the other calls; only a null result
                    // counts as a failure.
                    if (cpqQuizBox.getResult() != null) {
                        callbackListener.onSuccess(cpqQuizBox.getResult());
                    } else {
                        callbackListener.onFailed();
                    }
                }
            }

            @Override
            public void onFailure(Call<CpqQuizBox> call, Throwable t) {
                callbackListener.onFailed();
            }
        });

    }

    @Override
    public void postQuizHintEventLog(String userId, String hintType, String quizType, String sessionId) {
        // The result is never returned to the caller, and every outcome is only logged. The API
        // call takes the session id second, before the hint type and quiz type, unlike this
        // method's signature.
        cpqApi.postQuizHintEventLog(userId, sessionId, hintType, quizType).enqueue(new Callback<ReturnBoolean>() {
            @Override
            public void onResponse(Call<ReturnBoolean> call, Response<ReturnBoolean> response) {
                if (!response.isSuccessful()) {
                    Log.e("postQuizHintEventLog", "ERROR > response is not successful");
                    return;
                }

                // A 2xx response may still have an empty body; that case logs the literal null
                // instead of reading isResult.
                if (response.body() != null) {
                    Log.i("postQuizHintEventLog", "isSuccess: " + response.body().isResult());
                } else {
                    Log.i("postQuizHintEventLog", "response body: " + response.body());
                }
            }

            @Override
            public void onFailure(Call<ReturnBoolean> call, Throwable t) {
                // Network and conversion failures are logged with the throwable's text and
                // otherwise dropped.
                Log.e("postQuizHintEventLog", "Failed > " + t.toString());
            }
        });
    }
}
