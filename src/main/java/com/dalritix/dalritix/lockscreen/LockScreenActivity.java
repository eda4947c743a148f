package com.dalritix.dalritix.lockscreen;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalritix.dalritix.databinding.ActivityLockscreenBinding;
import com.dalritix.dalritix.databinding.FragmentLockscreenEmptyLeftBinding;
import com.dalritix.dalritix.util.KotlinUtils;
import com.dalritix.dalritix.view.lockscreen.main.LockScreenMainFragment;
import com.dalritix.dalritix.view.lockscreen.minimal.fragment.MinimalFragment;
import com.dalritix.dalritix.view.lockscreen.news.NewsFragment;

/**
 * The lock screen shown over the keyguard: a pager whose second page is the main page
 * (LockScreenMainFragment, or MinimalFragment when the minimal lock screen is in use) and whose
 * first page is empty: swiping to it unlocks. The news drawer (NewsFragment) opens beside them.
 * Its callers: the service, the splash, the home screens and the fragments it hosts.
 */
public class LockScreenActivity extends AppCompatActivity {

    public static final String EXTRA_LOCK_SCREEN_STARTED_TYPE = "EXTRA_LOCK_SCREEN_STARTED_TYPE";
    // HealthCareActivity reads the same extra under this name when the lock screen hands it on.
    public static final String EXTRA_IS_DRAWER_LOCKED = "EXTRA_IS_OPENED_DRAWER";
    public static final String EXTRA_FROM_SPLASH_ACTIVITY = "EXTRA_FROM_SPLASH_ACTIVITY";
    public static final String LOCK_SCREEN_STARTED_SERVICE = "service";
    public static final String LOCK_SCREEN_STARTED_HOME = "home";
    public static final String LOCK_SCREEN_STARTED_HONEY_TIP = "honeyTip";
    // In-app screens opened from a service-started lock screen run in a task of their own.
    public static final int LOCK_SCREEN_ACTIVITY_FLAGS = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;

    // The request code that the drawer's screens are started with (BaseActivity.DRAWER_REQUEST_CODE).
    private static final int DRAWER_REQUEST_CODE = 1421;
    // The news drawer's container id, kept across recreation so a restored NewsFragment finds it.
    private static final String STATE_DRAWER_ID = "STATE_DRAWER_ID";

    private int drawerId;

    private DrawerLayout drawerLayout;
    private NewsFragment newsFragment;
    private boolean isMomentoClick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        ActivityLockscreenBinding binding = ActivityLockscreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        drawerLayout = binding.drawerLayout;
        FrameLayout drawer = new FrameLayout(this);
        drawerId = savedInstanceState != null
                ? savedInstanceState.getInt(STATE_DRAWER_ID, View.generateViewId()) : View.generateViewId();
        drawer.setId(drawerId);
        DrawerLayout.LayoutParams params = new DrawerLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.START;
        drawerLayout.addView(drawer, params);
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                if (newsFragment != null) newsFragment.onDrawerOpened();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                if (newsFragment != null) newsFragment.onDrawerClosed();
            }
        });
        Fragment restored = getSupportFragmentManager().findFragmentById(drawer.getId());
        if (restored instanceof NewsFragment) {
            newsFragment = (NewsFragment) restored;
        } else {
            newsFragment = NewsFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(drawer.getId(), newsFragment).commitNow();
        }

        binding.fvpMain.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                if (position == 0) return new EmptyLeftFragment();
                return KotlinUtils.isUseMinimalLockScreen()
                        ? new MinimalFragment() : LockScreenMainFragment.newInstance();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        binding.fvpMain.setCurrentItem(1, false);
        binding.fvpMain.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) finish();
            }
        });
        openDrawerIfAsked(getIntent());
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_DRAWER_ID, drawerId);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openDrawerIfAsked(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Screens opened from the drawer with EXTRA_IS_OPENED_DRAWER answer RESULT_OK on finish:
        // the drawer shows again.
        if (requestCode == DRAWER_REQUEST_CODE && resultCode == RESULT_OK) {
            drawerLayout.openDrawer(Gravity.START, false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A click on a Momento ad leaves the lock screen for the ad's page; the lock screen closes.
        if (isMomentoClick) {
            isMomentoClick = false;
            finish();
        }
    }

    private void openDrawerIfAsked(Intent intent) {
        if (intent != null && intent.getBooleanExtra(EXTRA_IS_DRAWER_LOCKED, false)) {
            // Opened before its first layout, the drawer tells its listener nothing: the news page is told once it is up.
            if (!drawerLayout.isLaidOut() && newsFragment != null) drawerLayout.post(newsFragment::onDrawerOpened);
            drawerLayout.openDrawer(Gravity.START, false);
        }
    }

    @Override
    public void onBackPressed() {
        // The lock screen itself is not left with back; only the drawer closes.
        if (drawerLayout.isDrawerOpen(Gravity.START)) closeDrawer();
    }

    /** Opens the news drawer (the lock screen's handle). */
    public void openDrawer() {
        drawerLayout.openDrawer(Gravity.START);
    }

    /** 0 lets the drawer be swiped, 1 keeps it closed (DrawerLayout's lock modes). */
    public void setDrawerLocked(int lockMode) {
        drawerLayout.setDrawerLockMode(lockMode == 1 ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    /** True keeps the open drawer from closing while a sheet or dialog of it is shown. */
    public void setOnDrawerOpen(boolean locked) {
        drawerLayout.setDrawerLockMode(locked ? DrawerLayout.LOCK_MODE_LOCKED_OPEN : DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    public void setMomentoClick(boolean isMomentoClick) {
        this.isMomentoClick = isMomentoClick;
    }

    public void onClickDateOrWeather() {
        drawerLayout.openDrawer(Gravity.START);
    }

    public void onClickWeatherRefresh() {
        if (newsFragment != null) newsFragment.onClickWeatherRefresh();
    }

    public void closeDrawer() {
        drawerLayout.closeDrawer(Gravity.START);
    }

    public void moveTaskToBack() {
        moveTaskToBack(true);
    }

    /** The empty page left of the main page; reaching it unlocks. */
    public static class EmptyLeftFragment extends Fragment {
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return FragmentLockscreenEmptyLeftBinding.inflate(inflater, container, false).getRoot();
        }
    }
}
