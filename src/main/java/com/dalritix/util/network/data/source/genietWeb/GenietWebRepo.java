/*
 * A lazily created single instance owns one remote data source and forwards each of the five calls
 * to it, passing the arguments and listener unchanged. As a result, every caller shares the same
 * remote source and its response rules. The class is marked deprecated but still delegates every
 * operation in full.
 */
package com.dalritix.util.network.data.source.genietWeb;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.GenietWebAccess;
import com.dalritix.util.network.model.GenietWebCategoryResult;
import com.dalritix.util.network.model.GenietWebLoginInfo;
import com.dalritix.util.network.model.GenietWebLogout;
import com.dalritix.util.network.model.GenietWebUserInfo;

import java.util.HashMap;

@Deprecated
public class GenietWebRepo implements GenietWebSource {

  /**
   * Assigned only in the constructor and never replaced, so all calls share this one source.
   */
  private GenietWebRemoteDataSource remoteDataSource;
  private static GenietWebRepo instance = null;

  /**
   * The first call builds the instance; every later call returns that same object.
   */
  public static GenietWebRepo getInstance() {
    if (instance == null)
      instance = new GenietWebRepo();
    return instance;
  }
  /**
   * Private, so the repository can only be obtained through getInstance.
   */
  private GenietWebRepo() {
    this.remoteDataSource = new GenietWebRemoteDataSource();
  }

  @Override
  public void postLogin(String dalritixToken, String snsType, String lockLoginId, String password, String gcmToken, CallbackListener<GenietWebLoginInfo> listener) {
    remoteDataSource.postLogin(dalritixToken, snsType, lockLoginId, password, gcmToken, listener);
  }

  @Override
  public void postCheckUser(HashMap<String, Object> paramMap, CallbackListener<GenietWebAccess> listener) {
    remoteDataSource.postCheckUser(paramMap, listener);
  }

  @Override
  public void postFindUserInfo(HashMap<String, Object> paramMap, CallbackListener<GenietWebUserInfo> listener) {
    remoteDataSource.postFindUserInfo(paramMap, listener);
  }

  @Override
  public void deleteSignOut(String pushToken, CallbackListener<GenietWebLogout> listener) {
    remoteDataSource.deleteSignOut(pushToken, listener);
  }

  @Override
  public void getCommunityCategory(CallbackListener<GenietWebCategoryResult> listener) {
    remoteDataSource.getCommunityCategory(listener);
  }
}
