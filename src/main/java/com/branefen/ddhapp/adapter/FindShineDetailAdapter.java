/*
 * Feeds a ViewPager with one page per shine post. Each page shows a card's author, time, text,
 * image and like count, its latest comments, and a box for posting a new comment. instantiateItem
 * inflates the page and starts two independent requests, one for card details and one for
 * comments. Their callbacks fill the views whenever each response arrives, in either order. Card
 * details are cached by page position in the static ens map, which the like, send and avatar
 * handlers and setEns read later. Posting a comment updates the cached count, asks the hosting
 * FindShineDetailActivity to refresh, and then reloads the comment rows.
 */
package com.branefen.ddhapp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.Logger;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.FindShineDetailEntity;
import com.branefen.ddhapp.entity.FindShineDetailSayListEntity;
import com.branefen.ddhapp.entity.FindShineDetailSayListEntityItem;
import com.branefen.ddhapp.entity.ShineDataEntity;
import com.branefen.ddhapp.entity.ShineItemEntity;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.http.ImageRequest;
import com.branefen.ddhapp.iface.ImageRequestCallBack;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.LoadView;
import com.branefen.ddhapp.ui.find.FindEngagementCommentActivity;
import com.branefen.ddhapp.ui.find.FindShineDetailActivity;
import com.branefen.ddhapp.ui.mine.personinfo.PersonInfoDetailActivity;
import com.branefen.ddhapp.ui.shine.ImageDetailActivity;
import com.branefen.ddhapp.ui.widget.TagGroup;
import com.branefen.ddhapp.ui.widget.XCRoundImageViewByXfermode;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.http.RequestParams;

import java.io.Serializable;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.HashMap;
import java.util.List;

public class FindShineDetailAdapter extends PagerAdapter implements
		RequestResultCallBack, View.OnClickListener {

	private Activity context;
	private List<ShineItemEntity> shinePosts;
	private LayoutInflater inflater;
	private LoadView loadView;
	private NumberFormat numberFormat;
	/**
	 * Static, so every adapter instance and the static setEns share one map. It maps page position
	 * to the card details returned for that page, and an entry exists only after that page's
	 * details request succeeded.
	 */
	private static HashMap<Integer, ShineItemEntity> ens = new HashMap<Integer, ShineItemEntity>();
	/**
	 * Holds whichever card-details response arrived last. With several pages loading at once, it
	 * does not track any one page.
	 */
	private ShineItemEntity entity;
	/**
	 * Holds the comment list from the most recent comment response for any page, and is
	 * overwritten by each one.
	 */
	private List<FindShineDetailSayListEntityItem> item = null;
	private FindShineDetailActivity find;
	/**
	 * Maps page position to card id, filled from card details, and read by the "more comments"
	 * handler.
	 */
	private HashMap<Integer, Integer> list = new HashMap<Integer, Integer>();
	/**
	 * Maps position to a comment count. It is written only through setHashSay and exposed live by
	 * HashgetHashSay.
	 */
	private HashMap<Integer, Integer> sayNumHmp = new HashMap<Integer, Integer>();
	/**
	 * Width in pixels, read once from the default display and used to size each page's main image.
	 */
	private int screenWidth;

	/**
	 * The finds activity receives like, share and refresh calls from the pages. shinePosts is kept
	 * by reference, so getCount and every page read the caller's list directly.
	 */
	public FindShineDetailAdapter(Activity context,
			List<ShineItemEntity> shinePosts, FindShineDetailActivity finds) {

		super();
		this.context = context;
		find = finds;
		this.shinePosts = shinePosts;

		inflater = LayoutInflater.from(context);
		numberFormat = NumberFormat.getInstance();
		numberFormat.setMaximumFractionDigits(2);
		loadView = new LoadView(context);
		
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
	}

	private void setItem() {
	}

	/**
	 * Removing the page view also drops its comment rows and the listeners attached to them.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		Logger.e("", "---remove--" + position);
		View v = (View) object;
		container.removeView(v);
	}

	@Override
	public int getCount() {
		return shinePosts.size();
	}

	@Override
	public Object instantiateItem(ViewGroup view, final int position) {
		Logger.e("", "                     " + position);
		View imageLayout = inflater.inflate(R.layout.find_shine_detail_adapter,
				view, false);
		assert imageLayout != null;

		// 用户头像
		final XCRoundImageViewByXfermode headImg = (XCRoundImageViewByXfermode) imageLayout
				.findViewById(R.id.find_shine_head_img);

		// 用户昵称
		final TextView userName = (TextView) imageLayout
				.findViewById(R.id.find_shine_name_tx);

		// 发送时间
		final TextView sendTime = (TextView) imageLayout
				.findViewById(R.id.find_shine_time);

		// 车标
		final ImageView userCarLog = (ImageView) imageLayout
				.findViewById(R.id.find_shine_car_icon);

		// 图片内容
		final ImageView imgContent = (ImageView) imageLayout
				.findViewById(R.id.find_shine_datail_img);

		// 图片描述
		final TextView tvContent = (TextView) imageLayout
				.findViewById(R.id.find_shine_detail_content);

		// 赞
		final View assLay = imageLayout
				.findViewById(R.id.find_shine_assi_lay);

		final ImageView assImg = (ImageView) imageLayout
				.findViewById(R.id.find_shine_assi_icon);

		final TextView asstv = (TextView) imageLayout
				.findViewById(R.id.find_shine_assi_tv);
		// 分享
		final View shareLay = imageLayout
				.findViewById(R.id.find_shine_share_lay);

		// 评论
		final TextView sayNum = (TextView) imageLayout
				.findViewById(R.id.find_shine_detail_say_num);

		// Tags the count view with a string such as "3say" for position 3.
		sayNum.setTag(position + "say");
		// 更多评论
		final TextView more = (TextView) imageLayout
				.findViewById(R.id.find_shine_datail_more);

		// 图片标签(无)
		TagGroup group = (TagGroup) imageLayout.findViewById(R.id.tag_group);

		// The listener set on assLay a few lines below replaces this one, so likes go through that
		// anonymous handler rather than onClick.
		assLay.setOnClickListener(this);

		shareLay.setOnClickListener(this);

		// 点赞监听
		assLay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Acts only after this page's card details are cached. It updates the display
				// locally, for example a stored count of 7 shows as 8, but leaves the cached
				// entity unchanged.
				if (ens != null && ens.get(position) != null) {
					find.doCommand();
					assImg.setImageDrawable(context.getResources().getDrawable(
							R.drawable.find_shine_collect_press));
					asstv.setText(String.valueOf(ens.get(position)
							.getInterestNum() + 1));

				}
			}
		});
		final LinearLayout mAddView = (LinearLayout) imageLayout
				.findViewById(R.id.find_shine_detail_addview_lay);

		// Tags the comment container with a string such as "3s" for position 3.
		mAddView.setTag(position + "s");
		// 按图片比例设置图片高度
		ViewGroup.LayoutParams para = imgContent.getLayoutParams();
		// Posts with a proportion of at most 1.1 get a near-square image, for example 1080 - 20 =
		// 1060 px high. Other posts get a 16:9 band using integer division, for example 1080 / 16
		// = 67 and 67 * 9 = 603 px.
		if (shinePosts.get(position).getPixelProportion() <= 1.1) {
			para.height = screenWidth - 20;
		} else {
			int w = screenWidth / 16;
			int h = w * 9;
			para.height = h;
		}

		imgContent.setLayoutParams(para);

		// Both callbacks of the details request dismiss this, but the comment request runs
		// alongside it without touching it.
		loadView.showView("\u9354\u72ba\u6d47\u6d93\ufffd...");

		RequestParams params = Params.getCardInfo(Integer
				.parseInt(shinePosts.get(position).getCardId()));
		new HttpRequest().request(this.context, params,
				FindShineDetailEntity.class, new RequestResultCallBack() {

					@Override
					public void onSucess(EntityObject result, String json) {
						loadView.dismessView();
						if (result != null && result.getErrorCode() == 0) {

							FindShineDetailEntity entitys = (FindShineDetailEntity) result;

							entity = entitys.getResults();

							if (entity != null) {

								// The cache entry is keyed by position, not card id. A later
								// response for the same position overwrites it.
								ens.put(position, entity);

								if (!list.containsKey(String.valueOf(ens.get(
										position).getCardId()))) {

									list.put(position, Integer.parseInt(ens
											.get(position).getCardId()));

								}

								if (ens.get(position) != null) {

									// The handler is attached only after details load, so tapping
									// "more" earlier does nothing.
									more.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {

											Intent intent = new Intent();
											intent.setClass(
													context,
													FindEngagementCommentActivity.class);
											// Passes the card id recorded for this position as a
											// Serializable extra.
											intent.putExtra(
													"activityId",
													(Serializable) list
															.get(position));
											intent.putExtra("to", 1);
											context.startActivity(intent);

										}
									});

									// 用户名
									userName.setText(ens.get(position)
											.getUserName());

									// time;
									sendTime.setText(getTimes(ens.get(position)
											.getSendCardTime()));

									// content;
									tvContent.setText(ens.get(position)
											.getContent());

									asstv.setText(ens.get(position)
											.getInterestNum() + "");

									// A status of 0 shows the pressed icon and disables the like
									// area. Any other value re-enables it with the normal icon.
									if (ens.get(position).getCurCommentStatus() == 0) {
										assLay.setEnabled(false);
										assImg.setImageDrawable(context
												.getResources()
												.getDrawable(
														R.drawable.find_shine_collect_press));
									} else {
										assLay.setEnabled(true);
										assImg.setImageDrawable(context
												.getResources()
												.getDrawable(
														R.drawable.find_shine_collect));
									}

									// Shows the fixed label, a tab, then the comment count,
									// falling back to "0" when the count is null.
									sayNum.setText("\u7487\u52ee\ue191\u6dc7\u2103\u4f05\t"
											+ (ens.get(position)
													.getCommentNum() == null ? "0"
													: ens.get(position)
															.getCommentNum()));

									// The avatar is requested only when a URL is present.
									// Otherwise the layout's default image stays.
									if (!Tools.isEmpty(ens.get(position).getUserImg())) {

										ImageRequest imageRequest = new ImageRequest();
										imageRequest
												.getImgage(
														context,
														headImg,
														ens.get(position)
																.getUserImg(),
														new ImageRequestCallBack() {

															@Override
															public void onLoadProgress(
																	long total,
																	long current) {

															}

															@Override
															public void onLoadCompleted(
																	View container,
																	String uri,
																	Bitmap bitmap,
																	BitmapDisplayConfig config,
																	BitmapLoadFrom from) {
																// The library hands back the target view, which here
																// is always the ImageView passed in, so the cast
																// holds.
																ImageView img = (ImageView) container;
																img.setImageBitmap(bitmap);
															}

															@Override
															public void onLoadFailed(
																	View container,
																	String uri,
																	Drawable drawable) {
																ImageView img = (ImageView) container;
																img.setImageDrawable(context
																		.getResources()
																		.getDrawable(
																				R.drawable.ic_default_head));
															}
														});
									}

									// 用户头像点击
									headImg.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {

											// Opens the author's profile using the userId from the
											// cached details, read at tap time.
											Intent intent = new Intent(
													context,
													PersonInfoDetailActivity.class);

											intent.putExtra(
													"accountId",
													ens.get(position)
															.getUserId());

											context.startActivity(intent);

										}
									});

									// The car-brand logo uses the same fallback drawable as
									// avatars when loading fails.
									if (!Tools.isEmpty(ens.get(position)
											.getBrandLogo())) {

										ImageRequest imageRequests = new ImageRequest();
										imageRequests
												.getImgage(
														context,
														userCarLog,
														ens.get(position)
																.getBrandLogo(),
														new ImageRequestCallBack() {

															@Override
															public void onLoadProgress(
																	long total,
																	long current) {

															}

															@Override
															public void onLoadCompleted(
																	View container,
																	String uri,
																	Bitmap bitmap,
																	BitmapDisplayConfig config,
																	BitmapLoadFrom from) {
																ImageView img = (ImageView) container;
																img.setImageBitmap(bitmap);
															}

															@Override
															public void onLoadFailed(
																	View container,
																	String uri,
																	Drawable drawable) {
																ImageView img = (ImageView) container;
																img.setImageDrawable(context
																		.getResources()
																		.getDrawable(
																				R.drawable.ic_default_head));
															}
														});

									}

								}
							}
						}
					}

					@Override
					public void onFailure(int errorCode, String errorMsg) {
						loadView.dismessView();
					}
				});

		// 留言请求数据
		final RequestParams paramsSay = Params.getAppCardComments(5, 0,
				Integer.parseInt(shinePosts.get(position).getCardId()), 1);

		HttpRequest request = new HttpRequest();
		// A local copy of the field, so the anonymous callbacks below refer to the same Activity.
		Activity context = this.context;
		RequestResultCallBack sayCallback = new RequestResultCallBack() {

			@Override
			public void onSucess(EntityObject result, String json) {
				if (result != null && result.getErrorCode() == 0) {
					FindShineDetailSayListEntity entity = (FindShineDetailSayListEntity) result;
					// Writes the shared item field, so concurrent page loads overwrite each
					// other's list.
					item = entity.getResults();
					if (item != null && item.size() > 0) {

						for (int i = 0; i < item.size(); i++) {
							final FindShineDetailSayListEntityItem subItem = item
									.get(i);

							// Each comment gets its own row with its own avatar click handler
							// bound to that comment's accountId.
							View vs = inflater
									.inflate(
											R.layout.activity_find_di_di_detail_comment_item,
											null);

							// 头像
							XCRoundImageViewByXfermode userImg = (XCRoundImageViewByXfermode) vs
									.findViewById(R.id.icon);
							// 用户名
							final TextView name = (TextView) vs
									.findViewById(R.id.name);
							// 时间
							final TextView time = (TextView) vs
									.findViewById(R.id.date);
							// 内容
							final TextView con = (TextView) vs
									.findViewById(R.id.commont);

							name.setText(subItem.getUserName());

							time.setText(getTimes(subItem.getCreateTime()));

							con.setText(subItem.getContent());

							ImageRequest imageRequest = new ImageRequest();
							imageRequest.getImgage(
									FindShineDetailAdapter.this.context,
									userImg, subItem.getUserImg(),
									new ImageRequestCallBack() {

										@Override
										public void onLoadProgress(long total,
												long current) {

										}

										@Override
										public void onLoadCompleted(
												View container, String uri,
												Bitmap bitmap,
												BitmapDisplayConfig config,
												BitmapLoadFrom from) {
											ImageView img = (ImageView) container;
											img.setImageBitmap(bitmap);
										}

										@Override
										public void onLoadFailed(
												View container, String uri,
												Drawable drawable) {
											ImageView img = (ImageView) container;
											img.setImageDrawable(context
													.getResources()
													.getDrawable(
															R.drawable.ic_default_head));
										}
									});

							userImg.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									Intent intent = new Intent(
											FindShineDetailAdapter.this.context,
											PersonInfoDetailActivity.class);
									intent.putExtra("accountId",
											subItem.getAccountId());
									FindShineDetailAdapter.this.context
											.startActivity(intent);

								}
							});
							// 将item内容加入页面中
							mAddView.addView(vs, i);
						}

					}
				}
			}

			@Override
			public void onFailure(int errorCode, String errorMsg) {

			}
		};

		// Sent right after the details request without waiting for it, so comment rows can appear
		// before the card header is filled in.
		request.request(context, paramsSay, FindShineDetailSayListEntity.class,
				sayCallback);

		// 图片点击监听
		imgContent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				// The full-size viewer receives the post's image path and an empty description.
				intent.putExtra("imagePath", shinePosts.get(position)
						.getCardImg());
				intent.putExtra("desc", "");
				intent.setClass(context, ImageDetailActivity.class);
				context.startActivity(intent);

			}
		});

		// The main image is requested only for a non-null, non-empty path. On failure the loadfail
		// drawable is shown.
		if (shinePosts.get(position).getCardImg() != null
				&& !"".equals(shinePosts.get(position).getCardImg())) {

			ImageRequest imageRequest = new ImageRequest();
			imageRequest.getImgage(context, imgContent, shinePosts
					.get(position).getCardImg().toString(),
					new ImageRequestCallBack() {

						@Override
						public void onLoadProgress(long total, long current) {

						}

						@Override
						public void onLoadCompleted(View container,
								String uri, Bitmap bitmap,
								BitmapDisplayConfig config, BitmapLoadFrom from) {
							ImageView img = (ImageView) container;
							img.setImageBitmap(bitmap);
						}

						@Override
						public void onLoadFailed(View container, String uri,
								Drawable drawable) {
							ImageView img = (ImageView) container;
							img.setImageDrawable(context.getResources()
									.getDrawable(R.drawable.loadfail));
						}
					});
		}

		// 评论
		final EditText edit = (EditText) imageLayout
				.findViewById(R.id.conEdit);

		TextView send = (TextView) imageLayout
				.findViewById(R.id.sendReview);

		send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Posting only happens once this page's card details are loaded for this page's
				// card. Otherwise the tap is ignored and the typed text stays.
				if (ens.containsKey(position)
						&& Integer.parseInt(ens.get(position).getCardId()) == Integer
								.parseInt(shinePosts.get(position).getCardId())) {

					// The details check above has already passed, and content is read before the
					// field is cleared below.
					loadView.showView("");
					// Captured now because the field is cleared as soon as the request is sent,
					// long before the response arrives.
					final String content = edit.getText().toString();
					RequestParams params = Params.pubAppcardComment(Integer
							.parseInt(ens.get(position).getCardId()), content, 1);
					new HttpRequest().request(context, params,
							ShineDataEntity.class, new RequestResultCallBack() {

								@Override
								public void onSucess(EntityObject result,
										String json) {
									loadView.dismessView();
									if (result != null
											&& result.getErrorCode() == 0) {
										// Clears the old comment rows before the reload below
										// re-adds the fresh list.
										mAddView.removeAllViews();
										// Lets the hosting activity react to the new comment text
										// before this page updates its own count.
										find.requestData(content);
										
										ShineItemEntity ent = ens.get(position);
										// The cached count goes up by one, with null treated as 0.
										// For example, "4" becomes 5 and null becomes 1. The value
										// must parse as an int.
										int i = ent.getCommentNum()==null?1:(Integer
												.parseInt(ent.getCommentNum()) + 1);
										ent.setCommentNum(String.valueOf(i));
										
										ens.put(position, ent);

										// Shows the same label format as the initial load, with
										// the incremented count.
										sayNum.setText("\u7487\u52ee\ue191\u6dc7\u2103\u4f05\t" + i);

										// 留言请求数据
										final RequestParams paramsSay = Params
												.getAppCardComments(
														5,
														0,
														Integer.parseInt(shinePosts
																.get(position)
																.getCardId()),
														1);
										// Reloads the same comment page as the initial load, but
										// builds each row from find_shine_datail_item_addview
										// instead, and attaches no avatar click handler.
										new HttpRequest()
												.request(
														context,
														paramsSay,
														FindShineDetailSayListEntity.class,
														new RequestResultCallBack() {

															@Override
															public void onSucess(
																	EntityObject result,
																	String json) {
																if (result != null
																		&& result
																				.getErrorCode() == 0) {
																	FindShineDetailSayListEntity entity = (FindShineDetailSayListEntity) result;
																	item = entity
																			.getResults();
																	if (item != null
																			&& item.size() > 0) {

																		for (int i = 0; i < item
																				.size(); i++) {
																			final FindShineDetailSayListEntityItem subItem = item
																					.get(i);

																			View vs = inflater
																					.inflate(
																							R.layout.find_shine_datail_item_addview,
																							null);

																			// 头像
																			XCRoundImageViewByXfermode userImg = (XCRoundImageViewByXfermode) vs
																					.findViewById(R.id.find_shine_head_detail_img);
																			// 用户名
																			TextView name = (TextView) vs
																					.findViewById(R.id.find_shine_name_detail_tx);
																			// 时间
																			TextView time = (TextView) vs
																					.findViewById(R.id.find_shine_detail_time);
																			// 内容
																			TextView con = (TextView) vs
																					.findViewById(R.id.find_shine_detail_content_tx);

																			name.setText(subItem
																					.getUserName());

																			time.setText(getTimes(subItem
																					.getCreateTime()));

																			con.setText(subItem
																					.getContent());
																			ImageRequest imageRequest = new ImageRequest();
																			imageRequest
																					.getImgage(
																							context,
																							userImg,
																							subItem.getUserImg(),
																							new ImageRequestCallBack() {

																								@Override
																								public void onLoadProgress(
																										long total,
																										long current) {

																								}

																								@Override
																								public void onLoadCompleted(
																										View container,
																										String uri,
																										Bitmap bitmap,
																										BitmapDisplayConfig config,
																										BitmapLoadFrom from) {
																									ImageView img = (ImageView) container;
																									img.setImageBitmap(bitmap);
																								}

																								@Override
																								public void onLoadFailed(
																										View container,
																										String uri,
																										Drawable drawable) {
																									ImageView img = (ImageView) container;
																									img.setImageDrawable(context
																											.getResources()
																											.getDrawable(
																													R.drawable.ic_default_head));
																								}
																							});

																			// 将item内容加入页面中
																			mAddView.addView(
																					vs,
																					i);
																		}

																	}

																}
															}

															@Override
															public void onFailure(
																	int errorCode,
																	String errorMsg) {

															}
														});

									} else {
										// Shown when the post response is null or has a non-zero
										// error code. The comment list is left as it was.
										Toast.makeText(context, "\u7487\u52ee\ue191\u6fb6\u8fab\u89e6\u951b\ufffd", Toast.LENGTH_SHORT).show();
									}

								}

								@Override
								public void onFailure(int errorCode,
										String errorMsg) {
									loadView.dismessView();
								}
							});

					// Runs right after the request is sent, so the typed text is cleared whether
					// or not the post later succeeds.
					edit.setText("");

				}

			}
		});

		// Index 0 only affects child order. ViewPager matches pages through the object returned
		// below.
		view.addView(imageLayout, 0);

		return imageLayout;
	}

	public void setItemData() {

	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Works because instantiateItem returns the page view itself as its key.
		return view.equals(object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	/**
	 * Returns null, so no adapter state is carried across ViewPager save and restore.
	 */
	@Override
	public Parcelable saveState() {
		return null;
	}

	/**
	 * These interface callbacks do nothing. Every request here passes its own anonymous callback
	 * instead.
	 */
	@Override
	public void onSucess(EntityObject result, String json) {

	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {

	}

	@Override
	public void onClick(View view) {
		// In the code shown, only the share area is routed here, because the like area's listener
		// is replaced in instantiateItem.
		switch (view.getId()) {

		case R.id.find_shine_assi_lay:
			find.doCommand();
			break;
		case R.id.find_shine_share_lay:

			find.doShare();
			break;

		default:
			break;
		}

	}

	/**
	 * Returns the map itself, so changes made by the caller show up in the adapter.
	 */
	public HashMap<Integer, Integer> HashgetHashSay() {

		return sayNumHmp;
	}

	public void setHashSay(int position, int num) {

		sayNumHmp.put(position, num);

	}

	/**
	 * Precondition: ens must already hold details for this position. Otherwise ens.get returns
	 * null and setCommentNum throws. The change is visible to every adapter instance.
	 */
	public static void setEns(int position, int num) {

		ShineItemEntity ent = ens.get(position);
		ent.setCommentNum(String.valueOf(num));
		ens.put(position, ent);
	}

	/**
	 * Converts a server time string with Tools.getTime. If that throws ParseException, the trace
	 * is printed and an empty string is returned.
	 */
	public static String getTimes(String date) {
		String dat = "";
		try {
			dat = Tools.getTime(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return dat;
	}

	/**
	 * Both overloads only forward to the shared LoadView that page requests also use.
	 */
	public void showLoadingDialog(String msg) {
		loadView.showView(msg);
	}
	
	public void showLoadingDialog(String msg, boolean isCanCancle) {
		loadView.showView(msg, isCanCancle);
	}
	
}
