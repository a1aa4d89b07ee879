/*
 * Holds the post list from the incoming ShineDataEntity as shared state: liking and commenting
 * edit the post at the pager's current index in place, and the entity is handed back on leaving.
 * Likes are applied before the server answers and rolled back if it refuses or the request fails.
 * Both the back key and the return button go through back(), the one place a result is set.
 */
package com.branefen.ddhapp.ui.find;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.action.user.UserManager;
import com.branefen.ddhapp.adapter.FindShineDetailAdapter;
import com.branefen.ddhapp.application.DiDiApplication;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.ShineDataEntity;
import com.branefen.ddhapp.entity.ShineItemEntity;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.List;

/**
 * Shine post detail: a pager over the posts in "DETAIL" (a ShineDataEntity), opened at
 * "POSITION". Each page (FindShineDetailAdapter) shows the post, its comments and a comment box;
 * like and share act on the page shown. On leaving, the result code is the "type" extra and the
 * extras carry "change" (1 when a like or comment changed the posts) and "data" (the posts).
 */
public class FindShineDetailActivity extends BaseActivity implements View.OnClickListener, RequestResultCallBack {

	private ViewPager viewPager;
	private ShineDataEntity shine;
	private List<ShineItemEntity> shinePosts;
	/**
	 * Result code used when finishing; 1003 when the caller sent no "type".
	 */
	private int type;
	/**
	 * Becomes 1 after a like or a comment; undoLike puts back the value it had before that like.
	 */
	private int change = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_shine_detail);
	}

	@Override
	public void setUpViews() {
		shine = (ShineDataEntity) getIntent().getSerializableExtra("DETAIL");
		shinePosts = shine.getResults();
		type = getIntent().getIntExtra("type", 1003);
		findViewById(R.id.returnView).setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.find_shine_detail_vp);
		viewPager.setAdapter(new FindShineDetailAdapter(this, shinePosts, this));
		viewPager.setCurrentItem(getIntent().getIntExtra("POSITION", 0));
	}

	private ShineItemEntity current() {
		// The pager index maps straight into shinePosts because the adapter was built on the same
		// list.
		return shinePosts.get(viewPager.getCurrentItem());
	}

	/** Likes the post shown. */
	public void doCommand() {
		// Prior values are captured first so a refused like can be undone exactly; count, status
		// and flag change at once, before the request is sent.
		final ShineItemEntity post = current();
		final boolean hadGood = post.hasGood;
		final int prevStatus = post.getCurCommentStatus();
		final int prevChange = change;
		post.setInterestNum(post.getInterestNum() + 1);
		post.setCurCommentStatus(0);
		post.hasGood = true;
		change = 1;
		new HttpRequest().request(this, Params.getCommandParam(post.getCardId(), 0,
				UserManager.getInstance().getUserData(this).getSessionId()), EntityObject.class, new RequestResultCallBack() {
			@Override
			public void onSucess(EntityObject result, String json) {
				// Any error code other than 0 counts as a refused like.
				if (result.getErrorCode() != 0) {
					doToast(result.getMsg());
					undoLike(post, hadGood, prevStatus, prevChange);
				}
			}

			@Override
			public void onFailure(int errorCode, String errorMsg) {
				doToast(errorMsg);
				undoLike(post, hadGood, prevStatus, prevChange);
			}
		});
	}

	private void undoLike(ShineItemEntity post, boolean hadGood, int prevStatus, int prevChange) {
		// Reverses each field doCommand changed: a count raised from 8 to 9 drops back to 8, and
		// status, hasGood and change return to their earlier values.
		post.setInterestNum(post.getInterestNum() - 1);
		post.setCurCommentStatus(prevStatus);
		post.hasGood = hadGood;
		change = prevChange;
	}

	/** Opens the share panel for the post shown. */
	public void doShare() {
		ShineItemEntity post = current();
		UMSocialService mController = DiDiApplication.getUMSocial();
		// A null content is shared as an empty string; the post image URL serves as both the
		// picture and the link.
		String sr = post.getContent() == null ? "" : post.getContent();
		UMImage image = new UMImage(this, post.getCardImg());
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(sr);
		weixinContent.setTargetUrl(post.getCardImg());
		weixinContent.setShareImage(image);
		mController.setShareMedia(weixinContent);
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setTitle(sr);
		circleMedia.setShareContent(sr);
		circleMedia.setTargetUrl(post.getCardImg());
		circleMedia.setShareImage(image);
		mController.setShareMedia(circleMedia);
		SinaShareContent sina = new SinaShareContent();
		sina.setShareContent(sr);
		sina.setTargetUrl(post.getCardImg());
		sina.setShareImage(image);
		mController.setShareMedia(sina);
		// Three share contents with the same text, image and link are registered before the panel
		// opens.
		mController.openShare(this, false);
	}

	/** A comment (content) was posted on the post shown: one more comment in the posts handed back. */
	public void requestData(String content) {
		ShineItemEntity post = current();
		// A null count becomes "1"; otherwise the text is parsed and increased, so "4" becomes
		// "5". Only the local count changes here.
		post.setCommentNum(String.valueOf(post.getCommentNum() == null ? 1 : Integer.parseInt(post.getCommentNum()) + 1));
		change = 1;
	}

	private void back() {
		Intent intent = new Intent();
		intent.putExtra("change", change);
		intent.putExtra("data", shine);
		// The result code is the caller's type rather than a standard result code.
		setResult(type, intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key is consumed here so a result is always set before finishing.
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.returnView) {
			back();
		}
	}

	@Override
	public void onSucess(EntityObject result, String json) {
		// Only error codes other than 0 are shown; a success needs no further step here.
		if (result.getErrorCode() != 0) {
			doToast(result.getMsg());
		}
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		doToast(errorMsg);
	}
}
