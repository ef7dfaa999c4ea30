package a.lucky4u.earn.wifimoney.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import a.lucky4u.earn.wifimoney.R;
import a.lucky4u.earn.wifimoney.WiFiMoneyApplication;
import a.lucky4u.earn.wifimoney.initializer.MainProcessInitializer;
import a.lucky4u.earn.wifimoney.receiver.MyReceiver;
import a.lucky4u.earn.wifimoney.ui.simple.MainSimpleActivity;
import a.lucky4u.earn.wifimoney.ui.web.ArticleActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.freeman.coffee.utils.SpUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The program's start: the real Application's start-up, then the launcher with its consent dialog. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private ActivityController<SplashActivity> start() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private SplashActivity launch() {
        return start().get();
    }

    private void passTime(long millis) {
        clock.advanceTimeBy(millis, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void appStartsAndTheLauncherAsksForConsent() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, WiFiMoneyApplication.getApplication());

        ActivityController<SplashActivity> splash = start();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SplashDialog);
        assertTrue(dialog.isShowing());
        passTime(10_000);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        // The start-up's lifecycle callbacks keep the app's screen in front: a notification click leaves it there,
        // and brings the app back through the splash once it has gone to the background.
        assertEquals(SplashActivity.class.getCanonicalName(), MainProcessInitializer.Companion.getLastActivityCanonicalName());
        new MyReceiver().onReceive(app, new Intent());
        assertNull(shadowOf(app).getNextStartedActivity());
        splash.pause().stop();
        new MyReceiver().onReceive(app, new Intent());
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void acceptingGoesOnToTheMainScreenAndIsRemembered() {
        SplashActivity splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.tv_confirm).performClick();
        assertFalse(dialog.isShowing());
        passTime(1_999);
        assertNull(shadowOf(splash).getNextStartedActivity());
        passTime(1);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainSimpleActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(SpUtils.get("IS_READ_RULE", false));

        SplashActivity again = launch();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        passTime(2_000);
        assertEquals(MainSimpleActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void decliningClosesTheApp() {
        SplashActivity splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.tv_cancel).performClick();

        assertFalse(dialog.isShowing());
        assertTrue(splash.isFinishing());
        passTime(10_000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(SpUtils.get("IS_READ_RULE", false));
    }

    @Test
    public void aPolicyLinkOpensItsPage() {
        launch();
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        int at = text.toString().indexOf("《隐私协议》");
        ClickableSpan[] links = text.getSpans(at, at + 1, ClickableSpan.class);
        assertEquals(1, links.length);

        links[0].onClick(content);

        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), page.getComponent().getClassName());
        ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class, page).setup().get();
        assertEquals("《隐私协议》", ((TextView) article.findViewById(R.id.tv_title)).getText().toString());
        WebView web = article.findViewById(R.id.webview);
        assertEquals(page.getStringExtra("content"), shadowOf(web).getLastLoadedUrl());
        assertTrue(page.getStringExtra("content").endsWith("/PravicyPolicy.html"));
    }
}
