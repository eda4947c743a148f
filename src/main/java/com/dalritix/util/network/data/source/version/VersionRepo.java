/*
 * Singleton front for version requests. It forwards each call to a VersionRemoteDataSource and
 * relays that source's callbacks to the caller. Download results get one extra check, which turns
 * a null ResponseBody into a failure.
 */
package com.dalritix.util.network.data.source.version;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.Error;
import com.dalritix.util.network.model.Version;

import okhttp3.ResponseBody;

public class VersionRepo implements VersionSource {

    /**
     * Created lazily on the first getInstance call; the private constructor leaves getInstance as
     * the only way to obtain an instance.
     */
    private static VersionRepo mInstance;
    private VersionRemoteDataSource mVersionRemoteDataSource;

    public static VersionRepo getInstance(){
        if (mInstance == null) mInstance = new VersionRepo();
        return mInstance;
    }
    private VersionRepo(){
        mVersionRemoteDataSource = new VersionRemoteDataSource();
    }

    @Override
    public void getVersion(final CallbackListener<Version> callback) {
        // Relays each of the three outcomes to the caller unchanged.
        mVersionRemoteDataSource.getVersion(new CallbackListener<Version>() {
            @Override
            public void onSuccess(Version version) {
                callback.onSuccess(version);
            }

            @Override
            public void onFailed() {
                callback.onFailed();
            }

            @Override
            public void onError(Error error) {
                callback.onError(error);
            }
        });
    }

    @Override
    public void getDownloadVersionFile(final CallbackListener<ResponseBody> callback) {
        mVersionRemoteDataSource.getDownloadVersionFile(new CallbackListener<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                // A null body is routed to this wrapper's own onFailed, so the caller gets
                // onFailed instead of onSuccess(null).
                if (responseBody == null){
                    onFailed();
                }else {
                    callback.onSuccess(responseBody);
                }
            }

            @Override
            public void onFailed() {
                callback.onFailed();
            }

            @Override
            public void onError(Error error) {
                callback.onError(error);
            }
        });
    }
}
