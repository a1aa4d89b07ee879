/*
 * Binds a list of ShineItemEntity posts to list rows and turns taps on a row into local state
 * changes and server requests. getView inflates or reuses a row, stores its ViewHolder as the tag
 * of every clickable child and loads the post's thumbnail. onClick reads that holder back and
 * dispatches to praise (assist), stamp, share, report or the image pager. assist and stamp update
 * the post's flags and counts at once and then call doCommand, while report opens a dialog whose
 * item listener calls doCommandInform with the cardId kept in a field. Both requests answer to
 * onSucess and onFailure here, where informFlag decides whether a report result is toasted.
 */
package com.branefen.ddhapp.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.action.user.UserManager;
import com.branefen.ddhapp.animations.AnimationEndCallback;
import com.branefen.ddhapp.animations.BoringView;
import com.branefen.ddhapp.animations.GreatView;
import com.branefen.ddhapp.application.DiDiApplication;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.common.Utils;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.ShineDataEntity;
import com.branefen.ddhapp.entity.ShineItemEntity;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.http.ImageRequest;
import com.branefen.ddhapp.iface.ImageRequestCallBack;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.shine.ImagePagerFragment;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.List;

public class ShinePostAdapter extends BaseAdapter implements View.OnClickListener,
		RequestResultCallBack {

	private Context context = null;
	private List<ShineItemEntity> shinePosts = null;
	private Intent intent = new Intent();
	private String tag = "ShinePostAdapter";
	// 圈子举报
	private boolean informFlag = false;
	/**
	 * Codes 0 and 1 match the type values that assist and stamp pass to doCommand and the
	 * curCommentStatus values that getView checks.
	 */
	public static final int COMMENT_CARD_ASSIST = 0;
	public static final int COMMENT_CARD_STAMP = 1;
	public static final int COMMENT_CARD_SHARE = 2;
	// 举报提示框
	private String[] choices;
	/**
	 * Passed unchanged to the image pager as the "type" extra.
	 */
	private int type;
	/**
	 * Supplies the activity for the share panel and receives the image pager result under request
	 * code 100.
	 */
	private Fragment fr;

	public ShinePostAdapter(Context context, List<ShineItemEntity> shinePosts,
			int type, Fragment f) {
		this.context = context;
		this.shinePosts = shinePosts;
		this.type = type;
		fr = f;
		// The order matters: select maps dialog index 0, 1 and 2 to report types 1, 2 and 3.
		this.choices = new String[] {
				context.getResources().getString(
						R.string.popupwindow_btn_salacity_txt),
				context.getResources().getString(
						R.string.popupwindow_btn_mood_txt),
				context.getResources().getString(
						R.string.popupwindow_btn_private_txt) };
	}

	/**
	 * Flag 0 replaces the list reference, so the adapter then shares the caller's list; any other
	 * flag appends to the current list, which must already be non-null and support addAll.
	 */
	public void refreshData(List<ShineItemEntity> shinePosts, int flag) {
		if (flag == 0) {
			this.shinePosts = shinePosts; // 当前是shine界面刷新
		} else {
			this.shinePosts.addAll(shinePosts); // 上拉更多
		}
		notifyDataSetChanged();
	}

	public void refreshListData(List<ShineItemEntity> shinePosts) {
		this.shinePosts = shinePosts;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list yields zero rows rather than an exception.
		return shinePosts == null ? 0 : shinePosts.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * One holder per inflated row. post and position are rewritten on every bind, so a click on a
	 * recycled row always acts on the post it currently shows.
	 */
	static class ViewHolder {
		ImageView ivPhoto;
		ImageView sThemetv;
		LinearLayout alph_layout;
		TextView sContent;
		TextView sTime;
		TextView stamp;
		TextView assist;
		TextView share;
		ImageView jbImg;
		ImageView stampImg;
		ImageView assistImg;
		ImageView shareImg;
		View stampLay;
		View shareLay;
		View assistLay;
		GreatView An_Great;
		BoringView An_Boring;
		ShineItemEntity post;
		int position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.shine_post_item, parent, false);
			holder = new ViewHolder();

			holder.ivPhoto = (ImageView) view
					.findViewById(R.id.iv_user_content);

			holder.sThemetv = (ImageView) view
					.findViewById(R.id.iv_shine_theme_tag);

			holder.alph_layout = (LinearLayout) view
					.findViewById(R.id.alph_layout);

			// Alpha runs from 0 to 255, so 100 leaves the background about 39 percent opaque.
			holder.alph_layout.getBackground().setAlpha(100);

			holder.jbImg = (ImageView) view.findViewById(R.id.iv_jb);
			holder.jbImg.setOnClickListener(this);
			holder.sContent = (TextView) view.findViewById(R.id.tv_shinecontent);

			holder.sTime = (TextView) view.findViewById(R.id.shine_send_time);

			holder.assistLay = (LinearLayout) view.findViewById(R.id.assist_lay);
			holder.assistImg = (ImageView) view.findViewById(R.id.assist_img);
			holder.assist = (TextView) view.findViewById(R.id.tv_assist);
			holder.assistLay.setOnClickListener(this);

			holder.stampLay = (LinearLayout) view.findViewById(R.id.stamp_lay);
			holder.stampImg = (ImageView) view.findViewById(R.id.stamp_img);
			holder.stamp = (TextView) view.findViewById(R.id.tv_stamp);
			holder.stampLay.setOnClickListener(this);

			holder.shareLay = (LinearLayout) view.findViewById(R.id.share_lay);
			holder.shareImg = (ImageView) view.findViewById(R.id.share_img);
			holder.share = (TextView) view.findViewById(R.id.tv_share);
			holder.shareLay.setOnClickListener(this);

			holder.An_Great = (GreatView) view.findViewById(R.id.an_great);
			holder.An_Boring = (BoringView) view.findViewById(R.id.an_bor);

			holder.ivPhoto.setOnClickListener(this);
			// Every view with this adapter as click listener gets the holder as its tag, which is
			// how onClick finds the post without knowing the row.
			holder.jbImg.setTag(holder);
			holder.assist.setTag(holder);
			holder.stamp.setTag(holder);
			holder.share.setTag(holder);
			holder.ivPhoto.setTag(holder);
			holder.stampLay.setTag(holder);
			holder.assistLay.setTag(holder);
			holder.shareLay.setTag(holder);

			if (Utils.isNetworkConnected(context)) {
				holder.ivPhoto.performClick();
			}

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		if (shinePosts != null) {

			final ShineItemEntity post = shinePosts.get(position);

			holder.post = post;
			holder.position = position;

			// A new request is started on every bind, including when a recycled row is rebound.
			final ImageRequest imageRequest = new ImageRequest();

			imageRequest.getImgage(context, holder.ivPhoto, post.smailUrl,

			new ImageRequestCallBack() {
				public void onLoadCompleted(View container, String uri,
						Bitmap bitmap, BitmapDisplayConfig config,
						BitmapLoadFrom from) {
					ImageView img = (ImageView) container;
					img.setImageBitmap(bitmap);
					// loadPhoto is true only when the callback reports a non-empty uri;
					// toDetailPage uses it to choose between reloading the thumbnail and opening
					// the pager.
					if (!Tools.isEmpty(uri)) {
						post.loadPhoto = true;
					} else {
						post.loadPhoto = false;
					}
				}

				@Override
				public void onLoadFailed(View container, String uri,
						Drawable drawable) {
					ImageView img = (ImageView) container;
					img.setImageDrawable(context.getResources().getDrawable(
							R.drawable.loadfail));
				}

				@Override
				public void onLoadProgress(long current, long total) {
				}

			});

			// Subject ids of 1 or more show the theme tag; INVISIBLE keeps its space so the layout
			// does not shift.
			if (post.getSubjectId() >= 1) {
				holder.sThemetv.setVisibility(View.VISIBLE);
			} else {
				holder.sThemetv.setVisibility(View.INVISIBLE);
			}

			holder.sContent.setText("" + post.getContent());

			holder.sTime.setText(post.getSendCardTime());

			// These raw counts may be overwritten by the state blocks below.
			holder.assist.setText("" + post.getInterestNum());
			holder.stamp.setText("" + post.getBoringNum());
			holder.share.setText("" + post.getShareNum());
			holder.share.setTextColor(context.getResources().getColor(
					post.hasShare ? R.color.shine_share : R.color.color_bai));

			if (post != null) {
				holder.jbImg.setEnabled(true);
				holder.jbImg.setBackgroundResource(R.drawable.ic_inform_normal);
				// Flags are tested in priority order: praised, then stamped, then reported, else
				// all actions enabled. A praised post shows interestNum + 1, for example 5 becomes
				// "6", and both reaction buttons are locked.
				if (post.hasGood) {
					holder.stampImg
							.setBackgroundResource(R.drawable.selector_stamp);
					holder.assistImg
							.setBackgroundResource(R.drawable.ic_assist_pressed);
					holder.assist.setText("" + (post.getInterestNum() + 1));
					holder.assist.setTextColor(context.getResources().getColor(
							R.color.shine_assit));
					holder.stamp.setTextColor(context.getResources().getColor(
							R.color.color_bai));

					if (post.hasInform) {
						holder.jbImg
								.setBackgroundResource(R.drawable.ic_inform_pressed);
					}
					holder.assistLay.setEnabled(false);
					holder.stampLay.setEnabled(false);
				} else if (post.hasBoring) {
					holder.assistImg
							.setBackgroundResource(R.drawable.selector_assist);
					holder.stampImg
							.setBackgroundResource(R.drawable.ic_stamp_pressed);
					holder.stamp.setText("" + (post.getBoringNum() + 1));
					holder.stamp.setTextColor(context.getResources().getColor(
							R.color.shine_stamp));
					holder.assist.setTextColor(context.getResources().getColor(
							R.color.color_bai));

					if (post.hasInform) {
						holder.jbImg
								.setBackgroundResource(R.drawable.ic_inform_pressed);
					}
					holder.assistLay.setEnabled(false);
					holder.stampLay.setEnabled(false);
				} else if (post.hasInform) {
					holder.assistImg
							.setBackgroundResource(R.drawable.selector_assist);
					holder.stampImg
							.setBackgroundResource(R.drawable.selector_stamp);
					holder.assist.setTextColor(context.getResources().getColor(
							R.color.color_bai));
					holder.stamp.setTextColor(context.getResources().getColor(
							R.color.color_bai));
					holder.jbImg
							.setBackgroundResource(R.drawable.ic_inform_pressed);
					holder.assistLay.setEnabled(false);
					holder.stampLay.setEnabled(false);
				} else {
					holder.jbImg.setEnabled(true);
					holder.assistLay.setEnabled(true);
					holder.assistImg
							.setBackgroundResource(R.drawable.selector_assist);
					holder.stampImg
							.setBackgroundResource(R.drawable.selector_stamp);
					holder.jbImg.setBackgroundResource(R.drawable.ic_inform_normal);
					holder.assist.setTextColor(context.getResources().getColor(
							R.color.color_bai));
					holder.stamp.setTextColor(context.getResources().getColor(
							R.color.color_bai));
					holder.stampLay.setEnabled(true);
				}

				// Runs after the flag block and overrides it. assist and stamp already raised the
				// stored count, so here it is shown unchanged: after a praise interestNum is 6,
				// the block above would show 7 and this one sets it back to 6. Any status other
				// than 0 or 1 keeps the earlier result.
				if (post.getCurCommentStatus() == 0) {
					holder.stampImg
							.setBackgroundResource(R.drawable.selector_stamp);
					holder.assistImg
							.setBackgroundResource(R.drawable.ic_assist_pressed);
					holder.assist.setText("" + post.getInterestNum());
					holder.assist.setTextColor(context.getResources().getColor(
							R.color.shine_assit));
					holder.stamp.setTextColor(context.getResources().getColor(
							R.color.color_bai));

					if (post.hasInform) {
						holder.jbImg
								.setBackgroundResource(R.drawable.ic_inform_pressed);
					}
					holder.assistLay.setEnabled(false);
					holder.stampLay.setEnabled(false);
				} else if (post.getCurCommentStatus() == 1) {
					holder.assistImg
							.setBackgroundResource(R.drawable.selector_assist);
					holder.stampImg
							.setBackgroundResource(R.drawable.ic_stamp_pressed);
					holder.stamp.setText("" + post.getBoringNum());
					holder.stamp.setTextColor(context.getResources().getColor(
							R.color.shine_stamp));
					holder.assist.setTextColor(context.getResources().getColor(
							R.color.color_bai));

					if (post.hasInform) {
						holder.jbImg.setBackgroundResource(R.drawable.ic_inform_pressed);
					}
					holder.assistLay.setEnabled(false);
					holder.stampLay.setEnabled(false);
				}

				// 圈子数据回来更新Humanreviewstatus=1 不显示举报红点
				if (post.getHumanReviewStatus() == 1) {
					// Checked last so it wins over any pressed report icon set above.
					holder.jbImg
							.setBackgroundResource(R.drawable.ic_inform_normal);
				}
			}
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		// Checked before reading the tag, so no request or dialog starts while offline.
		if (!Utils.isNetworkConnected(context)) {
			doToast("\u7f03\u6220\u7cb6\u5bb8\u53c9\u67c7\u5bee\ufffd\u951b\u5c83\ue1ec\u95b2\u5d86\u67ca\u6769\u70b4\u5e34\u7f03\u6220\u7cb6\u935a\u5ea8\u5678\u7487\ufffd...");
			return;
		}
		ViewHolder holder = (ViewHolder) v.getTag();
		ShineItemEntity post = holder.post;
		if (post != null) {
			switch (v.getId()) {
			case R.id.iv_user_content: // 中间图片
				toDetailPage(holder);
				break;
			case R.id.assist_lay: // 赞美
				assist(holder);
				break;
			case R.id.stamp_lay: // 无厘头
				stamp(holder);
				break;
			case R.id.share_lay: // 分享
				sharePic(holder);
				break;
			case R.id.iv_jb: // 举报
				// Posts with review status 1 only show a notice. A post already marked as reported
				// ignores the tap, so no second dialog opens.
				if (post.getHumanReviewStatus() == 1) {
					Toast.makeText(context,
							context.getResources().getString(R.string.shine_inform_tx),
							Toast.LENGTH_SHORT).show();
				} else {
					if (!post.hasInform) {
						inform(holder);
					}
				}
				break;
			default:
				break;

			}
		}

	}

	/**
	 * initialUM must run first because every setShareMedia call goes through mController. The same
	 * text, image and card-image URL are set for each of the four platforms before the panel
	 * opens. share(holder) runs as soon as the panel is shown, not when a share completes.
	 */
	private void sharePic(ViewHolder holder) {
		ShineItemEntity post = holder.post;

		initialUM();

		String sr = "\u93b4\u621e\ue11c\u9366\u3124\u5a07\u9422\ufffd#\u9362\ufffd\u9362\ufffd\u94cf\ufffd#\u93c5\u638d\u7af4\u93c5\u6391\u7b8d\u9366\u7334\u7d1e\u93c5\u6391\u6d58\u9352\u55d5\u97e9\u9354\u71bb\u5158\u951b\ufffd"
				+ post.getContent();

		// The card image URL serves both as the shared image and as every platform's target URL.
		UMImage iamge = new UMImage(context, post.getCardImg());
		String appID = "YOUR_WECHAT_APP_ID";

		// 添加微信分享
		UMWXHandler wxHandler = new UMWXHandler(context, appID);
		wxHandler.addToSocialSDK();
		// Both handlers use the same app id; this second one is switched to the circle target with
		// setToCircle.
		UMWXHandler wxCircleHandler = new UMWXHandler(context, appID);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();

		// 微信1
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(sr);
		weixinContent.setTargetUrl(post.getCardImg());
		weixinContent.setShareImage(iamge);
		mController.setShareMedia(weixinContent);

		// 朋友圈（微信）2
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setTitle(sr);
		circleMedia.setShareContent(sr);
		circleMedia.setTargetUrl(post.getCardImg());
		circleMedia.setShareImage(iamge);
		mController.setShareMedia(circleMedia);

		// 新浪微博3
		SinaShareContent sina = new SinaShareContent();
		sina.setShareContent(sr);
		sina.setTargetUrl(post.getCardImg());
		sina.setShareImage(iamge);
		mController.setShareMedia(sina);

		// 腾讯微博4
		TencentWbShareContent tencentweibo = new TencentWbShareContent();
		tencentweibo.setShareContent(sr);
		tencentweibo.setTargetUrl(post.getCardImg());
		tencentweibo.setShareImage(iamge);
		mController.setShareMedia(tencentweibo);
		mController.openShare(fr.getActivity(), false);
		share(holder);
	}

	/**
	 * Reassigned from the application on every share.
	 */
	private UMSocialService mController;

	// 初始化分享
	private final void initialUM() {
		mController = DiDiApplication.getUMSocial();
	}

	/**
	 * 赞美
	 * 
	 * @param holder
	 */
	private void assist(final ViewHolder holder) {
		// Both buttons are disabled first so another tap cannot send a second request. The text
		// shows the old count + 1 before the model is raised, so display and model agree.
		// curCommentStatus 0 makes getView draw the row as praised after it is recycled.
		ShineItemEntity post = holder.post;
		holder.assistLay.setEnabled(false);
		holder.stampLay.setEnabled(false);

		holder.assistImg.setBackgroundResource(R.drawable.ic_assist_pressed);
		holder.assist.setTextColor(context.getResources().getColor(
				R.color.shine_assit));
		holder.assist.setText("" + (post.getInterestNum() + 1));
		post.setCurCommentStatus(0);
		post.hasGood = true;
		post.hasBoring = false;
		// 赞美后先不管举报
		post.hasInform = false;
		post.setInterestNum(post.getInterestNum() + 1);
		// 赞美动画
		holder.An_Great.setVisibility(View.VISIBLE);
		holder.An_Great.startAnimation();
		holder.An_Great.addAnimatinListener(new AnimationEndCallback() {
			@Override
			public void animationEnd() {
				holder.An_Great.setVisibility(View.GONE);
			}
		});
		// Type 0 is praise. informFlag is false here, so a successful reply is silent and a
		// failure toasts the server's error message.
		doCommand(post.getCardId(), 0);
	}

	/**
	 * 无厘头
	 * 
	 * @param holder
	 */
	private void stamp(final ViewHolder holder) {
		// Mirrors assist for the stamp reaction: buttons are locked, the shown count and the model
		// both rise by one, status becomes 1 and type 1 is sent.
		ShineItemEntity post = holder.post;
		holder.assistLay.setEnabled(false);
		holder.stampLay.setEnabled(false);

		holder.stampImg.setBackgroundResource(R.drawable.ic_stamp_pressed);
		holder.stamp.setTextColor(context.getResources().getColor(
				R.color.shine_stamp));
		holder.stamp.setText("" + (post.getBoringNum() + 1));
		post.setCurCommentStatus(1);
		// 无厘头后先不管举报
		post.hasInform = false;
		post.hasGood = false;
		post.hasBoring = true;
		post.setBoringNum(post.getBoringNum() + 1);
		// 无厘头动画
		holder.An_Boring.setVisibility(View.VISIBLE);
		holder.An_Boring.startAnimation();
		holder.An_Boring.addAnimatinListener(new AnimationEndCallback() {
			@Override
			public void animationEnd() {
				holder.An_Boring.setVisibility(View.GONE);
			}
		});

		doCommand(post.getCardId(), 1);
	}

	/**
	 * 举报
	 * 
	 * @param holder
	 */
	private void inform(final ViewHolder holder) {
		// The icon is locked at once, and assist and stamp are locked only when the user has not
		// already reacted. cardId is stored in a field because the shared select listener has no
		// other way to reach the post.
		final ShineItemEntity post = holder.post;
		holder.jbImg.setEnabled(false);
		holder.jbImg.setBackgroundResource(R.drawable.ic_inform_pressed);
		if (!post.hasGood && !post.hasBoring) {
			holder.assistLay.setEnabled(false);
			holder.stampLay.setEnabled(false);
		}
		post.hasInform = true;
		this.cardId = post.getCardId();
		// 选择提示框
		AlertDialog dialog = new AlertDialog.Builder(context).setItems(choices,
				select)
				.setPositiveButton("\u934f\u62bd\u68f4", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int which) {
						switch (which) {
						case DialogInterface.BUTTON_POSITIVE:
							holder.jbImg.setEnabled(true);
							holder.jbImg
									.setBackgroundResource(R.drawable.ic_inform_normal);
							// Buttons are unlocked again only if there was no earlier reaction and
							// status is still -1, so a praise or stamp made earlier in this
							// session stays locked.
							if (!post.hasGood && !post.hasBoring
									&& post.getCurCommentStatus() == -1) {
								holder.assistLay.setEnabled(true);
								holder.stampLay.setEnabled(true);
							}
							post.hasInform = false;
							break;
						default:
							break;
						}

					}
				}).create();
		// Not cancelable, so the dialog closes only by picking a reason or by the positive button,
		// and each path leaves hasInform in a defined state.
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * 分享
	 * 
	 * @param holder
	 */
	private void share(final ViewHolder holder) {
		// getView colors the share count from hasShare, so the highlight survives row recycling.
		ShineItemEntity post = holder.post;
		post.hasShare = true;
		post.setShareNum(post.getShareNum() + 1);
		holder.share.setTextColor(context.getResources().getColor(
				R.color.shine_share));
		holder.share.setText("" + post.getShareNum());
	}

	/**
	 * 到大图浏览页面
	 * 
	 * @param holder
	 */
	private void toDetailPage(final ViewHolder holder) {
		// Until the thumbnail has loaded, a tap retries the load instead of opening the pager.
		// Once it has loaded, the whole current list is wrapped in ShineDataEntity and opened at
		// this row's index. Starting it through fr with code 100 sends the result to that
		// fragment.
		final ShineItemEntity post = holder.post;
		if (!post.loadPhoto) {
			ImageRequest imageRequest = new ImageRequest();
			imageRequest.getImgage(context, holder.ivPhoto, post.smailUrl,
					new ImageRequestCallBack() {
						@Override
						public void onLoadFailed(View container, String uri,
								Drawable drawable) {
							ImageView img = (ImageView) container;
							img.setImageDrawable(context.getResources()
									.getDrawable(R.drawable.loadfail));
						}

						@Override
						public void onLoadCompleted(View container,
								String uri, Bitmap bitmap,
								BitmapDisplayConfig config, BitmapLoadFrom from) {
							ImageView img = (ImageView) container;
							img.setImageBitmap(bitmap);

							if (!uri.equals("")) {
								post.loadPhoto = true;
							} else {
								post.loadPhoto = false;
							}

						}

						@Override
						public void onLoadProgress(long current, long total) {

						}
					});
		} else {
			ShineDataEntity shine = new ShineDataEntity();
			shine.setResults(shinePosts);
			Intent intent = new Intent(context, ImagePagerFragment.class);
			Bundle b = new Bundle();
			b.putSerializable("image_urls", shine);

			intent.putExtra("image_index", holder.position);
			intent.putExtra("type", type);
			intent.putExtras(b);
			fr.startActivityForResult(intent, 100);
		}
	}

	/**
	 * Sends a reaction (0 praise, 1 stamp) with the current user's session id; this adapter
	 * receives the reply as RequestResultCallBack.
	 */
	private void doCommand(String cardId, int type) {
		HttpRequest http = new HttpRequest();
		http.request(
				context,
				Params.getCommandParam(cardId, type, UserManager.getInstance()
						.getUserData(context).getSessionId()),
				EntityObject.class, this);
	}

	/**
	 * Sends a report whose type is 1 to 3, chosen by select from the reason the user picked.
	 */
	private void doCommandInform(String cardId, int type) {
		HttpRequest http = new HttpRequest();
		http.request(
				context,
				Params.getCommandInformParam(cardId, type, UserManager
						.getInstance().getUserData(context).getSessionId()),
				EntityObject.class, this);
	}

	@Override
	public void onSucess(EntityObject result, String contents) {
		// Both branches do the same thing: the server message is toasted only for a pending report
		// and the flag is then cleared, so praise and stamp replies stay silent.
		if (result.getErrorCode() == 0) {
			if (informFlag == true) {
				doToast(result.getMsg());
				informFlag = false;
			}
		} else {
			if (informFlag) {
				doToast(result.getMsg());
				informFlag = false;
			}
		}

	}

	public void doToast(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(int errCode, String errorMsg) {
		// A failed report shows a fixed message and clears the flag; any other failure shows
		// errorMsg as received.
		if (informFlag) {
			doToast(context.getString(R.string.toast_report_card_failed));
			informFlag = false;
		} else {
			doToast(errorMsg);
		}

	}

	/**
	 * Written by inform just before the dialog opens and read by select when a reason is chosen.
	 */
	private String cardId;
	// 举报提示框
	DialogInterface.OnClickListener select = new DialogInterface.OnClickListener() {
		// The flag is set before sending so the reply is toasted. which is the index into choices,
		// and 0, 1 and 2 map to report types 1, 2 and 3; the positive button never reaches this
		// listener.
		public void onClick(DialogInterface dialog, int which) {
			informFlag = true;
			switch (which) {
			case 0:
				doCommandInform(cardId, 1);
				break;
			case 1:
				doCommandInform(cardId, 2);
				break;
			case 2:
				doCommandInform(cardId, 3);
				break;
			default:
				break;
			}
		}
	};

}
