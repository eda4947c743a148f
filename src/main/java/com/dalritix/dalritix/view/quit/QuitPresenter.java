/*
 * Deletes the current account with the stored access token and routes the outcome to the attached
 * view. attachView must be called before deleteUser, because every step calls methods on mView. On
 * success the view shows a toast, hides progress, then clears preferences. An error with code
 * "500" opens the blacklist dialog, and any other error or failure shows the failure snackbar.
 */
package com.dalritix.dalritix.view.quit;

import com.dalritix.dalritix.data.source.user.UserRepo;
import com.dalritix.dalritix.data.source.user.UserSource;
import com.dalritix.dalritix.v2.data.repository.user.UserRepository;
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl;

public class QuitPresenter implements QuitContract.Presenter {

	private QuitContract.View mView;
	private final UserRepository userRepository = UserRepositoryImpl.getInstance();

	@Override
	public void attachView(QuitContract.View view) {
		mView = view;
	}

	@Override
	public void detachView() {
		mView = null;
	}

	@Override
	public void deleteUser() {
		mView.showProgress();

		UserRepo.getInstance().deleteUser(getAccessToken(), new UserSource.OnSuccessDeleteUserCallback() {
			@Override
			public void onSuccess() {
				mView.showSuccessSnackBar();
				mView.hideProgress();
				// Runs after the toast and progress calls because it finishes the activity.
				mView.clearPreferences();
			}

			@Override
			public void onError(com.dalritix.util.network.model.Error error) {
				mView.hideProgress();

				try {
					// A null error or a null code throws here. The catch sends both cases to the
					// generic failure path.
					if (error.getCode().equals("500")) {
						mView.showBlackListDialog();
					} else {
						onFailed();
					}
				} catch (NullPointerException npe) {
					onFailed();
				}
			}

			@Override
			public void onFailed() {
				mView.hideProgress();
				mView.showFailedSnackBar();
			}
		});
	}

	private String getAccessToken() {
		return userRepository.getAccessToken();
	}
}
