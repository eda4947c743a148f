/*
 * Links the quit screen's display callbacks with the presenter that deletes the account and
 * reports the result back through them.
 */
package com.dalritix.dalritix.view.quit;

interface QuitContract {
	interface View {

		void showProgress();

		void hideProgress();

		void showSuccessSnackBar();

		void showFailedSnackBar();

		void showBlackListDialog();

		void clearPreferences();
	}

	interface Presenter {

		void attachView(final View view);

		void detachView();

		void deleteUser();
	}
}
