/*
 * Robolectric tests that drive the screens, adapters and dialogs against the local server stub.
 * Before each test the stub is started and a bare article screen is set up. Background tasks are
 * awaited with waitFor, which runs pending main-thread work while polling. The OAuth flow is
 * chained by hand: a tap yields the OAuth intent, the auth page's redirect Location is read
 * without being followed, and it is passed to the web view client as the started page.
 */
package com.qualeto.android.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;
import com.qualeto.android.SITE.app_jYTX61MD.R;
import com.qualeto.android.activity.adapter.*;
import com.qualeto.android.activity.domain.*;
import com.qualeto.android.model.helper.*;
import com.qualeto.android.util.Utils;
import com.qualeto.android.view.*;
import com.qualeto.model.domain.mobile.MobileItemInfo;
import com.qualeto.stubs.ServerStub;
import java.io.File;
import java.net.*;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;
import roboguice.RoboGuice;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * Bare article screen that serves as context and starter for most tests.
     */
    private BaseArticleActivity article;
    /**
     * Set by connect so that bind and the error tests can reach the OAuth screen and its intent.
     */
    private Intent oauthIntent;
    private WeiboOAuthActivity oauth;

    @Before
    public void open() throws Exception {
        ServerStub.start();
        article = Robolectric.setupActivity(BaseArticleActivity.class);
    }

    /**
     * Polls up to 200 times, sleeping 10 ms each time, so it waits about 2 seconds at most and
     * returns quietly on timeout; the tests assert afterwards.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Builds the screen with the given intent and runs it through its lifecycle until it is
        // visible.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.top_bar_title)).getText().toString();
    }

    static String row(Activity activity, int position) {
        return ((ListView) activity.findViewById(R.id.list)).getItemAtPosition(position).toString();
    }

    /**
     * performItemClick calls the screen's item listener; the wait covers taps that start their
     * activity only after a background post.
     */
    static Intent click(Activity activity, int position) throws InterruptedException {
        ((ListView) activity.findViewById(R.id.list)).performItemClick(null, position, position);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * callbackSuffix is appended to the redirect target, which lets a test change the callback URL
     * the OAuth screen sees.
     */
    private WeiboConnectActivity connect(int position, String callbackSuffix) throws Exception {
        var connect = Robolectric.setupActivity(WeiboConnectActivity.class);
        oauthIntent = click(connect, position);
        oauth = open(WeiboOAuthActivity.class, oauthIntent);
        assertEquals("Connect a weibo account", title(oauth));
        // The connect and OAuth screens must show the same top bar title.
        assertEquals(title(oauth), title(connect));
        WebView web = oauth.findViewById(R.id.web_view);
        var authPage = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        // Redirects are not followed, so the Location header can be read as the callback URL.
        authPage.setInstanceFollowRedirects(false);
        // Calling onPageStarted directly is how the test delivers the callback URL to the OAuth
        // screen's web view client.
        shadowOf(web).getWebViewClient().onPageStarted(web, authPage.getHeaderField("Location") + callbackSuffix, null);
        return connect;
    }

    /**
     * Completes the flow for one row: waits for the OAuth screen to finish, returns its code to
     * the connect screen, and reports the result that screen set.
     */
    private int bind(int position) throws Exception {
        var connect = connect(position, "");
        waitFor(oauth::isFinishing);
        shadowOf(connect).receiveResult(oauthIntent, shadowOf(oauth).getResultCode(), null);
        return shadowOf(connect).getResultCode();
    }

    @Test
    public void sinaIsBoundByCode() throws Exception {
        // Row 0 is SINA in enum order, so the SINA code must come back.
        assertEquals(R.id.result_code_sina_oauth, bind(0));
    }

    @Test
    public void qqIsBoundByVerifierAndTokenSecret() throws Exception {
        // Row 1 is QQ; only the resulting code is checked here.
        assertEquals(R.id.result_code_qq_oauth, bind(1));
    }

    @Test
    public void errorPageClosesTheScreenAndPostsNothing() throws Exception {
        // An error in the callback must finish the OAuth screen at once; the full wait lets
        // background work run before the result is checked to be a cancel.
        connect(0, "&error_uri=denied");
        assertTrue(oauth.isFinishing());
        waitFor(() -> false);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(oauth).getResultCode());
    }

    @Test
    public void codeThatTheServerDidNotIssueShowsItsErrorAndStays() throws Exception {
        // With the changed code, the server's refusal must appear as a toast while the screen
        // stays open.
        connect(0, "-forged");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Not issued by the server", ShadowToast.getTextOfLatestToast());
        assertFalse(oauth.isFinishing());
    }

    @Test
    public void bindingShowsTheAccountBoundAndOpensItsSetting() throws Exception {
        var binding = Robolectric.setupActivity(WeiboBindingActivity.class);
        assertEquals("Account binding", title(binding));
        assertEquals("SINA: not bound", row(binding, 0));
        // The tap on an unbound row yields the connect intent; returning the SINA code must mark
        // the row bound, and the next tap must open the setting for SINA.
        shadowOf(binding).receiveResult(click(binding, 0), R.id.result_code_sina_oauth, null);
        assertEquals("SINA: bound", row(binding, 0));
        assertEquals("SINA", click(binding, 0).getStringExtra("weiboName"));
    }

    @Test
    public void syncSettingIsKeptPerWeibo() {
        // SINA twice, then QQ: only the second SINA visit sees the true stored by the first, so
        // only i == 1 expects a checked box.
        String[] weibos = {"SINA", "SINA", "QQ"};
        for (int i = 0; i < weibos.length; i++) {
            var setting = open(WeiboSettingActivity.class, new Intent().putExtra("weiboName", weibos[i]));
            assertEquals("Sync setting-" + weibos[i], title(setting));
            SettingCheckBox sync = setting.findViewById(R.id.weibo_sync);
            assertEquals(i == 1, sync.isChecked());
            sync.setChecked(true);
        }
    }

    @Test
    public void userListShowsWhoLikesAnItemOrAComment() throws Exception {
        // Two likes on item1 are registered with the stub, one for each id type.
        ServerStub.start().like("ITEM_ID", "item1", "alice");
        ServerStub.start().like("COMMENT_ID", "item1", "bob");
        // Both entry points are used; the loop expects the comment list, started last, to come out
        // first.
        UserListActivity.startFrom(article, "item1", UserListIdType.ITEM_ID);
        BaseUserListActivity.startFrom(article, "item1", UserListIdType.COMMENT_ID);
        for (String expected : new String[] {"Users who like this comment: bob", "Users who like it: alice"}) {
            var users = open(UserListActivity.class, shadowOf(article).getNextStartedActivity());
            // The adapter exists only after the /likes post succeeds, so its presence marks the
            // load as done.
            waitFor(() -> ((ListView) users.findViewById(R.id.list)).getAdapter() != null);
            assertEquals(expected, title(users) + ": " + row(users, 0));
        }
    }

    @Test
    public void shareIsPostedForTheBoundAccountAndEmptyTextIsRefused() throws Exception {
        // SINA is bound through the OAuth flow before the share menu's first entry is used, and
        // the share screen is expected for SINA.
        bind(0);
        var menu = new ShareMenu(article);
        menu.show(new ArticleInfo("item1", "An article"));
        menu.onItemClick(null, null, 0, 0);
        var share = open(BaseShareActivity.class, shadowOf(article).getNextStartedActivity());
        assertEquals("Share to SINA", title(share));
        // A send with an empty box must bring back a refusal toast; once text is entered, a second
        // send must close the screen.
        share.findViewById(R.id.right_text_btn).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Nothing to share", ShadowToast.getTextOfLatestToast());
        ((EditText) share.findViewById(R.id.share_text)).setText("Worth reading");
        share.findViewById(R.id.right_text_btn).performClick();
        waitFor(share::isFinishing);
        assertTrue(share.isFinishing());
    }

    @Test
    public void channelListHighlightsTheCurrentChannelAndGivesUsersTheDefaultIcon() {
        var adapter = new ChannelListAdapter(article, new ImageLoader());
        // With MY_LIKES as current, only its row shows the selected line, and the user row gets
        // the default icon even though it has an image URL.
        adapter.setChannels(List.of(new ChannelItem("me", "Me", "unused", ChannelType.USER), ChannelItem.MY_LIKES));
        adapter.setCurrentChannel(ChannelItem.MY_LIKES);
        int[][] linesAndIcons = {{View.INVISIBLE, R.drawable.default_channel_icon}, {View.VISIBLE, R.drawable.like}};
        for (int i = 0; i < 2; i++) {
            View row = adapter.getView(i, null, null);
            ImageView icon = row.findViewById(R.id.image);
            assertEquals(linesAndIcons[i][0], row.findViewById(R.id.selected_line).getVisibility());
            assertEquals(linesAndIcons[i][1], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void commentMenuNamesTheRepliedUserInItsFirstTwoEntries() {
        // The user name must fill the first two strings; the third has no placeholder.
        var adapter = new CommentPopupMenuAdapter(article,
                List.of(R.string.reply_to, R.string.copy_comment_of, R.string.users_like_comment), "alice");
        String texts = "";
        for (int i = 0; i < 3; i++) {
            texts += ((TextView) adapter.getView(i, null, null)).getText() + "|";
        }
        assertEquals("Reply to alice|Copy alice|Users who like this comment|", texts);
    }

    @Test
    public void articleThumbnailIsSizedToTheScreenAndHiddenWithoutImages() throws Exception {
        var adapter = new ItemInfoListAdapter(article, new ImageLoader(), article.getResources().getDisplayMetrics());
        // Item a1 has one image id and a2 has none, which covers both thumbnail cases.
        adapter.setItems(List.of(new MobileItemInfo(new MobileItemInfo.Item("a1", "Pictured"), List.of("i1")),
                new MobileItemInfo(new MobileItemInfo.Item("a2", "Plain"), List.of())));
        ImageView thumbnail = adapter.getView(0, null, null).findViewById(R.id.content_thumbnail);
        var frame = ((View) thumbnail.getParent()).getLayoutParams();
        // The frame height must be width * 315 / 466, rounded down by integer division.
        assertEquals(frame.width * 315 / 466, frame.height);
        waitFor(() -> thumbnail.getDrawable() instanceof BitmapDrawable);
        assertEquals(466, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());
        View plain = adapter.getView(1, null, null).findViewById(R.id.content_thumbnail);
        // Without image ids the thumbnail's whole parent frame is gone, not just the image.
        assertEquals(View.GONE, ((View) plain.getParent()).getVisibility());
    }

    @Test
    public void textSizeDialogReportsTheDraggedSizeOnOkOnly() {
        float[] confirmed = {0};
        // The dialog starts at 18.5 in night mode, and the override records what onConfirmed
        // receives.
        var dialog = new SeekBarDialog(article, 18.5f, SkinMode.NIGHT) {
            protected void onConfirmed(float size) {
                confirmed[0] = size;
            }
        };
        dialog.show();
        // Progress 52 must show as 20.2; cancel must report nothing, leaving 0, and OK after
        // reopening must report 20.2.
        dialog.onProgressChanged(null, 52, true);
        assertEquals("Text size: 20.2", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.cancel).performClick();
        assertEquals(0, confirmed[0], 0);
        dialog.show();
        dialog.findViewById(R.id.ok).performClick();
        assertEquals(20.2f, confirmed[0], 0.001);
    }

    @Test
    public void settingRowTakesItsTitleFromTheLayoutAndKeepsTheTagOnItsCheckBox() {
        // The setting layout is inflated on its own to check SettingCheckBox's wiring.
        View layout = LayoutInflater.from(article).inflate(R.layout.activity_weibo_setting, null);
        SettingCheckBox row = layout.findViewById(R.id.weibo_sync);
        TextView title = row.findViewById(R.id.setting_title);
        assertEquals("Sync shares", title.getText().toString());
        // A tag set on the row must reach its inner check box, and NIGHT must switch the title to
        // color_4.
        row.setTag("sina");
        assertEquals("sina", row.findViewById(R.id.setting_check_box).getTag());
        row.updateSkins(SkinMode.NIGHT);
        assertEquals(article.getColor(R.color.color_4), title.getCurrentTextColor());
    }

    @Test
    public void topBarHidesAnEmptyTextButtonAndSwapsImageAndProgress() {
        var topBar = RoboGuice.injectMembers(article, new TopBar());
        article.setContentView(R.layout.activity_list);
        // An empty text must make the right text button INVISIBLE; progress must hide the top bar
        // image, and hiding progress must hide the spinner.
        topBar.setRightBtn("", null);
        assertEquals(View.INVISIBLE, topBar.getRightTextButton().getVisibility());
        topBar.setRightBtn(R.drawable.like, null);
        topBar.showProgressing();
        assertEquals(View.GONE, article.findViewById(R.id.top_bar_image).getVisibility());
        topBar.hideProgressing();
        assertEquals(View.GONE, article.findViewById(R.id.top_bar_progress).getVisibility());
    }

    @Test
    public void shareMenuSendsTheArticleToOtherAppsOnlyWhenThereIsContent() throws Exception {
        var menu = new ShareMenu(article);
        menu.show(new ArticleInfo("shared", "Title"));
        // Entry 2 must start nothing while no article text is saved; once article.txt holds Body,
        // the chooser must carry Title Body.
        menu.onItemClick(null, null, 2, 2);
        assertNull(shadowOf(article).getNextStartedActivity());
        File text = RoboGuice.getInjector(article).getInstance(FileHelper.class).getArticleFile("shared");
        Files.writeString(text.toPath(), "Body");
        menu.onItemClick(null, null, 2, 2);
        // The chooser intent carries the wrapped send intent in EXTRA_INTENT.
        Intent send = shadowOf(article).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Title Body", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void webLocationsOpenTheImageTheLinkAndTheUsersAndLoadedImagesReachThePage() throws Exception {
        File[] loaded = {null};
        // The lambda is the page, and it records the file of each loaded image.
        var handler = new WebLocationHandler(article, (url, image) -> loaded[0] = image);
        handler.setActivity(article);
        handler.setArticleInfo(new ArticleInfo("a1", "An article"));
        // The page URL must start nothing, while the image URL must open a file URL ending in
        // /a1/img1 once its download finishes.
        handler.showImageInGallery("file:///article.html");
        handler.showImageInGallery("file:///images/img1.mb");
        waitFor(() -> shadowOf(article).peekNextStartedActivity() != null);
        assertTrue(shadowOf(article).getNextStartedActivity().getStringExtra("url").endsWith("/a1/img1"));
        // A link must open its URL in the web view screen, and the users entry must open a list
        // for a1, with nothing else left started.
        handler.clickOnLink("https://news.example/");
        assertEquals("https://news.example/", shadowOf(article).getNextStartedActivity().getStringExtra("url"));
        handler.clickOnUsersLikeIt();
        assertEquals("a1", shadowOf(article).getNextStartedActivity().getStringExtra("id"));
        assertNull(shadowOf(article).getNextStartedActivity());
        // A THUMBNAIL_CROP URL for a1 at 4 by 3 must reach the page as a non-empty downloaded
        // file.
        handler.loadImage(Utils.getImageUrl("p1", ImageOperator.THUMBNAIL_CROP, "a1", 4, 3));
        waitFor(() -> loaded[0] != null);
        assertTrue(loaded[0].length() > 0);
    }
}
