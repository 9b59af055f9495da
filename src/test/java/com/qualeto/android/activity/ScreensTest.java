package com.qualeto.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qualeto.android.SITE.app_jYTX61MD.R;
import com.qualeto.android.activity.domain.ArticleInfo;
import com.qualeto.android.activity.domain.UserListIdType;
import com.qualeto.android.util.Utils;
import com.qualeto.android.view.SettingCheckBox;
import com.qualeto.android.view.ShareMenu;
import com.qualeto.stubs.ServerStub;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The screens' jobs against the server's stand-in, each started as the app starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ServerStub.start();
    }

    /** Runs the main looper until the condition holds, for about two seconds at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.top_bar_title)).getText().toString();
    }

    static String row(Activity activity, int position) {
        return ((ListView) activity.findViewById(R.id.list)).getAdapter().getItem(position).toString();
    }

    /** Taps a row of the screen's list and returns the screen that it starts. */
    static Intent click(Activity activity, int position) throws InterruptedException {
        ListView list = (ListView) activity.findViewById(R.id.list);
        list.performItemClick(null, position, position);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Connects the account of that row of WeiboConnectActivity and opens the OAuth screen. */
    private WeiboOAuthActivity openOAuth(int position) throws InterruptedException {
        Intent intent = click(Robolectric.setupActivity(WeiboConnectActivity.class), position);
        WeiboOAuthActivity oauth = Robolectric.buildActivity(WeiboOAuthActivity.class, intent).setup().get();
        assertEquals("Connect a weibo account", title(oauth));
        assertEquals(intent.getStringExtra("authUrl"), shadowOf(webView(oauth)).getLastLoadedUrl());
        return oauth;
    }

    private static WebView webView(Activity activity) {
        return (WebView) activity.findViewById(R.id.web_view);
    }

    /** Follows the auth page to the callback URL that the server redirects to. */
    private static String callback(WeiboOAuthActivity oauth) throws Exception {
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(webView(oauth)).getLastLoadedUrl()).openConnection();
        page.setInstanceFollowRedirects(false);
        return page.getHeaderField("Location");
    }

    private static void pageStarted(WeiboOAuthActivity oauth, String url) {
        shadowOf(webView(oauth)).getWebViewClient().onPageStarted(webView(oauth), url, null);
    }

    private WeiboOAuthActivity bind(int position) throws Exception {
        WeiboOAuthActivity oauth = openOAuth(position);
        pageStarted(oauth, callback(oauth));
        waitFor(oauth::isFinishing);
        return oauth;
    }

    @Test
    public void sinaIsBoundByCode() throws Exception {
        assertEquals(R.id.result_code_sina_oauth, shadowOf(bind(0)).getResultCode());
    }

    @Test
    public void qqIsBoundByVerifierAndTokenSecret() throws Exception {
        assertEquals(R.id.result_code_qq_oauth, shadowOf(bind(1)).getResultCode());
    }

    @Test
    public void errorPageClosesTheScreenAndPostsNothing() throws Exception {
        WeiboOAuthActivity oauth = openOAuth(0);
        pageStarted(oauth, callback(oauth) + "&error_uri=denied");
        assertTrue(oauth.isFinishing());
        waitFor(() -> false);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(oauth).getResultCode());
    }

    @Test
    public void codeThatTheServerDidNotIssueShowsItsErrorAndStays() throws Exception {
        WeiboOAuthActivity oauth = openOAuth(0);
        pageStarted(oauth, Utils.SERVER_URL + "/callback?app=SINA&code=forged");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("This authorization was not issued by the server", ShadowToast.getTextOfLatestToast());
        assertFalse(oauth.isFinishing());
    }

    @Test
    public void connectHandsTheResultCodeBack() throws Exception {
        WeiboConnectActivity connect = Robolectric.setupActivity(WeiboConnectActivity.class);
        assertEquals("QQ", row(connect, 1));
        Intent oauth = click(connect, 1);
        assertNotNull(oauth.getStringExtra("ts"));
        shadowOf(connect).receiveResult(oauth, R.id.result_code_qq_oauth, null);
        assertTrue(connect.isFinishing());
        assertEquals(R.id.result_code_qq_oauth, shadowOf(connect).getResultCode());
    }

    @Test
    public void bindingShowsTheAccountBoundAndOpensItsSetting() throws Exception {
        WeiboBindingActivity binding = Robolectric.setupActivity(WeiboBindingActivity.class);
        assertEquals("Account binding", title(binding));
        assertEquals("SINA: not bound", row(binding, 0));
        Intent connect = click(binding, 0);
        assertEquals(WeiboConnectActivity.class.getName(), connect.getComponent().getClassName());
        shadowOf(binding).receiveResult(connect, R.id.result_code_sina_oauth, null);
        assertEquals("SINA: bound", row(binding, 0));
        assertEquals("QQ: not bound", row(binding, 1));
        assertEquals("SINA", click(binding, 0).getStringExtra("weiboName"));
    }

    @Test
    public void syncSettingIsKeptPerWeibo() {
        Intent sina = new Intent().putExtra("weiboName", "SINA");
        WeiboSettingActivity setting = Robolectric.buildActivity(WeiboSettingActivity.class, sina).setup().get();
        assertEquals("Sync setting-SINA", title(setting));
        ((SettingCheckBox) setting.findViewById(R.id.weibo_sync)).setChecked(true);
        setting = Robolectric.buildActivity(WeiboSettingActivity.class, sina).setup().get();
        assertTrue(((SettingCheckBox) setting.findViewById(R.id.weibo_sync)).isChecked());
        setting = Robolectric.buildActivity(WeiboSettingActivity.class, new Intent().putExtra("weiboName", "QQ"))
                .setup().get();
        assertFalse(((SettingCheckBox) setting.findViewById(R.id.weibo_sync)).isChecked());
    }

    @Test
    public void userListShowsWhoLikesAnItemOrAComment() throws Exception {
        ServerStub.start().like("ITEM_ID", "item1", "alice");
        ServerStub.start().like("COMMENT_ID", "comment1", "bob");
        Activity host = Robolectric.setupActivity(BaseArticleActivity.class);
        UserListActivity.startFrom(host, "item1", UserListIdType.ITEM_ID);
        BaseUserListActivity.startFrom(host, "comment1", UserListIdType.COMMENT_ID);
        // The screens started last come first.
        String[][] expected = {{"Users who like this comment", "bob"}, {"Users who like it", "alice"}};
        for (String[] titleAndUser : expected) {
            Intent intent = shadowOf(host).getNextStartedActivity();
            UserListActivity users = Robolectric.buildActivity(UserListActivity.class, intent).setup().get();
            assertEquals(titleAndUser[0], title(users));
            ListView list = (ListView) users.findViewById(R.id.list);
            waitFor(() -> list.getAdapter() != null);
            assertEquals(1, list.getAdapter().getCount());
            assertEquals(titleAndUser[1], row(users, 0));
        }
    }

    @Test
    public void shareIsPostedForTheBoundAccountAndEmptyTextIsRefused() throws Exception {
        bind(0);
        Activity article = Robolectric.setupActivity(BaseArticleActivity.class);
        ShareMenu menu = new ShareMenu(article);
        menu.show(new ArticleInfo("item1", "An article"));
        menu.onItemClick(null, null, 0, 0);
        Intent intent = shadowOf(article).getNextStartedActivity();
        BaseShareActivity share = Robolectric.buildActivity(BaseShareActivity.class, intent).setup().get();
        assertEquals("Share to SINA", title(share));
        share.findViewById(R.id.right_text_btn).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Nothing to share", ShadowToast.getTextOfLatestToast());
        assertFalse(share.isFinishing());
        ((EditText) share.findViewById(R.id.share_text)).setText("Worth reading");
        share.findViewById(R.id.right_text_btn).performClick();
        waitFor(share::isFinishing);
        assertTrue(share.isFinishing());
    }
}
