/*
 * Shows a swipeable guide of full-width images for one device kind, chosen by the "typeId" string
 * extra. A row of indicator dots sits under the pages, and a separate selected dot slides as pages
 * scroll. Buttons open a purchase link, the binding screen or an introduction page. setUpViews
 * reads the extras and wires the views, then initData gets the image ids from setImgData and
 * builds one ImageView and one dot per image; after that the adapter is attached and setTitle
 * runs. After the first layout pass the dot spacing is stored in basicWidth, which onPageScrolled
 * uses to place the selected dot, and subclasses can override setTitle and setImgData to change
 * the title and images.
 */
package com.branefen.didicarbady.ui.zxj.newfunction;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.Common;
import com.branefen.ddhapp.ui.BaseActivity;
import com.branefen.ddhapp.ui.carbaby.BindDevicesActivity;

import java.util.ArrayList;
import java.util.List;

public class BdXingCheJlActivity extends BaseActivity implements ViewPager.OnPageChangeListener,View.OnClickListener {

    private ViewPager mViewPager;
    protected LinearLayout llPointGroup;
    protected View mSelectPointView;
    /**
     * Pixel distance between the left edges of two neighbouring dots; it stays 0 until the first
     * layout pass, so until then onPageScrolled keeps the selected dot at the left edge.
     */
    protected int basicWidth;
    protected List<ImageView> imageViewList;
    protected Button btnStartExperience;
    protected Button btnBindSb;
    protected ImageView ibReturn;
    protected TextView tvTitle;
    private Intent intents;
    private static final String ACTIONBIND = "com.branefen.Carintelligent.bind";
    /**
     * Device kind as a numeric string; setTitle and setImgData compare it against "1", "7", "6"
     * and "12134", and the introduce click parses it with Integer.parseInt.
     */
    private String typeId;
    /**
     * A value of 1 disables the bind button with fixed text; a missing extra reads as 0.
     */
    private int deviceStatus;
    private String entrance;
    /**
     * Only compared with "CarIntelLigentFragment" for typeId "12134"; it becomes null when the
     * intent has no "from" extra, which equals() then treats as no match.
     */
    private String fromStr="";
    private TextView introduce;

    /**
     * Drawable ids of the guide pages in display order, filled by setImgData; the adapter's page
     * count comes from how many ImageViews initData builds from it.
     */
    public int[] imageResIDs;

    @Override
    public void setUpViews() {
        // The extras are read without a null check, so the launching intent must carry a bundle,
        // and it must hold typeId because later code calls equals on it.
        typeId = getIntent().getExtras().getString("typeId");
        entrance = getIntent().getExtras().getString("entrance");
        deviceStatus = getIntent().getExtras().getInt("deviceStatus", 0);
        fromStr= getIntent().getExtras().getString("from");

        mViewPager = (ViewPager) findViewById(R.id.vp_guide);
        llPointGroup = (LinearLayout) findViewById(R.id.ll_guide_point_group);
        mSelectPointView = findViewById(R.id.select_point);
        btnStartExperience = (Button) findViewById(R.id.bt_goumaishebei);
        btnBindSb = (Button) findViewById(R.id.bt_bdsb);
        ibReturn = (ImageView) findViewById(R.id.returnView);
        ibReturn.setOnClickListener(this);
        btnBindSb.setOnClickListener(this);
        btnBindSb.setEnabled(true);
        tvTitle = (TextView) findViewById(R.id.titleView);
        introduce = (TextView) findViewById(R.id.introduce);
        introduce.setOnClickListener(this);
        // initData must run before the adapter is set, because the adapter's getCount and
        // instantiateItem read imageViewList.
        initData();

        GuideAdapter mAdapter = new GuideAdapter();
        mViewPager.setAdapter(mAdapter);


        mViewPager.setOnPageChangeListener(this);
        btnStartExperience.setOnClickListener(this);

        // For typeId "12134", setTitle runs after this and may hide the button or set the same
        // disabled state again, depending on fromStr.
        if(1==deviceStatus)
        {
            btnBindSb.setText("\u93c7\u6751\ue63f\u9354\u71bb\u5158\u951b\u5c7d\u6556\u7487\u950b\u6e61\u5bf0\u5483\u7d12");
            btnBindSb.setEnabled(false);
        }

        setTitle();

        // The dots have no positions until layout, so the spacing is measured in a one-shot global
        // layout listener that removes itself on its first call.
        mSelectPointView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        mSelectPointView.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                        // Needs at least two dots, and every image set here has three. With
                        // 22-pixel dots and a 30-pixel left margin on all but the first, this
                        // gives 22 + 30 = 52.
                        basicWidth = llPointGroup.getChildAt(1).getLeft()
                                - llPointGroup.getChildAt(0).getLeft();
                    }
                });
    }
    /**
     * Sets the title per typeId, and ids "1" and "12134" also show the introduce link. For "12134"
     * the bind button stays visible and disabled only when opened from "CarIntelLigentFragment"
     * with deviceStatus 1; otherwise it is hidden.
     */
    public void setTitle(){
        if(typeId.equals("1")){
            tvTitle.setText("\u6939\u60e7\u7582\u9429\u6391\u74d9");
            introduce.setVisibility(View.VISIBLE);
        } else if(typeId.equals("7")){
            tvTitle.setText("\u93c5\u9e3f\u5158\u95bd\u30e5\u5bf5");
        } else if(typeId.equals("6")){
            tvTitle.setText("\u741b\u5c83\u6e85\u7481\u677f\u7d8d\u6d60\ufffd");
        } else if(typeId.equals("12134")){
            tvTitle.setText("\u93c5\u9e3f\u5158\u935a\u5ea4\ue74b\u95c0\ufffd");
            introduce.setVisibility(View.VISIBLE);
            if("CarIntelLigentFragment".equals(fromStr) && 1==deviceStatus) {
                btnBindSb.setText("\u93c7\u6751\ue63f\u9354\u71bb\u5158\u951b\u5c7d\u6556\u7487\u950b\u6e61\u5bf0\u5483\u7d12");
                btnBindSb.setEnabled(false);
            }else{
                btnBindSb.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Picks three drawables per typeId. For any other id, imageResIDs is left as it was, and
     * initData reads its length straight after.
     */
    public void setImgData(){
        if(typeId.equals("1")){
            imageResIDs = new int[] { R.drawable.jb_page_3, R.drawable.jb_page_1,
                    R.drawable.jb_page_2 };
        } else if(typeId.equals("7")){
            imageResIDs = new int[] { R.drawable.car_yaosi_guide_page1, R.drawable.car_yaosi_guide_page2,
                    R.drawable.car_yaosi_guide_page3 };
        } else if(typeId.equals("6")){
            imageResIDs = new int[] { R.drawable.xingche_guide_page1, R.drawable.xingche_guide_page2,
                    R.drawable.xingche_guide_page3 };
        } else if(typeId.equals("12134")){
            imageResIDs = new int[] { R.drawable.wing_mirror_guide_page1, R.drawable.wing_mirror_guide_page2,
                    R.drawable.wing_mirror_guide_page3 };
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setUpViews looks up its views by id, so this layout has to be in place first.
        setContentView(R.layout.activity_guide_page);
        addToActivityManager();
    }

    /**
     * 初始化引导的数据
     */
    protected void initData() {
        setImgData();
        imageViewList = new ArrayList<ImageView>();

        // One ImageView and one indicator dot are created per image, so the dot count always
        // matches the page count.
        for (int i = 0; i < imageResIDs.length; i++) {
            ImageView iv = new ImageView(this);
            iv.setBackgroundResource(imageResIDs[i]);
            // Only the first image's size is used to size the pager, so every page is shown at
            // that aspect ratio.
            if(i==0){
                setWidthAndHeight(imageResIDs[0]);
            }
            imageViewList.add(iv);

            // 添加指示点
            View view = new View(this);
            view.setBackgroundResource(R.drawable.fen_page);

            // Sizes and margins are raw pixels, not dp, so basicWidth comes out as 52 pixels on
            // every screen.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(22, 22);
            if (i != 0) {
                params.leftMargin = 30;
            }
            view.setLayoutParams(params);

            llPointGroup.addView(view);
        }
    }

    /**
     * Sizes the pager to the screen width and scales the image's height by the same factor,
     * keeping the image's aspect ratio.
     */
    private void setWidthAndHeight(int i) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;//只读取图片尺寸
        BitmapFactory.decodeResource(getResources(), i, options);
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;

        ViewGroup.LayoutParams para = mViewPager.getLayoutParams();
        para.width = screenWidth;
        // The double cast avoids integer division. Example: a 720 x 1280 image on a
        // 1080-pixel-wide screen gives 1080 * (1280 / 720.0) = 1920.
        para.height = (int) (screenWidth * ((double)imageHeight / imageWidth));
        mViewPager.setLayoutParams(para);

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        // position plus positionOffset is the fractional page. With basicWidth 52, halfway from
        // page 1 to page 2 (position 1, offset 0.5) gives a left margin of 78.
        int leftMargin = (int) (basicWidth * (position + positionOffset));
        // The cast requires the selected dot's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSelectPointView
                .getLayoutParams();
        params.leftMargin = leftMargin;
        mSelectPointView.setLayoutParams(params);
    }

    @Override
    public void onPageSelected(int position) {
        imageViewList.size();
    }

    /**
     * Serves the ImageViews built in initData instead of creating pages on demand; because
     * instantiateItem returns the view itself, isViewFromObject can compare by identity.
     */
    protected class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViewList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaching is required because the same ImageView is added again when its page comes
            // back, and a view that still has a parent cannot be added to another.
            container.removeView((View) object);

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView iv = imageViewList.get(position);
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            container.addView(iv, lp1);
            return iv;
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The list is cleared before finishing, and onDestroy clears it again.
            case R.id.returnView:
                if (imageViewList!=null)
                {
                    imageViewList.clear();
                }
                finish();
                break;
            case R.id.introduce:
                // typeId must parse as an int here.
                toIntroducePage(getString(R.string.introduce_bind_device_title), 0, Integer.parseInt(typeId));
                break;
            case R.id.bt_goumaishebei:
                // Opens the purchase address from Common in whatever app handles ACTION_VIEW for
                // it.
                Uri uri = Uri.parse(Common.DEVICE_BUY_URL);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
            case R.id.bt_bdsb:
                // Forwards typeId and entrance unchanged to the binding screen.
                intents = new Intent(this,BindDevicesActivity.class);
                intents.putExtra("typeId", typeId);
                intents.putExtra("entrance",entrance);
                startActivity(intents);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (imageViewList!=null)
        {
            imageViewList.clear();
        }
        // Pairs with addToActivityManager in onCreate.
        removeFromActivityManager();
        super.onDestroy();
    }
}
