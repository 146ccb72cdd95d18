/*
 * Tests Play Games sign-in through GooglePlayServicesManager and ActivityManager under
 * Robolectric, with the device's accounts deciding the outcome. With a Google account in the
 * shadow AccountManager the connection succeeds; without one it fails, offering an add-account
 * resolution. Every listener report is collected in heard, so tests check both the order of
 * success and failure reports and the manager's state. It also covers leaderboard scores, which
 * are stored in the DefaultOutbox preferences when signed out and shown after the next sign-in. It
 * then covers the achievement and leaderboard screens, the alerts, and checkInit.
 */
package com.galnoza.GooglePlayServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.galnoza.NativeInterface.ActivityManager;
import com.galnoza.onetconnect.classic.AppActivity;
import com.galnoza.onetconnect.classic.AppTestBase;
import com.galnoza.onetconnect.classic.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlayGamesTest extends AppTestBase {
    /**
     * Every report from the manager's listener in order: true for success, false for failure.
     */
    private final List<Boolean> heard = new ArrayList<>();

    @Before
    public void listen() {
        // Registered before each test, so the launch's own automatic sign-in is heard too.
        GooglePlayServicesManager.setGooglePlayServicesManagerListener(heard::add);
    }

    private static void addAccount() {
        // An account of type com.google is what lets the connection succeed; any account name will
        // do.
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("player@example.com", "com.google"));
    }

    private void restart() {
        // A full stop and restart, so onStart runs again and signs in automatically if that is
        // still switched on.
        controller.pause().stop().restart().resume();
        idle();
    }

    private void signIn() {
        addAccount();
        GooglePlayServicesManager.beginUserInitiatedSignIn();
        idle();
    }

    private IntentForResult nextStartedForResult() {
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private long storedScore() {
        // The outbox's stored score, or 0 when nothing has been saved.
        return activity.getSharedPreferences("DefaultOutbox", Context.MODE_PRIVATE).getLong("leaderboard_world_ranking", 0);
    }

    @Test
    public void signsInAutomaticallyAtStartAndHandsOverTheInvitation() {
        addAccount();
        // The invitation extra on the launching intent is handed back by the manager once the
        // sign-in succeeds.
        launch(new Intent(RuntimeEnvironment.getApplication(), AppActivity.class).putExtra(GameHelper.EXTRA_INVITATION_ID, "invitation-1"));
        assertEquals(Arrays.asList(true), heard);
        assertTrue(GooglePlayServicesManager.isSignedIn());
        assertEquals("invitation-1", GooglePlayServicesManager.getInvitationId());
    }

    @Test
    public void automaticSignInWithoutAnAccountFailsWithoutAResolution() {
        // With no account, the automatic sign-in fails, and because the player did not ask, no
        // resolution activity is started.
        launch(null);
        assertEquals(Arrays.asList(false), heard);
        assertFalse(GooglePlayServicesManager.isSignedIn());
        assertTrue(GooglePlayServicesManager.hasSignInError());
        assertNull(nextStartedForResult());
    }

    @Test
    public void userInitiatedSignInStartsTheResolutionAndSignsInOnItsResult() {
        launch(null);
        // Asking to sign in without an account turns the failure into the add-account resolution,
        // started under the manager's request code.
        GooglePlayServicesManager.beginUserInitiatedSignIn();
        idle();
        IntentForResult resolution = nextStartedForResult();
        assertEquals(Settings.ACTION_ADD_ACCOUNT, resolution.intent.getAction());
        assertEquals(GooglePlayServicesManager.requestCode, resolution.requestCode);

        addAccount();
        // The resolution's OK result connects again, and the account added meanwhile lets that
        // succeed; heard shows the earlier failure followed by the success.
        ActivityManager.doOnActivityResult(GooglePlayServicesManager.requestCode, Activity.RESULT_OK, null);
        idle();
        assertTrue(GooglePlayServicesManager.isSignedIn());
        assertFalse(GooglePlayServicesManager.hasSignInError());
        assertEquals(Arrays.asList(false, true), heard);

        GooglePlayServicesManager.reconnectClient();
        idle();
        assertTrue(GooglePlayServicesManager.isSignedIn());
    }

    @Test
    public void cancelledResolutionEndsTheSignInAndTheAutomaticOne() {
        launch(null);
        GooglePlayServicesManager.beginUserInitiatedSignIn();
        idle();
        // A cancelled result turns the automatic sign-in off, so even with an account the restart
        // below stays signed out.
        ActivityManager.doOnActivityResult(GooglePlayServicesManager.requestCode, Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, GooglePlayServicesManager.getSignInError().getActivityResultCode());

        addAccount();
        restart();
        assertFalse(GooglePlayServicesManager.isSignedIn());
    }

    @Test
    public void signOutStopsTheAutomaticSignIn() {
        addAccount();
        launch(null);
        // signOut disconnects and also switches off connecting on start, so the restart does not
        // sign in again.
        GooglePlayServicesManager.signOut();
        assertFalse(GooglePlayServicesManager.isSignedIn());
        restart();
        assertFalse(GooglePlayServicesManager.isSignedIn());
    }

    @Test
    public void reportsTheScoreSignedInAndStoresIt() {
        addAccount();
        launch(null);
        ActivityManager.leaderboard_reportScore("board-signed-in", 30);
        ActivityManager.leaderboard_reportScore("board-signed-in", 20);
        ActivityManager.leaderboard_reportScore("board-negative", -5);
        // The stored score follows the last report, even a negative one: 30, then 20, then -5
        // leaves -5.
        assertEquals(-5, storedScore());

        ActivityManager.leaderboard_showLeaderBoard();
        Intent leaderboards = nextStartedForResult().intent;
        // The leaderboard screen keeps 30 rather than the later 20, and the board given only the
        // negative score gets no extra.
        assertEquals(30, leaderboards.getLongExtra("board-signed-in", 0));
        assertFalse(leaderboards.hasExtra("board-negative"));
    }

    @Test
    public void storesTheScoreSignedOutAndSubmitsItAtTheNextSignIn() {
        launch(null);
        ActivityManager.leaderboard_reportScore("board-signed-out", 40);
        assertEquals(40, storedScore());
        // Destroying the activity clears the helpers' static state, so after the next launch only
        // the stored outbox still holds the 40.
        controller.pause().stop().destroy();

        addAccount();
        launch(null);
        ActivityManager.leaderboard_showLeaderBoard();
        assertEquals(40, nextStartedForResult().intent.getLongExtra("board-signed-out", 0));
    }

    @Test
    public void showsTheLeaderboardsSignedInAndBeginsTheSignInOtherwise() {
        launch(null);
        // Signed out, asking for the leaderboards begins the user sign-in, and its failure starts
        // the add-account resolution.
        ActivityManager.leaderboard_showLeaderBoard();
        idle();
        assertEquals(Settings.ACTION_ADD_ACCOUNT, nextStartedForResult().intent.getAction());

        signIn();
        ActivityManager.leaderboard_showLeaderBoard();
        IntentForResult leaderboards = nextStartedForResult();
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", leaderboards.intent.getAction());
        assertEquals(GooglePlayServicesManager.requestCode, leaderboards.requestCode);
    }

    @Test
    public void showsTheAchievementsSignedInAndAnAlertOtherwise() {
        launch(null);
        GooglePlayServicesManager.showAchievements(activity);
        // Signed out, asking for achievements shows an alert with the achievements_not_available
        // text.
        assertEquals(activity.getString(R.string.achievements_not_available), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        signIn();
        GooglePlayServicesManager.showAchievements(activity);
        IntentForResult achievements = nextStartedForResult();
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", achievements.intent.getAction());
        assertEquals(GooglePlayServicesManager.requestCode, achievements.requestCode);
    }

    @Test
    public void showsAlertsWithTheirTextAndTitle() {
        launch(null);
        GooglePlayServicesManager.showAlert("Saved");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("Saved", shadowOf(alert).getMessage());

        GooglePlayServicesManager.showAlert("Scores", "Sent");
        alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Scores", shadowOf(alert).getTitle());
        assertEquals("Sent", shadowOf(alert).getMessage());
    }

    @Test
    public void checkInitTellsWhetherItHadToCreateTheHelperOrOutbox() {
        launch(null);
        // True because the launch already created both. After doOnDestroy the first call has to
        // create them and returns false, and the next call finds them and returns true.
        assertTrue(GooglePlayServicesManager.checkInit(activity));
        GooglePlayServicesManager.doOnDestroy(activity);
        assertFalse(GooglePlayServicesManager.checkInit(activity));
        assertTrue(GooglePlayServicesManager.checkInit(activity));
    }

    @Test
    public void outboxKeepsScoresFromResetUpAndReloadsThem() {
        Context context = RuntimeEnvironment.getApplication();
        DefaultOutbox outbox = new DefaultOutbox();
        outbox.loadLocal(context);
        assertTrue(outbox.isEmpty());

        outbox.saveLocal(context, 12);
        outbox.saveLocal(context);
        // The no-argument save leaves 12 in place and -1000 is not stored, so the reload reads 12.
        outbox.saveLocal(context, -1000);
        DefaultOutbox reloaded = new DefaultOutbox();
        reloaded.loadLocal(context);
        assertEquals(12, reloaded.getLeaderboard_world_ranking());

        outbox.saveLocal(context, -999);
        // The same outbox reloads from storage, replacing what it read before; -999 is stored
        // where -1000 was not.
        reloaded.loadLocal(context);
        assertEquals(-999, reloaded.getLeaderboard_world_ranking());
    }
}
