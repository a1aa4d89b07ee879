/*
 * Robolectric tests that walk the Discover tab's Shine screens against the Backend. shine() opens
 * the Shine screen and waits for its New feed, firstPost opens the detail pager, and pages are
 * found by their "<position>s" tag. Posting runs end to end: photo() writes a real JPEG,
 * fromCamera or pickInGallery answer the request the screen started for a result, crop saves the
 * crop, and publish submits and reads back the newest card from Backend.store. Results are
 * delivered by hand with receiveResult, using requests gathered in the static ASKED list, which
 * setUp clears along with the Backend.
 */
package com.branefen.ddhapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.branefen.ddhapp.application.DiDiApplication;
import com.branefen.ddhapp.entity.ShineDataEntity;
import com.branefen.ddhapp.ui.MainActivity;
import com.branefen.ddhapp.ui.cutview.CutViewActivity;
import com.branefen.ddhapp.ui.find.FindEngagementCommentActivity;
import com.branefen.ddhapp.ui.find.FindShineActivity;
import com.branefen.ddhapp.ui.find.FindShineDetailActivity;
import com.branefen.ddhapp.ui.shine.ImageDetailActivity;
import com.branefen.ddhapp.ui.shine.ImagePagerFragment;
import com.branefen.ddhapp.ui.shine.ShineAddPostActivity;
import com.branefen.ddhapp.ui.shine.ShineThemeActivity;
import com.branefen.ddhapp.ui.shine.ShineThemePhotoActivity;
import com.branefen.ddhapp.ui.widget.GridViewWithHeaderAndFooter;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import backend.Backend;

/** The Discover tab's Shine photo posts (feeds, topics, post detail, pictures, posting). */
@RunWith(RobolectricTestRunner.class)
public class DiscoverShineTest {
    @Before
    public void setUp() {
        Backend.reset();
        // ASKED is static, so without clearing, a previous test's unanswered request could be
        // matched by asked().
        ASKED.clear();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the phone's storage
    }

    /** The Shine screen, opened from the Discover hub, with its New feed loaded. */
    static FindShineActivity shine(MainActivity main) {
        // find_lay2 on the Discover hub starts the Shine screen.
        main.findViewById(R.id.find_lay2).performClick();
        FindShineActivity shine = (FindShineActivity) Host.next(5000);
        // The adapter count includes a footer row, so more than 1 means at least one post has
        // loaded.
        Host.waitFor(() -> feed(shine, "TAG_NEW").getCount() > 1, 10000);
        return shine;
    }

    static ListView feed(FindShineActivity shine, String tag) {
        // Each tab is a fragment found by tag, and the lists share the id shine_new_ls, so the
        // lookup goes through the fragment's own view rather than the activity's.
        return shine.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.shine_new_ls);
    }

    /** The page of the post detail pager for the post at this position. */
    static View page(Activity detail, int position) {
        ViewPager pager = detail.findViewById(R.id.find_shine_detail_vp);
        // A ViewPager holds only the pages built so far and not in position order, so each child
        // is searched for the tag, e.g. "0s" for the first post; null means the page isn't built
        // yet.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewWithTag(position + "s") != null) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    /** The row at this position, scrolled into view. */
    static View row(ListView list, int position) {
        list.setSelection(position);
        Host.idle(200);
        // May return null if the row is not laid out after scrolling.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The grid's cell at this position (header cells count). */
    static View cell(GridView grid, int position) {
        grid.setSelection(position);
        Host.idle(200);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // getPositionForView counts header cells, so position 2 is the first cell after a
            // two-cell header row.
            if (grid.getPositionForView(grid.getChildAt(i)) == position) {
                return grid.getChildAt(i);
            }
        }
        return null;
    }

    static String text(Activity screen, int id) {
        // Searches the whole decor view, so views of overlays lying on the window are found too.
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens the first post of the New feed. */
    static FindShineDetailActivity firstPost(FindShineActivity shine) {
        row(feed(shine, "TAG_NEW"), 0).performClick();
        FindShineDetailActivity detail = (FindShineDetailActivity) Host.next(5000);
        // Pages bind after loading, so it waits until page 0 exists and shows the first New post's
        // author.
        Host.waitFor(() -> page(detail, 0) != null && "Li Na".equals(text(page(detail, 0), R.id.find_shine_name_tx)), 10000);
        return detail;
    }

    @Test
    public void newFeedShowsTheNewestPostsFirst() {
        FindShineActivity shine = shine(DiscoverTest.discover());
        ListView feed = feed(shine, "TAG_NEW");
        assertEquals(2, feed.getAdapter().getCount() - 1); // two posts and the footer
        View first = row(feed, 0);
        assertEquals("Li Na", text(first, R.id.find_shine_name_tx));
        assertEquals("New seat covers!", text(first, R.id.find_shine_detail_content));
        assertEquals("2", text(first, R.id.find_shine_assi_tv));
        assertEquals("Sunday drive by the sea.", text(row(feed, 1), R.id.find_shine_detail_content));
        // The post's picture loads asynchronously, so this waits for a bitmap.
        Host.waitFor(() -> ((ImageView) first.findViewById(R.id.find_shine_datail_img)).getDrawable() instanceof BitmapDrawable, 10000);
    }

    @Test
    public void hotFeedLoadsWhenItsTabIsOpenedAndItsPostsOpenTheDetail() {
        FindShineActivity shine = shine(DiscoverTest.discover());
        ListView hot = feed(shine, "TAG_HOT");
        // The Hot list holds only its footer until its tab is opened.
        assertEquals(0, hot.getAdapter().getCount() - 1);
        shine.findViewById(R.id.shine_hot_btn).performClick();
        Host.waitFor(() -> hot.getAdapter().getCount() - 1 == 2, 10000);
        assertTrue(shine.getSupportFragmentManager().findFragmentByTag("TAG_HOT").isVisible());
        assertEquals("Sunday drive by the sea.", text(row(hot, 0), R.id.find_shine_detail_content)); // the most liked first
        row(hot, 0).performClick();
        // The detail is taken from the application's started-intent queue, so the test checks the
        // intent without waiting for the screen.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FindShineDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Posts opened from the Hot feed carry type 1002; those from a topic carry 1003.
        assertEquals(1002, detail.getIntExtra("type", 0));
    }

    @Test
    public void aLikeAndACommentOnAPostAreKeptAndShowInTheFeed() {
        FindShineActivity shine = shine(DiscoverTest.discover());
        FindShineDetailActivity detail = firstPost(shine);
        View page = page(detail, 0);
        assertEquals("2", text(page, R.id.find_shine_assi_tv));
        page.findViewById(R.id.find_shine_assi_lay).performClick();
        // A like raises the count at once, from 2 to 3.
        assertEquals("3", text(page, R.id.find_shine_assi_tv));
        ((EditText) page.findViewById(R.id.conEdit)).setText("Lovely colour");
        page.findViewById(R.id.sendReview).performClick();
        Host.waitFor(() -> Host.texts(page.findViewWithTag("0s")).contains("Lovely colour"), 10000);
        assertTrue(text(page, R.id.find_shine_detail_say_num).endsWith("1"));
        // The newest card in the Backend store must hold the raised like count, so the like was
        // saved, not only shown.
        JsonObject card = Backend.store().collection(null, "cards").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(3, card.get("interestNum").getAsInt());
        // back: the feed shows the new counts
        detail.findViewById(R.id.returnView).performClick();
        // Robolectric does not hand results back by itself, so the feed's request for the detail
        // is found and answered with the detail's result code and intent.
        ShadowActivity.IntentForResult asked = asked(shine, FindShineDetailActivity.class.getName());
        shadowOf(shine).receiveResult(asked.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        Host.idle(300);
        View row = row(feed(shine, "TAG_NEW"), 0);
        assertEquals("3", text(row, R.id.find_shine_assi_tv));
        assertEquals("1", text(row, R.id.find_shine_say_tv));
        // a new visit reads the kept like, comment and comment count from the stand-in
        FindShineActivity revisit = shine(DiscoverTest.discover());
        assertEquals("1", text(row(feed(revisit, "TAG_NEW"), 0), R.id.find_shine_say_tv));
        FindShineDetailActivity again = firstPost(revisit);
        Host.waitFor(() -> "3".equals(text(page(again, 0), R.id.find_shine_assi_tv))
                && Host.texts(page(again, 0)).contains("Lovely colour"), 10000);
        // A post already liked has its like button disabled.
        assertFalse(page(again, 0).findViewById(R.id.find_shine_assi_lay).isEnabled());
    }

    @Test
    public void morePostCommentsOpensTheirListForThatPost() {
        FindShineDetailActivity detail = firstPost(shine(DiscoverTest.discover()));
        // Page 1, built beside page 0, holds the second post and its comment.
        Host.waitFor(() -> page(detail, 1) != null && Host.texts(page(detail, 1)).contains("Nice view!"), 10000);
        page(detail, 1).findViewById(R.id.find_shine_datail_more).performClick();
        FindEngagementCommentActivity all = (FindEngagementCommentActivity) Host.next(5000);
        Host.waitFor(() -> Host.texts(all).contains("Nice view!"), 10000);
        assertTrue(Host.texts(all).contains("Li Na"));
    }

    @Test
    public void aPostsPictureOpensFullScreenAndATapClosesIt() {
        FindShineDetailActivity detail = firstPost(shine(DiscoverTest.discover()));
        page(detail, 0).findViewById(R.id.find_shine_datail_img).performClick();
        ImageDetailActivity full = (ImageDetailActivity) Host.next(5000);
        // The picture's full URL reaches the full-screen screen as the "imagePath" extra.
        assertEquals(Backend.base() + "/img/card-102.png", full.getIntent().getStringExtra("imagePath"));
        ImageView img = full.findViewById(R.id.show_img);
        Host.waitFor(() -> img.getDrawable() instanceof BitmapDrawable, 10000);
        img.performClick();
        assertTrue(full.isFinishing());
    }

    /** From the list's top, a person's finger drags it up until its last row shows, and lifts. */
    static void drag(ListView list) {
        list.setSelection(0);
        Host.idle(300);
        long t = SystemClock.uptimeMillis();
        // Up to 20 swipes, stopping once the last row shows; the clock t keeps rising across
        // swipes so event times stay ordered.
        for (int i = 0; i < 20 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            // Starts 10 px above the bottom; ten moves 100 ms apart bring y down to 10, e.g. a
            // height of 800 gives y = 790, then 712 after the first step and 10 after the tenth.
            float x = list.getWidth() / 2f, y = list.getHeight() - 10;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int step = 1; step <= 10; step++) {
                t += 100;
                list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y - step * (y - 10) / 10, 0));
            }
            t += 500;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 10, 0));
            Host.idle(100);
        }
    }

    /** The Topics tab with its first page loaded. */
    static ListView topics(FindShineActivity shine) {
        shine.findViewById(R.id.shine_theme_btn).performClick();
        ListView topics = feed(shine, "TAG_THEME");
        Host.waitFor(() -> topics.getAdapter().getCount() == 11, 10000); // ten topics and the footer
        return topics;
    }

    static ShineThemeActivity openTopic(ListView topics, int position) {
        topics.performItemClick(row(topics, position), position, position);
        ShineThemeActivity topic = (ShineThemeActivity) Host.next(5000);
        Host.waitFor(() -> ((TextView) topic.findViewById(R.id.titleView)).getText().length() > 0, 10000);
        return topic;
    }

    @Test
    public void topicsLoadTheirNextPageAtTheBottomAndEachOpensItsOwnPage() {
        ListView topics = topics(shine(DiscoverTest.discover()));
        drag(topics);
        // After the drag the list holds 13 rows: twelve topics and the footer.
        Host.waitFor(() -> topics.getAdapter().getCount() == 13, 10000);
        // Position 11 is the twelfth topic, which carries id "12" to its page.
        ShineThemeActivity last = openTopic(topics, 11);
        assertEquals("12", last.getIntent().getStringExtra("id"));
        assertEquals("Winter", text(last, R.id.titleView));
        // the footer row is no topic
        topics.performItemClick(row(topics, 12), 12, 12);
        // Nothing is started, so the application's started-intent queue is empty.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aTopicShowsItsPicturesAndPostsAndOpensThem() {
        ShineThemeActivity topic = openTopic(topics(shine(DiscoverTest.discover())), 0);
        assertEquals("Road trips", text(topic, R.id.titleView));
        GridViewWithHeaderAndFooter grid = topic.findViewById(R.id.shine_theme_camera_gd);
        // More than 4 cells means the header cells plus at least one post.
        Host.waitFor(() -> grid.getAdapter().getCount() > 4, 10000);
        // The upper grid shows the topic's four pictures.
        assertEquals(4, ((GridView) topic.findViewById(R.id.shine_theme_gd)).getAdapter().getCount());
        // the topic's one post: card 101 with its likes and comments
        int first = 2; // the header takes the first row of two cells
        View cell = cell(grid, first);
        assertEquals("5", text(cell, R.id.find_shine_assi_tv));
        assertEquals("1", text(cell, R.id.find_shine_say_tv));
        // The clicked cell is at grid position 2, yet the post's POSITION extra is 0, since the
        // header cells aren't posts.
        grid.performItemClick(cell, first, 0);
        Intent post = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FindShineDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(0, post.getIntExtra("POSITION", -1));
        assertEquals(1003, post.getIntExtra("type", 0));
        // the topic's picture, full screen
        topic.findViewById(R.id.shine_theme_img).performClick();
        ShineThemePhotoActivity photo = (ShineThemePhotoActivity) Host.next(5000);
        assertEquals(Backend.base() + "/img/subject-1.png", photo.getIntent().getStringExtra("imagePath"));
    }

    /** Screens and outside apps started for a result, in order (the shadow's queue is shared by all screens). */
    static final List<ShadowActivity.IntentForResult> ASKED = new ArrayList<>();

    /** The last screen (by class name) or outside app (by action) started for a result. */
    static ShadowActivity.IntentForResult asked(Activity screen, String what) {
        // getNextStartedActivityForResult removes what it returns, so all pending requests are
        // drained into ASKED to keep them for later calls.
        for (ShadowActivity.IntentForResult r; (r = shadowOf(screen).getNextStartedActivityForResult()) != null; ) {
            ASKED.add(r);
        }
        // Searched from the newest, so the latest matching request wins.
        for (int i = ASKED.size() - 1; i >= 0; i--) {
            ShadowActivity.IntentForResult r = ASKED.get(i);
            // Only real for-result requests count (request code 0 or more), matched by action or
            // by target class name.
            if (r.requestCode >= 0 && (what.equals(r.intent.getAction())
                    || r.intent.getComponent() != null && what.equals(r.intent.getComponent().getClassName()))) {
                // Removing the match means each request is answered only once; null is returned
                // when nothing matches.
                return ASKED.remove(i);
            }
        }
        return null;
    }

    /** A real JPEG photo of this size, as a phone's camera or gallery holds it. */
    static File photo(File file, int width, int height) throws IOException {
        // Parent folders are created so ImageIO can write into paths such as DCIM/car.jpg.
        file.getParentFile().mkdirs();
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Left half one colour, right half another, e.g. width 640 splits at x = 320, so
                // the picture has real content.
                img.setRGB(x, y, x < width / 2 ? 0x3366cc : 0xffcc00);
            }
        }
        ImageIO.write(img, "jpg", file);
        return file;
    }

    /** The size of the picture the stand-in keeps for a post. */
    static int[] keptPicture(JsonObject card) throws IOException {
        // Reads the picture back from the card's cardImg URL and gives its width and height.
        BufferedImage img = ImageIO.read(new URL(card.get("cardImg").getAsString()));
        return new int[] {img.getWidth(), img.getHeight()};
    }

    /** The chooser overlay's button (the overlay lies on the window's decor view). */
    static void choose(Activity screen, int button) {
        screen.getWindow().getDecorView().findViewById(button).performClick();
    }

    /** The photo a person takes with the camera the Shine screen's chooser opens; the crop screen follows. */
    static CutViewActivity fromCamera(FindShineActivity shine, int width, int height) throws IOException {
        shine.findViewById(R.id.add_post).performClick();
        choose(shine, R.id.from_camera);
        ShadowActivity.IntentForResult camera = asked(shine, MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera request names its output file in EXTRA_OUTPUT; the photo is written there
        // before the result, which carries no data, is delivered.
        photo(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), width, height);
        shadowOf(shine).receiveResult(camera.intent, Activity.RESULT_OK, null);
        return (CutViewActivity) Host.next(5000);
    }

    /** A person picks this picture in the gallery that the screen asked for. */
    static void pickInGallery(Activity screen, File picture) {
        ShadowActivity.IntentForResult pick = asked(screen, Intent.ACTION_PICK);
        // The picture's path is handed to Host.gallery before the result with the media content
        // Uri is delivered.
        Host.gallery(picture.getAbsolutePath());
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
    }

    /** Saves the crop; the add-post screen follows. */
    static ShineAddPostActivity crop(CutViewActivity cut) {
        // Lets the crop screen settle before its save button is pressed.
        Host.idle(300);
        cut.findViewById(R.id.save).performClick();
        assertTrue(cut.isFinishing());
        return (ShineAddPostActivity) Host.next(5000);
    }

    /** Writes the text and publishes; returns the post the stand-in now keeps first. */
    static JsonObject publish(ShineAddPostActivity post, String text) {
        ((EditText) post.findViewById(R.id.shine_content)).setText(text);
        // The counter shows the length out of 30, e.g. "My first post" gives "13/30".
        assertEquals(text.length() + "/30", text(post, R.id.text_size_p));
        post.findViewById(R.id.tv_submit).performClick();
        // Publishing uploads the picture, so the wait is longer than elsewhere.
        Host.waitFor(post::isFinishing, 15000);
        // The success toast is compared by its exact text.
        assertEquals("\u5bb8\u53c9\u6abc\u9351\u54c4\u5e53\u93ba\u30e5\u5f48\u9365\u78cb\ue747!", ShadowToast.getTextOfLatestToast());
        // The newest card is first in the store, so card 0 is the one just posted.
        JsonObject card = Backend.store().collection(null, "cards").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(text, card.get("content").getAsString());
        return card;
    }

    @Test
    public void aCameraPhotoIsCroppedSquarePostedAndShowsFirstInTheNewFeed() throws IOException {
        MainActivity main = DiscoverTest.discover();
        JsonObject card = publish(crop(fromCamera(shine(main), 640, 480)), "My first post");
        int[] size = keptPicture(card);
        // A 640 x 480 photo must come out square after the default crop.
        assertEquals(size[0], size[1]);
        // the New feed shows it first, with its picture
        FindShineActivity again = shine(main);
        View first = row(feed(again, "TAG_NEW"), 0);
        assertEquals("My first post", text(first, R.id.find_shine_detail_content));
        // The new post shows under the signed-in user's name.
        assertEquals("Driver Wang", text(first, R.id.find_shine_name_tx));
        Host.waitFor(() -> ((ImageView) first.findViewById(R.id.find_shine_datail_img)).getDrawable() instanceof BitmapDrawable, 10000);
    }

    @Test
    public void aGalleryPhotoPostedFromATopicIsCroppedWideAndShowsOnTheTopicsPage() throws IOException {
        ListView topics = topics(shine(DiscoverTest.discover()));
        ShineThemeActivity topic = openTopic(topics, 1);
        assertEquals("My car", text(topic, R.id.titleView));
        topic.findViewById(R.id.shine_camera_btn).performClick();
        choose(topic, R.id.from_gallery);
        pickInGallery(topic, photo(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/car.jpg"), 800, 800));
        CutViewActivity cut = (CutViewActivity) Host.next(5000);
        cut.findViewById(R.id.change_type).performClick(); // 16:9
        ShineAddPostActivity post = crop(cut);
        // The 16:9 choice reaches the add-post screen as pix 2.
        assertEquals(2, post.getIntent().getIntExtra("pix", 0));
        JsonObject card = publish(post, "Washed and waxed");
        // Posting from a topic ties the card to that topic's id.
        assertEquals("2", card.get("subjectId").getAsString());
        int[] size = keptPicture(card);
        // 16 / 9 is about 1.778, so the kept picture's width-to-height ratio must lie within 0.02
        // of 1.78.
        assertEquals(1.78, size[0] / (double) size[1], 0.02);
        // the topic's page, opened again, shows the post beside the topic's older one
        ShineThemeActivity again = openTopic(topics, 1);
        GridViewWithHeaderAndFooter grid = again.findViewById(R.id.shine_theme_camera_gd);
        Host.waitFor(() -> grid.getAdapter().getCount() > 4, 10000);
        assertEquals("\u74a7\ufffd", text(cell(grid, 2), R.id.find_shine_assi_tv)); // "like": none yet
        // Cell 3 is the topic's older post, with its two likes.
        assertEquals("2", text(cell(grid, 3), R.id.find_shine_assi_tv));
        // its detail shows the picture in a 16:9 box
        grid.performItemClick(cell(grid, 2), 2, 0);
        FindShineDetailActivity detail = (FindShineDetailActivity) Host.next(5000);
        Host.waitFor(() -> page(detail, 0) != null, 10000);
        int width = detail.getResources().getDisplayMetrics().widthPixels;
        // The box height is the screen width divided by 16 in integers, times 9, e.g. 1080 gives
        // 67 * 9 = 603.
        assertEquals(width / 16 * 9, page(detail, 0).findViewById(R.id.find_shine_datail_img).getLayoutParams().height);
    }

    @Test
    public void thePhotoOfAPostCanBeSwappedForAnotherFromTheGallery() throws IOException {
        ShineAddPostActivity post = crop(fromCamera(shine(DiscoverTest.discover()), 640, 480));
        // update_phot opens a picture-selection screen, whose gallery request is answered below.
        post.findViewById(R.id.update_phot).performClick();
        Activity select = Host.next(5000);
        pickInGallery(select, photo(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/tall.jpg"), 300, 600));
        assertTrue(select.isFinishing());
        // The selection screen's result is forwarded to the add-post screen through the request
        // found by the selection screen's class name.
        shadowOf(post).receiveResult(asked(post, select.getClass().getName()).intent,
                shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        int[] size = keptPicture(publish(post, "Second try"));
        // The replacement keeps its 300 x 600 size.
        assertEquals(300, size[0]);
        assertEquals(600, size[1]);
    }

    @Test
    public void theImagePagerOpensOnAPostWithItsCounts() {
        // Gson builds a one-post ShineDataEntity, so the pager can be launched without the feed.
        ShineDataEntity posts = new Gson().fromJson("{\"results\":[{\"cardId\":\"102\",\"content\":\"New seat covers!\",\"cardImg\":\"" + Backend.base() + "/img/card-102.png\","
                + "\"interestNum\":2,\"boringNum\":1,\"curCommentStatus\":-1}]}", ShineDataEntity.class);
        Activity pager = Host.launch(ImagePagerFragment.class, new Intent(RuntimeEnvironment.getApplication(), ImagePagerFragment.class)
                .putExtra(ImagePagerFragment.EXTRA_IMAGE_URLS, posts));
        assertEquals("New seat covers!", text(pager, R.id.shine_list_indicator));
        assertEquals("2", text(pager, R.id.shine_list_a));
        // shine_list_a shows interestNum and shine_list_st shows boringNum.
        assertEquals("1", text(pager, R.id.shine_list_st));
    }

    @Test
    public void sharingAPostGivesItsPictureToTheSharePanel() {
        FindShineDetailActivity detail = firstPost(shine(DiscoverTest.discover()));
        page(detail, 0).findViewById(R.id.find_shine_share_lay).performClick();
        // The share click fills the share controller's WeiXinShareContent, read back by its class.
        WeiXinShareContent wx = (WeiXinShareContent) DiDiApplication.getUMSocial().getShareContents().get(WeiXinShareContent.class);
        // The shared target URL is the post's picture URL, and its text is the post's content.
        assertEquals(Backend.base() + "/img/card-102.png", wx.getTargetUrl());
        assertEquals("New seat covers!", wx.getShareContent());
    }
}
