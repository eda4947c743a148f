/*
 * Base result listener whose success and failure hooks do nothing by default, and whose error hook
 * falls back to the failure hook unless overridden.
 */
package com.dalritix.util.network.callback;

public class CallbackListener<T>{

    public void onSuccess(T data){

    }

    public void onFailed(){

    }

    public void onError(com.dalritix.util.network.model.Error error) {
        onFailed();
    }
}
