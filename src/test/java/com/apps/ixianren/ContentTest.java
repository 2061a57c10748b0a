/*
 * Robolectric tests drive the app's content screens (tags, questions, answers, complaint reports,
 * the photo grid and the image browser) against a test backend, then check both what the screens
 * show and what the backend stored, read back through User.call. Most tests create other users,
 * sign in as "Me" with a contact phone, open a screen, act on it and use back to carry the result
 * to the opener before checking its refreshed counts. Helpers read tag titles and agree counts out
 * of tag containers and find list rows behind a header row or a pull-to-refresh wrapper. Other
 * helpers take photos through a faked camera result and build touch gestures on the shared
 * Robolectric clock.
 */
package com.apps.ixianren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.apps.ixianren.common.AppUtils;
import com.apps.ixianren.image.HashUtil;
import com.apps.ixianren.views.ComplaintDialog;
import com.braterix.ixianren.imagebrowser.ImageGallery;
import com.braterix.ixianren.imagebrowser.ZoomImageView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.julymobile.xianqiu.R;
import com.mitaro.apps.BaseApplication;
import com.mitaro.apps.net.ServerApi;
import com.mitaro.apps.net.UserApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContentTest extends AppDriver {

	/**
	 * Collects the tag_content text of every child of the R.id.tagsview container inside the given
	 * view, in child order. Tests compare whole lists, so order counts, and an empty container
	 * gives an empty list. A child without a TextView tag_content fails with an exception.
	 */
	private static List<String> tagTitles(View tagsView) {
		List<String> titles = new ArrayList<>();
		ViewGroup tags = (ViewGroup) tagsView.findViewById(R.id.tagsview);
		for (int i = 0; i < tags.getChildCount(); i++)
			titles.add(((TextView) tags.getChildAt(i).findViewById(R.id.tag_content)).getText().toString());
		return titles;
	}

	/**
	 * Returns null when index is past the last laid-out tag, which lets callers wait for a tag to
	 * appear.
	 */
	private static View tagView(Activity a, int tagsViewId, int index) {
		return ((ViewGroup) a.findViewById(tagsViewId).findViewById(R.id.tagsview)).getChildAt(index);
	}

	/**
	 * The agree count comes back as the label's text, so callers compare it with strings such as
	 * "2".
	 */
	private static String agrees(Activity a, int tagsViewId, int index) {
		return ((TextView) tagView(a, tagsViewId, index).findViewById(R.id.agree_count)).getText().toString();
	}

	/** A friend's profile, opened as the app opens it, loaded. */
	private static UserProfileActivity profile(User friend) {
		// setup() runs the activity through create, start and resume. The profile is loaded in the
		// background, so the wait on userProfile is what lets callers read the profile views.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class).putExtra("userId", friend.id);
		UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
		waitFor(() -> profile.userProfile != null);
		return profile;
	}

	/** Delivers what the screen set on leaving to the screen that opened it. */
	private static void back(Activity from, Activity to) {
		// onBackPressed must finish the screen, so that the result code and intent read below are
		// the final ones.
		from.onBackPressed();
		assertTrue(from.isFinishing());
		// Robolectric matches this intent against the recorded startActivityForResult launch to
		// recover the request code. It therefore names only from's class, which is enough when the
		// launch carried no action or data.
		shadowOf(to).receiveResult(new Intent(to, from.getClass()), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	@Test
	public void tagsOnAFriendsProfile() throws Exception {
		User bob = new User("Bob", "男");
		User carol = new User("Carol", "女", bob.phone);
		// Carol tags Bob before Me signs in, so the profile starts with one tag.
		carol.call("tag/addTag.do", "userId", bob.id, "tagTitle", "Tall");
		signIn(RuntimeEnvironment.getApplication(), "Me", "女", bob.phone);
		UserProfileActivity profile = profile(bob);
		assertEquals("Tags (1)", text(profile, R.id.user_profile_tags_count));

		click(profile, R.id.user_profile_tags_more);
		Activity tags = next(profile);
		// The suggestion panel fills asynchronously, and the test waits for its full set of 12
		// titles.
		waitFor(() -> tagTitles(tags.findViewById(R.id.tags_list_predefined_tagsview)).size() == 12);
		List<String> suggested = tagTitles(tags.findViewById(R.id.tags_list_predefined_tagsview));
		click(tags, R.id.tags_list_refresh_btn);
		// The whole list is compared, because a refreshed set may share some titles with the old
		// one.
		waitFor(() -> !tagTitles(tags.findViewById(R.id.tags_list_predefined_tagsview)).equals(suggested));

		tagView(tags, R.id.tags_list_predefined_tagsview, 0).performClick();
		EditText editor = (EditText) tags.findViewById(R.id.tags_list_tag_txt);
		// The title is read after the click, from the refreshed set, so it is the one the click
		// copied into the editor.
		String picked = tagTitles(tags.findViewById(R.id.tags_list_predefined_tagsview)).get(0);
		assertEquals(picked, editor.getText().toString());
		click(tags, R.id.tags_list_commit_btn);
		// The new tag is listed ahead of "Tall", giving two tags with the newest first.
		waitFor(() -> tagTitles(tags.findViewById(R.id.tags_list_tagsview)).size() == 2);
		assertEquals(List.of(picked, "Tall"), tagTitles(tags.findViewById(R.id.tags_list_tagsview)));
		assertEquals("2 tags received", text(tags, R.id.tags_list_tags_count));

		// Committing a title that already exists adds an agreement instead of a third tag: Tall's
		// agree count goes from 1, set when Carol added it, to 2.
		editor.setText("Tall");
		click(tags, R.id.tags_list_commit_btn);
		waitFor(() -> "2".equals(agrees(tags, R.id.tags_list_tagsview, 1)));

		tagView(tags, R.id.tags_list_tagsview, 1).performClick();
		Dialog vote = ShadowDialog.getLatestDialog();
		// The right button of the vote dialog shows the disagree count, 0 at this point.
		assertEquals("Disagree 0", ((TextView) vote.findViewById(R.id.btn_right_txt)).getText().toString());
		vote.findViewById(R.id.btn_right).performClick();
		// Disagreeing withdraws Me's agreement, so Tall's agree count drops from 2 back to 1, and
		// the backend records one disagreement.
		waitFor(() -> "1".equals(agrees(tags, R.id.tags_list_tagsview, 1)));
		JSONArray backend = bob.call("tag/queryTagsByUserId.do").getJSONArray("data");
		assertEquals(2, backend.length());
		assertEquals(picked, backend.getJSONObject(0).getString("tagTitle"));
		assertEquals(1, backend.getJSONObject(1).getInt("disagreeCount"));

		back(tags, profile);
		// The profile shows the new count only after back has delivered the tags screen's result.
		assertEquals("Tags (2)", text(profile, R.id.user_profile_tags_count));
		assertEquals(List.of(picked, "Tall"), tagTitles(profile.findViewById(R.id.user_profile_tags_view)));
	}

	private static ListView list(Activity a, int id) {
		View v = a.findViewById(id);
		// PullToRefreshListView wraps the real ListView, which getRefreshableView unwraps. Any
		// other view type fails the cast.
		return v instanceof ListView ? (ListView) v : ((PullToRefreshListView) v).getRefreshableView();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	@Test
	public void questionsOnAFriendsProfile() throws Exception {
		User bob = new User("Bob", "男");
		User carol = new User("Carol", "女", bob.phone);
		carol.call("question/addQuestion.do", "questionUserId", bob.id, "questionTitle", "Coffee or tea?");
		signIn(RuntimeEnvironment.getApplication(), "Me", "女", bob.phone);
		UserProfileActivity profile = profile(bob);
		click(profile, R.id.user_profile_questions_more);
		Activity questions = next(profile);
		type(questions, R.id.question_list_question_txt, "Cats or dogs?");
		click(questions, R.id.question_list_commit_btn);
		waitFor(() -> "2 questions received".equals(text(questions, R.id.question_list_questions_count)));
		// A short idle lets the list rebind after the count label changes, before the texts are
		// read.
		idleFor(100);
		List<String> shown = texts(questions);
		assertTrue(shown.toString(), shown.indexOf("Cats or dogs?") < shown.indexOf("Coffee or tea?"));
		assertEquals("Cats or dogs?", bob.call("question/queryQuestionsByUserId.do").getJSONArray("data").getJSONObject(0).getString("questionTitle"));

		// Child 0 is the header row, so child 1 is the first question, and a long press on it
		// offers a complaint.
		list(questions, R.id.question_list_view).getChildAt(1).performLongClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ComplaintDialog);
		// Position 2 counts the header at 0, so it opens the second question, the older "Coffee or
		// tea?".
		list(questions, R.id.question_list_view).performItemClick(null, 2, 0);
		Activity answers = next(questions);
		assertEquals("Coffee or tea?", text(answers, R.id.answer_list_question_txt));

		back(questions, profile);
		assertEquals("Questions (2)", text(profile, R.id.user_profile_questions_count));
	}

	private static View row(Activity a, int listId, int index) {
		ListView list = list(a, listId);
		// index is the answer's place in the adapter. The header takes position 0, and getChildAt
		// counts only on-screen rows, so the first visible position is subtracted. For example,
		// index 1 with position 0 on top gives child 2. The result is null while the row is not
		// laid out, which the waits rely on.
		return list.getChildAt(index + 1 - list.getFirstVisiblePosition());
	}

	private static String rowText(Activity a, int index, int id) {
		return ((TextView) row(a, R.id.answer_list_view, index).findViewById(id)).getText().toString();
	}

	@Test
	public void answersOfAQuestion() throws Exception {
		User bob = new User("Bob", "男");
		User carol = new User("Carol", "女", bob.phone);
		String q = carol.call("question/addQuestion.do", "questionUserId", bob.id, "questionTitle", "Coffee or tea?")
				.getJSONObject("data").getString("questionId");
		signIn(RuntimeEnvironment.getApplication(), "Me", "女", bob.phone);
		UserProfileActivity profile = profile(bob);
		((ViewGroup) profile.findViewById(R.id.user_profile_questions_view)).getChildAt(0).performClick();
		Activity answers = next(profile);
		assertEquals("Coffee or tea?", text(answers, R.id.answer_list_question_txt));
		type(answers, R.id.answer_list_answer_txt, "Tea");
		click(answers, R.id.answer_list_commit_btn);
		waitFor(() -> "1 answers".equals(text(answers, R.id.title_txt)));
		assertEquals("Tea", rowText(answers, 0, R.id.answer_content));
		row(answers, R.id.answer_list_view, 0).findViewById(R.id.answer_agree).performClick();
		waitFor(() -> rowText(answers, 0, R.id.answer_agree).equals("1"));
		// A disagree replaces the earlier agree on the same answer: disagree becomes 1 and agree
		// falls back to 0, on screen and in the backend.
		row(answers, R.id.answer_list_view, 0).findViewById(R.id.answer_disagree).performClick();
		waitFor(() -> rowText(answers, 0, R.id.answer_disagree).equals("1"));
		assertEquals("0", rowText(answers, 0, R.id.answer_agree));
		JSONObject tea = bob.call("questionAnswer/queryAnswerByQuestionId.do", "questionId", q).getJSONObject("data")
				.getJSONArray("answers").getJSONObject(0);
		assertEquals(0, tea.getInt("agreeCount"));
		assertEquals(1, tea.getInt("disagreeCount"));
		type(answers, R.id.answer_list_answer_txt, "Coffee");
		click(answers, R.id.answer_list_commit_btn);
		waitFor(() -> row(answers, R.id.answer_list_view, 1) != null);
		assertEquals("Coffee", rowText(answers, 1, R.id.answer_content));
		// Only the digits of the floor label are kept, so any surrounding text is ignored and the
		// second answer must read 2.
		assertEquals("2", rowText(answers, 1, R.id.answer_floor).replaceAll("\\D", ""));
		assertEquals("2 answers", text(answers, R.id.title_txt));

		// Carol answers while the screen is open. Submitting "Both" reloads the list, so "Water"
		// shows at index 2, before "Both" at 3, and the title counts 4.
		carol.call("questionAnswer/addQuestionAnswer.do", "questionId", q, "answerContent", "Water");
		type(answers, R.id.answer_list_answer_txt, "Both");
		click(answers, R.id.answer_list_commit_btn);
		waitFor(() -> row(answers, R.id.answer_list_view, 3) != null);
		assertEquals("Water", rowText(answers, 2, R.id.answer_content));
		assertEquals("4 answers", text(answers, R.id.title_txt));

		row(answers, R.id.answer_list_view, 1).performLongClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ComplaintDialog);
		back(answers, profile);
		// After back, the profile's question item shows the new answer count and the latest
		// answer.
		assertEquals("4", text(profile, R.id.tqi_question_answer_count));
		assertEquals("Both", text(profile, R.id.tqi_question_answer));
	}

	@Test
	public void answersScrolledInShowNoPictureOfAnotherAnswerer() throws Exception {
		User bob = new User("Bob", "男");
		User carol = new User("Carol", "女", bob.phone);
		String q = carol.call("question/addQuestion.do", "questionUserId", bob.id, "questionTitle", "Coffee or tea?")
				.getJSONObject("data").getString("questionId");
		BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
		signIn(app, "Me", "女", bob.phone);
		// Only Me uploads a header picture and answers first; Carol's 12 later answers come from a
		// user without one.
		upload(app, UserApi.getUserHeaderImageUploadUrl(), jpeg());
		ServerApi.addQuestionAnswer(app, q, "Tea");
		for (int i = 0; i < 12; i++)
			carol.call("questionAnswer/addQuestionAnswer.do", "questionId", q, "answerContent", "A" + i);
		UserProfileActivity profile = profile(bob);
		((ViewGroup) profile.findViewById(R.id.user_profile_questions_view)).getChildAt(0).performClick();
		ListView answers = list(next(profile), R.id.answer_list_view);
		// Only the first answerer has a picture; rows scrolled in take the place of that row.
		waitFor(() -> rowShowsPicture(answers, R.id.answer_label));
		// Scrolling a full list height moves the first row off screen, so the list reuses its view
		// for rows scrolled in.
		answers.scrollListBy(answers.getHeight());
		assertFalse(rowShowsPicture(answers, R.id.answer_label));
	}

	@Test
	public void reportATag() throws Exception {
		User bob = new User("Bob", "男");
		String tag = new User("Carol", "女", bob.phone).call("tag/addTag.do", "userId", bob.id, "tagTitle", "Rude")
				.getJSONObject("data").getString("tagId");
		signIn(RuntimeEnvironment.getApplication(), "Me", "女", bob.phone);
		UserProfileActivity profile = profile(bob);
		// A long press on a tag opens a dialog whose right button reports the tag.
		tagView(profile, R.id.user_profile_tags_view, 0).performLongClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Report", ((TextView) dialog.findViewById(R.id.btn_right_txt)).getText().toString());
		dialog.findViewById(R.id.btn_right).performClick();
		Activity report = next(profile);
		assertTrue(texts(report).containsAll(List.of("Spam or advertising", "Abuse or harassment", "False information")));
		ListView reasons = list(report, R.id.complaint_listview);
		// Item clicks toggle reasons: position 2 is clicked once and stays selected, while
		// position 4 is clicked twice and ends unselected.
		reasons.performItemClick(null, 2, 0);
		reasons.performItemClick(null, 4, 0);
		reasons.performItemClick(null, 4, 0);
		// The idle lets the adapter rebind its rows before their selected state is read.
		idleFor(100);
		assertTrue(reasons.getChildAt(2).findViewById(R.id.complaint_choice_btn).isSelected());
		assertFalse(reasons.getChildAt(4).findViewById(R.id.complaint_choice_btn).isSelected());
		type(report, R.id.complaint_list_commit_txt, "Insults everyone");
		click(report, R.id.complaint_list_commit_btn);
		waitFor(report::isFinishing);
		assertEquals("Report sent", ShadowToast.getTextOfLatestToast());
		// subList(1, 5) skips the first recorded field and compares only fields 1 to 4 of the last
		// complaint.
		assertEquals(List.of(tag, "1", "001001", "Insults everyone"), server.lastComplaint().subList(1, 5));
	}

	/** Taps the blank tile, takes a photo with the camera and waits until its uploaded copy is removed. */
	private static void shoot(Activity grid) throws Exception {
		GridView tiles = (GridView) grid.findViewById(R.id.images_gridview);
		// The grid fills asynchronously; tile 0 is the blank tile that offers a new photo.
		waitFor(() -> tiles.getChildCount() > 0);
		tiles.performItemClick(tiles.getChildAt(0), 0, 0);
		PopupWindow popup = shadowOf(grid.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.image_take_photo_btn).performClick();
		// The camera intent is only peeked here, to learn from EXTRA_OUTPUT where the photo must
		// be written before the result arrives.
		Intent camera = shadowOf(grid).peekNextStartedActivityForResult().intent;
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		try (OutputStream out = new FileOutputStream(photo)) {
			// A real 1000×750 JPEG is written so that the screen has an image to read and upload.
			Bitmap.createBitmap(1000, 750, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The toast is cleared so that the wait below sees only the toast from this upload.
		ShadowToast.reset();
		// getNextStartedActivity takes the camera intent off the queue and answers it with
		// RESULT_OK.
		shadowOf(grid).receiveResult(shadowOf(grid).getNextStartedActivity(), Activity.RESULT_OK, null);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Image uploaded", ShadowToast.getTextOfLatestToast());
		// The wait ends once imageDir holds exactly one entry. If the folder does not exist,
		// list() returns null and the check throws.
		waitFor(() -> new File(AppUtils.imageDir).list().length == 1);
	}

	@Test
	public void myPhotosFromSettings() throws Exception {
		signIn(RuntimeEnvironment.getApplication(), "Me", "女");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.tab_settings);
		waitFor(() -> "Me".equals(text(main, R.id.settings_nickname)));
		click(main, R.id.settings_images_count);
		Activity grid = next(main);
		shoot(grid);
		shoot(grid);
		String me = ((MyApplication) grid.getApplication()).getUserInfo().getUserId();
		User other = new User("Other", "男");
		assertEquals(2, other.call("image/queryImagesByUserId.do", "userId", me).getJSONArray("data").length());
		GridView tiles = (GridView) grid.findViewById(R.id.images_gridview);
		// The grid counts the blank tile too, so two photos give 3 tiles.
		assertEquals(3, tiles.getCount());

		click(grid, R.id.images_grid_edit_btn);
		// In edit mode, position 1 selects the photo after the blank tile; deleting it leaves one
		// photo plus the blank tile.
		tiles.performItemClick(null, 1, 1);
		click(grid, R.id.images_grid_delete_btn);
		waitFor(() -> tiles.getCount() == 2);
		assertEquals("Images deleted", ShadowToast.getTextOfLatestToast());
		assertEquals(1, other.call("image/queryImagesByUserId.do", "userId", me).getJSONArray("data").length());

		back(grid, main);
		// The settings count follows the deletion only after back has delivered the grid's result.
		assertEquals("1", text(main, R.id.settings_images_count));
	}

	private static void touch(View v, long down, long at, int action, float x) {
		// MotionEvent.obtain takes down time, event time, action, x, y and meta state. y is fixed
		// at 200, so gestures move only along x.
		v.dispatchTouchEvent(MotionEvent.obtain(down, at, action, x, 200, 0));
	}

	/** A quick drag; the gallery's scrolling then ends within the second the clock moves on. */
	private static void swipe(View v, float from, float to) {
		// Timestamps start from the Robolectric clock so that the gallery sees a 40 ms drag. A
		// drag from 100 to 300 moves right, toward the previous image.
		long t = SystemClock.uptimeMillis();
		touch(v, t, t, MotionEvent.ACTION_DOWN, from);
		touch(v, t, t + 20, MotionEvent.ACTION_MOVE, (from + to) / 2);
		touch(v, t, t + 40, MotionEvent.ACTION_UP, to);
		// Moving the clock on a second lets the gallery's fling finish before the test reads the
		// selection.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
	}

	@Test
	public void browseMyPhotos() throws Exception {
		signIn(RuntimeEnvironment.getApplication(), "Me", "女");
		ImagesGridActivity grid = Robolectric.buildActivity(ImagesGridActivity.class,
				new Intent().putExtra("userId", "")).setup().get();
		shoot(grid);
		shoot(grid);
		// In grid.images the first photo taken sits at index 2 and the second at index 1.
		String first = grid.images.get(2).getImageUrl(), second = grid.images.get(1).getImageUrl();
		// The browser downloads a photo missing from the thumbnail folder; the backend sends images with no length.
		File thumb = new File(AppUtils.thumbDir + HashUtil.hash(first));
		waitFor(thumb::exists);
		thumb.delete();
		((GridView) grid.findViewById(R.id.images_gridview)).performItemClick(null, 2, 2);
		Activity browser = next(grid);
		ImageGallery gallery = (ImageGallery) browser.findViewById(R.id.gallery);
		assertEquals(1, gallery.getSelectedItemPosition());
		waitFor(() -> gallery.getSelectedView() instanceof ZoomImageView);
		assertTrue(thumb.exists());

		swipe(gallery, 100, 300);
		// The right swipe selects position 0, the second photo, whose thumbnail is also stored on
		// showing.
		waitFor(() -> gallery.getSelectedItemPosition() == 0 && gallery.getSelectedView() instanceof ZoomImageView);
		assertTrue(new File(AppUtils.thumbDir + HashUtil.hash(second)).exists());
		swipe(gallery, 100, 300);
		// A further right swipe at position 0 stays put and shows a toast instead.
		assertEquals("This is the first image", ShadowToast.getTextOfLatestToast());

		ZoomImageView photo = (ZoomImageView) gallery.getSelectedView();
		float fit = photo.getFitScale();
		long t = SystemClock.uptimeMillis();
		// Two taps 100 ms apart at the same x form a double tap. The clock advance then lets the
		// zoom animation run.
		for (int i = 0; i < 2; i++) {
			touch(gallery, t + 100 * i, t + 100 * i, MotionEvent.ACTION_DOWN, 160);
			touch(gallery, t + 100 * i, t + 100 * i + 10, MotionEvent.ACTION_UP, 160);
		}
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		// mapRadius(1) near 1 means the image matrix scale has reached 1. Since the fit scale was
		// below 1, the double tap must have zoomed the photo to its actual size.
		waitFor(() -> Math.abs(photo.getImageMatrix().mapRadius(1) - 1) < 0.01);
		assertTrue(fit < 1);
	}

	@Test
	public void settingsOpenMyTagsAndQuestionsReadOnly() throws Exception {
		User bob = new User("Bob", "男");
		signIn(RuntimeEnvironment.getApplication(), "Me", "女", bob.phone);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		String me = ((MyApplication) main.getApplication()).getUserInfo().getUserId();
		// Bob, not Me, adds the tag and the question, so they show under Me's own settings.
		bob.call("tag/addTag.do", "userId", me, "tagTitle", "Kind");
		bob.call("question/addQuestion.do", "questionUserId", me, "questionTitle", "Coffee or tea?");
		click(main, R.id.tab_settings);
		waitFor(() -> "1".equals(text(main, R.id.settings_tags_count)));
		assertEquals("1", text(main, R.id.settings_questions_count));

		click(main, R.id.settings_tags_count);
		Activity tags = next(main);
		waitFor(() -> tagTitles(tags.findViewById(R.id.tags_list_tagsview)).equals(List.of("Kind")));
		assertEquals("My tags", text(tags, R.id.title_txt));
		// On one's own tags the input and suggestion panels are hidden.
		assertFalse(tags.findViewById(R.id.tags_list_edit_layout).isShown());
		assertFalse(tags.findViewById(R.id.tags_list_predefined_layout).isShown());
		tagView(tags, R.id.tags_list_tagsview, 0).performClick();
		// The left button agrees. The count goes from 1, set when Bob added the tag, to 2, both on
		// screen and in the backend.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
		waitFor(() -> "2".equals(agrees(tags, R.id.tags_list_tagsview, 0)));
		assertEquals(2, bob.call("tag/queryTagsByUserId.do", "userId", me).getJSONArray("data").getJSONObject(0).getInt("agreeCount"));
		back(tags, main);

		click(main, R.id.settings_questions_count);
		Activity questions = next(main);
		waitFor(() -> "1 questions received".equals(text(questions, R.id.question_list_questions_count)));
		assertEquals("My questions", text(questions, R.id.title_txt));
		assertFalse(questions.findViewById(R.id.question_list_edit_layout).isShown());
		// Position 1 is the first question, because the header row takes position 0.
		list(questions, R.id.question_list_view).performItemClick(null, 1, 0);
		assertEquals("Coffee or tea?", text(next(questions), R.id.answer_list_question_txt));
	}

	@Test
	public void emptyInputsShowTheirMessagesAndSendNothing() throws Exception {
		User bob = new User("Bob", "男");
		signIn(RuntimeEnvironment.getApplication(), "Me", "女", bob.phone);
		String q = bob.call("question/addQuestion.do", "questionUserId", bob.id, "questionTitle", "Why?").getJSONObject("data").getString("questionId");
		// One intent is reused for every screen below. setClass only changes the target, so the
		// extras accumulate, and later screens also receive userId, tags, questions and
		// questionId.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TagsListActivity.class).putExtra("userId", bob.id)
				.putParcelableArrayListExtra("tags", new ArrayList<>());
		Activity tags = Robolectric.buildActivity(TagsListActivity.class, intent).setup().get();
		// Whitespace alone counts as an empty tag.
		type(tags, R.id.tags_list_tag_txt, "  ");
		click(tags, R.id.tags_list_commit_btn);
		assertEquals("Please enter a tag", ShadowToast.getTextOfLatestToast());

		intent.setClass(tags, QuestionListActivity.class).putParcelableArrayListExtra("questions", new ArrayList<>());
		Activity questions = Robolectric.buildActivity(QuestionListActivity.class, intent).setup().get();
		click(questions, R.id.question_list_commit_btn);
		assertEquals("Please enter some text", ShadowToast.getTextOfLatestToast());

		Activity answers = Robolectric.buildActivity(AnswerListActivity.class, intent.setClass(tags, AnswerListActivity.class)
				.putExtra("questionId", q)).setup().get();
		// The question screen already left the same message, so the toast is cleared first;
		// otherwise a stale toast would satisfy the check.
		ShadowToast.reset();
		click(answers, R.id.answer_list_commit_btn);
		assertEquals("Please enter some text", ShadowToast.getTextOfLatestToast());

		Activity report = Robolectric.buildActivity(ComplaintActivity.class, intent.setClass(tags, ComplaintActivity.class)
				.putExtra("contentId", q).putExtra("contentType", "2")).setup().get();
		// The complaint count is read before the click, so the final check shows that nothing was
		// added.
		int complaints = server.complaintCount();
		click(report, R.id.complaint_list_commit_btn);
		assertEquals("Choose a reason or describe the problem", ShadowToast.getTextOfLatestToast());

		Activity grid = Robolectric.buildActivity(ImagesGridActivity.class, intent.setClass(tags, ImagesGridActivity.class)).setup().get();
		click(grid, R.id.images_grid_edit_btn);
		click(grid, R.id.images_grid_delete_btn);
		assertEquals("Please choose images first", ShadowToast.getTextOfLatestToast());

		// The idle gives any stray request time to reach the backend before it is checked. The
		// single question left is the one Bob created above.
		idleFor(500);
		assertEquals(0, bob.call("tag/queryTagsByUserId.do").getJSONArray("data").length());
		assertEquals(1, bob.call("question/queryQuestionsByUserId.do").getJSONArray("data").length());
		assertEquals(0, bob.call("questionAnswer/queryAnswerByQuestionId.do", "questionId", q).getJSONObject("data").getJSONArray("answers").length());
		assertEquals(complaints, server.complaintCount());
	}
}
