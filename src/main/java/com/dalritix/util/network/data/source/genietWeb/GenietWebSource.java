/*
 * Asynchronous contract for the web account and community calls. Every method returns nothing and
 * reports its outcome only through the given listener, so callers must act on the reply inside the
 * callback. The remote data source implements it directly against the API. The repository
 * implements it by delegating to that remote source.
 */
package com.dalritix.util.network.data.source.genietWeb;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.GenietWebAccess;
import com.dalritix.util.network.model.GenietWebCategoryResult;
import com.dalritix.util.network.model.GenietWebLoginInfo;
import com.dalritix.util.network.model.GenietWebLogout;
import com.dalritix.util.network.model.GenietWebUserInfo;

import java.util.HashMap;

public interface GenietWebSource {

  //genie web login
  void postLogin(String dalritixToken, String snsType, String lockLoginId, String password, String gcmToken, CallbackListener<GenietWebLoginInfo> listener);

  //genie web check user
  void postCheckUser(HashMap<String, Object> paramMap, CallbackListener<GenietWebAccess> listener);

  //genie web find user info
  void postFindUserInfo(HashMap<String, Object> paramMap, CallbackListener<GenietWebUserInfo> listener);

  //genie web sign out
  void deleteSignOut(String pushToken, CallbackListener<GenietWebLogout> listener);

  //genie web community category
  void getCommunityCategory(CallbackListener<GenietWebCategoryResult> listener);

}
