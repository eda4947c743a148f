/*
 * Sends the web account requests (login, user check, user lookup and sign-out) and the community
 * category request through the lockscreen Retrofit accessor, each queued asynchronously. Each
 * reply goes through the same steps: a non-2xx status fails first, then the body is checked. That
 * check tells failure, error and success apart, and each type of reply has its own rule for which
 * field counts as success. Transport errors always report failure and then log the throwable's
 * stack frames.
 */
package com.dalritix.util.network.data.source.genietWeb;

import android.util.Log;

import com.dalritix.util.network.api.API;
import com.dalritix.util.network.api.GenietWebAPI;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.GenietWebAccess;
import com.dalritix.util.network.model.GenietWebCategoryResult;
import com.dalritix.util.network.model.GenietWebLoginInfo;
import com.dalritix.util.network.model.GenietWebLogout;
import com.dalritix.util.network.model.GenietWebUserInfo;

import java.util.Arrays;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GenietWebRemoteDataSource implements GenietWebSource {

  /**
   * Passed as the first argument of every request here except the category fetch, which takes no
   * arguments at all.
   */
  private static final String serviceCode = "dalritix";

  public GenietWebRemoteDataSource() {
  }

  @Override
  public void postLogin(String dalritixToken, String snsType, String lockLoginId, String password, String gcmToken, CallbackListener<GenietWebLoginInfo> callbackListener) {
    // Every call in this class uses the lockscreen Retrofit accessor rather than the plain one
    // that the game source uses.
    API.getGenietInLockscreenRetrofit().create(GenietWebAPI.class).postLogin(serviceCode, dalritixToken, snsType, lockLoginId, password, gcmToken).enqueue(new Callback<GenietWebLoginInfo>() {
      @Override
      public void onResponse(Call<GenietWebLoginInfo> call, Response<GenietWebLoginInfo> response) {
        // An HTTP status outside 200–299 fails at once, before the body is read.
        if (!response.isSuccessful()) {
          callbackListener.onFailed();
          return;
        }

        GenietWebLoginInfo genietWebLoginInfo = response.body();
        // Login never calls onError. A missing body and a body with a null result both become
        // onFailed, and only a non-null result reaches onSuccess with the whole login info.
        if (genietWebLoginInfo == null) callbackListener.onFailed();
        else if (genietWebLoginInfo.getResult() == null) callbackListener.onFailed();
        else {
          if (genietWebLoginInfo.getResult() != null) {
            callbackListener.onSuccess(genietWebLoginInfo);
          }
        }

      }

      @Override
      public void onFailure(Call<GenietWebLoginInfo> call, Throwable t) {
        // The failure is reported before logging, and only the stack frames are logged, not the
        // throwable's message.
        callbackListener.onFailed();
        Log.e("onFailureDataSource", Arrays.toString(t.getStackTrace()));
      }
    });
  }

  @Override
  public void postCheckUser(HashMap<String, Object> paramMap, CallbackListener<GenietWebAccess> callbackListener) {
    // The caller's map goes straight to the API next to the service code; its keys and values are
    // not checked here.
    API.getGenietInLockscreenRetrofit().create(GenietWebAPI.class).postCheckUser(serviceCode, paramMap).enqueue(new Callback<GenietWebAccess>() {
      @Override
      public void onResponse(Call<GenietWebAccess> call, Response<GenietWebAccess> response) {
        if (!response.isSuccessful()) {
          callbackListener.onFailed();
          return;
        }
        // The body is logged before any field is checked, so error replies appear in the log too.
        if (response.body() != null) {
          Log.e("responseBody", response.body().toString());
        }
        GenietWebAccess genietWebAccess = response.body();
        // Order matters here. An error field wins over a result, so a body carrying both goes to
        // onError. A body with neither counts as a failure, not a success.
        if (genietWebAccess == null) callbackListener.onFailed();
        else if (genietWebAccess.getError() != null) callbackListener.onError(genietWebAccess.getError());
        else if (genietWebAccess.getResult() != null) {
          Log.e("responseBodyResult", response.body().toString());
          callbackListener.onSuccess(genietWebAccess);
        } else callbackListener.onFailed();
      }

      @Override
      public void onFailure(Call<GenietWebAccess> call, Throwable t) {
        callbackListener.onFailed();
        Log.e("onFailureDataSource", Arrays.toString(t.getStackTrace()));
      }
    });
  }

  @Override
  public void postFindUserInfo(HashMap<String, Object> paramMap, CallbackListener<GenietWebUserInfo> callbackListener) {
    // Same request shape as the user check, with a user-info model as the reply.
    API.getGenietInLockscreenRetrofit().create(GenietWebAPI.class).postFindUserInfo(serviceCode, paramMap).enqueue(new Callback<GenietWebUserInfo>() {
      @Override
      public void onResponse(Call<GenietWebUserInfo> call, Response<GenietWebUserInfo> response) {
        if (!response.isSuccessful()) {
          callbackListener.onFailed();
          return;
        }

        GenietWebUserInfo genietWebUserInfo = response.body();
        // Same order as the user check, and likewise a body with neither an error nor a result is
        // reported as failure.
        if (genietWebUserInfo == null) callbackListener.onFailed();
        else if (genietWebUserInfo.getError() != null) callbackListener.onError(genietWebUserInfo.getError());
        else if (genietWebUserInfo.getResult() != null) {
          Log.e("responseBodyResult", String.valueOf(genietWebUserInfo));
          callbackListener.onSuccess(genietWebUserInfo);
        } else callbackListener.onFailed();
      }

      @Override
      public void onFailure(Call<GenietWebUserInfo> call, Throwable t) {
        callbackListener.onFailed();
        Log.e("onFailureDataSource", Arrays.toString(t.getStackTrace()));
      }
    });
  }

  @Override
  public void deleteSignOut(String pushToken, CallbackListener<GenietWebLogout> callbackListener) {
    // The push token is the only argument besides the service code.
    API.getGenietInLockscreenRetrofit().create(GenietWebAPI.class).deleteSignOut(serviceCode, pushToken).enqueue(new Callback<GenietWebLogout>() {
      @Override
      public void onResponse(Call<GenietWebLogout> call, Response<GenietWebLogout> response) {
        if (!response.isSuccessful()) {
          callbackListener.onFailed();
          return;
        }

        GenietWebLogout logout = response.body();
        // Success needs both a code and a result, and the code must equal 200; for example, a body
        // with code 401 and a result still reaches onFailed. The null check on the code comes
        // first, so the comparison with 200 cannot fail on unboxing a null.
        if (logout == null) callbackListener.onFailed();
        else if (logout.getCode() == null || logout.getResult() == null) callbackListener.onFailed();
        else if (logout.getCode() == 200) {
          callbackListener.onSuccess(logout);
        } else callbackListener.onFailed();
      }

      @Override
      public void onFailure(Call<GenietWebLogout> call, Throwable t) {
        callbackListener.onFailed();
        Log.e("onFailureDataSource", Arrays.toString(t.getStackTrace()));
      }
    });
  }

  @Override
  public void getCommunityCategory(CallbackListener<GenietWebCategoryResult> callbackListener) {
    // The only request in this class that sends neither the service code nor any caller argument.
    API.getGenietInLockscreenRetrofit().create(GenietWebAPI.class).getCommunityCategory().enqueue(new Callback<GenietWebCategoryResult>() {
      @Override
      public void onResponse(Call<GenietWebCategoryResult> call, Response<GenietWebCategoryResult> response) {
        if (!response.isSuccessful()) {
          callbackListener.onFailed();
          return;
        }

        GenietWebCategoryResult result = response.body();
        // Success depends on the category list being present, not on a result field. An error
        // field still takes precedence, and a body with neither goes to onFailed.
        if (result == null) callbackListener.onFailed();
        else if (result.getError() != null) callbackListener.onError(result.getError());
        else if (result.getCategoryList() != null) callbackListener.onSuccess(result);
        else callbackListener.onFailed();

      }

      @Override
      public void onFailure(Call<GenietWebCategoryResult> call, Throwable t) {
        callbackListener.onFailed();
        Log.e("onFailureDataSource", Arrays.toString(t.getStackTrace()));
      }
    });
  }

}
