/*
 * Builds the drawer's shortcut menu and launches the chosen feature. getMenuList maps display
 * titles to prepared intents in a fixed order and turns them into DrawerShortcut items. These fill
 * a horizontal list and a three-column grid inside an expandable section. The grid is filled once
 * at view creation, while openDrawer rebuilds both lists and hides the whole menu when the view
 * model reports no access token. A click logs analytics events, marks the intent as coming from
 * the drawer, and starts it for result through the host activity; the messenger entry first waits
 * for an asynchronous keyguard status.
 */
package com.dalritix.dalritix.view.lockscreen.news.shortcut;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.base.BaseActivity;
import com.dalritix.dalritix.adapter.decoration.GridBasicDecoration;
import com.dalritix.dalritix.adapter.drawershortcut.DrawerShortcutListAdapter;
import com.dalritix.dalritix.cashwear.inbody.view.CashWearActivity;
import com.dalritix.dalritix.listener.OnClickShortcutListener;
import com.dalritix.dalritix.util.model.DrawerShortcut;
import com.dalritix.dalritix.v2.util.FirebaseEventUtils;
import com.dalritix.dalritix.v2.view.community.main.CommunityMainActivity;
import com.dalritix.dalritix.v2.view.fanmaum.main.FanmaumMainActivity;
import com.dalritix.dalritix.v2.view.fivemingame.FiveMinGameActivity;
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCareActivity;
import com.dalritix.dalritix.v2.view.main.MainActivity2;
import com.dalritix.dalritix.v2.view.messenger.main.MessengerFlutterActivity;
import com.dalritix.dalritix.v2.view.mindkey.main.MindKeyMainActivity;
import com.dalritix.dalritix.view.cashdoc.CashdocMainActivity;
import com.dalritix.dalritix.view.chart.ChartActivity;
import com.dalritix.dalritix.view.cpq.main.CpqAndCashDealActivity;
import com.dalritix.dalritix.view.lockscreen.news.DrawerFragment;
import com.dalritix.dalritix.view.teamwalk.main.TeamWalkMainActivity;
import com.dalritix.util.common.UrlUtils;
import com.github.aakira.expandablelayout.ExpandableLinearLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class DrawerShortcutFragment extends DrawerFragment implements OnClickShortcutListener {
    /**
     * Argument key for the entry-point label that is read into mInputType.
     */
    private static final String INPUT_TYPE = "INPUT_TYPE";
    /**
     * Extra name under which each intent carries its analytics key; onClickShortcut reads it back
     * as the event's type.
     */
    private final String FIREBASE_KEY = "FIREBASE_KEY";

    private RecyclerView rvMenuList, rvMenuGridList;
    private ConstraintLayout clParent;
    private View flDropDownBtn;
    private ExpandableLinearLayout elExpandLayout;
    private ImageView ivDropBtnIcon;

    private DrawerShortcutViewModel viewModel;
    private DrawerShortcutListAdapter mHorizontalListAdapter = null, mGridListAdapter = null;
    /**
     * Default label, replaced by the argument in initData whenever arguments exist.
     */
    private String mInputType = "lock_drawer";


    public DrawerShortcutFragment() {
    }

    public static DrawerShortcutFragment getInstance(String inputType) {
        DrawerShortcutFragment drawerShortcutFragment = new DrawerShortcutFragment();
        Bundle args = new Bundle();
        args.putString(INPUT_TYPE, inputType);
        drawerShortcutFragment.setArguments(args);
        return drawerShortcutFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_drawer_shortcut, container, false);
        // Order matters: the view model must exist before openDrawer reads it, and initMenu needs
        // the recycler views found by initView.
        initViewModel();
        initView(root);
        initMenu();
        initData();

        return root;
    }

    private void initViewModel(){
        viewModel = new ViewModelProvider(this).get(DrawerShortcutViewModel.class);
    }

    private void initView(View root) {
        clParent = root.findViewById(R.id.cl_parent);
        rvMenuList = root.findViewById(R.id.rv_menu_list);
        rvMenuGridList = root.findViewById(R.id.rv_menu_grid_list);
        elExpandLayout = root.findViewById(R.id.el_expand_layout);

        flDropDownBtn = root.findViewById(R.id.fl_drop_down_btn);
        ivDropBtnIcon = root.findViewById(R.id.iv_drop_btn_icon);
        // The arrow icon is picked from isExpanded as read right after toggle(): not expanded
        // shows the up arrow, expanded shows the down arrow.
        flDropDownBtn.setOnClickListener((view) -> {
            elExpandLayout.toggle();
            if (!elExpandLayout.isExpanded()) {
                ivDropBtnIcon.setImageResource(R.drawable.ic_arrowup_gray_3);
            } else {
                ivDropBtnIcon.setImageResource(R.drawable.ic_arrowdown_gray_3);
            }
        });
    }

    private void initMenu() {
        ArrayList<DrawerShortcut> shortcutList = getMenuList();

        // Both adapters use this fragment as their click listener and differ only in their second
        // constructor argument.
        mHorizontalListAdapter = new DrawerShortcutListAdapter(getActivity(), 0, this);
        mGridListAdapter = new DrawerShortcutListAdapter(getActivity(), 1, this);

        rvMenuList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rvMenuList.setAdapter(mHorizontalListAdapter);

        rvMenuGridList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvMenuGridList.addItemDecoration(new GridBasicDecoration());
        rvMenuGridList.setAdapter(mGridListAdapter);

        // Only the grid gets items here; the horizontal list stays empty until the first
        // openDrawer.
        mGridListAdapter.setList(makeGridList(shortcutList));
        mGridListAdapter.notifyDataSetChanged();
    }

    private void initData() {
        if (getArguments() != null) {
            // getInstance always stores this key, so this takes whatever value was passed,
            // including null.
            mInputType = getArguments().getString(INPUT_TYPE);
        }
    }

    //노출시키는 메뉴를 순서에 따라서  add
    private ArrayList<DrawerShortcut> getMenuList() {
        // Every intent is created anew from getActivity() or getContext() on each call, so each
        // caller gets fresh intent objects.
        ArrayList<DrawerShortcut> list = new ArrayList<>();

        // LinkedHashMap keeps insertion order, so the menu appears in the order of the puts below;
        // a repeated title would replace the earlier intent but keep its first position.
        Map<String, Intent> map = new LinkedHashMap<>();

        map.put(DalriTixApp.string(R.string.health_care), getHealthCareActivity());
        map.put(DalriTixApp.string(R.string.team_walk), getTeamWalkActivity());
        // The messenger and running-crew helpers can return null, in which case that shortcut
        // carries a null intent.
        map.put(DalriTixApp.string(R.string.messenger_title), getMessengerActivity());
        map.put(DalriTixApp.string(R.string.running_crew_title), getRunningCrewActivity());
        map.put(DalriTixApp.string(R.string.cash_deal_title), getCashDealActivity());
        map.put(DalriTixApp.string(R.string.mind_key), getMindKeyActivity());
        map.put(DalriTixApp.string(R.string.community), getCommunityActivity());

        // Three titles are literal strings rather than string resources.
        map.put("돈버는퀴즈", getCpqListActivity());
        map.put(DalriTixApp.string(R.string.five_game), getGameActivity());
        map.put(DalriTixApp.string(R.string.shopping), getShopActivity());
        map.put("캐시웨어", getCashWearActivity());

        map.put(DalriTixApp.string(R.string.home_menu_cashdoc_title), getCashdocActivity());
        map.put(DalriTixApp.string(R.string.fanmaum_title), getFanmaumActivity());
        map.put("설정", getSettingActivity());
        map.put(DalriTixApp.string(R.string.tab_stat), getChartActivity());

        for (String key : map.keySet()) {
            DrawerShortcut drawerShortcut = new DrawerShortcut();
            drawerShortcut.setTitle(key);
            drawerShortcut.setMoveActivity(map.get(key));
            list.add(drawerShortcut);
        }

        return list;
    }

    private ArrayList<DrawerShortcut> makeGridList(ArrayList<DrawerShortcut> shortcutList) {
        //그리드 레이아웃용 리스트 갱신
        ArrayList<DrawerShortcut> gridList = new ArrayList<>();
        // Copies the input so the padding never alters the list given to the horizontal adapter.
        gridList.addAll(shortcutList);

        boolean hasRemaining = true;
        while (hasRemaining) {
            // Appends blank shortcuts until the size is a multiple of 3, filling the last grid
            // row: 13 items get two blanks, 14 get one, and 15 items or an empty list get none.
            if ((gridList.size() % 3) != 0) {
                gridList.add(new DrawerShortcut());
            } else {
                hasRemaining = false;
            }
        }

        return gridList;
    }

    @Override
    public void openDrawer() {
        // Without an access token the whole menu is hidden, though the lists below are still
        // rebuilt.
        if (!viewModel.getAccessToken().isEmpty()) {
            clParent.setVisibility(View.VISIBLE);
        } else {
            clParent.setVisibility(View.GONE);
        }
        // A fresh list means extras that onClickShortcut added to earlier intents do not carry
        // over into this open.
        ArrayList<DrawerShortcut> shortcutList = getMenuList();

        // Both adapters receive new lists built from the same items; only the grid's copy is
        // padded.
        mHorizontalListAdapter.setList(shortcutList);
        mHorizontalListAdapter.notifyDataSetChanged();

        mGridListAdapter.setList(makeGridList(shortcutList));
        mGridListAdapter.notifyDataSetChanged();

        elExpandLayout.initLayout();
    }

    @Override
    public void hideDrawer() {
        // Collapses only an expanded section and resets the icon to the down arrow.
        if (elExpandLayout.isExpanded()) {
            elExpandLayout.collapse();
            ivDropBtnIcon.setImageResource(R.drawable.ic_arrowdown_gray_3);
        }
    }

    @Override
    public void onClickShortcut(final Intent intent) {
        // Null when the intent carries no analytics key; the event is still logged, with a null
        // type.
        String key = intent.getStringExtra(FIREBASE_KEY);

        Bundle bundle = new Bundle();
        bundle.putString("type", key);
        FirebaseEventUtils.event("dalritix_event", FirebaseEventUtils.createParams("dalritix_portal_shortcut_click", bundle));

        // Cash deal opens also log a separate entry event tagged with a traffic_source value.
        if ("cashdeal".equals(key)) {
            Bundle bundle_access = new Bundle();
            bundle_access.putString("traffic_source", "drow");
            FirebaseEventUtils.event("cashdeal_event", FirebaseEventUtils.createParams("cashdeal_general_general_enter", bundle_access));
        }

        // Set before the branch so both launch paths pass the drawer flag to the target screen.
        intent.putExtra("EXTRA_IS_OPENED_DRAWER", true);

        // The messenger launches only once the view model's asynchronous keyguard check calls
        // back; the lambda returns null because the callback type expects a return value.
        if ("cashtalk".equals(key)) {
            viewModel.getCashTalkKeyguardStatus(isKeyguardDisabled -> {
                openCashTalkWithKeyguard(intent, isKeyguardDisabled);
                return null;
            });
        } else {
            // Skips the launch when the host activity is gone or destroyed, since
            // startActivityForResult is called on it.
            if (getActivity() == null || getActivity().isDestroyed()) {
                return;
            }
            // Launching through the activity routes the result to its onActivityResult under
            // DRAWER_REQUEST_CODE.
            getActivity().startActivityForResult(intent, BaseActivity.DRAWER_REQUEST_CODE);
        }
    }

    private void openCashTalkWithKeyguard(Intent cashTalkIntent, Boolean isKeyguardDisabled) {
        // The callback can arrive after the host is detached or destroyed, so the check is
        // repeated here.
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        // 캐시톡은 키가드 확인이 비동기로 처리됨.
        cashTalkIntent.putExtra("EXTRA_IS_DISABLED_KEYGUARD", isKeyguardDisabled);
        // 해당 현재 표시중인 채팅 탭을 열기 위해 인텐트에 값을 추가
        cashTalkIntent.putExtra("EXTRA_MOVE_TAB_IDX", MessengerFlutterActivity.getTabIndexByUnreadChat());
        // Both extras are in place before the launch, including the tab index that replaces the 0
        // set when the intent was built.
        getActivity().startActivityForResult(cashTalkIntent, BaseActivity.DRAWER_REQUEST_CODE);
    }

    private Intent getCashDealActivity() {
        // Shares its target activity with the quiz shortcut; only the quiz intent adds the
        // quiz-tab flag.
        Intent intent = new Intent(getActivity(), CpqAndCashDealActivity.class);
        intent.putExtra(FIREBASE_KEY, "cashdeal");
        return intent;
    }

    private Intent getMessengerActivity() {
        Intent intent = MessengerFlutterActivity.getMessengerIntent(getContext());
        // getMessengerIntent may return null, so extras are added only to a real intent; the 0 tab
        // index is a default that is replaced at click time.
        if (intent != null) {
            intent.putExtra(FIREBASE_KEY, "cashtalk");
            intent.putExtra("EXTRA_MOVE_TAB_IDX", 0);
        }
        return intent;
    }

    private Intent getRunningCrewActivity() {
        // Same null handling as the messenger intent; the lock-screen extras apply only when an
        // intent is returned.
        Intent intent = HealthCareActivity.getRunningIntent(getContext(), 0);
        if (intent != null) {
            intent.putExtra("EXTRA_FROM_SCREEN", "new");
            intent.putExtra("EXTRA_FROM_LOCKSCREEN", true);
            intent.putExtra(FIREBASE_KEY, "runningcrew");
        }
        return intent;
    }

    private Intent getChartActivity() {
        Intent intent = new Intent(getActivity(), ChartActivity.class);
        intent.putExtra(FIREBASE_KEY, "stat");
        return intent;
    }

    private Intent getCpqListActivity() {
        Intent intent = new Intent(getActivity(), CpqAndCashDealActivity.class);
        intent.putExtra("EXTRA_OPEN_QUIZ_TAB", true);
        intent.putExtra(FIREBASE_KEY, "quiz");
        return intent;
    }

    private Intent getTeamWalkActivity() {
        Intent intent = new Intent(getActivity(), TeamWalkMainActivity.class);
        // The team walk and mind key shortcuts both pass their page URL from UrlUtils as
        // EXTRA_URL.
        intent.putExtra("EXTRA_URL", UrlUtils.getTEAM_WALK_URL());
        intent.putExtra(FIREBASE_KEY, "teamwalk");
        return intent;
    }

    private Intent getFanmaumActivity() {
        Intent intent = new Intent(getActivity(), FanmaumMainActivity.class);
        intent.putExtra(FIREBASE_KEY, "fanmaum");
        return intent;
    }

    private Intent getSettingActivity() {
        // The settings and shop shortcuts both open MainActivity2 with the bridge flag and differ
        // only in MAIN_START_POSITION and analytics key.
        Intent intent = new Intent(getActivity(), MainActivity2.class);
        intent.putExtra("MAIN_START_POSITION", 4);
        intent.putExtra("MAIN_START_INPUT_BRIDGE", true);
        intent.putExtra(FIREBASE_KEY, "setting");
        return intent;
    }

    private Intent getCashWearActivity() {
        Intent intent = new Intent(getActivity(), CashWearActivity.class);
        intent.putExtra(FIREBASE_KEY, "cashwear");
        return intent;
    }

    private Intent getGameActivity() {
        Intent intent = new Intent(getActivity(), FiveMinGameActivity.class);
        intent.putExtra(FIREBASE_KEY, "lotto");
        return intent;
    }

    private Intent getShopActivity() {
        Intent intent = new Intent(getActivity(), MainActivity2.class);
        intent.putExtra("MAIN_START_INPUT_BRIDGE", true);
        intent.putExtra("MAIN_START_POSITION", 3);
        intent.putExtra(FIREBASE_KEY, "shop");
        return intent;
    }

    private Intent getMindKeyActivity() {
        Intent intent = new Intent(getActivity(), MindKeyMainActivity.class);
        intent.putExtra("EXTRA_URL", UrlUtils.getMIND_KEY_URL());
        intent.putExtra(FIREBASE_KEY, "trost");
        return intent;
    }

    private Intent getCommunityActivity() {
        Intent intent = new Intent(getActivity(), CommunityMainActivity.class);
        intent.putExtra(FIREBASE_KEY, "community");
        return intent;
    }

    private Intent getCashdocActivity() {
        Intent intent = new Intent(getActivity(), CashdocMainActivity.class);
        intent.putExtra(FIREBASE_KEY, "cashdoc");
        return intent;
    }

    private Intent getHealthCareActivity() {
        Intent intent = new Intent(getActivity(), HealthCareActivity.class);
        // Uses the same EXTRA_FROM_SCREEN value as the running-crew intent but not its lock-screen
        // flag.
        intent.putExtra("EXTRA_FROM_SCREEN", "new");
        intent.putExtra(FIREBASE_KEY, "healthcare");
        return intent;
    }
}
