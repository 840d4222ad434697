/*
 * Hosts the manage-space navigation graph and owns the timed exit that clears the app's data.
 * onCreate inflates the layout, finds the NavHostFragment and calls setGraph. setGraph picks the
 * PIN screen, the pattern screen or the main screen as the start destination, based on the lock
 * settings. executeExit starts a once-per-second countdown on exitHandler. Back presses pop the
 * navigation stack first, and once nothing is left to pop they cancel any pending countdown and
 * finish.
 */
package com.zennolix.photoprivacy.mangespace;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.NavigationRes;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.data.AppSettings;
import com.zennolix.photoprivacy.ui.base.BaseActivity;

public class XLManageSpaceActivity extends BaseActivity {

    public NavHostFragment navHostFragment;

    /**
     * Main-looper handler for message 1111. Each message counts down by one: with a start of 4,
     * toasts show 3, 2 and 1 at roughly one-second steps, and the fourth message, at 0, hands
     * ClearAppDataTask to the IO executor.
     */
    public final Handler exitHandler = new Handler(Looper.getMainLooper()) {
        public Toast exitToast;
        public int remainingSeconds = 4;

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1111) {
                remainingSeconds--;
                if (remainingSeconds > 0) {
                    // The previous toast is cancelled before a new one is shown, so the numbers
                    // replace each other instead of queuing.
                    if (exitToast != null) {
                        exitToast.cancel();
                        exitToast = null;
                    }
                    exitToast = Toast.makeText(AppContextHolder.getGlobalContext(), String.format(getString(StringResIds.xl_exit_app_tips), "" + remainingSeconds), Toast.LENGTH_SHORT);
                    exitToast.show();
                    sendEmptyMessageDelayed(1111, 1000);
                } else {
                    //开始执行退出
                    AppExecutors.getInstance().localWorkIO().execute(new ClearAppDataTask());
                }
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, LayoutRes.activity_manage_space);
        // The NavHostFragment only exists after setContentView, so this lookup and setGraph must
        // come after it.
        navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(IdRes2.manage_space_fragment_container);
        setGraph();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        return navigateUp();
    }

    /**
     * Any exception from popBackStack or from getting the controller is treated as "nothing to
     * pop".
     */
    public boolean navigateUp() {
        try {
            return getNavController().popBackStack();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onBaseBackPressed() {
        if (navigateUp()) {
            return;
        } else {
            // Removing pending 1111 messages before finishing stops a running countdown, so
            // leaving this screen cancels the data wipe.
            exitHandler.removeMessages(1111);
            finish();
        }
    }

    @Override
    public NavController getNavController() {
        return navHostFragment.getNavController();
    }

    public void executeExit() {
        // The first tick comes one second after confirmation; the handler then schedules each
        // following tick itself.
        exitHandler.sendEmptyMessageDelayed(1111, 1000);
    }

    private void setGraph() {
        NavController navController = getNavController();
        NavGraph graph = navController.getNavInflater().inflate(NavigationRes.graph_manage_space);
        // When no lock is set, the graph starts at the main screen. Otherwise it starts at the
        // lock screen that matches the current unlock type: the PIN screen when currentUnlockIsPIN
        // is true, and the pattern screen in every other case.
        if (AppSettings.isLockPwdSet()) {
            int destinationId;
            if (AppSettings.currentUnlockIsPIN()) {
                destinationId = IdRes2.navManageSpaceLockSelf;
            } else {
                destinationId = IdRes2.navManageSpacePatternLockSelf;
            }
            graph.setStartDestination(destinationId);
        } else {
            graph.setStartDestination(IdRes2.navManageSpaceMain);
        }
        navController.setGraph(graph);
    }
}
